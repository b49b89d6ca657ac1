package com.pelvinex.core.cover.data.kmessage.provider;

import com.alterel.security_cn.cluster.adsdk.IAd;
import com.alterel.security_cn.cluster.adsdk.IAdFetchListener;

/**
 * Result of a big ad fetch that was not ready at once: a loaded ad is shown (show type 23), a
 * failure is handed on as a missing ad.
 */
class BigAdCallback implements IAdFetchListener {
    private final KNormalNewsProvider provider;
    private final boolean immediate;

    BigAdCallback(KNormalNewsProvider provider, boolean immediate) {
        this.provider = provider;
        this.immediate = immediate;
    }

    @Override
    public void onAdLoaded(IAd ad) {
        if (ad != null) {
            ad.setShowType(23);
        }
        provider.handleAdResult(ad, immediate);
    }

    @Override
    public void onAdFailed(int errorCode) {
        provider.handleAdResult(null, immediate);
    }
}
