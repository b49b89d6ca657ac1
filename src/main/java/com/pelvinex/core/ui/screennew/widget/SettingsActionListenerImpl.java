package com.pelvinex.core.ui.screennew.widget;

import com.pelvinex.core.ui.cover.ActionCallback;
import com.pelvinex.core.ui.cover.CoverTaskScheduler;

/**
 * An action of the slide panel's settings runs once the screen saver is left.
 */
class SettingsActionListenerImpl implements ActionCallback {
    final ScreenSlidePanelControl control;

    SettingsActionListenerImpl(ScreenSlidePanelControl control) {
        this.control = control;
    }

    @Override
    public void onAction(Runnable action) {
        CoverTaskScheduler.getInstance().schedule(2, action, true, false);
    }
}
