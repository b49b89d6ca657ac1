package com.common.controls;

import com.cms.plugin.locker.R;

/**
 * The drawables of the toggle button when off and when on.
 */
public final class ToggleDrawables {
    public static final int OFF = R.drawable.r2plugin_toggle_off;
    public static final int ON = R.drawable.r2plugin_toggle_on;

    private ToggleDrawables() {
    }
}
