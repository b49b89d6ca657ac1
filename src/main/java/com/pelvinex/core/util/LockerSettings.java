package com.pelvinex.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.sdk.env.LockerPlatformManager;

import java.util.Date;

/**
 * The locker's settings: switches, password data, guide flags, counters and times. Every value
 * lives in the ServiceConfigManager preferences file, one key per setting.
 */
public class LockerSettings {
    private static final String LOCKER_ENABLE = ServiceConfigManager.LOCKER_ENABLE;
    private static final String LOCKER_CONFIG_ON = "locker_config_on";
    private static final String LOCKER_GUIDE_VALID = "locker_guide_valid";
    private static final String LAST_CHECK_TIME = "locker_last_check_time";
    private static final String USAGE_PERMISSION = "locker_usage_permission";
    private static final String ACCESSIBILITY_PERMISSION = "locker_accessibility_permission";
    private static final String STARTED_BY_LAUNCHER = "locker_started_by_launcher";
    private static final String MESSAGE_NOTIFY_ENABLE = "locker_message_notify_enable";
    private static final String MESSAGE_NOTIFY_USER_CLOSED = "locker_message_notify_user_closed";
    private static final String MESSAGE_CONTENT_ENABLE = "locker_message_content_enable";
    private static final String NOTIFICATION_ENABLE = "locker_notification_enable";
    private static final String BRIGHT_SCREEN_NOTIFY_ENABLE = "locker_bright_screen_notify_enable";
    private static final String SCREEN_SAVER_ENABLE = "screen_saver_enable";
    private static final String SCREEN_SAVER_RUNNING = "screen_saver_running";
    private static final String SCREEN_SAVER_SUPPRESSED = "screen_saver_suppressed";
    private static final String SAVER_STATE = "screen_saver_state";
    private static final String START_STATE = "screen_saver_start_state";
    private static final String PENDING_COVER = "screen_saver_pending_cover";
    private static final String PLUG_IN_LOCK_ENABLE = "plug_in_lock_enable";
    private static final String PASSWORD_HASH = "locker_password_hash";
    private static final String PASSCODE_TYPE = "locker_passcode_type";
    private static final String PASSCODE_TAG = "locker_passcode_tag";
    private static final String PASSCODE_ENABLE = "locker_passcode_enable";
    private static final String PATTERN_ENABLE = "locker_pattern_enable";
    private static final String PATTERN_VISIBLE = "locker_pattern_visible";
    private static final String NUMBER_MODE = "locker_number_mode";
    private static final String INPUT_MODE = "locker_input_mode";
    private static final String HAPTIC_ENABLE = "locker_haptic_enable";
    private static final String SOUND_ENABLE = "locker_sound_enable";
    private static final String VIBRATE_ENABLE = "locker_vibrate_enable";
    private static final String MAX_FAIL_COUNT = "locker_max_fail_count";
    private static final String FORGET_PASSWORD_MODE = "locker_forget_password_mode";
    private static final String RECOVERY_EMAIL = "locker_recovery_email";
    private static final String ENCRYPTED_PATTERN = "locker_encrypted_pattern";
    private static final String LOCK_MODE = "locker_lock_mode";
    private static final String LOCK_ENABLE = "locker_lock_enable";
    private static final String HOLD_ENABLE = "locker_hold_enable";
    private static final String GESTURE_LOCK_ENABLE = "locker_gesture_lock_enable";
    private static final String SYS_PASSWORD_TYPE = "locker_sys_password_type";
    private static final String CLOSE_SYS_PASSWORD_COUNT = "locker_close_sys_password_count";
    private static final String CLOSE_SYS_PASSWORD_DONE = "locker_close_sys_password_done";
    private static final String UFO_REQUESTED = "locker_ufo_requested";
    private static final String CAMERA_GUIDE_BLOCKED = "locker_camera_guide_blocked";
    private static final String CAMERA_PERMISSION_GRANTED = "locker_camera_permission_granted";
    private static final String WALLPAPER_ENABLE = "wallpaper_enable";
    private static final String LOCK_WALLPAPER_ENABLE = "lock_wallpaper_enable";
    private static final String CLOUD_WALLPAPER_ENABLE = "cloud_wallpaper_enable";
    private static final String AUTO_WALLPAPER_ENABLE = "auto_wallpaper_enable";
    private static final String WALLPAPER_SET_TIME = "wallpaper_set_time";
    private static final String WALLPAPER_STATE = "wallpaper_state";
    private static final String CUSTOM_WALLPAPER = "wallpaper_custom";
    private static final String WALLPAPER_SHOW_COUNT = "wallpaper_show_count";
    private static final String WALLPAPER_GUIDE_DONE = "wallpaper_guide_done";
    private static final String WALLPAPER_PROMPT_COUNT = "wallpaper_prompt_count";
    private static final String WALLPAPER_URL_FORMAT = "wallpaper_url_format";
    private static final String WALLPAPER_PREVIEW_URL_FORMAT = "wallpaper_preview_url_format";
    private static final String CHOICE_DIALOG_ENABLE = "wallpaper_choice_dialog_enable";
    private static final String SELECTED_IDS = "wallpaper_selected_ids";
    private static final String DEFAULT_SELECTED_IDS = "wallpaper_default_selected_ids";
    private static final String DEFAULT_SELECTED = "wallpaper_default_selected";
    private static final String SELECTION_EMPTY = "wallpaper_selection_empty";
    private static final String SKIN_TYPE = "locker_skin_type";
    private static final String SKIN_PATH = "locker_skin_path";
    private static final String THEME_MODE = "locker_theme_mode";
    private static final String THEME_STYLE = "locker_theme_style";
    private static final String COVER_TEXT_TYPE = "locker_cover_text_type";
    private static final String COVER_STATE = "locker_cover_state";
    private static final String COVER_SHOW_TIME = "locker_cover_show_time";
    private static final String COVER_CHANGED = "locker_cover_changed";
    private static final String USE_CUSTOM_HEAD = "locker_use_custom_head";
    private static final String INTRUDER_PHOTO_PATH = "intruder_photo_path";
    private static final String INTRUDER_SENSITIVITY = "intruder_sensitivity";
    private static final String KEEP_INTRUDER_PHOTO = "intruder_keep_photo";
    private static final String INTRUDER_GUIDE_SHOWN = "intruder_guide_shown";
    private static final String NIGHT_MODE_ENABLE = "night_mode_enable";
    private static final String CHARGE_OVERNIGHT_ENABLE = "charge_overnight_mode_enable";
    private static final String PROTECT_ENABLE = "locker_protect_enable";
    private static final String POCKET_MODE_ENABLE = "locker_pocket_mode_enable";
    private static final String SCREEN_ON_IN_POCKET_DISABLED = "locker_screen_on_in_pocket_disabled";
    private static final String SCREEN_LIGHT_ENABLE = "locker_screen_light_enable";
    private static final String BRIGHT_SCREEN_ENABLE = "locker_bright_screen_enable";
    private static final String CHARGING_MODE = "locker_charging_mode";
    private static final String LOW_BATTERY_WARNING = "locker_low_battery_warning";
    private static final String NEWS_ENABLE = "locker_news_enable";
    private static final String AD_ENABLE = "locker_ad_enable";
    private static final String SHOW_ENABLE = "locker_show_enable";
    private static final String NOTIFY_FILTER_NAMES = "locker_notify_filter_names";
    private static final String APP_NOTIFY_RELOAD = "locker_app_notify_reload";
    private static final String SHOW_SYSTEM_APPS = "battery_rank_show_system_apps";
    private static final String LAST_BATTERY_CHECK_TIME = "battery_last_check_time";
    private static final String SAVED_COUNT = "power_saved_count";
    private static final String SAVED_MINUTES = "power_saved_minutes";
    private static final String BOOST_SIZE = "power_boost_size";
    private static final String AUTO_CLEAN_MODE = "auto_clean_mode";
    private static final String SCREEN_OFF_CLEAN_MODE = "screen_off_clean_mode";
    private static final String LAST_CLEAN_TIME = "locker_last_clean_time";
    private static final String LAST_UPDATE_TIME = "process_last_update_time";
    private static final String LAST_TIP_TIME = "tip_last_time";
    private static final String LAST_CLEAR_TIP_TIME = "clear_tip_last_time";
    private static final String STRONG_GUIDE_SHOWN = "strong_guide_shown";
    private static final String POWER_GUIDE_SHOWN = "power_guide_shown";
    private static final String POWER_GUIDE_TIME = "power_guide_time";
    private static final String PROCESS_TIP_SHOWN = "process_tip_shown";
    private static final String LOVE_TIP_SHOWN = "love_tip_shown";
    private static final String LAST_CHARGING_TIP_TIME = "charging_tip_last_time";
    private static final String CHARGE_NOTIFIED = "charge_notified";
    private static final String CHARGE_LEVEL = "charge_level";
    private static final String STAGE_TIME = "charge_stage_time";
    private static final String LAST_STAGE_START = "charge_last_stage_start";
    private static final String PLUGGED_START_TIME = "charge_plugged_start_time";
    private static final String LAST_UNPLUG_TIME = "charge_last_unplug_time";
    private static final String ALARM_TIME = "charge_alarm_time";
    private static final String TRICKLE_ACTIVE = "charge_trickle_active";
    private static final String TRICKLE_STAGE = "charge_trickle_stage";
    private static final String RESTART_STAGE = "charge_restart_stage";
    private static final String BATTERY_SNAPSHOT = "charge_battery_snapshot";
    private static final String LAST_SYNC_TIME = "news_last_sync_time";
    private static final String NEWS_START_TIME = "news_start_time";
    private static final String DAY_SHOW_COUNT = "day_show_count";
    private static final String DAY_CLICK_COUNT = "day_click_count";
    private static final String DAY_REFRESH_COUNT = "day_refresh_count";
    private static final String KEY_INPUT_TIME = "locker_key_input_time";
    private static final String UNLOCK_DELAY_SECONDS = "locker_unlock_delay_seconds";
    private static final String LAUNCH_COUNT = "locker_launch_count";
    private static final String PENDING_LAUNCH = "locker_pending_launch";
    private static final String LOCKER_LAUNCH_PENDING = "locker_launch_pending";
    private static final String LOCKER_STATE = "locker_state";
    private static final String EMUI_MODE = "locker_emui_mode";
    private static final String POWER_GUIDE_ENABLE = "power_guide_enable";
    private static final String PLUGIN_ENABLE = "locker_plugin_enable";
    private static final String LOCK_SCREEN_ENABLE = "locker_lock_screen_enable";
    private static final String SERVICE_KEEP_ALIVE = "locker_service_keep_alive";
    private static final String GUIDE_STATE = "guide_state";
    private static final String GUIDE_STEP = "guide_step";
    private static final String GUIDE_COMPLETED = "guide_completed";
    private static final String GUIDE_CLICKED = "guide_clicked";
    private static final String SCENE_FLAG = "guide_scene_flag";
    private static final String OPEN_GUIDE_SCENE = "guide_open_scene";
    private static final String DISPLAY_ON_HOME = "guide_display_on_home";
    private static final String DISPLAY_PERMISSION_PENDING = "guide_display_permission_pending";
    private static final String VIVO_PERMISSION_PENDING = "guide_vivo_permission_pending";
    private static final String FLYME_PERMISSION_PENDING = "guide_flyme_permission_pending";
    private static final String MIUI_PERMISSION_PENDING = "guide_miui_permission_pending";
    private static final String MIUI_V8_GUIDE_SHOWN = "guide_miui_v8_shown";
    private static final String GOTO_SYS_PERMISSION = "guide_goto_sys_permission";
    private static final String REPAIR_FLAG = "repair_flag";
    private static final String REPAIR_RESULT = "repair_result";
    private static final String ACCESSIBILITY_GUIDE_COUNT = "accessibility_guide_count";
    private static final String AUTO_SETUP_COUNT = "auto_setup_count";
    private static final String NOTICE_STATE = "notice_state";
    private static final String LAST_NOTICE_TIME = "notice_last_time";
    private static final String CLICK_REPORT_PREFIX = "click_report_";
    private static final String EVENT_PREFIX = "event_";

