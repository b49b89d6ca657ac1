/*
 * Gives the locker SDK one place to read cloud-controlled settings. The singleton caches two
 * config sources on their first non-null lookup: a cloud control config from HostCloudConfig and a
 * cube config from CubeConfigProvider. The per-feature getters read integer values from the cube
 * config and fall back to their defaults when it is absent. isHitProbability combines a
 * cloud-configured threshold with a per-device random number kept in ServiceConfigManager, so a
 * device's outcome stays fixed across calls.
 */
package com.pelvinex.sdk.cloudconfig;

import android.util.Log;

import com.cm.plugin.locker.config.CubeConfigProvider;
import com.cm.plugin.locker.config.HostCloudConfig;
import com.pelvinex.core.common.helper.CameraAppInfo;
import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * 提供在LockerSdk中所有有关云控的数据接口
 */
public class CloudConfigManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile CloudConfigManager mCloudConfigManager = null;

    private ICloudControlConfig mCloudConfiger = null;
    private ICubeConfig mCloudConfigerEx = null;

    /**
     * The first check skips locking once the instance exists; the second check, inside the lock,
     * stops two threads that both saw null from creating two instances.
     */
    public static CloudConfigManager getInstance() {
        if (mCloudConfigManager == null) {
            synchronized (CloudConfigManager.class) {
                if (mCloudConfigManager == null) {
                    mCloudConfigManager = new CloudConfigManager();
                }
            }
        }
        return mCloudConfigManager;
    }

    private CloudConfigManager() {
    }

    /**
     * Fetched once and cached. If HostCloudConfig returns null, the lookup is repeated on the next
     * call.
     */
    public ICloudControlConfig getCloudConfiger() {
        if (mCloudConfiger == null) {
            mCloudConfiger = HostCloudConfig.getCloudConfig();
        }
        return mCloudConfiger;
    }

    /**
     * As with getCloudConfiger, a null from CubeConfigProvider is not cached, so the next call
     * asks again.
     */
    public ICubeConfig getCubeConfig() {
        if (mCloudConfigerEx == null) {
            mCloudConfigerEx = CubeConfigProvider.getCubeConfig();
        }
        return mCloudConfigerEx;
    }

    /**
     * 计算概率
     */
    private boolean isHitProbability(String group, String key, String fromPreferenceKey, boolean isLockerPreference, int defaultValue) {
        final String LOGTAG = "CloudCfgDataWrapper";
        boolean isHit = false;
        // The threshold comes from the cloud config when one is available, otherwise from
        // defaultValue; a threshold of 0 or less never hits and skips both the random draw and its
        // storage.
        int probability = defaultValue;
        if (getCloudConfiger() != null) {
            probability = getCloudConfiger().getCloudCfgIntValue(group, key, defaultValue);
        }
        if (probability > 0) {
            ServiceConfigManager mgr = ServiceConfigManager
                    .getInstanse(LockerPlatformManager.getInstance().getApplicationContext());

            //从全局配置中读取
            int storedValue = mgr.getIntValue(fromPreferenceKey, -1);
            int randomValue = storedValue;
            if (storedValue == -1) {
                if (isLockerPreference)
                    randomValue = CameraAppInfo.nextLockerRandom();
                else
                    randomValue = CameraAppInfo.nextRandom();

                //保存
                mgr.setIntValue(fromPreferenceKey, randomValue);
            }

            Log.d(LOGTAG, "hit probability " + group + ":" + key + "," + fromPreferenceKey + ":" + storedValue + "-" + randomValue + "/" + probability);
            // Example: with threshold 30, a stored 12 hits and a stored 45 misses; raising the
            // threshold to 50 turns the 45 into a hit without a new draw.
            isHit = randomValue < probability;
        }
        return isHit;
    }

    /**
     * Always uses the locker random source, because it passes isLockerPreference as true.
     */
    public boolean isHitProbability(String group, String key, String fromPreferenceKey, int defaultValue) {
        return isHitProbability(group, key, fromPreferenceKey, true, defaultValue);
    }

    public int getUnchargeScreenSaverSwitch() {
        return getCubeIntValue(1, "lock_news_detail_config", "lockscreen_switch", 0);
    }

    public int getUnchargeScreenEnoughHour() {
        return getCubeIntValue(1, "lock_news_detail_config", "lockscreen_hour", 2);
    }

    public int getUnchargeScreenFrequency() {
        return getCubeIntValue(1, "lock_news_detail_config", "lockscreen_frequency", 25);
    }

    public int getNewsUserProtected() {
        return getCubeIntValue(1, "lock_news_detail_config", "newer_protect", 12);
    }

    /*视频板块开关 云控key*/
    public int getVideoSwitch() {
        return getCubeIntValue(1, "lock_news_detail_config", "lockerscreen_news_video_switch", 0);
    }

    /*是否加载头条 draw 视频广告*/
    public int canLoadTTDrawVideoAds() {
        return getCubeIntValue(1, "load_tt_ads", "load_tt_draw_video_ads", 0);
    }

    /**
     * Asks CubeConfigProvider on every call instead of using the cached field, so a provider that
     * becomes available later is picked up; a null config gives defaultValue.
     */
    private int getCubeIntValue(int function, String section, String key, int defaultValue) {
        ICubeConfig config = CubeConfigProvider.getCubeConfig();
        return config == null ? defaultValue : config.getIntValue(function, section, key, defaultValue);
    }
}
