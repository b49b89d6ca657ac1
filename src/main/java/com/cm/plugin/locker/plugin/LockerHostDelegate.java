/*
 * Lazily fetches the host's locker module and caches it in a static field. It hands out a shared
 * default module when the host returns none.
 */
package com.cm.plugin.locker.plugin;

import com.alterel.security_cn.cluster.locker.host.DefaultLockerHostModuleImpl;
import com.alterel.security_cn.cluster.locker.host.ILockerHostModule;

public class LockerHostDelegate {
    private static ILockerHostModule sSimpleHostModule = new DefaultLockerHostModuleImpl();
    private static ILockerHostModule sHostModule;

    /**
     * Once a non-null module is cached, later calls skip the host. A null reply is not cached, so
     * the next call asks the host again and this call returns sSimpleHostModule.
     */
    public synchronized static ILockerHostModule getModule() {
        if (sHostModule != null) {
            return sHostModule;
        }
        synchronized (LockerHostDelegate.class) {
            sHostModule = LockerHostCommanderInteractor.getLockerModule();
        }
        if (sHostModule == null) {
            return sSimpleHostModule;
        }
        return sHostModule;
    }
}
