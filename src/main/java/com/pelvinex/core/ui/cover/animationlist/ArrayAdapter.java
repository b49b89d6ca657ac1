/*
 * RecyclerView adapter backed by a list, whose mutators change the list and then send the matching
 * fine-grained change notice. Positions serve as item ids.
 */
package com.pelvinex.core.ui.cover.animationlist;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ArrayAdapter<T> extends
		RecyclerView.Adapter {
	protected List<T> mItems;

	protected ArrayAdapter() {
		this(null);
	}

	/**
	 * Keeps a reference to the given list; null becomes a new empty ArrayList.
	 */
	protected ArrayAdapter(final List<T> items) {
		if (items != null) {
			mItems = items;
		} else {
			mItems = new ArrayList<>();
		}
	}

	@Override
	public int getItemCount() {
		return mItems.size();
	}

	public int getCount() {
		return mItems.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public T getItem(int position) {
		return mItems.get(position);
	}

	public List<T> getItems() {
		return mItems;
	}

	/* Add / Remove / Swap items */

	public boolean add(T item) {
		final boolean result = mItems.add(item);
		notifyItemInserted(mItems.size() - 1);
		return result;
	}

	public void add(int position, T item) {
		mItems.add(position, item);
		notifyItemInserted(position);
	}

	public boolean addAll(Collection<? extends T> items) {
		boolean result = mItems.addAll(items);
		// The start index is taken after adding: 3 items plus 2 gives size 5, so the range starts
		// at 3 with count 2.
		notifyItemRangeInserted(mItems.size() - items.size(), items.size());
		return result;
	}

	public boolean contains(T item) {
		return mItems.contains(item);
	}

	public boolean remove(Object obj) {
		final int position = mItems.indexOf(obj);
		if (position < 0) {
			return false;
		}
		mItems.remove(position);
		notifyItemRemoved(position);
		return true;
	}

	public T remove(int position) {
		T result = mItems.remove(position);
		notifyItemRemoved(position);
		return result;
	}

	/**
	 * A move is reported as a removal plus an insertion; toPosition indexes the list after the
	 * removal.
	 */
	public void swapItems(int fromPosition, int toPosition) {
		if (fromPosition == toPosition) {
			notifyItemChanged(fromPosition);
		} else {
			final T o = mItems.remove(fromPosition);
			notifyItemRemoved(fromPosition);

			mItems.add(toPosition, o);
			notifyItemInserted(toPosition);
		}
	}
}
