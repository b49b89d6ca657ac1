package com.pelvinex.core.ui.widget;

import android.view.View;
import android.widget.AbsListView;

/**
 * Scroll listener of XListView that is also told while the header or footer is being pulled.
 */
public interface XListView$OnXScrollListener extends AbsListView.OnScrollListener {
    void onXScrolling(View view);
}
