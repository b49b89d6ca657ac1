/*
 * Holds locker feature switches and channel checks. isLockerConfigOn reports the locker feature as
 * off on the device models that filter() matches and otherwise returns the static feature flag.
 * The screen-saver and multi-news-card answers are plain returns, while the news and weather
 * checks consult PhoneModelUtils and the cloud cube config.
 */
package com.pelvinex.sdk.application;

import android.os.Build;

import com.cm.plugin.locker.plugin.LockerHostCommanderInteractor;
import com.pelvinex.core.util.PhoneModelUtils;
import com.pelvinex.sdk.cloudconfig.CloudConfigManager;
import com.pelvinex.sdk.cloudconfig.ICubeConfig;

public class LockerConfiger {

  private static final String TAG = LockerConfiger.class.getSimpleName();
  /**
   * 锁屏功能
   */
  private static boolean mIsLockerFeatureConfigOn = true;
  /**
   * 屏保功能开关
   */
  private static boolean mIsScreenSaverFeatureConfigOn = true;

  private static boolean mIsInitConfiger = false;
  /**
   * 锁屏渠道是否合法
   */
  private static boolean mIsLockerChannelValidate = true;
  private static final int LOCKER_AB_TEST_HOST_VERSION = 21131022;

  private static final String LOCKER_CHANNELS_72 = "500072";
  private static final String LOCKER_CHANNELS_73 = "500073";
  private static final String LOCKER_CHANNELS_74 = "500074";
  private static final String LOCKER_CHANNELS_75 = "500075";
  private static final String LOCKER_CHANNELS_83 = "500083";
  private static final String LOCKER_CHANNELS_92 = "500092";

  private static final String LOCKER_TEST_CHANNELS_11 = "111111";
  private static final String LOCKER_TEST_CHANNELS_22 = "222222";

  private static final String LOCKER_DEFAULT_CHANNELS = "500071;500072;500073;500074;500075;500083;222222;111111";

  public static boolean isLockerConfigOn() {
    initLockerConfig();
    // The model filter takes priority: on a listed model the result is false even when
    // mIsLockerFeatureConfigOn is true.
    return filter() ? false : mIsLockerFeatureConfigOn;
  }

  public static boolean canShowRemindDialog(){
    // Returns true only when the host channel id string equals LOCKER_CHANNELS_74. Because equals
    // is called on the constant, a null channel id gives false.
    return LOCKER_CHANNELS_74.equals(LockerHostCommanderInteractor.getChannelId2String());
  }

  private static boolean filter() {
    String model = Build.MODEL;
    // Model names are compared ignoring case, so "sm-g1600" also matches. A null Build.MODEL
    // counts as not filtered.
    if (model != null && (model.equalsIgnoreCase("SM-W2014") || model.equalsIgnoreCase("SM-W2015")
        || model.equalsIgnoreCase("SM-W2016") || model.equalsIgnoreCase("SM-W2017")
        || model.equalsIgnoreCase("SM-G1600"))) {
      return true;
    }
    return false;
  }

  public static boolean isScreenSaverConfigOn() {
    return mIsScreenSaverFeatureConfigOn;
  }

  private static synchronized void initLockerConfig() {
    // This only sets the flag and does no other work, so repeated calls change nothing.
    if (!mIsInitConfiger) {
      mIsInitConfiger = true;
    }
  }

  public static boolean isMutiNewsCardFeatureOpened(){
    return  false;
  }

  public static boolean isOpenNewsFeature() {
    // News is open on every device except those that this PhoneModelUtils check identifies.
    boolean isFunTouchNot1_1Vivox3t = !PhoneModelUtils.isFunTouchOs_1_1And_Vivo_X3t();

    return  isFunTouchNot1_1Vivox3t ;
  }

  public static boolean checkWeatherChannel(){
    int ret = 0;
    ICubeConfig config = CloudConfigManager.getInstance().getCubeConfig();
    if (config != null) {
      ret = config.getIntValue(Integer.valueOf(1), "sec_locker", "enable_locker_weather_switch", 0);
    }
    // Weather is on only when the cloud value is exactly 1; a null config leaves the value at 0,
    // so weather is off.
    return (1 == ret) ;
  }

}
