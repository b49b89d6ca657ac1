package com.cmcm.newsviewsdk.ui.news;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcm.newsviewsdk.IdRes;
import com.cmcm.newsviewsdk.LayoutRes;
import com.cmcm.newsviewsdk.StringRes;
import com.cmcm.newsviewsdk.gags.view.GGYouTubePlayerView;
import com.cmcm.newsviewsdk.model.AdCard;
import com.cmcm.newsviewsdk.model.FeedItem;
import com.cmcm.newsviewsdk.sdk.NewsSDKDataSource;
import com.cmcm.newsviewsdk.ui.ChannelListener;
import com.cmcm.newsviewsdk.ui.LoadMoreBindListener;
import com.cmcm.newsviewsdk.ui.OnewsAdapter;
import com.cmcm.newsviewsdk.ui.RecycleViewWrapper;
import com.cmcm.newsviewsdk.ui.pulllayout.PullRecycleView;
import com.cmcm.newsviewsdk.ui.pulllayout.PullToRefreshLayout;
import com.cmcm.newsviewsdk.ui.pulllayout.RefreshListener;
import com.cmcm.newsviewsdk.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of one channel: an OnewsAdapter list in a pull-to-refresh layout over a status text
 * (loading, empty, retry). Pulling down refreshes the channel, pulling up or reaching the footer
 * loads the next page; the tab view hands the results back through the item methods.
 */
public class NewsListView extends FrameLayout {
    final int channelId;
    final PullToRefreshLayout pullLayout;
    final RecycleViewWrapper wrapper;
    final OnewsAdapter adapter;
    final TextView statusView;
    ChannelListener channelListener;
    private boolean active = true;
    boolean loadingMore;
    boolean refreshing;

