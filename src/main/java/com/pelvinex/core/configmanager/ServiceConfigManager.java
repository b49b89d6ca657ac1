/*
 * Stores the lock-screen service's settings, counters and timestamps in one SharedPreferences
 * file, named with the package name plus "_preferences_lock_sdk". Every typed accessor goes
 * through the four getXxxValue and setXxxValue overrides. These read from that file, or open an
 * editor on it and hand it to EditorCommitter, so each setter call is its own separate write.
 * Callers get the shared instance from getInstanse, which also stores the application context in a
 * static field that recordNowVersionFirstStartTime later reads. A few methods do more than store
 * values: a first-start check that migrates from a "misc" file, locale fallback, time-based
 * throttles for two messages, and counters.
 */
package com.pelvinex.core.configmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelvinex.core.AppInfoHelper;
import com.pelvinex.core.settings.LanguageSetting;
import com.pelvinex.core.ui.LockerDefaults;
import com.pelvinex.core.util.EditorCommitter;
import com.pelvinex.core.util.BasePreferences;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.pelvinex.sdk.utils.LockerLanguageManager;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Overrides the typed getters and setters of BasePreferences so they all use this class's own
 * file. Data is found only by the literal key strings below, so changing a constant's string
 * leaves data saved under the old string unreachable.
 */
public class ServiceConfigManager extends BasePreferences {
    private static final String APPVERSIONCODE = "AppVersionCode";
    private static final String APPCHANNELID = "appChannelId";
    /**
     * 服务是否首次启动
     */
    private static final String CM_SERVICE_FIRST_STARTED = "1983";
    
    private final static String WALLPAPER_TYPE_ = "wallpaper_type";
    /**
     * 锁屏首次安装时间
     */
    private static final String CM_FIRST_INSTALL_TIME = "cm_first_install_time";
    private static final String PASSCODE_REQUEST_TIME = "passcode_request_time";
    private static final String THEMES_REQUEST_TIME = "themes_request_time";
    private static final String PASSCODE_REQUEST_VERSION = "passcode_request_version";
    private static final String THEME_REQUEST_VERSION = "themes_request_version";
    /**
     * app drawer 第一次显示选择界面，用户关闭选择
     */
    private static final String APP_DRAWER_IS_FRIST_SHOW_SELECTE_VIEW = "app_drawer_is_frist_show_selecte_view";
    /**
     * 语言
     */
    private static final String LANGUAGE_SELECTED = "language_selected";
    /**
     * 国家
     */
    private static final String COUNTRY_SELECTED = "country_selected";
    /**
     * 是否首次显示锁屏
     */
    private static final String LOCKER_IS_FIRST_SHOW = "locker_is_first_show";
    /**
     * 摄氏/华氏开关
     */
    private static final String LOCKER_TEMPERATURE_UNITS = "locker_temperature_units";

    // 保存当前版本首次启动时间的前缀
    private static final String NOWVERSIONFIRSTSTARTTIMEPREFIX = "nvfst_";

    // 是否开启定位功能的按钮
    private static final String LOCATION_USE_AUTO = "location_use_auto";

    // 保存最新的app版本号
    private static final String CURRENT_APPVERSIONCODE = "AppVerCode_current";

    /**
     * 上次清除消息的时间
     */
    private static final String KMESSAGE_LAST_CLEAR_TIME = "kmessage_last_clear_time";

    /**
     * 锁屏最后一次清理的时间
     */
    private static final String LOCKER_LAST_CLEAN_TIME = "locker_last_clean_time";
    
    // 天气开关
    private static final String LOCKER_SHOW_WEATHER = "locker_show_weather";

    // 锁屏打开次数
    private static final String LOCKER_OPEN_TIMES = "locker_open_times";

    /**
     * 上次开屏强制上报时间
     */
    private static final String COVER_UNLOCK_FORCE_REPORT_TIME = "infoc_cover_force_rpt_time";

    private static final String LOCKER_ENABLE_MESSAGE_PREVIEW3 = "locker_enable_message_preview3";

    private static final String LOCKER_SHOW_STATUS_BAR_NEW = "locker_show_status_bar_new";

    public static final String PERFORM_CLICK_AUTO_REPLY_PROBABILITY_RANDOM = "perform_click_auto_reply_probability_random";

    /**
     * 锁屏拖动提示 -- 第一次安装时间
     */
    private static final String LOCKER_DRAG_HINT_INSTALL_TIME = "locker_drag_hint_install_time";
    /**
     * 锁屏充电提示开关
     */
    private static final String LOCKER_CHARGE_REMINDER = "locker_charge_reminder";

    private static final String SCREEN_UNLOCK_COUNT = "screen_unlock_count";// 解锁次数
    private static final String SCREEN_LIGHT_COUNT = "screen_light_count"; // 亮屏次数
    
    private static final String CM_LOCKER_OPEN_SRC_SCENE = "cm_locker_open_src_scene";
    
	private static final String NOTIFICATION_SWITCH_PREFIX = "notification_switch_";

	private static final String LOCKER_SHOW_WEATHER_ALERT = "locker_show_weather_alert";

	/** 新消息提醒显示次数记录*/
	private static final String NEW_MESSAGE_GUIDE_SHOWED_COUNT = "new_message_guide_showed_count";
	
