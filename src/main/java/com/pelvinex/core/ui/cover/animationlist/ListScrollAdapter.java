package com.pelvinex.core.ui.cover.animationlist;

import android.support.v7.widget.RecyclerView;

/**
 * Passes the RecyclerView scroll events of the message list on to a ListScrollListener.
 */
public class ListScrollAdapter extends RecyclerView.OnScrollListener {
    private final ListScrollListener listener;

    public ListScrollAdapter(ListScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (listener != null) {
            listener.onListScrollStateChanged(newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (listener != null) {
            listener.onListScrolled(dx, dy);
        }
    }
}