    private static volatile LockerSettings sInstance;

    private LockerSettings() {
    }

    public static LockerSettings getInstance() {
        if (sInstance == null) {
            synchronized (LockerSettings.class) {
                if (sInstance == null) {
                    sInstance = new LockerSettings();
                }
            }
        }
        return sInstance;
    }

    private ServiceConfigManager store() {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        return ServiceConfigManager.getInstanse(context);
    }

    private boolean getBoolean(String key, boolean def) {
        return store().getBooleanValue(key, def);
    }

    private void putBoolean(String key, boolean value) {
        store().setBooleanValue(key, value);
    }

    private int getInt(String key, int def) {
        return store().getIntValue(key, def);
    }

    private void putInt(String key, int value) {
        store().setIntValue(key, value);
    }

    private long getLong(String key, long def) {
        return store().getLongValue(key, def);
    }

    private void putLong(String key, long value) {
        store().setLongValue(key, value);
    }

    private String getStr(String key, String def) {
        return store().getStringValue(key, def);
    }

    private void putStr(String key, String value) {
        store().setStringValue(key, value);
    }

    /** Writes are committed one by one; there is nothing pending to flush. */
    public void commit() {
    }

    // ---- locker switch and the state copied by CheckLockerEnableManager ----

    public boolean isEnabled() {
        return getBoolean(LOCKER_ENABLE, false);
    }

