package com.cmcm.onews.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

/**
 * Shows one of its children: loading, error or content.
 */
public class CmViewAnimator extends ViewAnimator {
    public CmViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
