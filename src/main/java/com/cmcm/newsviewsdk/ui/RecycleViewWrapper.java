package com.cmcm.newsviewsdk.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cmcm.newsviewsdk.gags.view.GGYouTubePlayerView;
import com.cmcm.newsviewsdk.model.FeedItem;
import com.cmcm.newsviewsdk.model.ImageItem;
import com.cmcm.newsviewsdk.report.AdReport;
import com.cmcm.newsviewsdk.ui.holder.NewADBigImageHolder;
import com.cmcm.newsviewsdk.ui.pulllayout.PullRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives one channel's PullRecycleView: its layout manager and OnewsAdapter, scroll tracking
 * (how far the user read, pull-down only at the top, the inline video around flings) and the
 * exposure of big-image ads.
 */
public class RecycleViewWrapper {
    final PullRecycleView recyclerView;
    final LinearLayoutManager layoutManager;
    final OnewsAdapter adapter;
    final List<View> exposedViews = new ArrayList<>();
    final PlaybackController playbackController;
    /** A video scrolled below this offset (px) stops playing; 0 for no limit. */
    int pauseOffset;
    boolean reported;
    /** Rows counted as read beyond the last fully visible one (set when new rows arrive). */
    int pendingSteps;
    int lastVisibleAnchor;
    /** How many rows the user has seen, counted from the top. */
    int maxVisiblePosition;
    boolean loadBlocked;
    int scrollDistance;
    int totalScrollY;

    /**
     * Pauses and resumes the list's current inline video.
     */
    public interface PlaybackController {
        void pause();

        void resume();
    }

    public RecycleViewWrapper(PullRecycleView recyclerView, String channelId) {
        this.recyclerView = recyclerView;
        this.layoutManager = new LinearLayoutManager(recyclerView.getContext());
        this.adapter = new OnewsAdapter();
        this.adapter.setChannelId(channelId);
        this.playbackController = new PlaybackController() {
            @Override
            public void pause() {
                GGYouTubePlayerView player = adapter.getCurPlayer();
                if (player != null) {
                    player.pause();
                }
            }

            @Override
            public void resume() {
                GGYouTubePlayerView player = adapter.getCurPlayer();
                if (player != null) {
                    player.resume();
                }
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecycleViewWrapper$4(this));
        recyclerView.addOnChildAttachStateChangeListener(new RecycleViewWrapper$5(this));
    }

    public OnewsAdapter getAdapter() {
        return adapter;
    }

    public PullRecycleView getRecyclerView() {
        return recyclerView;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setPauseOffset(int pauseOffset) {
        this.pauseOffset = pauseOffset;
    }

    public int getMaxVisiblePosition() {
        return maxVisiblePosition;
    }

    public int getTotalScrollY() {
        return totalScrollY;
    }

    /**
     * New rows were put in: the read count may grow by up to that many as the user scrolls on,
     * and the load-more footer waits for the next scroll.
     */
    public void onItemsAdded(int count) {
        pendingSteps += count;
        lastVisibleAnchor = layoutManager.findLastCompletelyVisibleItemPosition();
        loadBlocked = false;
        scrollDistance = 0;
    }

    public void resetTracking() {
        pendingSteps = 0;
        lastVisibleAnchor = 0;
        maxVisiblePosition = 0;
        scrollDistance = 0;
        totalScrollY = 0;
        reported = false;
        exposedViews.clear();
    }

    public void scrollToTop() {
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    /**
     * Marks the big-image ad of the holder exposed and reports it.
     */
    final void reportNewExposeToAlUnionAD(NewADBigImageHolder holder) {
        Object tag = holder.mContainer.getTag();
        if (tag instanceof ImageItem) {
            ImageItem item = (ImageItem) tag;
            if (!item.isExposed()) {
                item.markShown();
                AdReport report = new AdReport();
                report.setAction((byte) 3);
                report.setPosId(item.getId());
                report.setExtra(item.getImageUrl() == null ? "" : item.getImageUrl());
                report.report();
            }
        } else if (tag instanceof FeedItem) {
            ((FeedItem) tag).reportShown();
        }
    }
}
