package com.pelvinex.core.ui.cover.message;

/**
 * Taps on the apps of the app drawer: a tap toggles the app (under its section letter), a long tap
 * may be taken by the listener.
 */
public interface AppSelectionListener {
    void onItemSelected(char section, AppDrawerItem item);

    boolean onItemLongClick(AppDrawerItem item);
}
