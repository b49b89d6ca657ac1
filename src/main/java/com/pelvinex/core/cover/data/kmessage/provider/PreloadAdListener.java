package com.pelvinex.core.cover.data.kmessage.provider;

import android.util.Log;

import com.alterel.security_cn.cluster.adsdk.IAdPreloadListener;

/**
 * Logs the result of the ad preload started at screen-off.
 */
class PreloadAdListener implements IAdPreloadListener {
    private static final String TAG = "AdMainLogic";

    private final KNormalNewsProvider provider;

    PreloadAdListener(KNormalNewsProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onPreloadSuccess(String posId) {
        Log.d(TAG, "preload ok: " + posId);
    }

    @Override
    public void onPreloadFailed(String posId, int errorCode) {
        Log.d(TAG, "preload failed: " + posId + " code=" + errorCode);
    }
}
