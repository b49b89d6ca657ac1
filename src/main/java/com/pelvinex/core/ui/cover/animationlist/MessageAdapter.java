package com.pelvinex.core.ui.cover.animationlist;

import java.util.List;

/**
 * The adapter of the cover's message list: an ArrayAdapter with the list edits the message list
 * makes, each announced to the RecyclerView so it animates.
 */
public abstract class MessageAdapter<T> extends ArrayAdapter<T> {

    protected MessageAdapter() {
        super();
    }

    protected MessageAdapter(List<T> items) {
        super(items);
    }

    public int getSize() {
        return mItems.size();
    }

    public void addItem(T item) {
        add(item);
    }

    public void insertItem(int position, T item) {
        add(position, item);
    }

    public T removeAt(int position) {
        return remove(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        swapItems(fromPosition, toPosition);
    }
}
