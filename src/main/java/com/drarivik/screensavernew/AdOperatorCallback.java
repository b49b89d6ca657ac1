package com.drarivik.screensavernew;

import com.alterel.security_cn.cluster.adsdk.ui.IAdOperatorListener;

/**
 * A closed ad page moves the pager on to the next page.
 */
class AdOperatorCallback implements IAdOperatorListener {
    final LockerVideoDetailActivity activity;

    AdOperatorCallback(LockerVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdClose() {
        activity.handler.post(activity.autoScrollTask);
    }
}
