/*
 * A pull-to-refresh news list that keeps a single lazily made footer frame, which holds an
 * optional empty view that starts hidden. Setting an adapter or an empty view first ensures that
 * footer exists. revealEmpty can scroll the empty view upward into the list's visible area, then
 * hides it after a delay.
 */
package com.cmcm.onews.pulltorefresh;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class NewsListView extends PullToRefreshListView {
    private FrameLayout footerLayout = null;
    View emptyView = null;
    EmptyListener listener = null;
    boolean showEmpty = true;
    /**
     * Both helpers are built with this list and are passed to setAdapter while the constructors
     * run.
     */
    private ListHelper<ListView> scrollHelper = new ScrollHelper(this);
    private AdapterWatcherListener adapterWatcher = new AdapterWatcher(this);
    
    public NewsListView(Context context){
        super(context);
        
        initHelpers();
    }
    
    public NewsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initHelpers();
    }
    
    private void initHelpers() {
        setAdapter(scrollHelper);
        setAdapter(adapterWatcher);
    }

    /**
     * Passing false hides a present empty view at once; passing true only sets the flag and does
     * not show it.
     */
    public void setShowEmpty(boolean show) {
        showEmpty = show;
        
        if (!show && emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Adds the footer frame before the adapter is handed on, so it is in place on the inner
        // list first.
        ensureFooter();
        
        super.setAdapter(adapter);
    }

    public void setEmptyView(View empty) {
        ensureFooter();
        
        emptyView = empty;
        // Each call adds another child to the same frame, but only the latest view is kept in
        // emptyView.
        footerLayout.addView(empty);
        empty.setVisibility(View.GONE);
    }
    
    public void addHeader(View header) {
        if (header != null) {
            // List children need AbsListView layout params; a null header is ignored.
            header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            
            ((ListView)refreshableView).addHeaderView(header);
        }
    }
    
    public void setListener(EmptyListener l) {
        listener = l;
    }
    
    public void revealEmpty(boolean scroll) {
        scrollEmptyIntoView(scroll);
        
        // Posted even when the scroll step returned early.
        post(new ScrollToEmptyTask(this));
    }
    
    private void ensureFooter() {
        if (null == footerLayout) {
            footerLayout = new FrameLayout(getContext());
            ((ListView)refreshableView).addFooterView(footerLayout);
        }
    }
    
    private void scrollEmptyIntoView(boolean scroll) {
        if (null == emptyView || emptyView.getVisibility() == View.GONE) {
            return;
        }
        
        if (scroll) {
            // 将空视图带到视图内
            Rect listRect = new Rect();
            ((ListView)refreshableView).getGlobalVisibleRect(listRect);
            Rect emptyRect = new Rect();
            emptyView.getGlobalVisibleRect(emptyRect);
            
            // Example: empty top 800, list bottom 1000 gives smoothScrollBy(-200, 300).
            if (emptyRect.top > 0 && emptyRect.top < listRect.bottom) {
                ((ListView)refreshableView).smoothScrollBy(emptyRect.top - listRect.bottom, 300);
            }
        }
        
        // The 350 ms delay is longer than the 300 ms scroll.
        postDelayed(new HideEmptyTask(this), 350L);
    }
}
