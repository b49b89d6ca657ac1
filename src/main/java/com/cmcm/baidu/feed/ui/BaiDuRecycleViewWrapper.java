/*
 * Inflates a pull-to-refresh feed layout, wires its RecyclerView to a linear layout manager and a
 * news adapter, and passes refresh and load-more requests to the RefreshListener given by the
 * caller. Load-more starts when a downward scroll settles with the last fully visible item inside
 * the final three positions, or when the adapter binds its load-more row. mIsInLoadMore blocks
 * repeat requests until insertTailData, setLoadMoreComplete or setLoadMoreErr clears it. The
 * caller answers refreshes with insertHeadData or one of the refreshFinish-based finish methods.
 * Ad rows are checked on attach: an ad whose FeedAdItem is not yet shown gets onBind and is
 * tracked until its view detaches.
 */
package com.cmcm.baidu.feed.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alterel.security_cn.common.HostAppInfo;
import com.cmcm.baidu.feed.DrawableResources;
import com.cmcm.baidu.feed.FeedLayoutIds;
import com.cmcm.baidu.feed.FeedViewIds;
import com.cmcm.baidu.feed.LoadMoreStrings;
import com.cmcm.baidu.feed.platform.FeedAdItem;
import com.cmcm.baidu.feed.platform.IFeedNewsItem;
import com.cmcm.baidu.feed.ui.bitmapcache.VolleySingleton;
import com.cmcm.baidu.feed.ui.holder.FeedBigAdHolder;
import com.cmcm.baidu.feed.ui.holder.FeedSingleAdHolder;
import com.cmcm.baidu.feed.ui.holder.FeedThreeAdHolder;
import com.cmcm.baidu.feed.ui.holder.IFeedItemHolder;
import com.cmcm.baidu.feed.ui.pulllayout.PullRecycleView;
import com.cmcm.baidu.feed.ui.pulllayout.PullToRefreshLayout;
import com.cmcm.baidu.feed.util.DimensionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaiDuRecycleViewWrapper implements PullToRefreshLayout.OnPullListener,
        PullToRefreshLayout.OnRefreshListener {
    /**
     * Distance from the end of the list inside which the last fully visible item triggers
     * load-more; with 20 items, getItemCount() minus 3 is 17, so position 17 or later qualifies.
     */
    private static final int LOAD_MORE_LIMIT_VISIBLE_COUNT = 3;

    BaiDuNewsAdapter mAdapter = null;
    PullToRefreshLayout mPullLayout = null;
    private View mRootView = null;
    PullRecycleView mRecycleView = null;
    private RefreshListener mOnRefreshListener;
    private TransparentLayout mUpScrollGuideContainer = null;
    private ImageView mUpScrollGuideImg = null;
    /**
     * Adds every vertical delta from onScrolled, even while a load-more is pending, unlike
     * mRangeY.
     */
    int mScrollY = 0;
    private int mScreenHeight = 0;


    /**
     * Set whenever a load-more request goes out. While it is true, the scroll trigger, the bind
     * trigger and mRangeY accumulation are all skipped.
     */
    boolean mIsInLoadMore = false;
    /**
     * Signed sum of vertical scroll while no load-more is pending; reset to 0 when it reaches 100
     * and whenever a load-more ends.
     */
    int mRangeY = 0;
    private int mLastRefreshSize = 0;
    /**
     * Ad row views already reported from onChildViewAttachedToWindow; an entry leaves when its
     * view detaches, so an attached view is not reported twice.
     */
    List<View> mReportCompleteVisibleAdViews = new ArrayList<View>(10);
    LinearLayoutManager mLayoutManager;
    private VolleySingleton mVolleyInstance;

    /**
     * A null context falls back to the host application's context for inflation and for the
     * adapter and layout manager.
     */
    public BaiDuRecycleViewWrapper(Context c, RefreshListener mlistener) {
        mOnRefreshListener = mlistener;
        if (null == c) {
            c = HostAppInfo.getContext();
        }

        // Inflated with no parent, so the root has no layout params until the caller adds
        // getView() to a container.
        mRootView = LayoutInflater.from(c).inflate(FeedLayoutIds.feed_recycle_view_layout, null);
        mRecycleView = findView(mRootView, FeedViewIds.recycle_view);
        if (mRecycleView != null) {
            // The 55 dp top padding is the reference the scroll callbacks compare the first
            // child's top against when deciding whether pull-down is allowed.
            mRecycleView.setPadding(0, DimensionUtils.dpToPx(55), 0, 0);
        }
        mPullLayout = findView(mRootView, FeedViewIds.pull_layout);
        mPullLayout.setOnRefreshListener(this);
        mPullLayout.setOnPullListener(this);
        mPullLayout.setBackgroundColor(Color.TRANSPARENT);


        mUpScrollGuideContainer = (TransparentLayout) mRootView.findViewById(FeedViewIds.up_scroll_guide_container);
        mUpScrollGuideContainer.setVisibility(View.GONE);
        mScreenHeight = DimensionUtils.getScreenHeight();

        mAdapter = new BaiDuNewsAdapter(c);
        mAdapter.setBindListener(new BaiDuNewsAdapter.IMoreBindListener() {

            @Override
            public void onLoadMoreBind() {
                Log.e("wy", "onLoadMoreBind");
                // Binding the load-more row starts a load directly, in addition to the scroll
                // trigger, unless one is already pending.
                if (!mIsInLoadMore) {
                    onLoadMore(mPullLayout);
                }
            }
        });
        mLayoutManager = new LinearLayoutManager(c);


        // Runs last because setRecycleView does nothing unless mAdapter is non-null, and it
        // installs mLayoutManager.
        setRecycleView();
    }

    /**
     * Each call adds another scroll listener and another attach listener, so calling it again
     * after construction makes every callback run once per registration.
     */
    public void setRecycleView() {
        if (mRecycleView != null && mAdapter != null) {
            // Pull-up is turned off on the list, so load-more comes only from the scroll and bind
            // triggers in this class.
            mRecycleView.setCanPullUp(false);
            mRecycleView.setLayoutManager(mLayoutManager);
            mRecycleView.setAdapter(mAdapter);
            mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                private boolean isPaused = false;
                // Last dy seen in onScrolled; onScrollStateChanged reads it to know the direction
                // of the latest movement.
                private int mDy = 0;
                private int mLastPosition = -1;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                    super.onScrollStateChanged(recyclerView, newState);
                    //newState是当前RecyclerView滚动状态，
                    //有 SCROLL_STATE_DRAGGING, SCROLL_STATE_SETTLING, SCROLL_STATE_IDLE 状态
                    if (mRecycleView.getChildAt(0) != null) {
                        // Pull-down is allowed only when the first attached child sits exactly at
                        // the top padding, that is, when the list is at its top.
                        mRecycleView.setCanPullDown(mRecycleView.getChildAt(0).getTop() == mRecycleView.getPaddingTop() ? true : false);
                    }
                    mLastPosition = -1;
                    if (!mIsInLoadMore) {
                        // Only a positive dy, content moving up toward the end of the list, can
                        // start a load-more.
                        if (mDy > 0) {
                            mLastPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                            //屏幕中最后一个完全可见子项是否已到末尾3项之内
                            if (mLastPosition >= mLayoutManager.getItemCount() - LOAD_MORE_LIMIT_VISIBLE_COUNT) {
                                // The flag is set before the call so that no later state change
                                // can issue a second request first.
                                mIsInLoadMore = true;
                                onLoadMore(mPullLayout);

                            }

                        }
                    }

                    // 非 SCROLL_STATE_SETTLING 且 mLastPosition 为 -1 时重新获取位置
                    if (mDy > 0 && newState != RecyclerView.SCROLL_STATE_SETTLING && mLastPosition == -1) {
                        mLastPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                    }

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    super.onScrolled(recyclerView, dx, dy);
                    //dx 是横向滚动的值，dy 是纵向滚动的值
                    if (mRecycleView.getChildAt(0) != null) {
                        mRecycleView.setCanPullDown(mRecycleView.getChildAt(0).getTop() == mRecycleView.getPaddingTop());
                    }
                    mDy = dy;
                    if (!mIsInLoadMore) {
                        mRangeY += dy;
                        // Each time 100 px of scroll accumulate in either direction, for example 60
                        // then 45, the adapter is put into its loading state and the count starts over.
                        if (Math.abs(mRangeY) >= 100) {
                            mAdapter.setLoading();
                            mRangeY = 0;
                        }
                    }

                    mScrollY += dy;
                }

            });

            mRecycleView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

                @Override
                public void onChildViewAttachedToWindow(View view) {

                    ViewHolder holder = mRecycleView.getChildViewHolder(view);
                    // On attach, an ad view not yet tracked is reported at once if its ad has not
                    // been shown.
                    if (isAdHolder(holder)) {
                        if (!mReportCompleteVisibleAdViews.contains(view)) {
                            IFeedItemHolder itemHolder = (IFeedItemHolder) holder;
                            // The ad comes from the tag on the holder's container; a missing tag,
                            // or an ad already marked shown, means no report and no tracking.
                            FeedAdItem adItem = (FeedAdItem) itemHolder.mContainer.getTag();
                            if (adItem != null && !adItem.isShow()) {
                                mReportCompleteVisibleAdViews.add(view);
                                reportAdVisibleIfNeed(itemHolder);
                            }
                        }
                    }


                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {

                    ViewHolder holder = mRecycleView.getChildViewHolder(view);
                    // Removing the view on detach lets a reattached ad view be reported again if
                    // its ad still reports not shown.
                    if (mReportCompleteVisibleAdViews.contains(view) && isAdHolder(holder)) {
                        mReportCompleteVisibleAdViews.remove(view);
                    }
                }
            });
        }

    }

    public View getView() {
        return mRootView;
    }

    public PullRecycleView getListView() {
        return mRecycleView;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    @Override
    public void onShowHome(PullToRefreshLayout pullToRefreshLayout) {

    }

    /**
     * Reached from the pull layout, the scroll trigger and the bind trigger. The flag is set even
     * with no listener, and then only setLoadMoreComplete or setLoadMoreErr clears it.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mIsInLoadMore = true;
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onLoadMore();
        }
    }

    @Override
    public void onPullUp() {
    }

    @Override
    public void onPullDown() {

    }

    
    /***
     * 按 id 查找 View
     */
	private static <T> T findView(View parent, int id) {
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException where
        // the caller assigns it; an id not found gives null.
        return (T) parent.findViewById(id);
	}
    
	/**
	 * Appends to the adapter, then resets load-more state and calls notifyDataSetChanged, whatever
	 * isInsertView is.
	 */
	public void insertTailData(List<IFeedNewsItem> newsItemList, boolean isInsertView) {
        mAdapter.insertTailData(newsItemList, isInsertView);
		setLoadMoreComplete();
	}
	
	public void insertHeadData(List<IFeedNewsItem> newsItemList, boolean isInsertView){
        mAdapter.insertHeadData(newsItemList, isInsertView);
        // The item count goes to the pull layout as the refresh result, so newsItemList must be
        // non-null.
        setRefreshComplete(newsItemList.size());
	}

    /**
     * Success paths pass 0 as the first argument to refreshFinish; the no-more-data and error
     * paths pass 1.
     */
    public void setRefreshComplete(int num) {
        mPullLayout.refreshFinish(0, num);
    }

    public void setLoadMoreComplete() {
        mRangeY = 0;

        mIsInLoadMore = false;
        mAdapter.notifyDataSetChanged();
    }

    public boolean isEmpty() {
        // Treats both a null list and an empty list as empty.
        return (mAdapter.getList() == null || mAdapter.getList().isEmpty());
    }



    /**
     * 更新footview底部提示无更多新闻了
     */
    public void refreshNoMoreData() {
        String noMoreInfo = mPullLayout.getResources().getString(LoadMoreStrings.no_more_data);
        mPullLayout.refreshFinish(1, 0, noMoreInfo, DrawableResources.refresh_finish_icon);
    }

    public void refreshNetError() {
        String netErrorInfo = mPullLayout.getResources().getString(LoadMoreStrings.net_error);
        mPullLayout.refreshFinish(1, 0, netErrorInfo, DrawableResources.refresh_finish_icon);
    }


    public void setRefreshErr(int errorCode) {
        // Finishes the refresh with the finish icon and a null message, while refreshNetError
        // loads a string first.
        mPullLayout.refreshFinish(1, 0, null, DrawableResources.refresh_finish_icon);
    }

    public void setLoadMoreErr(int errorCode) {
        // Clears the same state as setLoadMoreComplete, but puts the adapter into its error state
        // instead of doing a full data-set notify.
        mRangeY = 0;
        mIsInLoadMore = false;
        mAdapter.loadMoreError();
    }

    /**
     * The wrapper calls onRefresh from a pull-down refresh and onLoadMore from either load-more
     * trigger.
     */
    public interface RefreshListener {
        public void onRefresh();

        public void onLoadMore();
    }

    final void reportAdVisibleIfNeed(IFeedItemHolder holder) {
        if (holder != null && isAdHolder(holder)) {
            FeedAdItem ad = (FeedAdItem) holder.mContainer.getTag();
            if (ad != null) {
                // Reporting an ad means calling onBind on the FeedAdItem stored in the container
                // tag.
                ad.onBind();
            }
        }
    }

    final boolean isAdHolder(ViewHolder holder) {
        // Only these three holder classes count as ad rows; any other holder, or null, does not.
        return (holder != null && (holder instanceof FeedBigAdHolder || holder instanceof FeedSingleAdHolder || holder instanceof FeedThreeAdHolder));
    }

    private void handlerReportCompleteVisibleAdViews() {
        if (mRecycleView != null) {
            // Each tracked view that is wholly visible and still an ad holder is reported and
            // removed through the iterator, so the list can shrink during the walk.
            Iterator<View> iterator = mReportCompleteVisibleAdViews.listIterator();
            while (iterator.hasNext()) {
                View item = iterator.next();
                boolean isCompleteVisible = isADBigImageItemWholeVisible(item);

                ViewHolder holder = mRecycleView.getChildViewHolder(item);

                boolean isAdHolder = isAdHolder((IFeedItemHolder) holder);

                if (isCompleteVisible && isAdHolder) {
                    reportAdVisibleIfNeed((IFeedItemHolder) holder);
                    iterator.remove();
                }
            }
        }

    }

    private boolean isADBigImageItemWholeVisible(View targetView) {

        if (mRecycleView != null) {
            ViewHolder holder = mRecycleView.getChildViewHolder(targetView);
            if (isAdHolder((IFeedItemHolder) holder)) {
                int position = mRecycleView.getChildLayoutPosition(targetView);
                int lastItemIndex = mRecycleView.getAdapter().getItemCount() - 1;

                int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                // A view counts as whole when a later position is at least partly visible, or when
                // it is the adapter's last item. For example, an ad at 5 with last visible 7
                // returns true; an ad at 7 with last visible 7 and 10 items returns false.
                if (lastVisiblePosition > position || lastItemIndex == position) {
                    return true;
                }
            }

        }
        return false;
    }

}
