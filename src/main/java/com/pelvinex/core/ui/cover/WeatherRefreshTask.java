/*
 * Runnable that requests weather background data only when the network is available and
 * WeatherBgFiles reports a refresh is needed. The network check runs first, so needRefresh is
 * never called while offline.
 */
package com.pelvinex.core.ui.cover;

import com.pelvinex.download.storage.WeatherBgFiles;
import com.pelvinex.core.util.ConnectivityUtils;
import com.pelvinex.sdk.lightcontent.LightContentRemindManager;

/**
 * Refresh the weather background data.
 */
class WeatherRefreshTask implements Runnable {

    final LockerService service;

    WeatherRefreshTask(LockerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (ConnectivityUtils.isNetworkAvailable(service) && WeatherBgFiles.needRefresh()) {
            LightContentRemindManager.getInstance(service).getWeatherBgData();
        }
    }
}
