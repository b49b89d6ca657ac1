/*
 * One group's items, shown by the adapter two per row.
 */
package com.pelvinex.core.ui.cover.adapter;

import java.util.List;

public class GroupData<T> {
    public List<T> items;

    public GroupData() {

    }

    public GroupData(List<T> items) {
        this.items = items;
    }

}
