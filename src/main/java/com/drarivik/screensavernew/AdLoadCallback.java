package com.drarivik.screensavernew;

import com.alterel.security_cn.cluster.adsdk.IAd;
import com.alterel.security_cn.cluster.adsdk.IAdFetchListener;

/**
 * An ad for a placeholder arrived later: the placeholder asks again and takes it from the cache.
 */
class AdLoadCallback implements IAdFetchListener {
    final LockerVideoDetailActivity activity;
    final int position;

    AdLoadCallback(LockerVideoDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onAdLoaded(IAd ad) {
        activity.loadAdAfter(position - 1);
    }

    @Override
    public void onAdFailed(int errorCode) {
    }
}
