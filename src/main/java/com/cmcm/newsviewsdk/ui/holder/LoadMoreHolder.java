/*
 * Footer row for paging that shows exactly one of a loading view, a no-more view or an error text.
 * setState switches their visibility and remembers the last state so a repeated call changes
 * nothing. bindData does nothing, so the owner must call setState directly.
 */
package com.cmcm.newsviewsdk.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcm.newsviewsdk.model.FeedItem;
import com.cmcm.newsviewsdk.IdRes;
import com.cmcm.newsviewsdk.LayoutRes;
import com.cmcm.newsviewsdk.StringRes;
import com.cmcm.newsviewsdk.util.NetworkUtil;

public class LoadMoreHolder extends IItemHolder {
    public static final int STATE_NO_MORE = 1001;
    public static final int STATE_LOADING = 1002;
    public static final int STATE_ERROR = 1003;

    private View mLoadingView;
    private View mNoMoreView;
    private TextView mErrorView;

    /**
     * Starts at 0, which matches no state constant, so the first setState call always applies.
     */
    private int mLastState;

    public LoadMoreHolder(View itemView) {
        super(itemView);

        mLoadingView = itemView.findViewById(IdRes.load_more_loading);
        mNoMoreView = itemView.findViewById(IdRes.load_more_no_more);
        mErrorView = (TextView) itemView.findViewById(IdRes.load_more_error);

    }

    @Override
    public void setLineHasPadding(boolean isHas) {

    }

    @Override
    protected void bindData(FeedItem itemData) {
    }

    public static View getView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(LayoutRes.load_more_item, parent, false);
    }

    public void setState(int state) {
        if (mLastState != state) {
            mLastState = state;

            switch (state) {
                case STATE_NO_MORE:
                    mLoadingView.setVisibility(View.INVISIBLE);
                    mNoMoreView.setVisibility(View.VISIBLE);
                    mErrorView.setVisibility(View.INVISIBLE);
                    break;
                case STATE_ERROR:
                    mLoadingView.setVisibility(View.INVISIBLE);
                    mNoMoreView.setVisibility(View.INVISIBLE);
                    mErrorView.setVisibility(View.VISIBLE);
                    // The message is picked on entering the error state: load_failed with a
                    // network, network_unavailable without. A repeated STATE_ERROR call returns
                    // early and does not recheck the network.
                    if (NetworkUtil.isNetworkAvailable(mContainer.getContext())) {
                        mErrorView.setText(StringRes.load_failed);
                    } else {
                        mErrorView.setText(StringRes.network_unavailable);
                    }
                    break;
                case STATE_LOADING:
                // Any unknown value shows the loading view; it is still stored as the last state.
                default:
                    mLoadingView.setVisibility(View.VISIBLE);
                    mNoMoreView.setVisibility(View.INVISIBLE);
                    mErrorView.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }
}
