// Stand-in for the host app's ad SDK: told when an ad view has been shown.
package com.alterel.security_cn.cluster.adsdk.ui;

public interface IAdViewCallback {

    void onAdViewShown();
}
