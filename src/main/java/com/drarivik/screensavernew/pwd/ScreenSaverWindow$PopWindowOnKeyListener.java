package com.drarivik.screensavernew.pwd;

import android.view.KeyEvent;
import android.view.View;

import com.cmcm.newsviewsdk.sdk.NewsViewSdk;
import com.pelvinex.core.popwindow.PopWindowHelper;

class ScreenSaverWindow$PopWindowOnKeyListener implements View.OnKeyListener {
    final ScreenSaverWindow window;

    ScreenSaverWindow$PopWindowOnKeyListener(ScreenSaverWindow screenSaverWindow) {
        this.window = screenSaverWindow;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Non-back keys return false so normal key handling goes on. Back is consumed only when
        // the news SDK is available and handles it.
        if (!PopWindowHelper.isBackKey(keyEvent)) {
            return false;
        }
        NewsViewSdk instance = NewsViewSdk.getInstance();
        if (instance.isInitialized()) {
            return instance.handleBackKey();
        }
        return false;
    }
}
