/*
 * Supplies fixed settings to KSupportEnv.Environment: asset file names, their destination paths,
 * the native library path, cache directory and preference names, cache limits, network intervals
 * and client identity. Destination paths join the locker plugin's relative path with the asset
 * file name.
 */
package com.pelvinex.support;

import com.cmcm.support.KSupportEnv;
import com.cmcm.support.bridge.PluginPathUtil;

final class LockerSupportEnvironment implements KSupportEnv.Environment {

	@Override
	public String getFmtAssetFileName() {
		return LOCKER_FMT_ASSET_FILE_NAME;
	}

	@Override
	public String getCtrlAssetFileName() {
		return LOCKER_CTRL_ASSET_FILE_NAME;
	}

	@Override
	public String getFmtDstFilePath() {
		// No separator is inserted, so any separator must already end the prefix that
		// getRelativePath returns.
		return  PluginPathUtil.getRelativePath("com.cm.plugin.locker") + LOCKER_FMT_ASSET_FILE_NAME;
  	}

	@Override
	public String getCtrlDstFilePath() {
		return  PluginPathUtil.getRelativePath("com.cm.plugin.locker") + LOCKER_CTRL_ASSET_FILE_NAME;
  	}

	@Override
	public String getNativeLibPathName() {
		return NATIVE_LIB_PATH_NAME;
	}

	@Override
	public String getCacheDirectoryName() {
		return KSUPPORT_LOCKER;
	}

	@Override
	public String getPreferenceConfigName() {
		return PREFERENCE_CONFIG_NAME;
	}

	@Override
	public int getMaxCacheCount() {
		// MAX_CACHE_COUNT is 2000 and DELETE_CACHE_NUM is 500.
		return MAX_CACHE_COUNT;
	}

	@Override
	public int getDeleteCacheNum() {
		return DELETE_CACHE_NUM;
	}

	@Override
	public int getIntervalWifiNet() {
		return INTERVAL_WIFI_NET;
	}

	@Override
	public int getIntervalMobileNet() {
		return INTERVAL_MOBILE_NET;
	}
	
	@Override
	public String getClientVersion() {
		// Must stay equal to the string returned by LockerPluginCommander.ClientVersionInvoker.
		return "10011120120266";
	}

	@Override
	public String getClientPrefix() {
		return "locker_";
	}

	/*------------------------------------------------------------------------------------------------*/
	/** Constants **/
	/**
	 * fmt文件名称
	 */
	private static final String LOCKER_FMT_ASSET_FILE_NAME = "kfmt_locker.dat";
	/**
	 * ctrl文件名称
	 */
	private static final String LOCKER_CTRL_ASSET_FILE_NAME = "kctrl_locker.dat";
	
	/**
	 * native路径
	 */
	private static final String NATIVE_LIB_PATH_NAME = "/lib/libcmcm_support.so";
	
	/**
	 * 缓存路径
	 */
	private static final String KSUPPORT_LOCKER = "ksupport_locker";
	
	/** PreferenceConfigName */
	private static final String PREFERENCE_CONFIG_NAME = "cmcm_support_locker";
	
	private static final int MAX_CACHE_COUNT = 2000;
	
	private static final int DELETE_CACHE_NUM = 500;
	
	/**
	 * Evaluates to 300000, which is five minutes when read as milliseconds.
	 */
	private static final int INTERVAL_WIFI_NET = 5 * 60 * 1000;
	
	/**
	 * Evaluates to 1800000, which is thirty minutes in milliseconds.
	 */
	private static final int INTERVAL_MOBILE_NET = 30 * 60 * 1000;
}
