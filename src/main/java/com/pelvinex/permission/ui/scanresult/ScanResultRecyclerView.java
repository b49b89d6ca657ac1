/*
 * A vertical grid view whose scrollTo only logs an info message and never moves the view, so every
 * absolute scroll request, including those made by the framework, is ignored.
 */
package com.pelvinex.permission.ui.scanresult;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

public class ScanResultRecyclerView extends VerticalGridView {

    public ScanResultRecyclerView(Context context) {
        super(context);
    }

    public ScanResultRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ScanResultRecyclerView(Context context, AttributeSet attributeSet, int theme) {
        super(context, attributeSet, theme);
    }

    @Override
    public void scrollTo(int x, int y) {
        Log.i("ScanResultRecyclerView", "RecyclerView does not support scrolling to an absolute position.");
    }
}