	private static final String LOCKER_DISABLE_TTS_SHOWED_TIMES = "locker_disable_tts_guide__show_times";
	private static final String LOCKER_DISABLE_TTS_SHOWED_LASTTIMES = "locker_disable_tts_guide_last_show_time";
	
	/**
	 * 青锁权限开启关闭
	 */
	public static final String LOCKER_ENABLE = "locker_enable";

	/**
	 * 锁屏服务开启标志
	 */
	private static final String LOCKER_SERVICE_START_FLAG = "cm_cn_locker_service_start_flag";

	private static final String LOCKER_REOPEN_NOTIFY_RIGHT_TIMES = "locker_reopen_notify_times_04031119";

	private static final String LOCKER_REOPEN_NOTIFY_RIGHT_LAST_TIME = "locker_reopen_notify_last_time_04031120";

	/**
	 * 青锁服务被杀死次数
	 */
	private static final String SERVICE_KILL_NUMBER = "service_kill_number";
	
	/**
	 * 青锁服务被杀死标识
	 */
	private static final String SERVICE_KILL_FALG = "service_kill_falg";

	/**
	 * 保存青锁启动的时间
	 */
	public static final String LOCKER_BOOT_START_TAG = "locker_boot_start_tag";

	public static final String PERMISSION_CLOUD_VERSION = "permission_cloud_version";

	/**
	 * 上报需要用户点击任务栏消息的通知
	 */
	public static final String REPORT_NOTICE_CHECKSTATUS = "cm_cn_lreport_notice_checkstatus";

	/**
	 *上报消息通知按钮状态 
	 */
	public static final String REPORT_NOTICESTATUS = "report_noticestatus";
	
	private static final String HAS_SPECIAL_PASSWORD = "has_special_password";
	/**
	 * 云端壁纸数据最后一次拉取时间
	 */
	private static final String K_LAST_CLOUDWALLPAPER_CONFIG_VERSION_TIME = "cloud_wallpaper_time";
	/**
	 * 上次当数据记录，用来判断云端壁纸是否更新
	 */
	private static final String K_LAST_CLOUDWALLPAPER_CONFIG_VERSION = "cloud_wallpaper_version";
	
	private static final String K_LAST_CLOUDWALLPAPER_CONFIG_NEW = "cloud_wallpaper_new";
	
	private static final String K_CLOUDWALLPAPER_CONFIG_FREQUENCY = "cloud_wallpaper_show_frequence";
	
	private static final String PASSWORD_GUIDE_IS_FRIST_SHOW = "password_guide_is_frist_show";
	private static final String PASSWORD_SNAPSHOT_GUIDE_IS_FRIST_SHOW = "password_snapshot_guide_is_frist_show";
	
	private static final String SCREEN_SAVER_REMIND_POPUP_TIME = "app_standby_remind_popup_time";
	private static final String SCREEN_SAVER_REMIND_POWER_SAVER_ICONS = "app_standby_remind_power_saver_icons";
	private static final String SCREEN_SAVER_REMIND_CANCEL_TIME = "app_standby_remind_cancel_time";	
	
	private static final String IS_ENABLE_LOG_DEBUG_MODLE = "is_enable_log_debug_modle";
	
	private static final String SERVICE_ALIVE_DATE = "cm_cn_locker_sservice_alive_date";
	private static final String SERVICE_ALIVE_TIME = "cm_cn_locker_sservice_alive_time";
	private static final String SERVICE_ALIVE_TOTAL_TIME = "cm_cn_locker_sservice_alive_total_time";
	private static final String SERVICE_DEAD_TOTAL_TIME = "cm_cn_locker_sservice_dead_total_time";
	private static final String USER_MANUAL_CLOSE_LOCKER = "user_manual_close_lcoker";
	private static final String USAGE_ACCESS_GUIDE_SHOW_LAST_TIME = "usage_access_guide_show_last_time" ;
	private static final String LOCKER_SHOWICON_WEATHER_ALERT = "locker_showicon_weather_alert";
	
	private static final String GUIDE_CARD_SHOW_FLAG = "guide_card_show_flag";
	
	private static final String BRIGHT_SCREEN_TIME_MESSAGE_GUIDE_SHOW_TIME = "bright_screen_time_message_guide_show_time";

    private static final String LOCKER_REPORT_PROBABILITY = "locker_report_probability";
    
    private static final String NOTIFY_REBOOT_SHOW_TIMES = "notify_reboot_show_times";

    /**
     * 上次记录的系统灭屏超时
     */
    private static final String LAST_SYS_SCREEN_OFF_TIMEOUT = "last_sys_screen_off_timeout";

    /**
     * 上次充电速度信息推送时的时间
     */
    private static final String CHARGING_SPEED_MESSAGE_TIMESTAMP = "charging_speed_message_timestamp";

    /**
     * 上次发送系统耗电过多消息的时间戳
     */
    private static final String DRANING_APP_TOO_MUCH_TIMESTAMP = "draning_app_too_much_timestamp";

    /**
     * 清理结果不为空的次数
     */
    private static final String RESULT_NOT_NONE_COUNT = "result_not_none_count";
    private static final String BLUR_BITMAP_CHANGED = "blur_bitmap_changed";

    private static final String CAMERA_FIRST_USE = "camera_first_use";

    private static final String CAMERA_PACKAGE_NAME = "camera_package_name";

	private static final String INTRUDER_TAKE_SPECIAL_TIME_DONE = "intruder_take_special_time_done";

