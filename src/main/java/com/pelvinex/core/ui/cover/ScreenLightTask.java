/*
 * Records a screen light event. When the flag passed at construction is true, the config manager's
 * and ChargeStatistics' counters are both increased. In every case the light time is updated and
 * the light state set to 1.
 */
package com.pelvinex.core.ui.cover;

import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.util.CoverPrefs;

class ScreenLightTask implements Runnable {

    final LockerService service;
    final boolean screenLightEnabled;

    ScreenLightTask(LockerService service, boolean screenLightab) {
        this.service = service;
        this.screenLightEnabled = screenLightab;
    }

    @Override
    public void run() {
        if (screenLightEnabled) {
            ServiceConfigManager
                    .getInstanse(service.getApplicationContext()).setScreenLightCount();
            com.pelvinex.core.util.ChargeStatistics.getInstance().increaseScreenLightCount();
        }
        CoverPrefs.getInstance().updateScreenLightTime();
        CoverPrefs.getInstance().setScreenLightState(1);
    }
}
