package com.cms.res;

import com.cms.plugin.locker.R;

/**
 * String resources of the Wi-Fi risk summaries.
 */
public class WifiTextResources {
    public static final int sslTitleRes = R.string.stubs_wifi_ssl_title;
    public static final int sslDescriptionRes = R.string.stubs_wifi_ssl_description;
    public static final int sslActionRes = R.string.stubs_wifi_ssl_action;
    public static final int sslSecondaryRes = R.string.stubs_wifi_ssl_secondary;
    public static final int sslCancelRes = R.string.stubs_wifi_ssl_cancel;
    public static final int sslDetailRes = R.string.stubs_wifi_ssl_detail;

    public static final int unlockTitleRes = R.string.stubs_wifi_unlock_title;
    public static final int unlockDescriptionRes = R.string.stubs_wifi_unlock_description;
    public static final int unlockActionRes = R.string.stubs_wifi_unlock_action;
    public static final int unlockSecondaryRes = R.string.stubs_wifi_unlock_secondary;
    public static final int unlockCancelRes = R.string.stubs_wifi_unlock_cancel;
    public static final int unlockDetailRes = R.string.stubs_wifi_unlock_detail;
}
