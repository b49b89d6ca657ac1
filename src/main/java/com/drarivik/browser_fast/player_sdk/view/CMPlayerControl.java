package com.drarivik.browser_fast.player_sdk.view;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import java.util.Map;

/**
 * A player view. getState(): -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused,
 * 5 completed.
 */
public interface CMPlayerControl {
    View getView();
    int getState();
    void setMode(int mode);
    void setDataSource(Uri uri, Map<String, String> headers);
    void start();
    void pause();
    void reset();
    boolean isPlaying();
    int getDuration();
    int getCurrentPosition();
    void seekTo(int msec);
    int getBufferPercentage();
    boolean canSeekBackward();
    boolean canSeekForward();
    void setOnPreparedListener(MediaPlayer.OnPreparedListener l);
    void setOnCompletionListener(MediaPlayer.OnCompletionListener l);
    void setOnErrorListener(MediaPlayer.OnErrorListener l);
    void setOnInfoListener(MediaPlayer.OnInfoListener l);
    void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l);
    void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l);
    void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l);
}
