// Stand-in for the host app's locker bridge: what the host calls on the locker plug-in.
package com.alterel.security_cn.cluster.locker.plugin;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.accessibility.AccessibilityEvent;

public interface ILockerPluginModule {

    void goLockerSettingActivity(Activity activity, int fromWhere);

    boolean isPelviNexPluginExit();

    boolean isPelviNexOn();

    String getTitle();

    void openLocker(Activity activity, int fromWhere);

    void openLocker(Context context, int fromWhere);

    void onNotificationServiceCreate();

    void onNotificationServiceDestory();

    void bindNotificationListenerService(Service service);

    void postNotificationMsg(Service service, Parcelable notification);

    void removeNotificationMsg(Service service, Parcelable notification);

    void onAccessibilityServiceConnected(AccessibilityService service);

    void onAccessibilityEvent(AccessibilityService service, AccessibilityEvent event);

    void onAccessibilityDestroy();

    void onAccessibilityInterrupt();

    boolean startNewsWindows(Bundle bundle);

    void writeScanBoostEngineResult(Context context, int nCacheSize);

    void startPelviNexGuideActivity(Activity activity, Intent intent, int nCmGuideValue);

    Object invokeCommon(int commandId, Object... args);

    void reportLockerActive(int entrance);

    boolean isCanShowLockerGuide(int isIgnoreLastTime, Context context);

    void goScreenSaverSettingActivity(Context paramContext, int paramInt);

    boolean isLockerFeatureOn();

    boolean isScreenSaverOpen();

    void openScreenSaver(Context context, int paramInt);

    void closeScreenSaver(Context paramContext, int paramInt);

    boolean isEnabledMessageNotify();

    void setMessageNotifyEnable(boolean paramBoolean);

    boolean isEnabledBrightscreenNotify();

    void setBrightScreenNotifyEnable(boolean paramBoolean);

    boolean isNowCharging();

    boolean isCanShowScreenSaver();

    boolean isCanGuideToOpenScreenSaver();

    boolean isScreenSaverFeatureOn();

    boolean getCityAutoDetermine();

    void onLocationChanged();

    void onScreenOff();

    void onScreenOn();

    void getNews(int requester, Context context, long start, int channelId, int length, int resultType);
}
