/*
 * Gives the swipe code a list's adapter, container view, the child under a point, and that child's
 * holder.
 */
package com.pelvinex.core.ui.cover.animationlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public interface ListHost {
    RecyclerView.Adapter getAdapter();
    ViewGroup getContainer();
    android.view.View findChildAt(int x, int y);
    RecyclerView.ViewHolder getViewHolder(android.view.View child);
}
