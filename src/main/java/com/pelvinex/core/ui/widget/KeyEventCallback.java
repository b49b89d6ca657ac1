package com.pelvinex.core.ui.widget;

import android.view.KeyEvent;

public interface KeyEventCallback {
    void onKeyEvent(KeyEvent event);
}
