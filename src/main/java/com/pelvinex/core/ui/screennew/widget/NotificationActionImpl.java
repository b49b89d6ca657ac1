package com.pelvinex.core.ui.screennew.widget;

import com.cmcm.notificationlib.model.NotificationAction;

/**
 * The notification action of the slide panel.
 */
class NotificationActionImpl extends NotificationAction {
    final ScreenSlidePanelControl control;

    NotificationActionImpl(ScreenSlidePanelControl control) {
        this.control = control;
    }
}
