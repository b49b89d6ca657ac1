// Stand-in for the host app's ad SDK: one fetched ad. This host serves no ads, so none exists at run time.
package com.alterel.security_cn.cluster.adsdk;

import android.view.View;

public interface IAd {

    String getPosId();

    int getAdSourceType();

    int getResType();

    String getAdTitle();

    String getAdCoverImageUrl();

    Object getCommon(String key);

    void setShowType(int showType);

    void onAdShow(View view);

    void onAdUnShow();

    void onAdClick();
}
