package com.cmcm.onews.ad;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.alterel.security_cn.cluster.adsdk.AdDelegate;
import com.alterel.security_cn.cluster.adsdk.IAd;
import com.alterel.security_cn.cluster.adsdk.ui.IAdView;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * The ad under a news detail, from the host's ad SDK: shown when one is ready in its cache,
 * removed when the detail goes.
 */
public class AdManager {
    /** Ad position of the news detail page. */
    public static final String POS_DETAIL = "116279";
    private static AdManager instance;
    private WeakReference<View> shownView;
    private IAd shownAd;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * extra is handed to the ad view (the news ids the ad goes with).
     */
    public void showAd(ViewGroup container, Map<String, String> extra) {
        if (container == null) {
            return;
        }
        removeAd();
        IAd ad = AdDelegate.getAdSdk().fetchAd(POS_DETAIL, null, true);
        if (ad == null) {
            return;
        }
        IAdView adView = AdDelegate.getAdSdk().createAdView(container.getContext(), ad, null, extra);
        if (adView == null || adView.getView() == null) {
            return;
        }
        adView.bindData(ad);
        container.addView(adView.getView());
        adView.show();
        ad.onAdShow(adView.getView());
        shownAd = ad;
        shownView = new WeakReference<>(adView.getView());
    }

    public void removeAd() {
        View view = shownView == null ? null : shownView.get();
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
        if (shownAd != null) {
            shownAd.onAdUnShow();
        }
        shownAd = null;
        shownView = null;
    }
}
