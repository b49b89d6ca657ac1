/*
 * Footer holder that shows one of three views: loading, no more items, or an error message. The
 * shown view is chosen by setState, which is called apart from the normal bind path. bindData and
 * onViewClick do nothing, so only setState changes what the footer shows. In the error state, the
 * message depends on whether the network is connected at the moment of the call.
 */
package com.cmcm.baidu.feed.ui.holder;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alterel.security_cn.common.HostAppInfo;
import com.cmcm.baidu.feed.FeedLayoutIds;
import com.cmcm.baidu.feed.FeedViewIds;
import com.cmcm.baidu.feed.LoadMoreStrings;
import com.cmcm.baidu.feed.platform.IFeedNewsItem;
import com.cmcm.baidu.feed.util.NetworkUtil;

/**
 * 加载更多的Holder. 包括 加载中，无更多，和错误 三种状态
 */
public class LoadMoreHolder extends IFeedItemHolder {


    private View mLoadingView;
    private View mNoMoreView;
    private TextView mErrorView;
    /**
     * Starts at 0, which matches none of the state constants, so the first setState call always
     * redraws.
     */
    private int mLastState;

    public static final int STATE_NO_MORE = 1001;
    public static final int STATE_LOADING = 1002;
    public static final int STATE_ERROR = 1003;

    public LoadMoreHolder(View itemView) {
        super(itemView);
        Log.e("LoadMoreHolder", "LoadMoreHolder init");
        mLoadingView = itemView.findViewById(FeedViewIds.loading);
        mNoMoreView = itemView.findViewById(FeedViewIds.noMore);
        mErrorView = (TextView) itemView.findViewById(FeedViewIds.error);
    }

    @Override
    protected void bindData(IFeedNewsItem object) {

    }

    @Override
    protected void onViewClick(View v) {
    }

    public static View getView(ViewGroup parent) {

        return LayoutInflater.from(parent.getContext()).inflate(FeedLayoutIds.loadMore,
                parent, false);

    }


    public void setState(int state) {
        // A repeated state is ignored, so a second STATE_ERROR call keeps the first message even
        // if connectivity changed in between.
        if (mLastState != state) {
            mLastState = state;
            switch (state) {
                case STATE_NO_MORE:
                    Log.e("LoadMoreHolder", "STATE_NO_MORE");
                    // INVISIBLE keeps the hidden views in the layout, unlike GONE.
                    mLoadingView.setVisibility(View.INVISIBLE);
                    mNoMoreView.setVisibility(View.VISIBLE);
                    mErrorView.setVisibility(View.INVISIBLE);
                    break;
                case STATE_ERROR:
                    Log.e("LoadMoreHolder", "STATE_ERROR");
                    mLoadingView.setVisibility(View.INVISIBLE);
                    mNoMoreView.setVisibility(View.INVISIBLE);
                    mErrorView.setVisibility(View.VISIBLE);
                    Context context = HostAppInfo.getContext();
                    boolean isNetWorkConnected = NetworkUtil.isNetworkConnected(context);
                    if (isNetWorkConnected) {
                        mErrorView.setText(LoadMoreStrings.loadFailed);
                    } else {
                        mErrorView.setText(LoadMoreStrings.noNetwork);
                    }
                    break;
                case STATE_LOADING:
                // An unknown value is drawn as loading but stored as the last state, so a later
                // STATE_LOADING call redraws the same views again.
                default:
                    Log.e("LoadMoreHolder", "STATE_LOADING");
                    mLoadingView.setVisibility(View.VISIBLE);
                    mNoMoreView.setVisibility(View.INVISIBLE);
                    mErrorView.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }
}
