/*
 * Shared constants: wallpaper type codes, text-to-speech package names, locker package names, a
 * screen-saver exit action and five provider authority strings.
 */
package com.pelvinex.core.settings;

public class KConstValue {
	
	/**
	 * K_PELVINEX_SDK_PACKAGE_NAME aliases this value, so changing it changes both.
	 */
	public static final String APPLICATION_ID="com.cmcm.lockersdk.test";
	
	/**
	 * Wallpaper type codes run from 0 to 4; stored or compared types should use these names rather
	 * than raw numbers.
	 */
	public static final int K_WALLPAPER_TYPE_DEFAULT = 0; // 默认
	public static final int K_WALLPAPER_TYPE_HOMESCREEN = 1; // 桌面截屏
	public static final int K_WALLPAPER_TYPE_CUSTOMIZED = 2; // 自定义图片
	public static final int K_WALLPAPER_TYPE_RECOMMEND = 3; // 推荐图片
	public static final int K_WALLPAPER_TYPE_APK = 4;
	
	public static final String PACKAGE_SAMSUNG_TTS = "com.samsung.SMT";
	public static final String PACKAGE_GOOGLE_TTS = "com.google.android.tts";
	
	public static final String K_PELVINEX_PACKAGE_NAME   = "com.cmcm.locker";
	public static final String K_PELVINEX_SDK_PACKAGE_NAME   = APPLICATION_ID;
	public static final String K_PELVINEX_PACKET_NAME = "com.cms.plugin.locker";
	public static final String K_SCREEN_SAVER_EXIT_ACTION = "com.screensaver.stop.exit_ACTION";
	/**
	 * The five strings from here down share one prefix and differ only in their last segment; each
	 * must match, character for character, the authority it is used with.
	 */
	public static final String com_pelvinex_core_synipc_SyncIPCPrvidor =   "security_cn.com.cmcm.sdk.synipc.provider.locker";
	public static final String com_cmcm_sdk_provider_locker_defend =   "security_cn.com.cmcm.sdk.provider.locker.defend";
	public static final String com_cmcm_sdk_provider_locker_password =   "security_cn.com.cmcm.sdk.provider.locker.password";
	public static final String com_cmcm_sdk_provider_locker_active =   "security_cn.com.cmcm.sdk.provider.locker.active";
	public static final String com_cmcm_sdk_provider_locker_database =   "security_cn.com.cmcm.sdk.provider.locker.database";

}
