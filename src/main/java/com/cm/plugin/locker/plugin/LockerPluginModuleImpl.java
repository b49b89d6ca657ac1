/*
 * Implements the locker module interface by delegating each call to plugin singletons and static
 * helpers. These cover settings reads and writes, opening the locker and screen-saver screens,
 * stats reporting, weather hooks, screen-state forwarding and news fetching. Two static flags
 * record whether the notification and accessibility services have connected. Event callbacks that
 * arrive before their flag is set run the connect step first, so setup still happens if the
 * connect callback was not seen. Some methods simply return fixed values.
 */
package com.cm.plugin.locker.plugin;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;
import android.view.accessibility.AccessibilityEvent;

import com.WindowAlertLauncher;
import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cm.plugin.locker.guide.GuideValidChecker;
import com.pelvinex.core.report.stats.ChannelListenerAdapter;
import com.pelvinex.core.report.stats.LockStateStore;
import com.pelvinex.core.report.stats.LockerStatsReporter;
import com.pelvinex.core.report.stats.SettingsEntryTracker;
import com.pelvinex.core.report.stats.ScreenStatsReporter;
import com.pelvinex.core.report.stats.ServiceStatsReporter;
import com.pelvinex.core.report.stats.ToolsInfoReporter;
import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.hold.Hold1Activity;
import com.pelvinex.core.mutual.MutualStateChecker;
import com.pelvinex.core.service.WorkerProcessLauncher;
import com.pelvinex.core.settings.KMessageNotifySettingActivity;
import com.pelvinex.core.util.CameraStats;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.powersave.accelerate.AccelerateManager;
import com.pelvinex.screensaver.helper.ScreenSaverHelper;
import com.pelvinex.screensaver.base.BatteryStatusUtil;
import com.pelvinex.sdk.application.LockerConfiger;
import com.pelvinex.sdk.application.LockerDataManager;
import com.pelvinex.sdk.notification.LockerNotificationManager;
import com.obsarel.weather.component.WeatherComponents;
import com.obsarel.weather.receiver.WeatherReceiverHelper;
import com.obsarel.weather.setting.WeatherSettings;
import com.cms.plugin.locker.R;
import com.cms.plugin.locker.ui.PelviNexActivity;

public class LockerPluginModuleImpl implements ILockerPluginModule {
	private static final String TAG = LockerPluginModuleImpl.class
			.getSimpleName();

	@Override
	public void goLockerSettingActivity(Activity activity, int fromWhere) {
		PelviNexActivity.start(activity,fromWhere);
	}

	@Override
	public boolean isPelviNexPluginExit() {
		// Returns true unconditionally.
		return true;
	}

	@Override
	public boolean isPelviNexOn() {
		return LockerSettings.getInstance().isLockerOn();
	}

	@Override
	public String getTitle() {
		// Reads the title from resources through the context held by LockerDataManager, so that
		// manager must already hold a context.
		return LockerDataManager.getInstance().getContext().getString(R.string.l_);
	}

	@Override
	public void openLocker(Activity activity, int fromWhere) {
		// Entrance 3 records the entry type and then opens Hold1Activity with 3. Entrance 13 opens
		// Hold1Activity without recording. Any other value shows the window alert instead; for
		// example, fromWhere 7 becomes WindowAlertLauncher.show(activity, 7).
		if (3 == fromWhere) {
			SettingsEntryTracker.setEntryType(fromWhere);
			Hold1Activity.launch(activity, 3);
		} else if(13 == fromWhere){
			Hold1Activity.launch(activity, fromWhere);
		} else {
			WindowAlertLauncher.show(activity, fromWhere);
		}
	}

	@Override
	public void openLocker(Context context, int fromWhere) {
		// Uses the same routing as the Activity overload, for callers that have only a Context.
		if (3 == fromWhere) {
			SettingsEntryTracker.setEntryType(fromWhere);
			Hold1Activity.launch(context, 3);
		}else if(13 == fromWhere){
			Hold1Activity.launch(context, fromWhere);
		} else {
			WindowAlertLauncher.show(context, fromWhere);
		}
	}

