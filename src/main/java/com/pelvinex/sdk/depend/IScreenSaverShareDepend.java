package com.pelvinex.sdk.depend;

import java.util.Locale;

import client.core.model.BaseEvent;

/**
 * What the screen saver needs from its environment: an event sink and the display locale.
 */
public interface IScreenSaverShareDepend {
    void fireEvent(BaseEvent event);

    Locale getLocale();
}
