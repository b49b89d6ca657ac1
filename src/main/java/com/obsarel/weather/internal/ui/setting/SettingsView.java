package com.obsarel.weather.internal.ui.setting;

import android.view.View;

import com.obsarel.weather.internal.callback.SettingsListener;

/**
 * A weather settings page as its host sees it.
 */
interface SettingsView {
    View getView();

    void onSettingChanged(int index);

    void setListener(SettingsListener listener);
}