    private static final String ONE_KEY_REPAIR_REPORT_SERIAL_DATA_KEY = "cm_cn_locker_one_key_report_serial_data_key";

    /**
     * Application context taken from the most recent getInstanse call with a non-null argument. It
     * stays null until such a call happens, and recordNowVersionFirstStartTime dereferences it.
     */
    static Context context = null;
    /**
     * Default returned by getSysScreenOffTimeout when no timeout has been saved. The field is
     * public and not final, so assigning it changes that default for every later read.
     */
    public static int SYS_SCREEN_OFF_TIMEOUT_UNKNOWN = 0;

    /**
     * The one preferences file behind every accessor. It is opened once in the constructor and
     * never replaced.
     */
    private SharedPreferences mshardPreferences = null;
    /**
     * Opens the file with MODE_MULTI_PROCESS. The context argument is used only here and is not
     * stored in the static field.
     */
    ServiceConfigManager(Context context){
    	mshardPreferences = context.getSharedPreferences(context.getPackageName()+"_preferences_lock_sdk", context.MODE_MULTI_PROCESS);
    }
    /**
     * Both branches return the same holder INSTANCE. A non-null context only refreshes the static
     * application context first, so a null call still works for plain reads and writes.
     */
    public static ServiceConfigManager getInstanse(Context context){
    	if (context != null) {
			ServiceConfigManager.context = context
					.getApplicationContext();
			return ServiceConfigManagerHolder.INSTANCE;
		} else {
			return ServiceConfigManagerHolder.INSTANCE;
		}
    }
	/**
	 * The four getters return the caller's default when the key is absent. A key stored with a
	 * different type makes the platform getter throw ClassCastException.
	 */
	@Override
	public long getLongValue(String key, long defValue) {
		return getSharedPreference().getLong(key, defValue);
	}
	@Override
	public boolean getBooleanValue(String key, boolean defValue) {
		return getSharedPreference().getBoolean(key,defValue);
	}
	@Override
	public int getIntValue(String key, int defValue) {
		return getSharedPreference().getInt(key, defValue);
	}
	@Override
	public String getStringValue(String key, String defValue) {
		return getSharedPreference().getString(key, defValue);
	}
	/**
	 * Each setter opens a fresh editor, puts one value and commits it through EditorCommitter.
	 * Several related setters called in a row therefore produce several separate writes.
	 */
	@Override
	public void setBooleanValue(String key, boolean value) {
		SharedPreferences.Editor editor = getSharedPreference().edit();
		editor.putBoolean(key, value);
		EditorCommitter.commit(editor);
	}
	@Override
	public void setLongValue(String key, long value) {
		SharedPreferences.Editor editor = getSharedPreference().edit();
		editor.putLong(key, value);
		EditorCommitter.commit(editor);
	}
	@Override
	public void setIntValue(String key, int value) {
		SharedPreferences.Editor editor = getSharedPreference().edit();
		editor.putInt(key, value);
		EditorCommitter.commit(editor);
		
	}
	@Override
	public void setStringValue(String key, String value) {
		SharedPreferences.Editor editor = getSharedPreference().edit();
		editor.putString(key, value);
		EditorCommitter.commit(editor);
	}
	/**
	 * Deletes the key, so later reads fall back to whatever default each accessor passes in.
	 */
	public void removeKey(String key){
		SharedPreferences.Editor editor = getSharedPreference().edit();
		editor.remove(key);
		EditorCommitter.commit(editor);
	}
	private SharedPreferences getSharedPreference() {
		return mshardPreferences;
	}
	/**
	 * set app drawer 第一次显示选择界面，用户关闭选择
	 * 
	 * @param flag
	 */
	public  void setAppDrawerIsFristShowSelecteView(boolean flag) {
		 // Callers pass false once the user has dismissed the selection view. The getter defaults
		 // to true, so an absent key still counts as the first showing.
		 setBooleanValue(APP_DRAWER_IS_FRIST_SHOW_SELECTE_VIEW, flag);
	}
	/**
	 * get app drawer 第一次显示选择界面，用户关闭选择
	 */
	public  boolean getAppDrawerIsFristShowSelecteView() {
		return  getBooleanValue(APP_DRAWER_IS_FRIST_SHOW_SELECTE_VIEW, true);
	}
	/**
	 * get the language selected
	 */
	public  LanguageSetting getLanguageSelected(Context context) {
		// "language_default" and "country_default" stand for "nothing stored". If either value is
		// missing, it is filled from the device locale below.
		String language = getStringValue(LANGUAGE_SELECTED, "language_default");
		String country = getStringValue(COUNTRY_SELECTED, "country_default");
		// The sentinel comparison ignores case, and language and country fall back independently.
		// For example, a stored language "fr" with no stored country gives "fr" plus the device's
		// current country.
		if (language.equalsIgnoreCase("language_default")) {
			language = context.getResources().getConfiguration().locale.getLanguage();
		}
		if (country.equalsIgnoreCase("country_default")) {
			country = context.getResources().getConfiguration().locale.getCountry();
		}
		// The LanguageSetting is built from the resolved pair plus the caller's context, not the
		// static one.
		return new LanguageSetting(context, language, country);
	}
	
