package com.common.controls;

import com.cms.plugin.locker.R;

/**
 * The drawables of the toggle button: PA off, PB on.
 */
public final class ToggleDrawables {
    public static final int PA = R.drawable.r2plugin_toggle_off;
    public static final int PB = R.drawable.r2plugin_toggle_on;

    private ToggleDrawables() {
    }
}
