package com.pelvinex.core.ui.cover.widget;

import com.pelvinex.core.ui.cover.CoverTask;

/**
 * A screen saver panel as its pages and news see it: how long it was shown, its left panel, and
 * the charging widget beside the message list.
 */
public interface ScreenSaverPanel {
    void recordActivity();

    void showPanel(CoverTask pending);

    void setChargingVisible(boolean visible);

    void hideCharging();

    void showCharging();

    void hideChargingDetail();
}