	/**
	 * Does not read this preferences file. It asks LockerLanguageManager for its locale, using the
	 * platform manager's application context, so it can differ from getLanguageSelected.
	 */
	public Locale getLocale() {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        LockerLanguageManager languageManager = LockerLanguageManager.getInstance();
        return languageManager.getCMLocale(context);
    }

	/**
	 * set language selected
	 */
	public void setLanguageSelected(LanguageSetting versionImageCombiner) {
		// Language and country are committed in two separate writes, one after the other.
		setStringValue(LANGUAGE_SELECTED, versionImageCombiner.getLanguage());
		setStringValue(COUNTRY_SELECTED,
				versionImageCombiner.getCountry());
	}
	/**
	 * set the version code
	 * 
	 * @param versionCode
	 */
	public void setVersionCode(int versionCode) {
		setIntValue(APPVERSIONCODE, versionCode);
	}

	/**
	 * get the version code
	 */
	public int getVersionCode() {
		// Returns 0 when no version code has been stored. The same applies to the channel id
		// below.
		return getIntValue(APPVERSIONCODE, 0);
	}

	public void setAppChannelId(int channelId) {
		setIntValue(APPCHANNELID, channelId);
	}

	public int getAppChannelId() {
		return getIntValue(APPCHANNELID, 0);
	}
	public void recordNowVersionFirstStartTime()
	{
		// Precondition: getInstanse must already have been called with a non-null context, since
		// both arguments come from the static field.
		String versionKey = AppInfoHelper.VersionInfo.getVersionKey(context, context.getClass());
		// An empty version key makes the method do nothing, so no bare "nvfst_" key is ever
		// written.
		if(!TextUtils.isEmpty(versionKey))
		{
			long currentTime = 0;
			// A stored value of 0 is treated the same as an absent one. Only the first call per
			// version key records a time; later calls leave it unchanged. For example, starting
			// twice on the same version keeps the first start's milliseconds.
			if(0 == getLongValue(NOWVERSIONFIRSTSTARTTIMEPREFIX + versionKey, 0))
			{
				currentTime = System.currentTimeMillis();
				setLongValue(NOWVERSIONFIRSTSTARTTIMEPREFIX + versionKey, currentTime);
			}
		}
	}
	/**
	 * Get local location auto change status. default is true.
	 * 
	 * @return Get location switch status. If is true, auto get the current
	 *         location.
	 */
	public boolean useAutoLocation() {
		return getBooleanValue(LOCATION_USE_AUTO, true);
	}
	/**
	 * set the first time to install cm_locker
	 * 
	 * @param lastTime
	 */
	public void setFirstInstallTime(long lastTime) {
		setLongValue(CM_FIRST_INSTALL_TIME, lastTime);
	}

	/**
	 * get first install time
	 */
	public long getFirstInstallTime() {
		return getLongValue(CM_FIRST_INSTALL_TIME, 0);
	}
	/**
	 * if the service starts firstly
	 */
	public boolean isFirstSrvAct() {
		// Returns true only when both the key in this file and the same key in the "misc" private
		// file still hold their default of true. It does not clear the flag when it returns true,
		// so the caller must call setFirstSrvActReported to make the next call return false.
		boolean isFirstUse = false;
		if (isFirstSrvActInNewLocation()) {
			// The "misc" file is read only while this file's flag is still unset or true. Once
			// this file says false, the other file is never consulted again.
			isFirstUse = LockerPlatformManager.getInstance().getApplicationContext()
					.getSharedPreferences("misc", Context.MODE_PRIVATE).getBoolean(CM_SERVICE_FIRST_STARTED, true);
			// If the "misc" file already records a start, that state is copied into this file, so
			// later calls short-circuit at the first check.
			if (!isFirstUse) {
				setFirstSrvActReported();
			}

		}
		return isFirstUse;
	}

	/**
	 * Returns whether the service has never been started before, in this
	 * context.
	 */
	private boolean isFirstSrvActInNewLocation() {
		// Defaults to true, so a fresh install, or cleared data in this file, reports that the
		// service has not started yet.
		return getBooleanValue(CM_SERVICE_FIRST_STARTED, true);
	}

	/**
	 * mark the first service start as handled
	 */
	public  void setFirstSrvActReported() {
		// Writing false here makes both isFirstSrvActInNewLocation and isFirstSrvAct return false
		// from then on.
		setBooleanValue(CM_SERVICE_FIRST_STARTED, false);
	}
	/**
	 * Each notification id gets its own key, for example id 3 becomes "notification_switch_3". Ids
	 * with no stored entry count as switched on.
	 */
	public boolean getNotificationSwitch(int id) {
		return getBooleanValue(NOTIFICATION_SWITCH_PREFIX + id, true);
	}

	public void setNotificationSwitch(int id, boolean isChecked) {
		setBooleanValue(NOTIFICATION_SWITCH_PREFIX + id, isChecked);
	}
	/**
	 * get the new version code
	 */
	public int getInstAppVersionCode() {
		// Reads a different key from getVersionCode, and also returns 0 when nothing is stored.
		return getIntValue(CURRENT_APPVERSIONCODE, 0);
	}
	/**
	 * get the temperature show
	 */
	public boolean getLockerTemperatureUnits() {
		// When nothing is stored, the default comes from LockerDefaults.TemperatureUnits rather
		// than a fixed literal.
		return getBooleanValue(LOCKER_TEMPERATURE_UNITS, LockerDefaults.TemperatureUnits.getDefault());
	}

