// Stand-in for the host app's ad SDK: told when a preload for a position finishes.
package com.alterel.security_cn.cluster.adsdk;

public interface IAdPreloadListener {

    void onPreloadSuccess(String posId);

    void onPreloadFailed(String posId, int errorCode);
}
