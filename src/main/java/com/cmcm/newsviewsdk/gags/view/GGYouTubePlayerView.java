package com.cmcm.newsviewsdk.gags.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.cm.gags.video.player.GGPlayerUIDelegate;
import com.cmcm.onews.model.ONews;

/**
 * Plays the video of a news record in place. The player (a VideoView) is made on the first play
 * and dropped by stop; tapping the view toggles play and pause. Without a video URL nothing plays.
 */
public class GGYouTubePlayerView extends FrameLayout {
    private ONews news;
    private VideoView player;
    private final TextView titleView;
    private PlayerUiListener uiListener;
    private PlayReportCallback callback;
    private PlayStateListener playStateListener;
    private boolean locked;
    private boolean playing;

    public GGYouTubePlayerView(Context context) {
        this(context, null);
    }

    public GGYouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xff000000);
        titleView = new TextView(context);
        titleView.setTextColor(0xffffffff);
        titleView.setPadding(24, 24, 24, 24);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else if (player != null) {
                    resume();
                } else {
                    play();
                }
            }
        });
    }

    public void setNews(ONews news) {
        if (this.news != news) {
            stop();
        }
        this.news = news;
        titleView.setText(news == null ? "" : news.title());
    }

    public ONews getNews() {
        return news;
    }

    public void setUiListener(PlayerUiListener listener) {
        this.uiListener = listener;
    }

    public void setCallback(PlayReportCallback callback) {
        this.callback = callback;
    }

    public void setPlayStateListener(PlayStateListener listener) {
        this.playStateListener = listener;
    }

    public VideoView getPlayer() {
        return player;
    }

    /**
     * Plays even on mobile data: the user confirmed it.
     */
    public void lock() {
        locked = true;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isPlaying() {
        return player != null && playing;
    }

    /**
     * The news video URL: the original URL of a video record.
     */
    private String videoUrl() {
        return news == null ? null : news.originalurl();
    }

    public void play() {
        String url = videoUrl();
        if (TextUtils.isEmpty(url)) {
            if (uiListener != null) {
                uiListener.onPlayerError();
            }
            return;
        }
        if (player == null) {
            player = new VideoView(getContext());
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (uiListener != null) {
                        uiListener.onPlayerPrepared();
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playing = false;
                    if (callback != null) {
                        callback.reportPlayStop();
                    }
                    if (uiListener != null) {
                        uiListener.onUiTypeChanged(GGPlayerUIDelegate.UI_TYPE.UI_TYPE_RESTART);
                    }
                    if (playStateListener != null) {
                        playStateListener.onPlayCompleted();
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    playing = false;
                    if (uiListener != null) {
                        uiListener.onPlayerError();
                    }
                    return true;
                }
            });
            addView(player, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            player.setVideoURI(Uri.parse(url));
        }
        player.start();
        playing = true;
        if (callback != null) {
            callback.reportPlayStart();
        }
        if (uiListener != null) {
            uiListener.onUiTypeChanged(GGPlayerUIDelegate.UI_TYPE.UI_TYPE_PLAY);
        }
        if (playStateListener != null) {
            playStateListener.onPlayStarted();
        }
    }

    public void pause() {
        if (player != null && playing) {
            player.pause();
            playing = false;
        }
    }

    public void resume() {
        if (player != null && !playing) {
            player.start();
            playing = true;
        }
    }

    public void stop() {
        if (player != null) {
            boolean wasPlaying = playing;
            player.stopPlayback();
            removeView(player);
            player = null;
            playing = false;
            if (wasPlaying && callback != null) {
                callback.reportPlayStop();
            }
            if (uiListener != null) {
                uiListener.onPlayerReset();
            }
        }
    }

    /**
     * The view left the screen or wants to leave in-place playing: playing stops.
     */
    public void onFullscreenRequested() {
        stop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
