/*
 * Reads locker tuning values from the cloud cube config, each under a section name and a key.
 * Every getter fetches the config from CloudConfigManager on each call and returns its local
 * fallback when that config is null, so callers always get a value. The two ad switches are stored
 * as ints and count as on only when the value is exactly 1.
 */
package com.pelvinex.sdk.application;

import com.pelvinex.sdk.cloudconfig.CloudConfigManager;
import com.pelvinex.sdk.cloudconfig.ICubeConfig;

public class LockerCloudConfiger {

  public static int getWeatherBGZipVersion() {
    int ret = 1;
    ICubeConfig config = CloudConfigManager.getInstance().getCubeConfig();
    if (config != null) {
      ret = config.getIntValue(Integer.valueOf(1), "sec_locker", "key_weather_bg_version", 1);
    }
    return ret;
  }

  public static int getCloseNewsAndShowAdTime() {
    int ret = 1;
    ICubeConfig config = CloudConfigManager.getInstance().getCubeConfig();
    if (config != null) {
      ret = config
          .getIntValue(Integer.valueOf(1), "sec_locker", "locker_close_news_and_show_ad_time", 1);
    }
    return ret;
  }

  public static int getCloseNewsAndShowAdNum() {
    int ret = 1;
    ICubeConfig config = CloudConfigManager.getInstance().getCubeConfig();
    if (config != null) {
      ret = config
          .getIntValue(Integer.valueOf(1), "sec_locker", "locker_close_news_and_show_ad_num", 1);
    }
    return ret;
  }

  public static boolean getLockerBigAdSwitch() {
    // 默认false
    int ret = 1;
    ICubeConfig config = CloudConfigManager.getInstance().getCubeConfig();
    // With no config the result is forced to 0, so the switch is off, and any stored value other
    // than 1, such as 2, also counts as off.
    if (config != null) {
      ret = config
          .getIntValue(Integer.valueOf(1), "sec_locker", "locker_big_ad_show_switch", 0);
    } else {
      ret = 0;
    }
    return ret == 1;
  }

  public static boolean getLockerBannerAdSwitch() {
    // 默认false
    int ret = 1;
    ICubeConfig config = CloudConfigManager.getInstance().getCubeConfig();
    // Reads from the sec_locker_news_banner section instead of sec_locker, as do the next two
    // getters.
    if (config != null) {
      ret = config
          .getIntValue(Integer.valueOf(1), "sec_locker_news_banner", "key_locker_switch", 0);
    } else {
      ret = 0;
    }
    return ret == 1;
  }

  public static int getLockerBannerAdShowCount() {
    // 3条数据
    int ret = 3;
    ICubeConfig config = CloudConfigManager.getInstance().getCubeConfig();
    if (config != null) {
      ret = config
          .getIntValue(Integer.valueOf(1), "sec_locker_news_banner", "key_locker_show_ad_number", 3);
    }
    return ret;
  }

  /**
   * The result is in hours, not milliseconds, so callers must convert it; the fallback of 2 means
   * 2 hours, or 7,200,000 ms.
   */
  public static int getLockerBannerAdShowIntervalH() {
    // 2 小时
    int ret = 2;
    ICubeConfig config = CloudConfigManager.getInstance().getCubeConfig();
    if (config != null) {
      ret = config
          .getIntValue(Integer.valueOf(1), "sec_locker_news_banner", "key_locker_show_ad_space_time", 2);
    }
    return ret;
  }

  public static int getBrightIntervalCount() {
    // With a null config this returns 3, and gesShowNewsIntervalCount below returns 2 in the same
    // case.
    int ret = 3;
    ICubeConfig config = CloudConfigManager.getInstance().getCubeConfig();
    if (config != null) {
      ret = config.getIntValue(Integer.valueOf(1), "sec_locker", "key_locker_bright_interval", 3);
    }
    return ret;
  }

  public static int gesShowNewsIntervalCount() {
    int ret = 2;
    ICubeConfig config = CloudConfigManager.getInstance().getCubeConfig();
    if (config != null) {
      ret = config.getIntValue(Integer.valueOf(1), "sec_locker", "key_locker_show_news_interval", 2);
    }
    return ret;
  }
}
