package com.cmcm.onews.pulltorefresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled down at its top and loads more when its end comes into
 * view (once, until its rows change or the end leaves the view), as its Mode allows.
 */
public class PullToRefreshListView extends FrameLayout {
    protected final ListView refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private OnRefreshListener refreshListener;
    private AbsListView.OnScrollListener scrollListener;
    private ListHelper<ListView> listHelper;
    private AdapterWatcherListener adapterWatcher;
    private ListAdapter observedAdapter;
    private DataSetObserver adapterObserver;
    private float downY = -1;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = new ListView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, state);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, first, visible, total);
                }
                if (total > 0 && first + visible >= total) {
                    onEndReached();
                } else {
                    loadingMore = false;
                }
            }
        });
    }

    public ListView getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
            observedAdapter = null;
        }
        refreshableView.setAdapter(adapter);
        if (adapter != null) {
            adapterObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    loadingMore = false;
                    if (adapterWatcher != null) {
                        adapterWatcher.onAdapterChanged();
                    }
                }
            };
            adapter.registerDataSetObserver(adapterObserver);
            observedAdapter = adapter;
        }
    }

    public void setAdapter(ListHelper<ListView> helper) {
        listHelper = helper;
    }

    public void setAdapter(AdapterWatcherListener watcher) {
        adapterWatcher = watcher;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    public void scrollToTop() {
        refreshableView.setSelection(0);
    }

    private void onEndReached() {
        if (listHelper != null) {
            listHelper.onLastItemVisible(refreshableView);
        }
        if (!loadingMore && !refreshing && refreshEnabled && refreshListener != null
                && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH)) {
            loadingMore = true;
            refreshListener.onPullUpToRefresh();
        }
    }

    private boolean atTop() {
        return refreshableView.getFirstVisiblePosition() == 0
                && (refreshableView.getChildCount() == 0 || refreshableView.getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = atTop() ? ev.getY() : -1;
        } else if (ev.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
            if (ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4
                    && !refreshing && refreshEnabled && refreshListener != null
                    && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH)) {
                refreshing = true;
                refreshListener.onPullDownToRefresh();
            }
            downY = -1;
        }
        return super.dispatchTouchEvent(ev);
    }
}
