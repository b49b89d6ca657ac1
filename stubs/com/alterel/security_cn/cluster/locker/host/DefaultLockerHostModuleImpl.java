// Stand-in for the host app's locker bridge: the host module with plain defaults, used when the host
// hands out none. The battery time left at a level is the plug-in's own estimate of mixed use.
package com.alterel.security_cn.cluster.locker.host;

import com.cm.plugin.locker.PhoneModulesBatteryUsageDependImpl;

public class DefaultLockerHostModuleImpl implements ILockerHostModule {

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public void initBatteryTimeDependence() {
    }

    @Override
    public void keepNetworkActive() {
    }

    @Override
    public void requestLocationUpdate() {
    }

    @Override
    public void enableLocationRequest() {
    }

    @Override
    public boolean hasLocation() {
        return false;
    }

    @Override
    public float getAvailableTimeByLevel(int batteryLevel, boolean flag) {
        return PhoneModulesBatteryUsageDependImpl.getBatteryUsage(batteryLevel);
    }
}
