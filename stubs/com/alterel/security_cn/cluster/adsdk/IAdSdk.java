// Stand-in for the host app's ad SDK: what the plug-in asks of it.
package com.alterel.security_cn.cluster.adsdk;

import android.content.Context;

import com.alterel.security_cn.cluster.adsdk.ui.IAdView;
import com.alterel.security_cn.cluster.adsdk.ui.IAdViewCallback;

public interface IAdSdk {

    /** Returns a ready ad at once, or null and later tells the listener. */
    IAd fetchAd(String posId, IAdFetchListener listener, boolean preferCache);

    void startPreload(String posId, IAdPreloadListener listener);

    IAdView createAdView(Context context, int style, IAdViewCallback callback, Object extra);

    IAdView createAdView(Context context, IAd ad, IAdViewCallback callback, Object extra);

    void reportAdView(String posId, int type, int action, IAd ad);

    void reportAdActive(String activeId);
}