    public boolean isLockerEnabled() {
        return isEnabled();
    }

    public boolean isLockerOn() {
        return isEnabled();
    }

    public void setLockerEnabled(boolean enabled) {
        putBoolean(LOCKER_ENABLE, enabled);
    }

    public void setLockerConfigOn(boolean on) {
        putBoolean(LOCKER_CONFIG_ON, on);
    }

    public void setLockerGuideValid(boolean valid) {
        putBoolean(LOCKER_GUIDE_VALID, valid);
    }

    public void setLastCheckTime(long time) {
        putLong(LAST_CHECK_TIME, time);
    }

    public void setUsagePermission(boolean granted) {
        putBoolean(USAGE_PERMISSION, granted);
    }

    public void setAccessibilityPermission(boolean granted) {
        putBoolean(ACCESSIBILITY_PERMISSION, granted);
    }

    public void setStartedByLauncher(boolean started) {
        putBoolean(STARTED_BY_LAUNCHER, started);
    }

    public int getPluginEnabled() {
        return getInt(PLUGIN_ENABLE, 1);
    }

    public int getLockScreenEnabled() {
        return getInt(LOCK_SCREEN_ENABLE, 1);
    }

    public boolean isLockScreenEnabled() {
        return getLockScreenEnabled() == 1;
    }

    public boolean isServiceKeepAlive() {
        return getBoolean(SERVICE_KEEP_ALIVE, true);
    }

    public void setLockerState(int state) {
        putInt(LOCKER_STATE, state);
    }

    public void recordLaunch() {
        putInt(LAUNCH_COUNT, getInt(LAUNCH_COUNT, 0) + 1);
        putInt(CLOSE_SYS_PASSWORD_COUNT, getInt(CLOSE_SYS_PASSWORD_COUNT, 0) + 1);
    }

