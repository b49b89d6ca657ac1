/*
 * Shows a feed of news and ad items in a frame that swaps between a loading view, the list wrapper
 * and an error view added on demand. Construction checks the network and, if it is available,
 * requests the first 10 items; the wrapper's refresh and load-more callbacks start further
 * requests. Each request carries a NewsDataCallBack that turns response beans into feed items and
 * posts the view update to the main looper. Init and refresh results go to the head of the list
 * and load-more results go to the tail. Failures and empty results fall back to the full error
 * view only when the list holds nothing.
 */
package com.cmcm.baidu.feed.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.cmcm.baidu.feed.bean.response.ResponseBean.ItemsBean;
import com.cmcm.baidu.feed.loader.BaiDuFeedDataSource;
import com.cmcm.baidu.feed.platform.FeedAdItem;
import com.cmcm.baidu.feed.platform.FeedNewsItem;
import com.cmcm.baidu.feed.platform.IFeedNewsItem;
import com.cmcm.baidu.feed.report.FeedNewsReporter;
import com.cmcm.baidu.feed.net.presenter.interfaces.INewsResponseCallBack;
import com.cmcm.baidu.feed.util.NetworkUtil;
import com.cmcm.baidu.feed.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * use to show news and init news data    这个view你可以在fragment中使用，也可以放在activity或者其它view中
 */
public class BaiDuFeedNewsListView extends FrameLayout implements BaiDuRecycleViewWrapper.RefreshListener{

    BaiDuRecycleViewWrapper mBaiDuRecycleViewWrapper;
    private View mListView;
    private View mView;
    private NewsLoadingView mLoadingView;

    private Context mContext;
    private NewsErrorView mErrorView;

    /**
     * Compared with ItemsBean.getType() in createNewsItem; a bean whose type string matches
     * neither constant produces no item.
     */
    private static final String FEED_NEWS_TYPE = "news";
    private static final String FEED_AD_TYPE = "ad";

    //第一次请求
    private static final int ACTION_INIT_NEWS = 0x01;
    //刷新请求
    private static final int ACTION_REFRESH_NEWS = 0x02;
    //加载更多请求
    private static final int ACTION_LOADMORE_NEWS = 0x03;

    /**
     * The only error code passed on. Empty results and failed requests both use it.
     */
    private static final int ERROR_NO_NETWORK = 0x01;

    private static final int REQUEST_CODE_INIT = 1;
    //刷新
    private static final int REQUEST_CODE_REFRESH = 2;
    //加载更多
    private static final int REQUEST_CODE_LOAD_MORE = 3;


    public BaiDuFeedNewsListView(Context context) {
        super(context);
        init(context);
    }

    public BaiDuFeedNewsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaiDuFeedNewsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The loading view is added before the wrapper's view, so the error view, added later by
     * showErrorView, ends up above both. The first request starts from here, so constructing the
     * view is enough to begin fetching.
     */
    private void init(Context context) {
        mBaiDuRecycleViewWrapper = new BaiDuRecycleViewWrapper(context,this);
        mLoadingView = new NewsLoadingView(context);
        mView = mBaiDuRecycleViewWrapper.getView();
        mListView = mBaiDuRecycleViewWrapper.getListView();
        addView(mLoadingView);
        addView(mView);
        this.mContext = context;
        ViewUtil.setupView(BaiDuFeedNewsListView.this);
        isNetWorkOkay();
    }


    final void showLoading() {
        mLoadingView.setVisibility(VISIBLE);
        mView.setVisibility(GONE);
        if (mErrorView != null) {
            mErrorView.setVisibility(GONE);
        }
    }

    final void showListView() {
        mView.setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
        if (mErrorView != null) {
            mErrorView.setVisibility(GONE);
        }
    }

