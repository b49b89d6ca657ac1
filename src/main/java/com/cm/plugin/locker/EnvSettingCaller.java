package com.cm.plugin.locker;

import com.cm.plugin.locker.plugin.LockerHostCommanderInteractor;
import com.pelvinex.sdk.settings.IEnvSettingCaller;

/**
 * Reads environment settings from the host's local preferences.
 */
class EnvSettingCaller implements IEnvSettingCaller {
    static final String KEY_APP_NOTIFY_PKGS = "locker_app_notify_pkg_names";

    @Override
    public String getAppNotifyPkgNames() {
        return LockerHostCommanderInteractor.queryLocalPref(KEY_APP_NOTIFY_PKGS);
    }
}
