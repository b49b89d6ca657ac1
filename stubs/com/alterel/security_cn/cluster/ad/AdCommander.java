// Stand-in for the host app's ad plug-in bridge. With no ad plug-in, every ad position is switched off.
package com.alterel.security_cn.cluster.ad;

public class AdCommander {

    public static Object invokePlugin(int command, Object... args) throws NoSuchMethodException {
        switch (command) {
            case 6955216:
                return Boolean.FALSE;
            default:
                return null;
        }
    }
}
