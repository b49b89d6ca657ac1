package com.cm.plugin.locker.plugin;

import com.cm.plugincluster.spec.CommandInvoker;

/**
 * 获取Locker插件Client的版本号
 */
class LockerPluginCommander$2 implements CommandInvoker {
	final LockerPluginCommander commander;

	LockerPluginCommander$2(LockerPluginCommander commander) {
         this.commander = commander;
    }

	/**
	 * Ignores its arguments and returns the same literal as
	 * LockerSupportEnvironment.getClientVersion.
	 */
	public Object invoke(Object obj[])
    {
        return "10011120120266";
    }
	
}
