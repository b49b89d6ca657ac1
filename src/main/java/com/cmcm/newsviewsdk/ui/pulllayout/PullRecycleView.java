/*
 * A RecyclerView that tells PullToRefreshLayout, through Pullable, whether its list is at the very
 * top or the very bottom, so a drag can move the header or footer instead of scrolling. Position
 * lookups cast the layout manager to LinearLayoutManager, so one must be set before the pull
 * checks run. setCanPullUp and setCanPullDown can switch either direction off on their own.
 */
package com.cmcm.newsviewsdk.ui.pulllayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class PullRecycleView extends RecyclerView implements Pullable {

    private boolean mCanPullUp = true;
    private boolean mCanPullDown = true;

    public PullRecycleView(Context context) {
        super(context);
    }

    public PullRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getFirstVisiblePosition() {
        LayoutManager lm = getLayoutManager();
        // The cast throws ClassCastException if another kind of layout manager is set.
        LinearLayoutManager lm0 = (LinearLayoutManager) lm;
        int ret = lm0.findFirstVisibleItemPosition();
        return ret;
    }

    public int getLastVisiblePosition() {
        LayoutManager lm = getLayoutManager();
        LinearLayoutManager lm0 = (LinearLayoutManager) lm;
        int ret = lm0.findLastVisibleItemPosition();
        return ret;
    }

    public int getItemCount() {
        // An adapter-less view reports 0 items, so both pull checks return false.
        int ret = 0;
        Adapter adapter = getAdapter();
        if (adapter != null) {
            ret = adapter.getItemCount();
        }
        return ret;
    }

    @Override
    public boolean canPullDown() {
        if (!mCanPullDown) {
            return false;
        }

        // An empty adapter, or items not yet laid out as children, never allow a pull down.
        if (getItemCount() == 0 || getChildCount() == 0) {
            return false;
        }

        int firstItemPosition = getFirstVisiblePosition();
        int firstItemTop = getChildAt(0).getTop();
        // The list counts as at the top only when adapter position 0 is the first visible item and
        // its top edge has not scrolled above the view, i.e. top >= 0.
        return firstItemPosition == 0 && firstItemTop >= 0;
    }

    @Override
    public boolean canPullUp() {
        if (!mCanPullUp) {
            return false;
        }

        int itemCount = getItemCount();
        if (itemCount == 0) {
            return false;
        } else {
            int firstItemPosition = getFirstVisiblePosition();
            int lastItemPosition = getLastVisiblePosition();
            int lastPosition = itemCount - 1;
            if (lastItemPosition == lastPosition) {
                // getChildAt indexes only attached children, so the adapter position is turned
                // into a child index by subtracting the first visible position: first 12 and last
                // 19 give child 7.
                final View lastItemView = getChildAt(lastItemPosition - firstItemPosition);
                // The last item must be shown in full, its bottom edge at or above the measured
                // height.
                if (lastItemView != null && lastItemView.getBottom() <= getMeasuredHeight()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setCanPullUp(boolean canPullUp) {
        mCanPullUp = canPullUp;
    }

    public void setCanPullDown(boolean canPullDown) {
        mCanPullDown = canPullDown;
    }
}
