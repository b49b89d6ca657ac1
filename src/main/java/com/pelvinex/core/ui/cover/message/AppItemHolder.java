package com.pelvinex.core.ui.cover.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one app slot of the app drawer row.
 */
class AppItemHolder {
    ViewGroup container;
    ImageView icon;
    ImageView checkIcon;
    TextView title;
    View divider;
    TextView subtitle;
    ImageView subIcon;
    AppDrawerAdapter.AppDrawerOnClickListener clickHandler;
    boolean iconLoaded;
}
