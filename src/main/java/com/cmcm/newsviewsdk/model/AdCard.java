package com.cmcm.newsviewsdk.model;

import com.alterel.security_cn.cluster.adsdk.AdDelegate;
import com.alterel.security_cn.cluster.adsdk.IAd;
import com.alterel.security_cn.cluster.adsdk.IAdFetchListener;
import com.alterel.security_cn.cluster.adsdk.ui.IAdView;

/**
 * An ad slot in a news list. requestAd fetches an ad for its position from the host's ad SDK;
 * the load callback hears when one arrived.
 */
public class AdCard extends FeedItem {
    public interface LoadCallback {
        void onAdLoaded(AdCard card);
    }

    private final String posId;
    private IAd ad;
    private IAdView adView;
    private LoadCallback loadCallback;

    private AdCard(String posId) {
        this.posId = posId;
    }

    public static AdCard create(String posId) {
        AdCard card = new AdCard(posId);
        card.requestAd();
        return card;
    }

    public void requestAd() {
        IAd cached = AdDelegate.getAdSdk().fetchAd(posId, new IAdFetchListener() {
            @Override
            public void onAdLoaded(IAd loaded) {
                setAd(loaded);
            }

            @Override
            public void onAdFailed(int errorCode) {
            }
        }, true);
        if (cached != null) {
            setAd(cached);
        }
    }

    private void setAd(IAd newAd) {
        ad = newAd;
        if (loadCallback != null) {
            loadCallback.onAdLoaded(this);
        }
    }

    public void releaseAd() {
        if (ad != null) {
            ad.onAdUnShow();
        }
        ad = null;
        adView = null;
    }

    public IAd getAd() {
        return ad;
    }

    public IAdView getAdView() {
        return adView;
    }

    public void setAdView(IAdView adView) {
        this.adView = adView;
    }

    public void setLoadCallback(LoadCallback callback) {
        this.loadCallback = callback;
    }

    public String getAdLocation() {
        return posId;
    }

    @Override
    public int getItemType() {
        return 14;
    }

    @Override
    public String getId() {
        return "ad_" + posId;
    }
}
