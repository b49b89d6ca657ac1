/*
 * Static registry of guide proxies keyed by the simple name of the requested class. getProxy
 * returns null when no proxy is stored under that name, and recycle empties the registry.
 */
package com.pelvinex.sdk.guide;

import java.util.HashMap;

public class GuideProxyManager {
    private static HashMap<String, GuideProxy> mProxys = new HashMap<String, GuideProxy>();

    public static <T> T getProxy(Class<? extends GuideProxy> cls) {
        String key = cls.getSimpleName();
        return (T) mProxys.get(key);
    }

    public static void recycle() {
        mProxys.clear();
    }

}