	public void setLockerShowWeather(boolean isChecked) {
		setBooleanValue(LOCKER_SHOW_WEATHER, isChecked);
	}

	public boolean getLockerShowWeather() {
		// The weather display counts as on until something explicitly stores false.
		return getBooleanValue(LOCKER_SHOW_WEATHER, true);
	}

	/**
	 * 获取当前锁屏打开次数
	 */
	public long getLockerOpenTimes() {
		// The open count is held as a long, unlike the int unlock and screen-on counters below.
		return getLongValue(LOCKER_OPEN_TIMES, 0L);
	}

	public void setLockerOpenTimes(long times) {
		setLongValue(LOCKER_OPEN_TIMES, times);
	}

	public long getCoverUnlockForceRptTime() {
		return getLongValue(COVER_UNLOCK_FORCE_REPORT_TIME, 0);
	}

	public void setCoverUnlockForceRptTime(long now) {
		setLongValue(COVER_UNLOCK_FORCE_REPORT_TIME, now);
	}

	public boolean getEnableMessagePreviewInLock() {
		return getBooleanValue(LOCKER_ENABLE_MESSAGE_PREVIEW3, false);
	}

	public boolean isShowStatusBar() {
		return getBooleanValue(LOCKER_SHOW_STATUS_BAR_NEW, true);
	}

	public void setShowStatusBar(boolean showStatusBar) {
		setBooleanValue(LOCKER_SHOW_STATUS_BAR_NEW, showStatusBar);
	}

	public void setDragHintInstallTime(long dragHintInstallTime) {
		setLongValue(LOCKER_DRAG_HINT_INSTALL_TIME, dragHintInstallTime);
	}

	public long getDragHintInstallTime() {
		return getLongValue(LOCKER_DRAG_HINT_INSTALL_TIME, 0);
	}

	public boolean getChargeReminder() {
		return getBooleanValue(LOCKER_CHARGE_REMINDER, true);
	}

	public int getWallpaperType() {
		// Returns 1, not 0, when no wallpaper type has been stored.
		return getIntValue(WALLPAPER_TYPE_, 1);
	}

	/**
	 * Despite the setter name, this takes no value and increments the stored count. For example,
	 * with nothing stored it reads 0 and writes 1. The read and the write are two separate
	 * preference operations.
	 */
	public void setScreenLightCount() {
		int count = getScreenLightCount();
		setIntValue(SCREEN_LIGHT_COUNT, ++count);
	}

	public int getScreenLightCount() {
		return getIntValue(SCREEN_LIGHT_COUNT, 0);
	}

	/**
	 * Works the same way as setScreenLightCount, but on the unlock counter.
	 */
	public void setScreenUnlockCount() {
		int count = getScreenUnlockCount();
		setIntValue(SCREEN_UNLOCK_COUNT, ++count);
	}

	public int getScreenUnlockCount() {
		return getIntValue(SCREEN_UNLOCK_COUNT, 0);
	}

	/**
	 * The last time to clear message
	 * @param timestamp
	 */
	public void setMessageLastClearTime(long timestamp) {
		setLongValue(KMESSAGE_LAST_CLEAR_TIME, timestamp);
	}
	/**
	 * The count of shown message guides
	 * @param times
	 */
	public void setMessageGuideShowedCount(int times) {
		setIntValue(NEW_MESSAGE_GUIDE_SHOWED_COUNT, times);
	}
	/**
	 * The count of shown message guides
	 */
	public int getMessageGuideShowedCount() {
		return getIntValue(NEW_MESSAGE_GUIDE_SHOWED_COUNT, 0);
	}
	/**
	 * The TTS guide and the reopen-notify prompt each keep a pair: a show count (int) and the last
	 * show time (long). Both default to 0 when never written.
	 */
	public int getDisableTTSShowTimes(){
		return getIntValue(LOCKER_DISABLE_TTS_SHOWED_TIMES, 0);
	}
	public void setDisableTTSShowTimes(int times){
		setIntValue(LOCKER_DISABLE_TTS_SHOWED_TIMES, times);
	}
	
	public long getDisableTTSLastTime(){
		return getLongValue(LOCKER_DISABLE_TTS_SHOWED_LASTTIMES, 0);
	}
	public void setDisableTTSLastTime(long times){
		setLongValue(LOCKER_DISABLE_TTS_SHOWED_LASTTIMES, times);
	}
	public int getReOpenNotifyRightShowTimes(){
		return getIntValue(LOCKER_REOPEN_NOTIFY_RIGHT_TIMES, 0);
	}
	public void setReOpenNotifyRightShowTimes(int times){
		setIntValue(LOCKER_REOPEN_NOTIFY_RIGHT_TIMES, times);
	}
	public long getReOpenNotifyRightLastShowTime(){
		return getLongValue(LOCKER_REOPEN_NOTIFY_RIGHT_LAST_TIME, 0);
	}
	public void setReOpenNotifyRightLastShowTime(long times){
		setLongValue(LOCKER_REOPEN_NOTIFY_RIGHT_LAST_TIME, times);
	}
	
	
	/**
	 * The kill number and the kill flag are two independent int keys. Neither setter changes the
	 * other.
	 */
	public void setServiceKillNumber(int times){
		setIntValue(SERVICE_KILL_NUMBER, times);
	}
	public int getServiceKillNumber(){
		return getIntValue(SERVICE_KILL_NUMBER, 0);
	}
	
