/*
 * Passes the weather setting view's removal on to the owning page's news listener, then clears
 * that listener so later removals do nothing; the id is ignored.
 */
package com.pelvinex.core.ui.setting;

import com.pelvinex.weather.setting.SettingStateListener;

class KnobSettingCallback implements SettingStateListener {
    final KnobSettingView3 settingView;

    KnobSettingCallback(KnobSettingView3 settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onRemoved(int id) {
        if (settingView.newsListener != null) {
            settingView.newsListener.onRemoved();
            settingView.newsListener = null;
        }
    }

}
