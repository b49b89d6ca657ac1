/*
 * Lazily creates one LockerPluginModuleImpl and hands it out as ILockerPluginModule; the
 * class-level lock prevents concurrent first calls from creating two.
 */
package com.cm.plugin.locker.plugin;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;

public class LockerPluginFactory {
	private static ILockerPluginModule mLockerPluginModule;

	public synchronized static ILockerPluginModule getModule() {
		if (mLockerPluginModule == null) {
			mLockerPluginModule = new LockerPluginModuleImpl();
		}
		return mLockerPluginModule;
	}
}
