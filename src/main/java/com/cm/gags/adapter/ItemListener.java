package com.cm.gags.adapter;

/**
 * The list that owns the rows: which row plays, and the full-screen opening of a row.
 */
public interface ItemListener {
    void setActiveHolder(ItemViewHolder holder);

    void openDetail(ItemViewHolder holder);
}
