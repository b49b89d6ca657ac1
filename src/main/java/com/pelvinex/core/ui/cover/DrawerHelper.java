package com.pelvinex.core.ui.cover;

import android.view.View;

import com.pelvinex.core.ui.cover.widget.Positionable;

/**
 * The app drawer opened from the cover: it is closed whenever the cover hides or goes away.
 */
public class DrawerHelper implements Positionable {
    private static final DrawerHelper INSTANCE = new DrawerHelper();
    private View drawerView;

    private DrawerHelper() {
    }

    public static DrawerHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void open(View drawer) {
        drawerView = drawer;
        drawer.setVisibility(View.VISIBLE);
    }

    public synchronized void close() {
        if (drawerView != null) {
            drawerView.setVisibility(View.GONE);
            drawerView = null;
        }
    }

    public synchronized boolean isOpen() {
        return drawerView != null;
    }

    @Override
    public void onHide() {
        close();
    }

    @Override
    public void dismiss(int type) {
        close();
    }
}
