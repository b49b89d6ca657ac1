package com.pelvinex.sdk.settings;

public interface IEnvSettingCaller {
    /**
     * Package names whose notifications the locker shows, joined with '#'.
     */
    String getAppNotifyPkgNames();
}