	@Override
	public void onNotificationServiceCreate() {
		// Any Throwable from the notification manager is printed and swallowed, so it never
		// reaches the calling service.
		try {
			LockerNotificationManager.getInstance().onServiceCreate();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onNotificationServiceDestory() {
		try {
			LockerNotificationManager.getInstance().onServiceDestroy();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * This flag is static and therefore shared by every instance. It is set on bind and never
	 * cleared in this class, so after the first bind postNotificationMsg skips its setup step.
	 */
	private static boolean isNotificationServiceConnected = false;

	@Override
	public void bindNotificationListenerService(Service service) {
		try {
			isNotificationServiceConnected = true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void postNotificationMsg(Service service, Parcelable notification) {
		try {
			// When no bind has been seen yet, the create and bind steps run first, so the manager
			// is set up before it handles the first message.
			if (!isNotificationServiceConnected) {
				onNotificationServiceCreate();
				bindNotificationListenerService(service);
			}
			// Posting passes 0 and removal passes 1 to the same handler. A Parcelable that is not
			// a StatusBarNotification fails the cast, and the catch absorbs the resulting
			// exception.
			LockerNotificationManager.getInstance().HandleNotificationMsg(
					0,
					(StatusBarNotification) notification);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void removeNotificationMsg(Service service, Parcelable notification) {
		try {
			LockerNotificationManager.getInstance().HandleNotificationMsg(
					1,
					(StatusBarNotification) notification);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set by the connect callback and cleared by onAccessibilityDestroy. As a result, an event
	 * arriving after a destroy initialises AccelerateManager again before the event is forwarded.
	 */
	private static boolean isAccessibilityServiceConnected = false;
	
	@Override
	public void onAccessibilityServiceConnected(AccessibilityService service) {
		AccelerateManager.getInstance().init();
		isAccessibilityServiceConnected = true;
	}

	/** Whether the host's accessibility service, which forwards its events here, is running. */
	public static boolean isAccessibilityServiceConnected() {
		return isAccessibilityServiceConnected;
	}

	@Override
	public void onAccessibilityEvent(AccessibilityService service, AccessibilityEvent event) {
        if(!isAccessibilityServiceConnected){
        	onAccessibilityServiceConnected(service);
        }
        AccelerateManager.getInstance().onAccessibilityEvent(service, event);
	}

	@Override
	public void onAccessibilityDestroy() {
		isAccessibilityServiceConnected = false;
	}

	@Override
	public void onAccessibilityInterrupt() {
	}

	@Override
	public boolean startNewsWindows(Bundle bundle) {
		// Always reports false; the bundle is ignored.
		return false;
	}

	@Override
	public void writeScanBoostEngineResult(Context context, int nCacheSize) {
		// Stores nCacheSize in the service config for the given context.
		ServiceConfigManager.getInstanse(context)
		.setScreenSvaerRemindPowerSaverIcons(nCacheSize);
	}

	@Override
	public void startPelviNexGuideActivity(Activity activity, Intent intent,
			int nCmGuideValue) {
	}

	@Override
	public Object invokeCommon(int commandId, Object... args) {
		// Returns null for every command id.
		return null;
	}

	@Override
	public void reportLockerActive(int entrance) {
		// Only the final tools-and-camera step is guarded. An exception from any of the five
		// reporters before it propagates to the caller and skips the rest.
		LockStateStore.reportActive();
		ChannelListenerAdapter.reportActive();
		LockerStatsReporter.reportActive();
		ScreenStatsReporter.reportActive();
		new ServiceStatsReporter().reportActive();
		reportToolsInfoData();
	}
	
	private void reportToolsInfoData() {
		// An exception from either report is printed and dropped. If the tools report throws, the
		// camera report is skipped.
		try {					
			ToolsInfoReporter toolsInfoReporter = new ToolsInfoReporter();
			toolsInfoReporter.report();
			CameraStats.getInstance().report();
		   }catch (Exception e) {
		       e.printStackTrace();
		    }   
	}

	@Override
	public boolean isCanShowLockerGuide(int isIgnoreLastTime, Context context) {
		// Passes the int flag unchanged to the guide checker for this context.
		return GuideValidChecker.getInstance(context).canShowGuide(isIgnoreLastTime);
	}

	@Override
	public void goScreenSaverSettingActivity(Context paramContext, int paramInt) {
		KMessageNotifySettingActivity.launch(paramContext);
	}

	@Override
	public boolean isLockerFeatureOn(){
		return LockerConfiger.isLockerConfigOn();
	}
	
	@Override
	public boolean isScreenSaverOpen() {
		return LockerSettings.getInstance().isScreenSaverOpen();
	}

	@Override
	public void openScreenSaver(Context context, int paramInt) {
		ScreenSaverHelper.open(context, paramInt);
	}

	@Override
	public void closeScreenSaver(Context paramContext, int paramInt) {
		ScreenSaverHelper.close(paramContext, paramInt);
	}

	@Override
	public boolean isEnabledMessageNotify() {
		return LockerSettings.getInstance().isMessageNotifyEnabled();
	}

	@Override
	public void setMessageNotifyEnable(boolean paramBoolean) {
		LockerSettings.getInstance().setMessageNotifyEnabled(paramBoolean);
	}

	@Override
	public boolean isEnabledBrightscreenNotify() {
		return LockerSettings.getInstance().isBrightscreenNotifyEnabled();
	}

	@Override
	public void setBrightScreenNotifyEnable(boolean paramBoolean) {
		LockerSettings.getInstance().setBrightScreenNotifyEnable(paramBoolean);
	}

	@Override
	public boolean isNowCharging() {
		// Charging is judged only by whether the battery is plugged in.
		return BatteryStatusUtil.isPlugged();
	}

	@Override
	public boolean isCanShowScreenSaver() {
		return MutualStateChecker.canShowScreenSaver();
	}

	@Override
	public boolean isCanGuideToOpenScreenSaver() {
		return MutualStateChecker.canGuideToOpenScreenSaver();
	}

	@Override
	public boolean isScreenSaverFeatureOn() {
		return LockerConfiger.isScreenSaverConfigOn();
	}

	@Override
	public boolean getCityAutoDetermine() {
		// Returns false when the weather component has no settings yet.
		WeatherSettings settings = WeatherComponents.getInstance().getSettings();		
		if (settings == null) {
			return false;
		}
		return settings.isAutoDetermine();
	}

	@Override
	public void onLocationChanged() {
		WeatherReceiverHelper mInstance = WeatherReceiverHelper.getInstance();		
		mInstance.onLocationChanged();
		
	}

	@Override
	public void onScreenOff() {		
		// Screen and presence events are passed straight to WorkerProcessLauncher, with no state
		// kept here.
		WorkerProcessLauncher.handleScreenOff();
	}

	@Override
	public void onScreenOn() {		
		WorkerProcessLauncher.handleScreenOn();
	}
	
	public void onUserPresent() {
		WorkerProcessLauncher.handleUserPresent();
	}

	public void onBackToLauncher() {
		WorkerProcessLauncher.handleBackToLauncher();
	}

	@Override
	public void getNews(int requester, Context context, long start, int channelId, int length, int resultType) {
	    // Starts a fetch whose result is delivered through a listener in NewsInteractor; this
	    // method returns nothing.
	    NewsInteractor.build(requester, context, start, channelId, length, resultType);
	}
	
}
