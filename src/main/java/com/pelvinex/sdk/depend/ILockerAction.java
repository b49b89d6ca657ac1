package com.pelvinex.sdk.depend;

import android.content.Context;
import android.content.Intent;

public interface ILockerAction {
    /**
     * Launch reason codes. KLockerMediator compares them by equality, so every value has to stay
     * distinct.
     */
    int LAUNCH_FROM_UNKNOWN = -1;
    int LAUNCH_FROM_PLUGGED = 1000;                  // 拔插电
    int LAUNCH_FROM_SCREEN = 1001;                  // 亮屏
    int LAUNCH_FROM_SETTING = 1002;                  // 设置主页面的图标点击
    int LAUNCH_FROM_GUIDE = 1003;                   //该点击触发为首次接触引导动作
    int LAUNCH_FROM_ARROW = 1004;
    int LAUNCH_FROM_NOTIFICATION = 1005;            //通知栏主通知
    int LAUNCH_FROM_SETTING_SCREENSAVER = 1006;
    int LAUNCH_FROM_RESULT_VIEW = 1010;

    int LAUNCH_FROM_SCREEN_SAVER_BTN = 1011;
    int LAUNCH_FROM_SCREEN_SAVER_NOTIFY = 1012;
    int LAUNCH_FROM_SCREEN_BATTERY_CHARGING_NOTIFY = 1013;
    int LAUNCH_FROM_BATTERY_CHARGING = 1015;
    int LAUNCH_FROM_MAIN_SETTING = 1016;
    int LAUNCH_FROM_ARROW_BTN = 1018;

    /**
     * 打开充电保护上锁通知同时打开手动锁屏开关
     */
    int LAUNCH_FROM_ENABLE_BOSST_CHARGE_BOTH_LOCK_SCREEN = 1019;

    int LAUNCH_FROM_PASSWORD_SETTING_PAGE = 1020;//设置页的通知栏入口


    /**
     * 一键解锁引导的上锁通知的入口
     */
    int LAUNCH_FROM_RCM_ENABLE_BOOST_LOCK_DIALOG = 1021;
    /**
     * The numbering is not in declaration order, so do not rely on ordering or ranges between
     * these codes.
     */
    int LAUNCH_FROM_ENABLE_BOSST_CHARGE_BOTH_LOCK_SCREEN_OFFER = 1028;

    /**
     * 一键解锁之外的推荐引导流程
     */
    int LAUNCH_FORM_RCMD_GUIDE = 1023;
    int LAUNCH_FORM_BOOT_START = 1022;

    /**
     * 一健耗电页面的底部推荐开通快充的通知
     */
    int LAUNCH_FORM_DRAIN_FAST_GUIDE = 1024;

    /**
     * 熄屏触发
     */
    int LAUNCH_FROM_SCREEN_OFF = 1025;
    int LAUNCH_FROM_PLUGIN_OFF = 1026;

    /**
     * 情景推荐开启自动上锁的popup通知
     */
    int LAUNCH_FROM_MESSAGE_NOTIFY_AND_AUTO_SETUP = 1029;

    /**
     * 情景推荐Force通知
     */
    int LAUNCH_FROM_MESSAGE_NOTIFY = 1027;

    /**
     * 未充电屏保
     */
    int LANUCH_FROM_UNCHARGED_SCREEN_SAVER = 1030;

    /**
     * Shared string keys. Both sides must use the exact same text.
     */
    String KEY_CLEAN_BOOST_CHARGE_NOTIFICATION = "key_clean_boost_charge_notification";

    String REQUEST_CODE_MAIN_SETTING = "request_code_main_setting";

    /**
     * 锁屏的入口Reason
     * @param force 是否强制打开锁屏
     * @param reason 锁屏的Reason
     */
    void launchLockerWithUFO(boolean force, int reason);

    /**
     * 锁屏的入口Reason
     * @param force 是否强制打开锁屏
     * @param reason 锁屏的Reason
     */
    int launchLocker(boolean force, int reason);

    /**
     * 设置锁屏的Reason
     * @param reason 锁屏的Reason
     */
    void setLaunchReason(int reason);

    /***
     * 得到锁屏的Reason
     * @return 锁屏的Reason
     */
    int getLaunchReason();

    /***
     * 当前的Reason是否是屏保的原因
     * @return 如果为true则是屏保的原因
     */
    boolean isScreenSaverReason();

    /***
     * 退出锁屏
     * @param requestCode 退出锁屏的原因
     * @param privateData 退出锁屏时传递的Runnable
     */
    int unLock(int requestCode, Runnable privateData);

    /***
     * 启动Locker 首次安装引导页
     * @param activityContext   引导页运行的载体
     * @param from              从什么地方进来的
     * @param hasPassword       时候已经拥有了密码
     */
    void startLockerGuideTransitActivity(Context activityContext, int from, boolean hasPassword );

    /***
     * 启动Locker通知页
     * @param activityContext   通知页运行的载体
     * @param requestCode       从什么地方进来的
     * @param packageName       需要的情景推荐包名
     * @param label             需要显示情景推荐名字的包名
     */
    void startNotifyTransitActivity(Context activityContext, int requestCode, String packageName, String label);

    /***
     * 获取Locker Setting页面的Intent
     */
    Intent getLockerMainSettingIntent(Context context);

    /***
     * 当目前的亮屏状态是充电导致，返回0（SCREEN_ON_BY_CHARGING）
     * 当目前的亮屏状态是放电导致，返回1（SCREEN_ON_BY_DISCHARGING）
     * @return 代表亮屏方式
     */
    int SCREEN_ON_BY_CHARGING = 0;
    /**
     * Values 2 and 3 extend the two cases documented above. KLockerMediator stores any int it is
     * given without checking the range.
     */
    int SCREEN_ON_BY_DISCHARGING = 1;
    int SCREEN_ON_BY_MSG_AUTO_BRIGHT = 2;
    int SCREEN_ON_BY_USER_CLICK = 3;
    int getScreenOnWay();
    void setScreenOnWay(int reason);
}