	public void setServiceKillFalg(int times){
		setIntValue(SERVICE_KILL_FALG, times);
	}
	public int getServiceKillFalg(){
		return getIntValue(SERVICE_KILL_FALG, 0);
	}
	
	public void setLockerBootStartTag(long timeMillis){
		setLongValue(LOCKER_BOOT_START_TAG, timeMillis);
	}
	public long getLockerBootStartTag(){
		return getLongValue(LOCKER_BOOT_START_TAG, 0);
	}
	/**
	 * Returns true when no notice status has been stored.
	 */
	public boolean getNoticeStatus(){
		return getBooleanValue(REPORT_NOTICESTATUS, true);
	}
	/**上一次更新云端壁纸数据的时间*/
	public long getLastCloudWallpaperTime(){
		return getLongValue(K_LAST_CLOUDWALLPAPER_CONFIG_VERSION_TIME, 0);
	}
	/**上一次更新云端壁纸数据的时间*/
	public void setLastCloudWallpaperTime(long time){
		setLongValue(K_LAST_CLOUDWALLPAPER_CONFIG_VERSION_TIME, time);
	}
	/**本地保存云端壁纸数据版本号*/
	public void setCloudWallpaperVersion(long time){
		setLongValue(K_LAST_CLOUDWALLPAPER_CONFIG_VERSION, time);
	}
	/**本地保存的云端壁纸数据版本号*/
	public long  getCloudWallpaperVersion(){
		return getLongValue(K_LAST_CLOUDWALLPAPER_CONFIG_VERSION, 0);
	}
	/**云端保存的数据有更新为true， 否则为false*/
	public void setCloudWallpaperNew(boolean flag){
		 setBooleanValue(K_LAST_CLOUDWALLPAPER_CONFIG_NEW, flag);
	}
	/**云端保存的数据有更新为true， 否则为false*/
	public boolean isCloudWallpaperNew(){
	// False until setCloudWallpaperNew(true) is called. Version, time and frequency are stored
	// separately and do not change this flag.
	return getBooleanValue(K_LAST_CLOUDWALLPAPER_CONFIG_NEW, false);
	}
	/**记录云端壁纸下载的频度*/
	public void setCloudWallpaperFrequency(int frequence){
		 setIntValue(K_CLOUDWALLPAPER_CONFIG_FREQUENCY, frequence);
	}
	/**记录云端壁纸的频度*/
	public int getCloudWallpaperFrequency(){
		return getIntValue(K_CLOUDWALLPAPER_CONFIG_FREQUENCY, 0);
	}
	public void setPasswordGuideIsFristShow(boolean flag) {
		 setBooleanValue(PASSWORD_GUIDE_IS_FRIST_SHOW, flag);
	}
	public boolean getPasswordGuideIsFristShow() {
		// Both password guide flags default to true, so a key that was never written means the
		// guide has not been shown yet.
		return  getBooleanValue(PASSWORD_GUIDE_IS_FRIST_SHOW, true);
	}
	//密码失败拍照第一次提示
	public boolean getPasswordSnapshotGuideIsFristShow() {
		return  getBooleanValue(PASSWORD_SNAPSHOT_GUIDE_IS_FRIST_SHOW, true);
	}
	/**
	 * 记录青锁显示屏幕亮屏时间消息推送的时间
	 * @param timeMillis
	 */
	public void setBrightScreenTimeMessageGuideShowTime(long timeMillis) {
		 setLongValue(BRIGHT_SCREEN_TIME_MESSAGE_GUIDE_SHOW_TIME, timeMillis);
	}
    public void setLockerLastCleanTime(long timeInMillis) {
        setLongValue(LOCKER_LAST_CLEAN_TIME, timeInMillis);
    }

    public long getLockerLastCleanTime() {
        return getLongValue(LOCKER_LAST_CLEAN_TIME, 0);
    }
    public boolean isHasSpecialPassword() {
        // Nothing in this class writes this key, so it reads false unless it is set through the
        // generic setters.
        return getBooleanValue(HAS_SPECIAL_PASSWORD, false);
    }
    public boolean isEnableLogDebug(){
    	return getBooleanValue(IS_ENABLE_LOG_DEBUG_MODLE, false);
    }
    public void setEnableLogDebug(boolean enable) {
        setBooleanValue(IS_ENABLE_LOG_DEBUG_MODLE, enable);
    }
    
    public void setUsageAccessGuideShowLastTime(long lastTime) {
        setLongValue(USAGE_ACCESS_GUIDE_SHOW_LAST_TIME, lastTime);
    }
    
	/**
	 * 获取天气提示是否显示
	 */
	public boolean getLockerShowWeatherAlert() {
		return getBooleanValue(LOCKER_SHOW_WEATHER_ALERT, true);
	}
	public void setLockerShowWeatherIconAlert(boolean isShow){
		setBooleanValue(LOCKER_SHOWICON_WEATHER_ALERT, isShow);
	}
	public boolean getLockerShowWeatherIconAlert() {
		return getBooleanValue(LOCKER_SHOWICON_WEATHER_ALERT, true);
	}
   /*
	 * 设置客户端上报的概率
	 */
	public void setReportProbability(int probability){
		setIntValue(LOCKER_REPORT_PROBABILITY, probability);
	}
    public int getReportProbability() {
		// Returns -1 when no probability has been stored, so callers can tell "unset" apart from a
		// stored 0.
		return getIntValue(LOCKER_REPORT_PROBABILITY, -1);
	}
    
