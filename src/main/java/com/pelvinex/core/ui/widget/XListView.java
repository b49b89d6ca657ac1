/*
 * A ListView with a pull-down header that triggers a refresh and a footer that triggers loading
 * more. Touch moves grow the header height or the footer bottom margin by a damped amount. On
 * release, onTouchEvent decides whether to start a refresh or a load and animates both back
 * through a Scroller driven from computeScroll. The list registers itself as its own scroll
 * listener, forwarding to the listener set by callers and recording the item count used to detect
 * the bottom. The refresh threshold is the header content height, captured after the first layout.
 */
package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.cms.plugin.locker.R;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Holds -1 between gestures; onTouchEvent resets it on any action other than down or move.
     */
    private float lastY = -1; // save event y
    private Scroller scroller; // used for scroll back
    private OnScrollListener scrollListener; // user's scroll listener

    // the interface to trigger refresh and load more.
    private ListLoadListener mListLoadListener;

    // header refresh hint
    private TextView headerHintView;
    // header view content, hidden when pull refresh is disabled.
    RelativeLayout headerContent;
    // total list items, used to detect is at the bottom of listview.
    private int totalItemCount;

    // for mScroller, scroll back from header or footer.
    private int scrollTarget;

    private boolean pullRefreshEnabled = true; // 刷新状态
    private XListViewHeader headerView;
    private boolean refreshing = false;
    private boolean adapterSet = false;

    private XListViewFooter footerView;
    private boolean pullLoadEnabled;
    private boolean loadingMore;

    /**
     * Header height in pixels beyond which releasing starts a refresh. It stays 0 until the first
     * global layout sets it.
     */
    int refreshThreshold;

    public XListView(Context paramContext) {
        super(paramContext);
        init(paramContext);
    }

    public XListView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        init(paramContext);
    }

    public XListView(Context paramContext, AttributeSet paramAttributeSet,
            int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        init(paramContext);
    }

    private void init(Context paramContext) {
        scroller = new Scroller(paramContext, new DecelerateInterpolator());

        // Calls the superclass directly because the override below only stores the caller's
        // listener. This keeps the list receiving scroll events and forwarding them.
        super.setOnScrollListener(this);

        // init header view
        headerView = new XListViewHeader(paramContext);
        headerContent = (RelativeLayout) headerView
                .findViewById(R.id.acs);
        headerHintView = (TextView) headerView
                .findViewById(R.id.acv);
        addHeaderView(headerView);

        footerView = new XListViewFooter(paramContext);

        // init header height
        headerView
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new HeaderHeightListener(this));
    }

    @Override
    public void setAdapter(ListAdapter paramListAdapter) {
        // Adds the footer only on the first call, before the adapter is set, so repeated calls do
        // not add it again.
        if (adapterSet == false) {
            adapterSet = true;
            addFooterView(footerView);
        }
        super.setAdapter(paramListAdapter);
    }

    /**
     * enable or disable pull down refresh feature.
     */
    public void setPullRefreshEnabled(boolean paramBoolean) {
        pullRefreshEnabled = paramBoolean;
        if (!pullRefreshEnabled) {
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * enable or disable pull up load more feature.
     */
    public void setPullLoadEnabled(boolean enable) {
        pullLoadEnabled = enable;
        // Disabling hides the footer and removes its tap handler. Enabling clears any in-progress
        // load, resets the footer to state 0 and makes a tap start loading.
        if (pullLoadEnabled == false) {
            footerView.hide();
            footerView.setOnClickListener(null);
            setFooterDividersEnabled(false);
        } else {
            loadingMore = false;
            footerView.show();
            footerView.setState(0);
            setFooterDividersEnabled(true);
            footerView.setOnClickListener(new FooterClickListener(this));
        }
    }

    /**
     * stop refresh, reset header view.
     */
    public void stopRefresh() {
        // Collapses the header only if a refresh was started, so extra calls do nothing.
        if (refreshing) {
            refreshing = false;
            resetHeaderHeight();
        }
    }

    /**
     * stop load more, reset footer view.
     */
    public void stopLoadMore() {
        if (loadingMore == true) {
            loadingMore = false;
            footerView.setState(0);
        }
    }

    /**
     * set the header hint text
     */
    public void setRefreshTime(String time) {
        headerHintView.setText(time);
    }

    private void notifyXScroll() {
        // Only listeners that implement OnXScrollListener are told about header and footer
        // movement.
        if (scrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) scrollListener).onXScrolling(this);
        }
    }

    private void updateHeaderHeight(float paramFloat) {
        // Adds the delta to the current visible height. While not refreshing, the header shows
        // state 1 above the threshold and state 0 otherwise.
        headerView.setVisibleHeight((int) paramFloat
                + headerView.getVisibleHeight());

        if (pullRefreshEnabled && !refreshing) {
            if (headerView.getVisibleHeight() > refreshThreshold) {
                headerView.setState(1);
            } else {
                headerView.setState(0);
            }
        }

        // Keeps the list at its first row while the header is being pulled.
        setSelection(0); // scroll to top each time

    }

    private void resetHeaderHeight() {
        int visibleHeight = headerView.getVisibleHeight();
        // Does nothing if the header is already hidden, or if a refresh is running and the header
        // is at or below the threshold.
        if ((visibleHeight == 0) || (refreshing && visibleHeight <= refreshThreshold))
            return;

        int i = 0;
        // During a refresh the header settles at the threshold; otherwise it collapses to 0. For
        // example, a height of 180 with a threshold of 100 animates by -80 while refreshing and by
        // -180 otherwise.
        if (refreshing && visibleHeight > refreshThreshold)
            i = refreshThreshold;
        scrollTarget = 0;
        scroller.startScroll(0, visibleHeight, 0, i - visibleHeight, 400);
        invalidate();
    }

    private void updateFooterHeight(float paramFloat) {
        int bottomMargin = footerView.getBottomMargin();
        bottomMargin += (int) paramFloat;

        if (pullLoadEnabled && !loadingMore) {
            // A bottom margin above 50 px means a release will load more.
            if (bottomMargin > 50) { // 从底部拉倒50就需要load了
                footerView.setState(1);
            } else {
                footerView.setState(0);
            }
        }
        footerView.setBottomMargin(bottomMargin);
    }

    private void resetFooterHeight() {
        int bottomMargin = footerView.getBottomMargin();
        // Animates the margin back to 0 over 400 ms; a margin of 0 or less is left as is.
        if (bottomMargin > 0) {
            scrollTarget = 1;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            invalidate();
        }
    }

    /**
     * Sets the loading flag first, so later pulls do not start another load until stopLoadMore.
     */
    final void startLoadMore() {
        loadingMore = true;
        footerView.setState(2);
        if (mListLoadListener != null) {
            mListLoadListener.onLoadMore();
        }
    }

    /**
     * for load more and pull refresh.
     */
    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        // Starts the reference point on the first event if ACTION_DOWN was not seen.
        if (lastY == -1) {
            lastY = paramMotionEvent.getRawY();
        }

        switch (paramMotionEvent.getAction()) {
        case MotionEvent.ACTION_DOWN:
            this.lastY = paramMotionEvent.getRawY();

            break;

        case MotionEvent.ACTION_MOVE:
            float deltaY = paramMotionEvent.getRawY() - this.lastY;
            this.lastY = paramMotionEvent.getRawY();
            // Movement is divided by 1.8, so a 90 px finger move changes the header or footer by
            // 50 px. The header takes priority whenever the first row is visible.
            if (getFirstVisiblePosition() == 0
                    && (headerView.getVisibleHeight() > 0 || deltaY > 0.0F)) {
                updateHeaderHeight(deltaY / 1.8F);
                notifyXScroll();
            } else {
                int tmp = getLastVisiblePosition();
                if ((tmp == totalItemCount - 1)
                        && (footerView.getBottomMargin() > 0 || deltaY < 0.0F))
                    updateFooterHeight(-deltaY / 1.8F);
            }
            break;

        // Every action other than down or move, such as up or cancel, ends the pull.
        default:
            this.lastY = -1.0F;
            // When the first row is visible, only the header is considered, and the footer is not
            // reset in that case.
            if (getFirstVisiblePosition() == 0) {
                if ((this.pullRefreshEnabled && this.headerView
                        .getVisibleHeight() > this.refreshThreshold)) {
                    this.refreshing = true;
                    this.headerView
                            .setState(2);
                    // 回调
                    if (this.mListLoadListener != null) {
                        this.mListLoadListener.onRefresh();
                    }
                }
                this.resetHeaderHeight();
                break;
            }
            // Loading starts only if pull-load is on, the margin passed 50 px and no load is
            // already running; the footer is then animated back.
            if (getLastVisiblePosition() == totalItemCount - 1) {
                if (pullLoadEnabled
                        && footerView.getBottomMargin() > 50
                        && !loadingMore) { // 加载更多
                    startLoadMore();
                }
                resetFooterHeight();
            }
            break;
        }

        return super.onTouchEvent(paramMotionEvent);
    }

    @Override
    public void computeScroll() {
        // Applies each Scroller step to whichever of the header or footer scrollTarget names, and
        // redraws until the animation ends.
        if (scroller.computeScrollOffset()) { // scrolling, not finished.
            if (scrollTarget == 0) {
                headerView.setVisibleHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyXScroll();
        }

        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener paramOnScrollListener) {
        this.scrollListener = paramOnScrollListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView paramAbsListView, int state) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(paramAbsListView, state);
        }
    }

    @Override
    public void onScroll(AbsListView paramAbsListView, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Recorded before forwarding; onTouchEvent uses it to detect that the last row is visible.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener
                    .onScroll(paramAbsListView, firstVisibleItem,
                            visibleItemCount, totalItemCount);
        }
    }

    public void setRefreshListener(ListLoadListener listener) {
        mListLoadListener = listener;
    }

    /**
     * Takes the height of the list header, once it is laid out, as the pull distance that triggers a
     * refresh.
     */
    static class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final XListView list;

        HeaderHeightListener(XListView list) {
            this.list = list;
        }

        @Override
        public void onGlobalLayout() {
            list.refreshThreshold = list.headerContent.getHeight();
            // Removes itself after the first layout, so the threshold is measured only once.
            list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /**
     * A tap on the list footer loads more items.
     */
    static class FooterClickListener implements View.OnClickListener {
        private final XListView list;

        FooterClickListener(XListView list) {
            this.list = list;
        }

        @Override
        public void onClick(View v) {
            list.startLoadMore();
        }
    }

    /**
     * Scroll listener of XListView that is also told while the header or footer is being pulled.
     */
    public interface OnXScrollListener extends AbsListView.OnScrollListener {
        /**
         * Called when the header or footer moves during a pull or its return animation.
         */
        void onXScrolling(View view);
    }
}
