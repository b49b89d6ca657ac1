// Stand-in for the host app's ad SDK: a view that shows one ad (implemented by views).
package com.alterel.security_cn.cluster.adsdk.ui;

import android.view.View;

import com.alterel.security_cn.cluster.adsdk.IAd;

public interface IAdView {

    void bindData(IAd ad);

    void show();

    View getView();

    void setAdOperatorListener(IAdOperatorListener listener);

    void onDestroy();
}
