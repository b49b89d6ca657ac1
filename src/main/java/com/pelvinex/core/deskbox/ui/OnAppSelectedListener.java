package com.pelvinex.core.deskbox.ui;

import com.pelvinex.core.ui.dialog.model.AppItem;

/**
 * Told which app the user picked in an app chooser.
 */
public interface OnAppSelectedListener {
    void onAppSelected(AppItem app);
}
