/*
 * Exposes a DynamicListView through the ListHost interface. Swipe handling can then find the child
 * under a touch point, its view holder and the adapter; the container is the list itself.
 */
package com.pelvinex.core.ui.cover.animationlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelvinex.core.ui.cover.animationlist.adapter.ListHost;

public class ListViewAccessor implements ListHost {
	private final DynamicListView listView;

	@Override
	public ViewGroup getContainer() {
		return getListView();
	}

	public ListViewAccessor(DynamicListView listView) {
		this.listView = listView;
	}

	public DynamicListView getListView() {
		return listView;
	}

	@Override
	public View findChildAt(int x, int y) {
		// Returns null when no child lies under the point.
		return listView.findChildViewUnder(x, y);
	}

	@Override
	public RecyclerView.ViewHolder getViewHolder(View view) {
		return listView.getChildViewHolder(view);
	}

	@Override
	public RecyclerView.Adapter getAdapter() {
		return listView.getAdapter();
	}
}
