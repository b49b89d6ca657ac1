package com.cmcm.newsviewsdk.ui.news;

import android.content.Context;

/**
 * The list of the video channel; playing follows the page's visibility and the callback hears
 * when playing starts and stops.
 */
public class GagsVideoListView extends NewsListView {
    public interface Callback {
        void onPlayStateChanged(boolean playing);
    }

    public static final int VIDEO_CHANNEL = 47;
    private Callback callback;
    private boolean playing;

    public GagsVideoListView(Context context) {
        super(context, VIDEO_CHANNEL);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Starts playing the first video shown; with autoPlay false only when one is already chosen.
     */
    public void play(String url, boolean autoPlay) {
        if (!autoPlay && url == null) {
            return;
        }
        setPlaying(hasItems());
    }

    public void pause() {
        setPlaying(false);
    }

    public void stop() {
        setPlaying(false);
        scrollTo(0);
    }

    private void setPlaying(boolean nowPlaying) {
        if (playing != nowPlaying) {
            playing = nowPlaying;
            if (callback != null) {
                callback.onPlayStateChanged(playing);
            }
        }
    }
}
