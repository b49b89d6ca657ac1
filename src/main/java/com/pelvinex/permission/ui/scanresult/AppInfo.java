package com.pelvinex.permission.ui.scanresult;

import android.graphics.drawable.Drawable;

/**
 * An app shown in a scan result: its icon and name.
 */
public class AppInfo {
    final Drawable icon;
    final String name;

    public AppInfo(Drawable icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
