// Stand-in for the host app's locker bridge: the services the host offers the locker plug-in.
package com.alterel.security_cn.cluster.locker.host;

public interface ILockerHostModule {

    boolean isDebug();

    void initBatteryTimeDependence();

    void keepNetworkActive();

    void requestLocationUpdate();

    void enableLocationRequest();

    boolean hasLocation();

    float getAvailableTimeByLevel(int batteryLevel, boolean flag);
}
