package com.cmcm.newsviewsdk.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.cmcm.newsviewsdk.report.ClickReport;
import com.cmcm.newsviewsdk.gags.view.GGYouTubePlayerView;
import com.cmcm.newsviewsdk.sdk.NewsSdk2;

/**
 * Scroll listener that forwards scroll events, allows pull-down only at the top, and manages the
 * current video player and playback around flings. It also advances maxVisiblePosition while
 * scrolling down.
 */
class RecycleViewWrapper$4 extends RecyclerView.OnScrollListener {
    private int mDy;
    private boolean isPaused;
    final RecycleViewWrapper wrapper;

    RecycleViewWrapper$4(RecycleViewWrapper wrapper) {
        super();
        this.wrapper = wrapper;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        NewsSdk2.getInstance().getScrollReporter().onScrollStateChanged(newState);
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
        NewsSdk2.getInstance().getScrollReporter().onScrolled(dx, dy);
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
