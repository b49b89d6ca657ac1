// Stand-in for the host app's plug-in common library: the host's switches the plug-in reads (the
// fingerprint-unlock switch is off in this host).
package com.alterel.pluginscommonlib;

public class CommonConfig {

    public static Boolean isFingerprintUnlockEnabled() {
        return Boolean.FALSE;
    }
}
