/*
 * Plays a URI through the platform-backed SystemMediaPlayer once both a source and a surface are
 * present, filling the player and state fields inherited from BaseVideoView. openVideo releases
 * any earlier player and takes audio focus. It then wires the base view's listeners, resets
 * per-source bookkeeping, sets the source and display, prepares asynchronously and calls
 * onPlayerReady. A failure at any setup step sets both states to -1 and reports through
 * mOnErrorListener with an extra code chosen by exception type. A completion is never treated as
 * an error for this player.
 */
package com.drarivik.browser_fast.player_sdk.view;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.drarivik.browser_fast.player_sdk.player.PlayerConfig;
import com.drarivik.browser_fast.player_sdk.player.SystemMediaPlayer;

import java.io.IOException;

public class VideoViewAndroid extends BaseVideoView {
    public VideoViewAndroid(Context context, PlayerConfig config) {
        super(context, config);
    }

    @Override
    protected void openVideo() {
        // With either piece missing nothing is released or created, so the current player, if any,
        // is left untouched.
        if (mUri == null || mSurfaceHolder == null) {
            // not ready for playback yet
            return;
        }
        // Runs before mMediaPlayer is replaced, so the old instance goes through release instead
        // of simply being overwritten.
        release(false);


        // Focus is requested with a null listener, so later focus changes are not reported to this
        // view.
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        try {
            mMediaPlayer = new SystemMediaPlayer();
            mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
            mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
            mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            mMediaPlayer.setOnErrorListener(mOnErrorListener);
            mMediaPlayer.setOnInfoListener(mOnInfoListener);
            // Reset before the new source is set so that seek, duration and completion values from
            // a previous video are not reused.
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
            // Each catch passes what as -1 with its own extra: -4 for I/O, -1 for a bad argument,
            // -3 for a bad state, -2 for security, -7 for a missing native library and -5 for
            // anything else.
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
        return false;
    }
}