    /**
     * When offline, nothing is requested, and the error view's retry becomes the only way to start
     * the first load.
     */
    private void isNetWorkOkay() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            showErrorView(ERROR_NO_NETWORK);
        } else {
            showLoading();
            initNewsData();
        }
    }

    //开始第一次请求数据的回调
    private void initNewsData() {
        BaiDuFeedDataSource.getInstance().requestNews(ACTION_INIT_NEWS, 10, REQUEST_CODE_INIT, new NewsDataCallBack(this, ACTION_INIT_NEWS));
    }

    @Override
    public void onLoadMore() {
        BaiDuFeedDataSource.getInstance().requestNews(ACTION_LOADMORE_NEWS, 10, REQUEST_CODE_REFRESH, new NewsDataCallBack(this, ACTION_LOADMORE_NEWS));
    }

    @Override
    public void onRefresh() {
        // Checked before requesting, so an offline pull-to-refresh goes straight to the wrapper's
        // network-error state and no callback is created.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            refreshNetError();
        } else {
            BaiDuFeedDataSource.getInstance().requestNews(ACTION_REFRESH_NEWS, 10, REQUEST_CODE_LOAD_MORE, new NewsDataCallBack(this, ACTION_REFRESH_NEWS));
        }
    }


    //总回调
    public static class NewsDataCallBack implements INewsResponseCallBack {
        private final BaiDuFeedNewsListView listView;
        /**
         * Fixed when the request is made. onError branches on this field, while onSuccess uses the
         * code the data source passes back.
         */
        private final int actionCode;

        public NewsDataCallBack(BaiDuFeedNewsListView listView, int actionCode) {
            this.listView = listView;
            this.actionCode = actionCode;
        }


        @Override
        public void onSuccess(int actionCode, List<ItemsBean> dataList) {
            // A null or empty response still reaches handlerNewsData, as null, so the no-data path
            // can react.
            if (dataList != null && dataList.size() != 0) {
                List<IFeedNewsItem> iFeedNewsItems = listView.createNewsList(dataList);
                //开始请求成功回调后的处理
                listView.handlerNewsData(actionCode, iFeedNewsItems);
            } else {
                listView.handlerNewsData(actionCode, null);
            }
        }

        @Override
        public void onError(int errorCode, String error) {
            // Posted to the main looper so that the view changes below run on the UI thread,
            // whichever thread reported the error.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (actionCode == ACTION_REFRESH_NEWS) {
                        listView.showRefreshError(ERROR_NO_NETWORK);
                    } else if (actionCode == ACTION_LOADMORE_NEWS) {
                        listView.showLoadMoreError(ERROR_NO_NETWORK);
                    } else {
                        listView.showErrorView(ERROR_NO_NETWORK);
                    }
                }
            });
        }
    }

    /**
     * Returns null rather than an empty list for null or empty input. Otherwise it keeps only the
     * items createNewsItem accepts, so the result can be empty. For example, three beans typed
     * news, ad and video give two items.
     */
    public List<IFeedNewsItem> createNewsList(List<ItemsBean> source) {
        List<IFeedNewsItem> result = new ArrayList<>();
        if (null == source || source.size() == 0) {
            result = null;
        } else {
            for (int i = 0; i < source.size(); i++) {
                IFeedNewsItem item = createNewsItem(source.get(i));
                if (item != null) {
                    result.add(item);
                }
            }

        }

        return result;
    }

    /**
     * Drops a bean only when it has no title, no detail URL and no images all at once; any one of
     * these keeps it. Among kept beans, type "ad" makes a FeedAdItem, "news" makes a FeedNewsItem,
     * and any other type returns null.
     */
    public IFeedNewsItem createNewsItem(ItemsBean source) {
        IFeedNewsItem feedNewsItem = null;
        if (source == null) {
            feedNewsItem = null;
        } else if (TextUtils.isEmpty(source.getData().getTitle())
                && TextUtils.isEmpty(source.getData().getDetailUrl())
                && (source.getData().getImages() == null
                || source.getData().getImages().isEmpty())) {
            feedNewsItem = null;
        } else if (source.getType().equals(FEED_AD_TYPE)) {
            feedNewsItem = new FeedAdItem(source);
        } else if (source.getType().equals(FEED_NEWS_TYPE)) {
            feedNewsItem = new FeedNewsItem(source);
        }
        return feedNewsItem;
    }


    //请求回来的数据在这个方法里处理，包括加载更多，第一次请求等
    final void handlerNewsData(final int actionCode, final List<IFeedNewsItem> dataList) {
        Handler handle = new Handler(Looper.getMainLooper());
        handle.post(new Runnable() {
            @Override
            public void run() {
                // Reached for an empty response and also when every bean was filtered out. If
                // items are already shown, this only marks the list as having no more data.
                if (dataList == null || dataList.size() == 0) {
                    showRefreshNoMore(ERROR_NO_NETWORK);
                } else {
                    showListView();
                    switch (actionCode) {
                        // The first load also reports a news-show event once items are on screen.
                        case ACTION_INIT_NEWS: {
                            //新闻列表展示后上报一次数据
                            FeedNewsReporter.getInstance().reportNewsShow();
                            // needAllRef is false, so the first page goes in ahead of anything the
                            // adapter already holds, the same as a refresh below.
                            mBaiDuRecycleViewWrapper.insertHeadData(dataList, false);
                        }
                            break;
                        case ACTION_REFRESH_NEWS: {
                            mBaiDuRecycleViewWrapper.insertHeadData(dataList, false);
                        }
                            break;
                        case ACTION_LOADMORE_NEWS: {
                            // Load-more pages are appended after the existing items.
                            mBaiDuRecycleViewWrapper.insertTailData(dataList, false);
                        }
                            break;
                    }
                }
            }
        });


    }

    /**
     * Retry repeats the first-load request without re-checking the network. A failure comes back
     * to the error view through onError, because the callback's action code is the init code.
     */
    private NewsErrorView.OnRetryClickListener mRetryClickListener = new NewsErrorView.OnRetryClickListener() {
        @Override
        public void onRetryClick() {
            showLoading();
            initNewsData();
        }
    };

    public void showErrorView(int error) {

        // Created and added once, then kept; later calls only update it and show it.
        if (mErrorView == null) {
            mErrorView = new NewsErrorView(getContext());
            mErrorView.setOnRetryClickListener(mRetryClickListener);
            addView(mErrorView);
        }

        mErrorView.updateUI(error);

        mErrorView.setVisibility(VISIBLE);

        mLoadingView.setVisibility(GONE);

        mView.setVisibility(GONE);
    }


    /**
     * Used for empty results. The full error view appears only when the list is empty; otherwise
     * the wrapper's no-more-data state keeps the existing items visible.
     */
    public void showRefreshNoMore(int error) {
        if (mBaiDuRecycleViewWrapper.isEmpty()) {
            showErrorView(error);
        } else {
            refreshNoMore(error);
        }
    }




    /**
     * A failed refresh with items on screen goes to the wrapper's refresh-error state instead of
     * replacing the list.
     */
    public void showRefreshError(int error) {
        if (mBaiDuRecycleViewWrapper.isEmpty()) {
            showErrorView(error);
        } else {
            refreshError(error);
        }
    }

    /**
     * Applies the same split to load-more failures.
     */
    public void showLoadMoreError(int error) {
        if (mBaiDuRecycleViewWrapper.isEmpty()) {
            showErrorView(error);
        } else {
            loadMoreError(error);
        }
    }

    public boolean isErrorShowing() {
        // isShown also requires every ancestor to be visible and the view to be attached. It can
        // therefore be false while the error view's own visibility is VISIBLE.
        if (mErrorView != null) {
            return mErrorView.isShown();
        }
        return false;
    }

    //没有数据了
    public void refreshNoMore(int error) {
        // The error code is ignored, because the wrapper's no-more-data call takes no argument.
        mBaiDuRecycleViewWrapper.refreshNoMoreData();
    }

    //刷新错误
    public void refreshError(int error) {
        mBaiDuRecycleViewWrapper.setRefreshErr(error);
    }

    //刷新，没网络
    public void refreshNetError() {
        mBaiDuRecycleViewWrapper.refreshNetError();
    }

    //加载更多错误
    public void loadMoreError(int error) {
        mBaiDuRecycleViewWrapper.setLoadMoreErr(error);
    }


}
