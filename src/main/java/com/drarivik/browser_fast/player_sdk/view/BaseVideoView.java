package com.drarivik.browser_fast.player_sdk.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.drarivik.browser_fast.player_sdk.player.PlayerConfig;

import java.util.Map;

/**
 * A SurfaceView that plays one uri: the subclass opens its decoder (openVideo) once both the uri
 * and the surface are there; this class keeps the state and hands the decoder's events on.
 * States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed.
 */
public abstract class BaseVideoView extends SurfaceView implements CMPlayerControl {
    protected final Context mContext;
    protected final Context mAppContext;
    protected final PlayerConfig mConfig;
    protected Uri mUri;
    protected Map<String, String> mHeaders;
    protected SurfaceHolder mSurfaceHolder;
    protected MediaPlayer mMediaPlayer;
    protected int mCurrentState = 0;
    protected int mTargetState = 0;
    protected int mSeekWhenPrepared;
    protected int mDuration = -1;
    protected int mLastPositionOnCompletion;
    protected int mType;
    private int mBufferPercentage;

    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnInfoListener infoListener;
    private MediaPlayer.OnSeekCompleteListener seekCompleteListener;
    private MediaPlayer.OnBufferingUpdateListener bufferingListener;
    private MediaPlayer.OnVideoSizeChangedListener sizeListener;

    public BaseVideoView(Context context, PlayerConfig config) {
        super(context);
        mContext = context;
        mAppContext = context.getApplicationContext();
        mConfig = config;
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mSurfaceHolder = holder;
                openVideo();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mSurfaceHolder = null;
                release(true);
            }
        });
    }

    protected abstract void openVideo();

    protected abstract boolean hasErrorWhenComplete();

    protected void onPlayerReady() {
    }

    protected void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = 0;
            if (clearTargetState) {
                mTargetState = 0;
            }
        }
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != -1 && mCurrentState != 0 && mCurrentState != 1;
    }

    protected MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mCurrentState = 2;
            mDuration = mp.getDuration();
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            }
            if (mSeekWhenPrepared != 0) {
                seekTo(mSeekWhenPrepared);
            }
            if (mTargetState == 3) {
                start();
            }
        }
    };

    protected MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mLastPositionOnCompletion = mp.getCurrentPosition();
            mCurrentState = 5;
            mTargetState = 5;
            if (completionListener != null) {
                completionListener.onCompletion(mp);
            }
        }
    };

    protected MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            mCurrentState = -1;
            mTargetState = -1;
            return errorListener != null && errorListener.onError(mp, what, extra);
        }
    };

    protected MediaPlayer.OnInfoListener mOnInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            return infoListener != null && infoListener.onInfo(mp, what, extra);
        }
    };

    protected MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete(mp);
            }
        }
    };

    protected MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            mBufferPercentage = percent;
            if (bufferingListener != null) {
                bufferingListener.onBufferingUpdate(mp, percent);
            }
        }
    };

    protected MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (sizeListener != null) {
                sizeListener.onVideoSizeChanged(mp, width, height);
            }
        }
    };

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getState() {
        return mCurrentState;
    }

    @Override
    public void setMode(int mode) {
        mType = mode;
    }

    @Override
    public void setDataSource(Uri uri, Map<String, String> headers) {
        mUri = uri;
        mHeaders = headers;
        mSeekWhenPrepared = 0;
        openVideo();
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = 3;
        }
        mTargetState = 3;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = 4;
        }
        mTargetState = 4;
    }

    @Override
    public void reset() {
        mUri = null;
        release(true);
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getDuration() {
        if (isInPlaybackState()) {
            mDuration = mMediaPlayer.getDuration();
        }
        return mDuration;
    }

    @Override
    public int getCurrentPosition() {
        if (mCurrentState == 5) {
            return mLastPositionOnCompletion;
        }
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public int getBufferPercentage() {
        return mMediaPlayer != null ? mBufferPercentage : 0;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        errorListener = l;
    }

    @Override
    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        infoListener = l;
    }

    @Override
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    @Override
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        bufferingListener = l;
    }

    @Override
    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l) {
        sizeListener = l;
    }
}
