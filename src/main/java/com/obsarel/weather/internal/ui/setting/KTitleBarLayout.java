/*
 * A relative layout that inflates the title bar layout into itself in its three-argument
 * constructor. The shorter constructors chain to it, so every construction path ends with the same
 * children.
 */
package com.obsarel.weather.internal.ui.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsarel.weather.LayoutRes;

public class KTitleBarLayout extends RelativeLayout {

    public KTitleBarLayout(Context context) {
        this(context, null);
    }

    public KTitleBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KTitleBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(getContext(), LayoutRes.titleBarLayout, this);
    }

}
