// Stand-in for the host app's ad SDK: told when the user clicks or closes a shown ad view.
package com.alterel.security_cn.cluster.adsdk.ui;

public interface IAdOperatorListener {

    void onAdClick();

    void onAdClose();
}
