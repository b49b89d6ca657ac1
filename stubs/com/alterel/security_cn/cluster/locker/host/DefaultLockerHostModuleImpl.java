// Stand-in for the host app's locker bridge: the host module with plain defaults, used when the host
// hands out none.
package com.alterel.security_cn.cluster.locker.host;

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
        return 0f;
    }
}
