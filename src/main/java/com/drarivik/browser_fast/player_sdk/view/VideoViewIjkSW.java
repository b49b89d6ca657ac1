/*
 * Plays a URI through an IjkMediaPlayer with the mediacodec option set to 0. Its options differ
 * from VideoViewIjkHW only in that value and in leaving mediacodec-auto-rotate unset. openVideo
 * configures a local player, publishes it to mMediaPlayer, attaches the BaseVideoView listeners,
 * resets seek, duration and completion bookkeeping, and starts asynchronous preparation. Each
 * setup exception sets the state to -1 and triggers an error callback. hasErrorWhenComplete
 * classifies a completion from the stream type and from how far mLastPositionOnCompletion sits
 * from mDuration.
 */
package com.drarivik.browser_fast.player_sdk.view;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.drarivik.browser_fast.player_sdk.player.IjkMediaPlayer;
import com.drarivik.browser_fast.player_sdk.player.PlayerConfig;

import java.io.IOException;

public class VideoViewIjkSW extends BaseVideoView {
    public VideoViewIjkSW(Context context, PlayerConfig config) {
        super(context, config);
    }

    @Override
    protected void openVideo() {
        if (mUri == null || mSurfaceHolder == null) {
            // not ready for playback yet
            return;
        }
        // Any earlier player is released before a new one replaces it in mMediaPlayer.
        release(false);

        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        try {
            IjkMediaPlayer tmpMediaPlayer = null;
            if (mUri != null) {
                // The player is configured while still local and is stored in mMediaPlayer only
                // after every option is applied.
                tmpMediaPlayer = new IjkMediaPlayer(mAppContext);
                tmpMediaPlayer.setLogLevel(3);
                tmpMediaPlayer.setOption(4, "mediacodec", 0L);

                tmpMediaPlayer.setOption(4, "opensles", 0L);
                tmpMediaPlayer.setOption(4, "overlay-format", 842225234L);
                tmpMediaPlayer.setOption(4, "framedrop", 1L);
                // With start-on-prepared at 0, playback does not start on its own once preparation
                // ends; mOnPreparedListener receives the prepared callback.
                tmpMediaPlayer.setOption(4, "start-on-prepared", 0L);

                tmpMediaPlayer.setOption(1, "http-detect-range-support", 0L);

                tmpMediaPlayer.setOption(2, "skip_loop_filter", 16L);
            }
            mMediaPlayer = tmpMediaPlayer;

            mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
            // mIjkSeekCompleteListener handles seek completion for this player type.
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
            // onPlayerReady runs as soon as preparation has been started, not when it finishes.
            onPlayerReady();
        } catch (IOException ex) {

            // Here what is always -1 and the extra tells the exception type: -4 for I/O, -1 for a
            // bad argument, -3 for a bad state, -2 for security, -7 for a missing native library
            // and -5 for anything else.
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
        // Defaults to true, which is returned unchanged when mMediaPlayer is null.
        boolean result = true;
        if (mMediaPlayer != null) {
            isLive = (mMediaPlayer.getStreamType() == 1);
            // A completion is normal only for a stream type other than 1 whose duration or
            // position is negative, or whose remaining time is at most 20000 ms. For example,
            // mDuration 120000 with mLastPositionOnCompletion 110000 leaves 10000, giving false,
            // while a position of 60000 leaves 60000, giving true.
            if (!isLive
                    && ((mDuration < 0 || mLastPositionOnCompletion < 0)
                    || (mDuration - mLastPositionOnCompletion) <= 20 * 1000)) { // diff 20 seconds
                result = false;
            } else {
                result = true;
            }
            Log.i("BaseVideoView", "hasErrorWhenComplete()=" + result + ", "
                    + "islive=" + isLive + ", "
                    + "mLastPositionOnCompletion=" + mLastPositionOnCompletion + ", mDuration=" + mDuration);

        }

        return result;
    }
}
