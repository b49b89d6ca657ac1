package com.pelvinex.core.cover.data.kmessage.provider;

import com.alterel.security_cn.cluster.adsdk.IAd;
import com.alterel.security_cn.cluster.adsdk.IAdFetchListener;

/**
 * Result of a popup ad fetch that was not ready at once: a loaded ad is shown (show type 24), a
 * failure is handed on as a missing ad.
 */
class PopupAdCallback implements IAdFetchListener {
    private final KNormalNewsProvider provider;
    private final boolean immediate;

    PopupAdCallback(KNormalNewsProvider provider, boolean immediate) {
        this.provider = provider;
        this.immediate = immediate;
    }

    @Override
    public void onAdLoaded(IAd ad) {
        if (ad != null) {
            ad.setShowType(24);
        }
        provider.handleAdResult(ad, immediate);
    }

    @Override
    public void onAdFailed(int errorCode) {
        provider.handleAdResult(null, immediate);
    }
}
