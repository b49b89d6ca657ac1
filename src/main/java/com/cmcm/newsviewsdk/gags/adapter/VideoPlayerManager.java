package com.cmcm.newsviewsdk.gags.adapter;

import com.cmcm.newsviewsdk.gags.view.GGYouTubePlayerView;
import com.cmcm.onews.model.ONews;

/**
 * Keeps one inline video playing per list: starting one stops the one before.
 */
public class VideoPlayerManager {
    private GGYouTubePlayerView currentPlayer;
    private ONews currentNews;
    private VideoEventListener listener;

    public void setListener(VideoEventListener listener) {
        this.listener = listener;
    }

    public GGYouTubePlayerView getCurrentPlayer() {
        return currentPlayer;
    }

    public void onPlay(int channelId, GGYouTubePlayerView player) {
        if (currentPlayer != null && currentPlayer != player) {
            stopCurrent(channelId);
        }
        currentPlayer = player;
        currentNews = player.getNews();
        player.play();
        if (listener != null) {
            listener.onVideoStarted(channelId, player.getNews());
        }
    }

    public void stopCurrent(int channelId) {
        if (currentPlayer != null) {
            ONews news = currentNews;
            currentPlayer.stop();
            currentPlayer = null;
            currentNews = null;
            if (listener != null) {
                listener.onVideoStopped(channelId, news);
            }
        }
    }
}
