package com.pelvinex.core.ui.dialog.model;

import android.content.pm.ActivityInfo;

/**
 * An app offered in a cover dialog (for example the camera chooser): its label and launch
 * activity, and whether it is the one chosen now.
 */
public class AppItem {
    private final String label;
    private final ActivityInfo info;
    private boolean current;

    public AppItem(String label, ActivityInfo info) {
        this.label = label;
        this.info = info;
    }

    public String getLabel() {
        return label;
    }

    public ActivityInfo getActivityInfo() {
        return info;
    }

    public String getPackageName() {
        return info != null ? info.packageName : null;
    }

    public String getClassName() {
        return info != null ? info.name : null;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }
}
