// Stand-in for the host app's plug-in framework: what the host tells a plug-in about itself.
package com.alterel.security_cn.cluster.base;

public class HostInfo {
    private final int mVersionCode;
    private final String mApkIID;
    private final String mHostCode;

    public HostInfo(int versionCode, String apkIID, String hostCode) {
        mVersionCode = versionCode;
        mApkIID = apkIID;
        mHostCode = hostCode;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public String getApkIID() {
        return mApkIID;
    }

    public String getHostCode() {
        return mHostCode;
    }
}
