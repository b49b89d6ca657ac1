/*
 * Plays a URI through an IjkMediaPlayer with the mediacodec and mediacodec-auto-rotate options
 * switched on, otherwise following the same open sequence as the other BaseVideoView subclasses.
 * openVideo builds and configures the player in a local variable and publishes it to mMediaPlayer.
 * It wires the base view's listeners, using mIjkSeekCompleteListener for seeks, resets
 * bookkeeping, then prepares asynchronously. Setup failures set both states to -1 and go to
 * mOnErrorListener with an exception-specific extra code. hasErrorWhenComplete decides whether a
 * completion counts as an error from the stream type, mDuration and mLastPositionOnCompletion.
 */
package com.drarivik.browser_fast.player_sdk.view;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.drarivik.browser_fast.player_sdk.player.IjkMediaPlayer;
import com.drarivik.browser_fast.player_sdk.player.PlayerConfig;

import java.io.IOException;

public class VideoViewIjkHW extends BaseVideoView {
    public VideoViewIjkHW(Context context, PlayerConfig config) {
        super(context, config);
    }

    @Override
    protected void openVideo() {
        if (mUri == null || mSurfaceHolder == null) {
            // not ready for playback yet
            return;
        }
        release(false);


        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        try {
            IjkMediaPlayer tmpMediaPlayer = null;
            if (mUri != null) {
                // All options are applied before the instance is stored in mMediaPlayer, so the
                // listeners and source below attach to an already configured player.
                tmpMediaPlayer = new IjkMediaPlayer(mAppContext);
                tmpMediaPlayer.setLogLevel(3);
                tmpMediaPlayer.setOption(4, "mediacodec", 1L);
                tmpMediaPlayer.setOption(4, "mediacodec-auto-rotate", 1L);

                tmpMediaPlayer.setOption(4, "opensles", 0L);
                tmpMediaPlayer.setOption(4, "overlay-format", 842225234L);
                tmpMediaPlayer.setOption(4, "framedrop", 1L);
                // With start-on-prepared at 0, playback does not start by itself when preparation
                // finishes.
                tmpMediaPlayer.setOption(4, "start-on-prepared", 0L);

                tmpMediaPlayer.setOption(1, "http-detect-range-support", 0L);

                tmpMediaPlayer.setOption(2, "skip_loop_filter", 16L);
            }
            mMediaPlayer = tmpMediaPlayer;

            mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
            // Seek completion goes to mIjkSeekCompleteListener rather than the
            // mOnSeekCompleteListener used by VideoViewAndroid.
            mMediaPlayer.setOnSeekCompleteListener(mIjkSeekCompleteListener);
            mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            mMediaPlayer.setOnErrorListener(mOnErrorListener);
            mMediaPlayer.setOnInfoListener(mOnInfoListener);
            mSeekWhenPrepared = 0;
            mDuration = -1;
            mLastPositionOnCompletion = 0;

            mMediaPlayer.setDataSource(mUri.toString());
            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.prepareAsync();

            // we don't set the target state here, but preserve the
            // target state that was there before.
            mCurrentState = 1;
            onPlayerReady();
        } catch (IOException ex) {
            // Here what is always -1 and the extra names the exception: -4 for I/O, -1 for a bad
            // argument, -3 for a bad state, -2 for security, -7 for a missing native library and
            // -5 for anything else.
            Log.w("BaseVideoView", "Unable to open content: " + mUri, ex);
            mCurrentState = -1;
            mTargetState = -1;
            mOnErrorListener.onError(mMediaPlayer, -1, -4);
        } catch (IllegalArgumentException ex) {
            Log.w("BaseVideoView", "Unable to open content: " + mUri, ex);
            mCurrentState = -1;
            mTargetState = -1;
            mOnErrorListener.onError(mMediaPlayer, -1, -1);
        } catch (IllegalStateException ex) {
            Log.w("BaseVideoView", "Unable to open content: " + mUri, ex);
            mCurrentState = -1;
            mTargetState = -1;
            mOnErrorListener.onError(mMediaPlayer, -1, -3);
        } catch (SecurityException ex) {
            Log.w("BaseVideoView", "Unable to open content: " + mUri, ex);
            mCurrentState = -1;
            mTargetState = -1;
            mOnErrorListener.onError(mMediaPlayer, -1, -2);
        } catch (UnsatisfiedLinkError ex) {
            Log.w("BaseVideoView", "Unable to open content: " + mUri, ex);
            mCurrentState = -1;
            mTargetState = -1;
            mOnErrorListener.onError(mMediaPlayer, -1, -7);
        } catch (Exception ex) {
            Log.w("BaseVideoView", "Unable to open content: " + mUri, ex);
            mCurrentState = -1;
            mTargetState = -1;
            mOnErrorListener.onError(mMediaPlayer, -1, -5);
        }
    }

    @Override
    protected boolean hasErrorWhenComplete() {
        boolean isLive = false;
        // Starts as true, so with no player at all the completion is reported as an error.
        boolean result = true;
        if (mMediaPlayer != null) {
            isLive = (mMediaPlayer.getStreamType() == 1);
            // For a stream type other than 1, a completion is normal when duration or position is
            // unknown, or when the last position is within 20000 ms of the end. For example,
            // duration 600000 and position 590000 leave 10000, giving false, while position 300000
            // leaves 300000, giving true. Stream type 1 always gives true.
            if (!isLive
                    && ((mDuration < 0 || mLastPositionOnCompletion < 0)
                    || (mDuration - mLastPositionOnCompletion) <= 20 * 1000)) { // diff 20 seconds
                result = false;
            } else {
                result = true;
            }
            Log.i("BaseVideoView", "hasErrorWhenComplete()=" + result + ", "
                    + "mLastPositionOnCompletion=" + mLastPositionOnCompletion + ", mDuration=" + mDuration);

        }

        return result;
    }
}
