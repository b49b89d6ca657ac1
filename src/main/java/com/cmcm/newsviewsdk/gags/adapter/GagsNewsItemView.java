package com.cmcm.newsviewsdk.gags.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.newsviewsdk.IdRes;
import com.cmcm.newsviewsdk.gags.view.GGYouTubePlayerView;
import com.cmcm.newsviewsdk.image.ImageLoader;
import com.cmcm.newsviewsdk.sdk.NewsViewSdk;
import com.cmcm.onews.model.ONews;

import java.util.List;

/**
 * Binds a video news row: title, source, cover, and the inline player started by tapping the
 * cover. The list's VideoPlayerManager keeps one video playing.
 */
public class GagsNewsItemView {
    private final Context context;
    private final View itemView;
    private final TextView titleView;
    private final TextView sourceView;
    private final ImageView coverView;
    private final GGYouTubePlayerView playerView;
    private VideoPlayerManager manager;
    private int channelId;
    private ONews news;

    public GagsNewsItemView(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;
        this.titleView = (TextView) itemView.findViewById(IdRes.item_title);
        this.sourceView = (TextView) itemView.findViewById(IdRes.item_source);
        this.coverView = (ImageView) itemView.findViewById(IdRes.item_image);
        this.playerView = (GGYouTubePlayerView) itemView.findViewById(IdRes.video_player);
        if (coverView != null) {
            coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play();
                }
            });
        }
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setEventListener(VideoPlayerManager manager) {
        this.manager = manager;
    }

    public void setNews(ONews news) {
        this.news = news;
        if (titleView != null) {
            titleView.setText(news == null ? "" : news.title());
        }
        if (sourceView != null) {
            sourceView.setText(news == null ? "" : news.source());
        }
        if (playerView != null) {
            playerView.setNews(news);
            playerView.setVisibility(View.GONE);
        }
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
            List<String> images = news == null ? null : news.imagesList();
            ImageLoader loader = NewsViewSdk.getInstance().getImageLoader();
            if (loader != null && images != null && !images.isEmpty()) {
                loader.displayImage(coverView, images.get(0));
            }
        }
    }

    public View getItemView() {
        return itemView;
    }

    void play() {
        if (playerView == null || news == null) {
            return;
        }
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
        playerView.setVisibility(View.VISIBLE);
        if (manager != null) {
            manager.onPlay(channelId, playerView);
        } else {
            playerView.play();
        }
    }
}
