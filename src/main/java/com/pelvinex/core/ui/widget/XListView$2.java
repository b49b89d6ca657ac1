package com.pelvinex.core.ui.widget;

import android.view.View;

/**
 * A tap on the list footer loads more items.
 */
class XListView$2 implements View.OnClickListener {
    private final XListView list;

    XListView$2(XListView list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        list.startLoadMore();
    }
}
