// Stand-in for the host app's shared library: the host's cloud configuration. No cloud is reachable, so
// every item has its default.
package com.alterel.hpsharelib.recommendapps;

public class CloudConfigDataGetter {

    public static String getStringValue(int functionId, String section, String key, String defValue) {
        return defValue;
    }
}