    public NewsListView(Context context, int channelId) {
        super(context);
        this.channelId = channelId;
        pullLayout = (PullToRefreshLayout) LayoutInflater.from(context).inflate(LayoutRes.news_list_view, this, false);
        addView(pullLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        PullRecycleView recyclerView = (PullRecycleView) pullLayout.findViewById(IdRes.list_recycler);
        wrapper = new RecycleViewWrapper(recyclerView, String.valueOf(channelId));
        adapter = wrapper.getAdapter();
        adapter.setBindListener(new LoadMoreBindListener() {
            @Override
            public void onBind() {
                requestMore();
            }
        });
        pullLayout.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout layout) {
                refreshing = true;
                NewsSDKDataSource.getInstance().refreshChannel(NewsListView.this.channelId);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout layout) {
                requestMore();
            }

            @Override
            public void onRefreshAndLoad(PullToRefreshLayout layout) {
                refreshing = true;
                NewsSDKDataSource.getInstance().refreshChannel(NewsListView.this.channelId);
            }
        });

        statusView = new TextView(context);
        statusView.setGravity(Gravity.CENTER);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        statusView.setTextColor(0xff999999);
        statusView.setBackgroundColor(0xffffffff);
        statusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                NewsSDKDataSource.getInstance().requestChannel(NewsListView.this.channelId);
            }
        });
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        statusView.setVisibility(GONE);
    }

    final void requestMore() {
        if (!loadingMore && hasItems()) {
            loadingMore = true;
            NewsSDKDataSource.getInstance().requestChannelPage(channelId);
        }
    }

    public int getChannelId() {
        return channelId;
    }

    public RecycleViewWrapper getWrapper() {
        return wrapper;
    }

    public void setActive(boolean active) {
        this.active = active;
        wrapper.getRecyclerView().setCanPullDown(active);
        wrapper.getRecyclerView().setCanPullUp(active);
    }

    public boolean isActive() {
        return active;
    }

    public void setChannelListener(ChannelListener listener) {
        this.channelListener = listener;
        adapter.setOnItemClickListener(listener);
    }

    public List<FeedItem> getItems() {
        return adapter.getList();
    }

    public int getItemCount() {
        return adapter.getList().size();
    }

    public boolean hasItems() {
        return !adapter.getList().isEmpty();
    }

    private void finishPull(int added) {
        if (refreshing) {
            refreshing = false;
            TimeUtils.markUpdated();
            pullLayout.refreshCompleteWithText(0, added);
        }
        loadingMore = false;
    }

    public void setItems(List<FeedItem> list) {
        List<FeedItem> items = list == null ? new ArrayList<FeedItem>() : list;
        int before = getItemCount();
        adapter.initList(items);
        adapter.setLoading();
        wrapper.resetTracking();
        wrapper.onItemsAdded(getItemCount());
        finishPull(Math.max(0, getItemCount() - before));
        if (hasItems()) {
            showContent();
        } else {
            showEmpty();
        }
    }

    public void appendItems(List<FeedItem> list) {
        List<FeedItem> fresh = newOnly(list);
        adapter.appendBottomItemList(fresh);
        wrapper.onItemsAdded(fresh.size());
        finishPull(fresh.size());
        if (hasItems()) {
            showContent();
        }
    }

    public void prependItems(List<FeedItem> list) {
        List<FeedItem> fresh = newOnly(list);
        adapter.updateList(fresh);
        wrapper.onItemsAdded(fresh.size());
        finishPull(fresh.size());
        if (hasItems()) {
            showContent();
        }
    }

    /**
     * The rows of list not shown yet, by id.
     */
    private List<FeedItem> newOnly(List<FeedItem> list) {
        List<FeedItem> fresh = new ArrayList<>();
        if (list == null) {
            return fresh;
        }
        for (FeedItem item : list) {
            if (item != null && !contains(item)) {
                fresh.add(item);
            }
        }
        return fresh;
    }

    private boolean contains(FeedItem item) {
        for (FeedItem i : adapter.getList()) {
            if (i == item || (i.getId() != null && i.getId().equals(item.getId()))) {
                return true;
            }
        }
        return false;
    }

    public void refresh() {
        refreshing = true;
        pullLayout.autoRefresh();
    }

    public void scrollTo(int position) {
        if (position >= 0 && position < Math.max(1, adapter.getItemCount())) {
            wrapper.getLayoutManager().scrollToPositionWithOffset(position, 0);
        }
    }

    public int getFirstVisible() {
        return wrapper.getLayoutManager().findFirstVisibleItemPosition();
    }

    public int getLastVisible() {
        return Math.min(wrapper.getLayoutManager().findLastVisibleItemPosition(), getItemCount() - 1);
    }

    public void onPause() {
        loadingMore = false;
        GGYouTubePlayerView player = adapter.getCurPlayer();
        if (player != null) {
            player.pause();
        }
    }

    public void onEnter() {
        if (!hasItems()) {
            showLoading();
            NewsSDKDataSource.getInstance().requestChannel(channelId);
        }
    }

    public void showContent() {
        statusView.setVisibility(GONE);
        pullLayout.setVisibility(VISIBLE);
    }

    public void showEmpty() {
        if (!hasItems()) {
            statusView.setText(StringRes.NO_NETWORK_TEXT);
            statusView.setVisibility(VISIBLE);
        }
    }

    public void showLoading() {
        statusView.setText(StringRes.loading);
        statusView.setVisibility(VISIBLE);
    }

    /**
     * Nothing new came: the pull ends, the rows stay.
     */
    public void updateItem(int position) {
        finishPull(0);
        if (position >= 0 && position < getItemCount()) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * A refresh or page failed: the pull ends with the failure text; an empty list offers a retry.
     */
    public void setLoadState(int state) {
        if (refreshing) {
            refreshing = false;
            pullLayout.refreshCompleteWithState(1, 0, null, 0);
        }
        if (loadingMore) {
            loadingMore = false;
            adapter.loadMoreError();
        }
        if (!hasItems()) {
            setErrorState(state);
        }
    }

    public void setErrorState(int state) {
        finishPull(0);
        if (!hasItems()) {
            statusView.setText(StringRes.RETRY_TEXT);
            statusView.setVisibility(VISIBLE);
        }
    }

    public void removeItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            adapter.getList().remove(position);
            adapter.notifyDataSetChanged();
        }
        if (!hasItems()) {
            setErrorState(position);
        }
    }

    public void markAd(int position) {
        if (position >= 0 && position < getItemCount()) {
            adapter.getList().get(position).reportShown();
        }
    }

    public void setAdCard(int position, AdCard card) {
        if (position >= 0 && position < getItemCount()) {
            adapter.getList().set(position, card);
            adapter.notifyDataSetChanged();
        }
    }
}