	public void setNotifyRebootShowTimes(int notifyRebootShowTimes) {
		setIntValue(NOTIFY_REBOOT_SHOW_TIMES, notifyRebootShowTimes);
	}

	public void setBlurBitmapChanged(boolean blurBitmapChanged) {
		setBooleanValue(BLUR_BITMAP_CHANGED, blurBitmapChanged);
	}

	public boolean getBlurBitmapChanged() {
		return getBooleanValue(BLUR_BITMAP_CHANGED, false);
	}
	/**
	 * Themes and passcodes each keep a request time and a request version as longs. All four
	 * default to 0 when absent.
	 */
	public long getThemeRequestTime() {
		return getLongValue(THEMES_REQUEST_TIME, 0);
	}

	public void setThemeRequestTime(long now) {
		setLongValue(THEMES_REQUEST_TIME, now);
	}

	public long getPasscodeRequestTime() {
		return getLongValue(PASSCODE_REQUEST_TIME, 0);
	}

	public void setPasscodeRequestTime(long now) {
		setLongValue(PASSCODE_REQUEST_TIME, now);
	}

	public long getPasscodeRequestVersion() {
		return getLongValue(PASSCODE_REQUEST_VERSION, 0);
	}

	public void setPasscodeRequestVersion(long version) {
		setLongValue(PASSCODE_REQUEST_VERSION, version);
	}

	public long getThemeRequestVersion() {
		return getLongValue(THEME_REQUEST_VERSION, 0);
	}

	public void setThemeRequestVersion(long version) {
		setLongValue(THEME_REQUEST_VERSION, version);
	}

	public int getSysScreenOffTimeout() {
		// Uses the public SYS_SCREEN_OFF_TIMEOUT_UNKNOWN field as its default, which is 0 unless
		// reassigned.
		return getIntValue(LAST_SYS_SCREEN_OFF_TIMEOUT, SYS_SCREEN_OFF_TIMEOUT_UNKNOWN);
	}

	/**
	 * 保存系统灭屏超时
	 */
	public void setSysScreenOffTimeout(int last_sys_screen_off_timeout) {
		setIntValue(LAST_SYS_SCREEN_OFF_TIMEOUT, last_sys_screen_off_timeout);
	}

	public long getLastChargingSpeedMessageMills() {
		return getLongValue(CHARGING_SPEED_MESSAGE_TIMESTAMP, 0);
	}

	/**
	 * Stamps the current wall-clock time, so the 30-minute check that follows measures from this
	 * call.
	 */
	public void setLastChargingSpeedMessageToNow() {
		setLongValue(CHARGING_SPEED_MESSAGE_TIMESTAMP, System.currentTimeMillis());
	}

    /**
     * 距上次充电速度消息至少30分钟时才可显示
     */
    public boolean canChargingSpeedMessageShow() {
        long now = System.currentTimeMillis();
        long last = getLastChargingSpeedMessageMills();
        // The gap is taken as an absolute value and cut down to whole minutes. A clock moved
        // backwards still counts as distance. With nothing stored, last is 0, so the gap is
        // decades and the message may show.
        long versionLength = TimeUnit.MILLISECONDS.toMinutes(Math.abs(last - now));
        // Example: a gap of 29 minutes 59 seconds becomes 29, which is under 30 and returns false.
        // Exactly 30 minutes returns true.
        return versionLength >= 30L;
    }

	public long getLastDrainingMuchMessageMills() {
		return getLongValue(DRANING_APP_TOO_MUCH_TIMESTAMP, 0);
	}

	public void setLastDrainingMuchMessageToNow() {
		setLongValue(DRANING_APP_TOO_MUCH_TIMESTAMP, System.currentTimeMillis());
	}

	/**
	 * 是否可以显示耗电过多消息（距上次至少120分钟）
	 */
	public boolean canDrainingMuchMessageShow() {
		long now = System.currentTimeMillis();
		long last = getLastDrainingMuchMessageMills();
		// Uses the same absolute, whole-minute gap as the charging check, but with a 120-minute
		// window. For example, a gap of 119.9 minutes becomes 119 and returns false.
		long versionLength = TimeUnit.MILLISECONDS.toMinutes(Math.abs(last - now));
		return versionLength >= 120L;
	}

	/**
	 * 清理结果不为空的次数加一
	 */
	public void addClearResultNotNoneCount() {
		int currentValue = getClearResultNotNoneCount();

		// Stops growing at Integer.MAX_VALUE instead of wrapping to a negative number. For
		// example, 5 becomes 6, while MAX_VALUE is written back unchanged.
		setIntValue(RESULT_NOT_NONE_COUNT, currentValue < Integer.MAX_VALUE ? currentValue+1 : currentValue);
	}

	public int getClearResultNotNoneCount() {
		return getIntValue(RESULT_NOT_NONE_COUNT, 0);
	}
	public void setCameraPackageName(String name) {
		 setStringValue(CAMERA_PACKAGE_NAME, name);
	}
	public String getCameraPackageName() {
		// Returns an empty string, not null, when no camera package has been saved.
		return getStringValue(CAMERA_PACKAGE_NAME, "");
	}
	
