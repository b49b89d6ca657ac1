package com.pelvinex.core.screen;

import android.content.Context;

import com.pelvinex.core.display.StatusBarHelper;

public class NavigationBarHelper {
    public static int getNavigationBarHeight(Context context) {
        return StatusBarHelper.getNavigationBarHeight(context);
    }
}