    public void setEmuiMode(boolean emui) {
        putBoolean(EMUI_MODE, emui);
    }

    public void setPowerGuideEnabled(boolean enabled) {
        putBoolean(POWER_GUIDE_ENABLE, enabled);
    }

    public void setPendingLaunch(boolean pending) {
        putBoolean(PENDING_LAUNCH, pending);
    }

    public void setLockerLaunchPending(boolean pending) {
        putBoolean(LOCKER_LAUNCH_PENDING, pending);
    }

    // ---- messages and notifications ----

    public boolean isMessageNotifyEnabled() {
        return getBoolean(MESSAGE_NOTIFY_ENABLE, true);
    }

    public void setMessageNotifyEnabled(boolean enabled) {
        putBoolean(MESSAGE_NOTIFY_ENABLE, enabled);
    }

    public void setMessageNotifyUserClosed(boolean closed) {
        putBoolean(MESSAGE_NOTIFY_USER_CLOSED, closed);
    }

    public void setMessageContentEnabled(boolean enabled) {
        putBoolean(MESSAGE_CONTENT_ENABLE, enabled);
    }

    public void setNotificationEnabled(boolean enabled) {
        putBoolean(NOTIFICATION_ENABLE, enabled);
    }

    public boolean isBrightscreenNotifyEnabled() {
        return getBoolean(BRIGHT_SCREEN_NOTIFY_ENABLE, true);
    }

    public void setBrightScreenNotifyEnable(boolean enabled) {
        putBoolean(BRIGHT_SCREEN_NOTIFY_ENABLE, enabled);
    }

    public boolean isBrightScreenEnabled() {
        return getBoolean(BRIGHT_SCREEN_ENABLE, true);
    }

    public boolean isScreenLightEnabled() {
        return getBoolean(SCREEN_LIGHT_ENABLE, true);
    }

    public void setNotifyFilterNames(String names) {
        putStr(NOTIFY_FILTER_NAMES, names);
    }

    public boolean isAppNotifyReloadNeeded() {
        return getBoolean(APP_NOTIFY_RELOAD, true);
    }

    public void setAppNotifyReloadNeeded(boolean needed) {
        putBoolean(APP_NOTIFY_RELOAD, needed);
    }

    public boolean isNewsEnabled() {
        return getBoolean(NEWS_ENABLE, true);
    }

    public boolean isAdEnabled() {
        return getBoolean(AD_ENABLE, false);
    }

    public boolean isShowEnabled() {
        return getBoolean(SHOW_ENABLE, true);
    }

    public boolean isProtectEnabled() {
        return getBoolean(PROTECT_ENABLE, false);
    }

    public void setProtectEnabled(boolean enabled) {
        putBoolean(PROTECT_ENABLE, enabled);
    }

    public boolean isPocketModeEnabled() {
        return getBoolean(POCKET_MODE_ENABLE, false);
    }

    public boolean isScreenOnInPocketDisabled() {
        return getBoolean(SCREEN_ON_IN_POCKET_DISABLED, true);
    }

    // ---- night mode time ranges, stored as "H:M- -H:M" ----

    public String getString(String key) {
        return getStr(key, "22:0- -6:0");
    }

    public void saveTimeRange(String range, String key) {
        putStr(key, range);
    }

    public Date getStartTime(String key) {
        return parseTime(getString(key), 0);
    }

    public Date getEndTime(String key) {
        return parseTime(getString(key), 1);
    }

