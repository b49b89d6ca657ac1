package com.pelvinex.core.ui.cover.widget;

/**
 * Height taken at the top of the screen by the charging area, which the message list keeps free.
 */
public interface HeightProvider {
    int getChargingHeight();
}
