/*
 * A grid view based on BaseGridView that sets its layout manager's orientation to 1 and reads a
 * column count and an optional size from styled attributes at construction. Both setters forward
 * to the layout manager, the column count as its row count and the size as its row height, and
 * then request a new layout.
 */
package com.pelvinex.permission.ui.scanresult;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.cms.plugin.locker.LockerStyleable;

public class VerticalGridView extends BaseGridView {

    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 1 = vertical
        mLayoutManager.setOrientation(1);
        initAttributes(context, attrs);
    }

    protected void initAttributes(Context context, AttributeSet attrs) {
        // Index 0 holds the optional size and index 1 the column count, which defaults to 1; after
        // recycle the TypedArray must not be read.
        TypedArray a = context.obtainStyledAttributes(attrs, LockerStyleable.verticalGridView);
        setColumnWidth(a);
        setNumColumns(a.getInt(1, 1));
        a.recycle();
    }

    void setColumnWidth(TypedArray a) {
        // peekValue is null when the attribute is absent, which leaves the layout manager's row
        // height untouched.
        if (a.peekValue(0) != null) {
            setColumnWidth(a.getLayoutDimension(0, 0));
        }
    }

    public void setNumColumns(int numColumns) {
        mLayoutManager.setNumRows(numColumns);
        requestLayout();
    }

    public void setColumnWidth(int rowHeight) {
        mLayoutManager.setRowHeight(rowHeight);
        requestLayout();
    }
}