    private static Date parseTime(String range, int index) {
        if (TextUtils.isEmpty(range)) {
            return null;
        }
        String[] parts = range.split("- -");
        if (parts.length != 2) {
            return null;
        }
        String[] hm = parts[index].trim().split(":");
        if (hm.length != 2) {
            return null;
        }
        try {
            Date date = new Date();
            date.setHours(Integer.parseInt(hm[0].trim()));
            date.setMinutes(Integer.parseInt(hm[1].trim()));
            date.setSeconds(0);
            return date;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public boolean isNightModeEnabled() {
        return getBoolean(NIGHT_MODE_ENABLE, false);
    }

    public void setNightModeEnabled(boolean enabled) {
        putBoolean(NIGHT_MODE_ENABLE, enabled);
    }

    public boolean isChargeOvernightModeEnabled() {
        return getBoolean(CHARGE_OVERNIGHT_ENABLE, false);
    }

    public void setChargeOvernightModeEnabled(boolean enabled) {
        putBoolean(CHARGE_OVERNIGHT_ENABLE, enabled);
    }

    // ---- screen saver ----

    public boolean isScreenSaverOpen() {
        return getBoolean(SCREEN_SAVER_ENABLE, false);
    }

    public boolean isScreenSaverEnabled() {
        return isScreenSaverOpen();
    }

    public void setScreenSaverRunning(boolean running) {
        putBoolean(SCREEN_SAVER_RUNNING, running);
    }

    public boolean isScreenSaverSuppressed() {
        return getBoolean(SCREEN_SAVER_SUPPRESSED, false);
    }

    public void clearScreenSaverState() {
        putBoolean(SCREEN_SAVER_RUNNING, false);
        putInt(SAVER_STATE, 0);
        putInt(START_STATE, 0);
    }

    public void setSaverState(int state) {
        putInt(SAVER_STATE, state);
    }

    public void setStartState(int state) {
        putInt(START_STATE, state);
    }

    public boolean isPendingCover() {
        return getBoolean(PENDING_COVER, false);
    }

    public void setPendingCover(boolean pending) {
        putBoolean(PENDING_COVER, pending);
    }

    public boolean isPlugInLockEnabled() {
        return getBoolean(PLUG_IN_LOCK_ENABLE, true);
    }

    public void setPlugInLockEnabled(boolean enabled) {
        putBoolean(PLUG_IN_LOCK_ENABLE, enabled);
    }

    public boolean isPlugInLockSuppressed() {
        return !isEnabled();
    }

    // ---- password ----

    /**
     * The kind of the stored locker password as the password screens write it (setPasscodeType):
     * 1 pattern, 2 digit code; 0 when no password is stored.
     */
    public int getPasswordType() {
        if (TextUtils.isEmpty(getPasscode())) {
            return 0;
        }
        return getPasscodeType();
    }

    public boolean isPasswordEnabled() {
        return getPasswordType() != 0 && isPasscodeEnabled();
    }

    public String getPasscode() {
        return getStr(PASSWORD_HASH, "");
    }

    public void setPasswordHash(String hash) {
        putStr(PASSWORD_HASH, hash);
    }

    public int getPasscodeType() {
        return getInt(PASSCODE_TYPE, 0);
    }

    /**
     * The look of the password pad (a PasswordHelper.PasscodeTypes style), stored as the passcode
     * tag by the password screens.
     */
    public int getPasscodeStyle() {
        return getInt(PASSCODE_TAG, 0);
    }

    public void setPasscodeType(int type) {
        putInt(PASSCODE_TYPE, type);
    }

    public void setPasscodeTag(int tag) {
        putInt(PASSCODE_TAG, tag);
    }

    public boolean isPasscodeEnabled() {
        return getBoolean(PASSCODE_ENABLE, false);
    }

    public void setPasscodeEnabled(boolean enabled) {
        putBoolean(PASSCODE_ENABLE, enabled);
    }

    public boolean isPatternEnabled() {
        return getBoolean(PATTERN_ENABLE, true);
    }

    public boolean isPatternVisible() {
        return getBoolean(PATTERN_VISIBLE, true);
    }

    public boolean isNumberMode() {
        return getBoolean(NUMBER_MODE, true);
    }

    public int getInputMode() {
        return getInt(INPUT_MODE, 0);
    }

    public boolean isHapticEnabled() {
        return getBoolean(HAPTIC_ENABLE, true);
    }

    public boolean isSoundEnabled() {
        return getBoolean(SOUND_ENABLE, true);
    }

    public boolean isVibrateEnabled() {
        return getBoolean(VIBRATE_ENABLE, false);
    }

    public int getMaxFailCount() {
        return getInt(MAX_FAIL_COUNT, 5);
    }

    public int getForgetPasswordMode() {
        return getInt(FORGET_PASSWORD_MODE, 1);
    }

    /** The recovery e-mail address entered when the pattern was set. */
    public void setRecoveryInfo(String email) {
        putStr(RECOVERY_EMAIL, email);
    }

    public String getRecoveryEmail() {
        return getStr(RECOVERY_EMAIL, "");
    }

    public void setEncryptedPattern(String pattern) {
        putStr(ENCRYPTED_PATTERN, pattern);
    }

    public String getEncryptedPassword() {
        return getStr(ENCRYPTED_PATTERN, "");
    }

    /**
     * How the lock screen unlocks: 1 pattern, 2 digit code, 0 swipe only, following the stored and
     * switched-on locker password.
     */
    public int getLockType() {
        if (!isPasscodeEnabled()) {
            return 0;
        }
        return getPasswordType();
    }

    public void setLockMode(int mode) {
        putInt(LOCK_MODE, mode);
    }

    public boolean isLockEnabled() {
        return getBoolean(LOCK_ENABLE, true);
    }

    public void setLockEnabled(boolean enabled) {
        putBoolean(LOCK_ENABLE, enabled);
    }

    public boolean isHoldEnabled() {
        return getBoolean(HOLD_ENABLE, false);
    }

    public void setHoldEnabled(boolean enabled) {
        putBoolean(HOLD_ENABLE, enabled);
    }

    public boolean isGestureLockEnabled() {
        return getBoolean(GESTURE_LOCK_ENABLE, false);
    }

    public int getSavedSysPasswordType() {
        return getInt(SYS_PASSWORD_TYPE, 0);
    }

    public void saveSysPasswordType(int type) {
        putInt(SYS_PASSWORD_TYPE, type);
    }

    public int getCloseSysPasswordCount() {
        return getInt(CLOSE_SYS_PASSWORD_COUNT, 0);
    }

    public boolean isCloseSysPasswordDone() {
        return getBoolean(CLOSE_SYS_PASSWORD_DONE, false);
    }

    public void markCloseSysPasswordTried() {
        putBoolean(CLOSE_SYS_PASSWORD_DONE, true);
    }

    public void setUfoRequested(boolean requested) {
        putBoolean(UFO_REQUESTED, requested);
    }

    public boolean isUfoRequested() {
        return getBoolean(UFO_REQUESTED, false);
    }

    public boolean isCameraGuideBlocked() {
        return getBoolean(CAMERA_GUIDE_BLOCKED, false);
    }

    public void setCameraPermissionGranted(boolean granted) {
        putBoolean(CAMERA_PERMISSION_GRANTED, granted);
    }

    public boolean isUseCustomHead() {
        return getBoolean(USE_CUSTOM_HEAD, false);
    }

    public void setUseCustomHead(boolean use) {
        putBoolean(USE_CUSTOM_HEAD, use);
    }

    public int getUnlockDelaySeconds() {
        return getInt(UNLOCK_DELAY_SECONDS, 0);
    }

    public void recordKeyInput() {
        putLong(KEY_INPUT_TIME, System.currentTimeMillis());
    }

    // ---- intruder photos ----

    public String getIntruderPhotoPath() {
        return getStr(INTRUDER_PHOTO_PATH, "");
    }

    public void setIntruderPhotoPath(String path) {
        putStr(INTRUDER_PHOTO_PATH, path);
    }

    public int getIntruderSensitivity() {
        return getInt(INTRUDER_SENSITIVITY, 2);
    }

    public void setIntruderSensitivity(int sensitivity) {
        putInt(INTRUDER_SENSITIVITY, sensitivity);
    }

    public boolean isKeepIntruderPhoto() {
        return getBoolean(KEEP_INTRUDER_PHOTO, false);
    }

    public boolean isIntruderGuideShown() {
        return getBoolean(INTRUDER_GUIDE_SHOWN, false);
    }

    // ---- wallpaper ----

    public boolean isWallpaperEnabled() {
        return getBoolean(WALLPAPER_ENABLE, true);
    }

    public void setWallpaperEnabled(boolean enabled) {
        putBoolean(WALLPAPER_ENABLE, enabled);
    }

    public boolean isLockWallpaperEnabled() {
        return getBoolean(LOCK_WALLPAPER_ENABLE, true);
    }

    public boolean isCloudWallpaperEnabled() {
        return getBoolean(CLOUD_WALLPAPER_ENABLE, true);
    }

    public boolean isAutoWallpaperAvailable() {
        return !getBoolean(AUTO_WALLPAPER_ENABLE, false);
    }

    public void setAutoWallpaperEnabled(boolean enabled) {
        putBoolean(AUTO_WALLPAPER_ENABLE, enabled);
    }

    public boolean isWallpaperSet() {
        return getWallpaperSetTime() != 0;
    }

    public long getWallpaperSetTime() {
        return getLong(WALLPAPER_SET_TIME, 0);
    }

    public int getWallpaperState() {
        return getInt(WALLPAPER_STATE, -1);
    }

    public boolean isCustomWallpaper() {
        return getBoolean(CUSTOM_WALLPAPER, false);
    }

    public int getWallpaperShowCount() {
        return getInt(WALLPAPER_SHOW_COUNT, 0);
    }

    public boolean isWallpaperGuideDone() {
        return getBoolean(WALLPAPER_GUIDE_DONE, false);
    }

    public void setWallpaperGuideDone(boolean done) {
        putBoolean(WALLPAPER_GUIDE_DONE, done);
    }

    public int getPromptCount() {
        return getInt(WALLPAPER_PROMPT_COUNT, 0);
    }

    /** Every '#' of the format is replaced by the wallpaper's id. */
    public String getWallpaperUrlFormat() {
        return getStr(WALLPAPER_URL_FORMAT, "http://127.0.0.1:8080/wallpaper/#.jpg");
    }

    public void setWallpaperUrlFormat(String format) {
        putStr(WALLPAPER_URL_FORMAT, format);
    }

    public String getPreviewUrlFormat() {
        return getStr(WALLPAPER_PREVIEW_URL_FORMAT, "http://127.0.0.1:8080/wallpaper/preview/#.jpg");
    }

    public void setPreviewUrlFormat(String format) {
        putStr(WALLPAPER_PREVIEW_URL_FORMAT, format);
    }

    public boolean isChoiceDialogEnabled() {
        return getBoolean(CHOICE_DIALOG_ENABLE, true);
    }

    public String getSelectedIds() {
        return getStr(SELECTED_IDS, "");
    }

    public void setSelectedIds(String ids) {
        putStr(SELECTED_IDS, ids);
    }

    public String getDefaultSelectedIds() {
        return getStr(DEFAULT_SELECTED_IDS, "");
    }

    public void setDefaultSelected(boolean selected) {
        putBoolean(DEFAULT_SELECTED, selected);
    }

    public void setSelectionEmpty(boolean empty) {
        putBoolean(SELECTION_EMPTY, empty);
    }

    // ---- cover look ----

    public int getSkinType() {
        return getInt(SKIN_TYPE, 0);
    }

    public String getSkinPath() {
        return getStr(SKIN_PATH, "");
    }

    public int getThemeMode() {
        return getInt(THEME_MODE, 0);
    }

    public int getThemeStyle() {
        return getInt(THEME_STYLE, 0);
    }

    public int getCoverTextType() {
        return getInt(COVER_TEXT_TYPE, 0);
    }

    public void setCoverState(int state) {
        putInt(COVER_STATE, state);
    }

    public boolean isCoverShowing() {
        return getInt(COVER_STATE, 0) == 1;
    }

    public void setCoverShowTime(long time) {
        putLong(COVER_SHOW_TIME, time);
    }

    public void setCoverChanged(boolean changed) {
        putBoolean(COVER_CHANGED, changed);
    }

    // ---- battery, charging and power saving ----

    public boolean isChargingMode() {
        return getBoolean(CHARGING_MODE, false);
    }

    public boolean isLowBatteryWarning() {
        return getBoolean(LOW_BATTERY_WARNING, true);
    }

    public boolean isShowSystemApps() {
        return getBoolean(SHOW_SYSTEM_APPS, false);
    }

    public void setShowSystemApps(boolean show) {
        putBoolean(SHOW_SYSTEM_APPS, show);
    }

    public long getLastBatteryCheckTime() {
        return getLong(LAST_BATTERY_CHECK_TIME, 0);
    }

    public int getSavedCount() {
        return getInt(SAVED_COUNT, 0);
    }

    public int getSavedMinutes() {
        return getInt(SAVED_MINUTES, 0);
    }

    public int getBoostSize() {
        return getInt(BOOST_SIZE, 0);
    }

    public int getAutoCleanMode() {
        return getInt(AUTO_CLEAN_MODE, 0);
    }

    public int getScreenOffCleanMode() {
        return getInt(SCREEN_OFF_CLEAN_MODE, 0);
    }

    public long getLastCleanTime() {
        return getLong(LAST_CLEAN_TIME, 0);
    }

    public void resetLastCleanTime() {
        putLong(LAST_CLEAN_TIME, System.currentTimeMillis());
    }

    public long getLastUpdateTime() {
        return getLong(LAST_UPDATE_TIME, 0);
    }

    public boolean isChargeNotified() {
        return getBoolean(CHARGE_NOTIFIED, false);
    }

    public int getChargeLevel() {
        return getInt(CHARGE_LEVEL, 100);
    }

    public long getLastStageTime() {
        return getLong(STAGE_TIME, 0);
    }

    public void setStageTime(long time) {
        putLong(STAGE_TIME, time);
    }

    public void setLastStageStart(long time) {
        putLong(LAST_STAGE_START, time);
    }

    public long getPluggedStartTime() {
        return getLong(PLUGGED_START_TIME, 0);
    }

    public void setPluggedStartTime(long time) {
        putLong(PLUGGED_START_TIME, time);
    }

    public long getLastUnplugTime() {
        return getLong(LAST_UNPLUG_TIME, 0);
    }

    public long getLastAlarmTime() {
        return getLong(ALARM_TIME, 0);
    }

    public void setAlarmTime(long time) {
        putLong(ALARM_TIME, time);
    }

    public void setTrickleActive(boolean active) {
        putBoolean(TRICKLE_ACTIVE, active);
    }

    /** Trickle stage: 0 none, 1 started, 2 done. */
    public void markTrickleStarted() {
        putInt(TRICKLE_STAGE, 1);
    }

    public void markTrickleDone() {
        putInt(TRICKLE_STAGE, 2);
    }

    public void clearStageFlag() {
        putBoolean(CHARGE_NOTIFIED, false);
    }

    public void resetRestartStage() {
        putBoolean(RESTART_STAGE, false);
    }

    public void stopCharging() {
        putBoolean(CHARGE_NOTIFIED, true);
        putLong(LAST_UNPLUG_TIME, System.currentTimeMillis());
    }

    public void setBatterySnapshot(int level) {
        putInt(BATTERY_SNAPSHOT, level);
    }

    // ---- tips and guides shown on the cover ----

    public long getLastTipTime() {
        return getLong(LAST_TIP_TIME, 0);
    }

    public void updateLastTipTime() {
        putLong(LAST_TIP_TIME, System.currentTimeMillis());
    }

    public long getLastClearTipTime() {
        return getLong(LAST_CLEAR_TIP_TIME, 0);
    }

    public void markClearTipShown() {
        putLong(LAST_CLEAR_TIP_TIME, System.currentTimeMillis());
    }

    public boolean isStrongGuideShown() {
        return getBoolean(STRONG_GUIDE_SHOWN, false);
    }

    public boolean hasShownStrongGuide() {
        return isStrongGuideShown();
    }

    public void setStrongGuideShown(boolean shown) {
        putBoolean(STRONG_GUIDE_SHOWN, shown);
    }

    public boolean isPowerGuideShown() {
        return getBoolean(POWER_GUIDE_SHOWN, false);
    }

    public boolean hasShownPowerGuide() {
        return isPowerGuideShown();
    }

    public void setPowerGuideShown(boolean shown) {
        putBoolean(POWER_GUIDE_SHOWN, shown);
        if (shown) {
            putLong(POWER_GUIDE_TIME, System.currentTimeMillis());
        }
    }

    public long getPowerGuideTime() {
        return getLong(POWER_GUIDE_TIME, 0);
    }

    public long getLastPowerGuideTime() {
        return getPowerGuideTime();
    }

    public void setProcessTipShown(boolean shown) {
        putBoolean(PROCESS_TIP_SHOWN, shown);
    }

    public boolean isLoveTipShown() {
        return getBoolean(LOVE_TIP_SHOWN, false);
    }

    public void setLoveTipShown(boolean shown) {
        putBoolean(LOVE_TIP_SHOWN, shown);
    }

    public long getLastChargingTipTime() {
        return getLong(LAST_CHARGING_TIP_TIME, 0);
    }

    public void setLastChargingTipTime(long time) {
        putLong(LAST_CHARGING_TIP_TIME, time);
    }

    public int getAccessibilityGuideCount() {
        return getInt(ACCESSIBILITY_GUIDE_COUNT, 0);
    }

    public void setAccessibilityGuideCount(int count) {
        putInt(ACCESSIBILITY_GUIDE_COUNT, count);
    }

    public int getAutoSetupCount() {
        return getInt(AUTO_SETUP_COUNT, 0);
    }

    public int getNoticeState() {
        return getInt(NOTICE_STATE, 0);
    }

    public long getLastNoticeTime() {
        return getLong(LAST_NOTICE_TIME, 0);
    }

    // ---- news ----

    public long getLastSyncTime() {
        return getLong(LAST_SYNC_TIME, 0);
    }

    public void setLastSyncTime(long time) {
        putLong(LAST_SYNC_TIME, time);
    }

    public long getNewsStartTime() {
        long time = getLong(NEWS_START_TIME, 0);
        if (time == 0) {
            time = System.currentTimeMillis();
            putLong(NEWS_START_TIME, time);
        }
        return time;
    }

    public void setDayShowCount(int count) {
        putInt(DAY_SHOW_COUNT, count);
    }

    public void setDayClickCount(int count) {
        putInt(DAY_CLICK_COUNT, count);
    }

    public void setDayRefreshCount(int count) {
        putInt(DAY_REFRESH_COUNT, count);
    }

    // ---- open guide and permission repair ----

    public void setGuideState(int state) {
        putInt(GUIDE_STATE, state);
    }

    public void setGuideStep(int step) {
        putInt(GUIDE_STEP, step);
    }

    public boolean isGuideCompleted() {
        return getBoolean(GUIDE_COMPLETED, false);
    }

    public void markGuideClicked() {
        putBoolean(GUIDE_CLICKED, true);
        putLong(LAST_NOTICE_TIME, System.currentTimeMillis());
        putInt(NOTICE_STATE, getNoticeState() + 1);
    }

    public void setSceneFlag(int scene) {
        putInt(SCENE_FLAG, scene);
    }

    public void setOpenGuideScene(int scene) {
        putInt(OPEN_GUIDE_SCENE, scene);
    }

    public int getDisplayOnHome() {
        return getInt(DISPLAY_ON_HOME, 0);
    }

    public void setDisplayPermissionPending(boolean pending) {
        putBoolean(DISPLAY_PERMISSION_PENDING, pending);
    }

    public boolean isVivoPermissionPending() {
        return getBoolean(VIVO_PERMISSION_PENDING, false);
    }

    public boolean isVivoGuidePending() {
        return isVivoPermissionPending();
    }

    public void setVivoPermissionPending(boolean pending) {
        putBoolean(VIVO_PERMISSION_PENDING, pending);
    }

    public boolean isFlymePermissionPending() {
        return getBoolean(FLYME_PERMISSION_PENDING, false);
    }

    public boolean isFlymeGuidePending() {
        return isFlymePermissionPending();
    }

    public void setFlymePermissionPending(boolean pending) {
        putBoolean(FLYME_PERMISSION_PENDING, pending);
    }

    public boolean isMiuiPermissionPending() {
        return getBoolean(MIUI_PERMISSION_PENDING, false);
    }

    public boolean isMiuiRepairPending() {
        return isMiuiPermissionPending();
    }

    public void setMiuiPermissionPending(boolean pending) {
        putBoolean(MIUI_PERMISSION_PENDING, pending);
    }

    public void setMiuiRepairPending(boolean pending) {
        setMiuiPermissionPending(pending);
    }

    public void setMiuiV8GuideShown(boolean shown) {
        putBoolean(MIUI_V8_GUIDE_SHOWN, shown);
    }

    public void setGotoSysPermission(boolean value) {
        putBoolean(GOTO_SYS_PERMISSION, value);
    }

    public int getRepairFlag() {
        return getInt(REPAIR_FLAG, 0);
    }

    public void setRepairFlag(boolean repaired) {
        putInt(REPAIR_FLAG, repaired ? 1 : 0);
    }

    public boolean isRepairDone() {
        return getRepairFlag() == 1;
    }

    public int getRepairResult() {
        return getInt(REPAIR_RESULT, 0);
    }

    public void setRepairResult(int result) {
        putInt(REPAIR_RESULT, result);
    }

    public void reportClick(int id, int action, int value) {
        recordEvent(id, action, value);
    }

    public void recordEvent(int id, int action, int value) {
        String key = EVENT_PREFIX + id + "_" + action;
        putInt(key, value);
        putInt(CLICK_REPORT_PREFIX + id, getInt(CLICK_REPORT_PREFIX + id, 0) + 1);
    }
}
