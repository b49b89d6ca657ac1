package com.cmcm.newsviewsdk.ui;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cmcm.newsviewsdk.gags.view.GGYouTubePlayerView;
import com.cmcm.newsviewsdk.model.FeedItem;
import com.cmcm.newsviewsdk.model.ImageItem;
import com.cmcm.newsviewsdk.report.AdReport;
import com.cmcm.newsviewsdk.report.ClickReport;
import com.cmcm.newsviewsdk.sdk.NewsViewSdk;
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
        recyclerView.addOnScrollListener(new ListScrollListener(this));
        recyclerView.addOnChildAttachStateChangeListener(new AdAttachStateListener(this));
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

    /**
     * Scroll listener that forwards scroll events, allows pull-down only at the top, and manages the
     * current video player and playback around flings. It also advances maxVisiblePosition while
     * scrolling down.
     */
    static class ListScrollListener extends RecyclerView.OnScrollListener {
        private int mDy;
        private boolean isPaused;
        final RecycleViewWrapper wrapper;

        ListScrollListener(RecycleViewWrapper wrapper) {
            super();
            this.wrapper = wrapper;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            NewsViewSdk.getInstance().getScrollReporter().onScrollStateChanged(newState);
            // Pull-down is allowed only while the first child's top sits on the top padding, that is,
            // when the list is at its very top.
            if (wrapper.recyclerView.getChildAt(0) != null)
                wrapper.recyclerView.setCanPullDown(wrapper.recyclerView.getChildAt(0).getTop() == wrapper.recyclerView.getPaddingTop());
            // When scrolling stops, the current player gets onFullscreenRequested if it is not visible
            // or is below pauseOffset (when that is positive). The same happens if its visible top is
            // 0, its bottom is above the screen, or it sits at window origin (0, 0).
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                GGYouTubePlayerView curPlayer;
                if ((curPlayer = wrapper.adapter.getCurPlayer()) != null) {
                    Rect rect = new Rect();
                    if (curPlayer.getGlobalVisibleRect(rect)) {
                        int[] location = new int[2];
                        curPlayer.getLocationInWindow(location);
                        if ((wrapper.pauseOffset > 0 && rect.top > wrapper.pauseOffset) || rect.top == 0 || rect.bottom < 0
                                || (location != null && location[0] == 0 && location[1] == 0)) {
                            curPlayer.onFullscreenRequested();
                        }
                    } else {
                        curPlayer.onFullscreenRequested();
                    }
                }
            }
            // Playback is paused once when a fling starts settling and resumed on the next other
            // state; isPaused keeps pause and resume paired.
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                if (!isPaused) {
                    if (wrapper.playbackController != null) {
                        wrapper.playbackController.pause();
                        isPaused = true;
                    }
                }
            } else {
                if (isPaused) {
                    wrapper.playbackController.resume();
                    isPaused = false;
                }
            }

            // mDy is the last dy from onScrolled, so a positive value means the last move was toward
            // later items. The ClickReport is sent at most once per wrapper.
            if (mDy > 0) {
                if (!wrapper.reported) {
                    wrapper.reported = true;
                    new ClickReport().getBuilder().report();
                }
                if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    int lastVisibleAnchor = wrapper.layoutManager.findLastCompletelyVisibleItemPosition();
                    // While pendingSteps is positive, maxVisiblePosition grows by the anchor's
                    // movement, capped at pendingSteps. With pendingSteps 3, a stored anchor of 5 and
                    // a new one of 7, diff is 2: the maximum grows by 2 and 1 step remains.
                    if (wrapper.pendingSteps > 0) {
                        int diff = lastVisibleAnchor - wrapper.lastVisibleAnchor;
                        wrapper.lastVisibleAnchor = lastVisibleAnchor;
                        if (diff >= wrapper.pendingSteps) {
                            wrapper.maxVisiblePosition = wrapper.maxVisiblePosition + wrapper.pendingSteps;
                            wrapper.pendingSteps = 0;
                        } else {
                            wrapper.pendingSteps -= diff;
                            wrapper.maxVisiblePosition = wrapper.maxVisiblePosition + diff;
                        }
                    } else {
                        // Otherwise it becomes the count of positions through the last fully visible
                        // one; anchor 7 gives at least 8.
                        wrapper.maxVisiblePosition = Math.max(wrapper.maxVisiblePosition, lastVisibleAnchor + 1);
                    }

                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            NewsViewSdk.getInstance().getScrollReporter().onScrolled(dx, dy);
            if (wrapper.recyclerView.getChildAt(0) != null)
                wrapper.recyclerView.setCanPullDown(wrapper.recyclerView.getChildAt(0).getTop() == wrapper.recyclerView.getPaddingTop());
            mDy = dy;
            if (!wrapper.loadBlocked) {
                wrapper.scrollDistance += dy;
                // Each time the accumulated distance reaches 100 in either direction, setLoading shows
                // the footer again if it was hidden, and the count starts over.
                if (Math.abs(wrapper.scrollDistance) >= 100) {
                    wrapper.adapter.setLoading();
                    wrapper.scrollDistance = 0;
                }
            }
            wrapper.totalScrollY += dy;
        }
    }

    /**
     * Keeps exposedViews in step with big-image ad views whose item is not yet exposed, and reports
     * each one when its view detaches.
     */
    static class AdAttachStateListener implements RecyclerView.OnChildAttachStateChangeListener {
        final RecycleViewWrapper wrapper;

        AdAttachStateListener(RecycleViewWrapper wrapper) {
            this.wrapper = wrapper;
        }

        // tracks big-image ads that are not exposed yet, until their views detach
        public void onChildViewAttachedToWindow(View view) {
            RecyclerView.ViewHolder viewHolder = wrapper.recyclerView.getChildViewHolder(view);
            // The contains check keeps a view from being added twice while it stays tracked.
            if (viewHolder instanceof NewADBigImageHolder && !wrapper.exposedViews.contains(view)) {
                ImageItem imageItem = (ImageItem) ((NewADBigImageHolder) viewHolder).mContainer.getTag();
                if (imageItem != null && !imageItem.isExposed()) {
                    wrapper.exposedViews.add(view);
                }
            }
        }

        public void onChildViewDetachedFromWindow(View view) {
            RecyclerView.ViewHolder viewHolder = wrapper.recyclerView.getChildViewHolder(view);
            // Only views tracked on attach are reported, and each is dropped afterwards, so one attach
            // leads to at most one report.
            if (wrapper.exposedViews.contains(view) && viewHolder instanceof NewADBigImageHolder) {
                wrapper.reportNewExposeToAlUnionAD((NewADBigImageHolder) viewHolder);
                wrapper.exposedViews.remove(view);
            }
        }
    }
}
