package com.pelvinex.sdk.depend;

/**
 * Charge-stage notifications of the battery receiver.
 */
public interface OnScreenSaverBatteryChangedListener {
    void onChargeReplug();

    void onTotalBatteryStatus(int plugged, int level, int status);

    void onSelfDefinedStatus();

    void onNotifyChargeAbnormalStuck();

    void onNotifyChargeAbnormalNotFull();

    void onShouldNotifyFastChargeDone();

    void onShouldClearFastChargeNotification();

    void onReportAvailableTime();

    void onChargeStageDone();

    void onTrickleChargeDone();

    void onRecordChargeInfo(String info);
}
