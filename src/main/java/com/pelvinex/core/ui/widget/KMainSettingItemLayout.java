/*
 * Wraps an inflated row layout and routes text, icon and visibility calls to its child views, each
 * looked up once in the constructor. The setters do nothing when a child is missing from the
 * layout. setEnabled also toggles an overlay mask and the enabled state of the children.
 */
package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cms.plugin.locker.R;

/**
 * Basic settings item layout: icon, title and summary. The summary is shown by
 * setSummary(String) and the arrow can be removed with hideArrow().
 */
public class KMainSettingItemLayout extends RelativeLayout {

    private TextView title;
    private ImageView icon;
    private ImageView arrow;
    private TextView summary; // text under title, state indicator
    private View disabledMask;

    public KMainSettingItemLayout(Context context) {
        this(context, null);
    }

    public KMainSettingItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KMainSettingItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
       // Inflating with this as root attaches the children here and returns this, so
       // root.findViewById and findViewById search the same tree.
       View root = inflate(getContext(), R.layout.el, this);

        title = (TextView) root.findViewById(R.id.jr);
        icon = (ImageView) root.findViewById(R.id.v5);
        arrow = (ImageView) findViewById(R.id.v6);
        summary = (TextView) findViewById(R.id.v7);
        disabledMask = findViewById(R.id.v8);
    }

    public void setTitle(CharSequence s) {
        if (title != null) {
            title.setText(s);
        }
    }

    public void setTitle(int textId) {
        // The string is resolved first, so an unknown id throws before the title changes.
        setTitle(getResources().getString(textId));
    }

    public void setIcon(int resId) {
        if (icon != null) {
            icon.setImageResource(resId);
        }
    }

    public void showArrow() {
        if (arrow != null) {
            arrow.setVisibility(VISIBLE);
        }
    }

    public void hideArrow() {
        if (arrow != null) {
            arrow.setVisibility(GONE);
        }
    }

    public void setSummary(String s) {
        if (summary != null) {
            summary.setText(s);
            // Setting a summary always makes it visible, undoing hideSummary or a disable.
            summary.setVisibility(View.VISIBLE);
        }
    }

    public void hideSummary() {
        if (summary != null) {
            summary.setVisibility(View.GONE);
        }
    }



    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling hides the arrow and summary, but enabling does not bring them back; callers
        // must call showArrow or setSummary again.
        if (!enabled) {
            disabledMask.setVisibility(VISIBLE);
            hideArrow();
            hideSummary();
        } else {
            disabledMask.setVisibility(GONE);
        }
        if (icon != null) {
            icon.setEnabled(enabled);
        }
        if (title != null) {
            title.setEnabled(enabled);
        }
        if (summary != null) {
            summary.setEnabled(enabled);
        }
    }
}
