// Stand-in for the host app's plug-in framework: what a plug-in tells the host about itself.
package com.alterel.security_cn.cluster.base;

public class PluginInfo {
    private String mPluginCode;
    private String mPackageName;

    public String getPluginCode() {
        return mPluginCode;
    }

    public void setPluginCode(String pluginCode) {
        mPluginCode = pluginCode;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }
}
