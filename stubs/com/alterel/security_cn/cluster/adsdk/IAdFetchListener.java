// Stand-in for the host app's ad SDK: told when an ad asked for with fetchAd arrives or fails.
package com.alterel.security_cn.cluster.adsdk;

public interface IAdFetchListener {

    void onAdLoaded(IAd ad);

    void onAdFailed(int errorCode);
}
