package com.pelvinex.core.popwindow;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * The pop window manager of the cover: one per process, closed together with the cover.
 */
public class PopWindowManager2 extends PopWindowManager {
    private static PopWindowManager2 instance;

    public static synchronized PopWindowManager2 getInstance() {
        if (instance == null) {
            instance = new PopWindowManager2();
        }
        return instance;
    }

    public PopWindow show(Class<? extends PopWindow> cls, boolean replace, Bundle args) {
        return show(cls, replace, args, null, null, null);
    }
}
