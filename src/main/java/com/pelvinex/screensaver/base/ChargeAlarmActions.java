package com.pelvinex.screensaver.base;

/**
 * Broadcast actions of the charge screen: the internal trickle alarm and the updates sent to the
 * screen-saver panels.
 */
public final class ChargeAlarmActions {
    public static final String ALARM_ACTION = "com.cmcm.screensaver.charge_alarm";
    public static final String ACTION_CHARGING_STAGE = "com.cmcm.screensaver.charging_stage";
    public static final String ACTION_SCREENSAVER_UPDATE = "com.cmcm.screensaver.update_screensaver";
    public static final String UPDATE_DATA_ACTION = "com.cmcm.screensaver.update_data";

    private ChargeAlarmActions() {
    }
}
