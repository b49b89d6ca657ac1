package com.pelvinex.sdk.depend;

/**
 * Remaining battery time in minutes, overall and per kind of use.
 */
public interface IPhoneModulesBatteryUsageDepend {
    void refresh();

    int getBatteryUsage();

    int get2GCallModuleBatteryUsage();

    int get3GCallModuleBatteryUsage();

    int get3GInterneModuleBatteryUsage();

    int getWiFiModuleBatteryUsage();

    int getMoviesModuleBatteryUsage();

    int getMusicModuleBatteryUsage();

    int getBluetoothModuleBatteryUsage();

    int getGPSLocationModuleBatteryUsage();

    int get3DGamesModuleBatteryUsage();

    int get2DGamesModuleBatteryUsage();

    int getReadingModuleBatteryUsage();

    int getOnlineVideosModuleBatteryUsage();

    int getVoiceMemosModuleBatteryUsage();

    int getRecordVideosModuleBatteryUsage();
}