    /**
     * 权限云端配置版本
     */
    public int getPermissionCloudVersion() {
        return getIntValue(PERMISSION_CLOUD_VERSION, 0);
    }
    /**
     * 保存权限云端配置版本
     */
    public void setPermissionCloudVersion(int id) {
        setIntValue(PERMISSION_CLOUD_VERSION, id);
    }
	public void setIntruderTakeSpecialTimeDone(boolean intruderTakeSpecialTimeDone) {
		setBooleanValue(INTRUDER_TAKE_SPECIAL_TIME_DONE, intruderTakeSpecialTimeDone);
	}
	public boolean getIntruderTakeSpecialTimeDone() {
		return getBooleanValue(INTRUDER_TAKE_SPECIAL_TIME_DONE, false);
	}
	
	public void setPelviNexOpenSrcScene(int srcScene) {
		// The int is stored as given. Nothing in this class reads this key back.
		setIntValue(CM_LOCKER_OPEN_SRC_SCENE , srcScene) ;
	}
	
	/**
	 * 屏保点击最后一次时间
	 */
	public void setScreenSvaerRemindPopUpLasttime(long lastTime){
		setLongValue(SCREEN_SAVER_REMIND_POPUP_TIME, lastTime);
	}
	public long getScreenSvaerRemindPopUpLasttime(){
		return getLongValue(SCREEN_SAVER_REMIND_POPUP_TIME, 0);
	}
	/**
	 * 屏幕点击最后一次图标数
	 */
	public void setScreenSvaerRemindPowerSaverIcons(int lastIcons){
		setIntValue(SCREEN_SAVER_REMIND_POWER_SAVER_ICONS, lastIcons);
	}
	public int getScreenSvaerRemindPowerSaverIcons(){
		return getIntValue(SCREEN_SAVER_REMIND_POWER_SAVER_ICONS, 0);
	}
	/**
	 * 一键修复上报当前的序列号
	 */
	public void setOneKeyRepairReportSerialData(String serialData) {
		setStringValue(ONE_KEY_REPAIR_REPORT_SERIAL_DATA_KEY, serialData);
	}
	/**
	 * 屏幕点击取消次数
	 */
	public void setScreenSvaerRemindCancelTimes(int times){
		setIntValue(SCREEN_SAVER_REMIND_CANCEL_TIME, times);
	}
	public int getScreenSvaerRemindCancelTimes(){
		return getIntValue(SCREEN_SAVER_REMIND_CANCEL_TIME, 0);
	}
	
	/**
	 * 是否需要上报任务条消息通知打开
	 * @param flag
	 */
	public void setReportNoticeCheckstatus(boolean flag){
		setBooleanValue(REPORT_NOTICE_CHECKSTATUS, flag);
	}

	public void setLockerServiceStartFlag(int isServiceStart) {
		setIntValue(LOCKER_SERVICE_START_FLAG, isServiceStart);
	}

	public String getServiceAliveDate() {
		// The alive date is stored as an opaque string and defaults to "" when absent. The alive
		// time and the alive and dead totals below are separate long keys, each defaulting to 0.
		return getStringValue(SERVICE_ALIVE_DATE, "");
	}

	public void setServiceAliveDate(String date) {
		setStringValue(SERVICE_ALIVE_DATE, date);
	}

	public long getServiceAliveTime() {
		return getLongValue(SERVICE_ALIVE_TIME, 0);
	}

	public void setServiceAliveTime(long timeMillis) {
		setLongValue(SERVICE_ALIVE_TIME , timeMillis);
	}

	public long getServiceAliveTotalTime() {
		return getLongValue(SERVICE_ALIVE_TOTAL_TIME, 0);
	}

	public void setServiceAliveTotalTime(long timeMillis) {
		setLongValue(SERVICE_ALIVE_TOTAL_TIME , timeMillis);
	}

	public long getServiceDeadTotalTime() {
		return getLongValue(SERVICE_DEAD_TOTAL_TIME, 0);
	}

	public void setServiceDeadTotalTime(long timeMillis) {
		setLongValue(SERVICE_DEAD_TOTAL_TIME , timeMillis);
	}
	
	public void setUserManualCloseLocker(boolean userManualCloseLocker) {
		setBooleanValue(USER_MANUAL_CLOSE_LOCKER, userManualCloseLocker);
	}
	
	public boolean getUserManualCloseLocker() {
		// False until setUserManualCloseLocker(true) stores otherwise.
		return getBooleanValue(USER_MANUAL_CLOSE_LOCKER, false);
	}

    public boolean isLockerFirstShow() {
        // Defaults to true. This class has no setter for this key.
        return getBooleanValue(LOCKER_IS_FIRST_SHOW, true);
    }
    
    public void setGuideCardShowFlag(boolean isShow) {
    	// Writes only when the new value differs from the stored or default value, so repeated
    	// calls with the same value skip the commit. Setting false while the key is absent writes
    	// nothing, and the key stays absent.
    	boolean originValue = isGuideCardShowFlag();
    	if (originValue != isShow) {
    		setBooleanValue(GUIDE_CARD_SHOW_FLAG, isShow);
    	}
    }
    public boolean isGuideCardShowFlag() {
    	// Defaults to false, which matches the write-skipping check in setGuideCardShowFlag.
    	return getBooleanValue(GUIDE_CARD_SHOW_FLAG, false);
    }
	
}
