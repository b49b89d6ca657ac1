/*
 * Full-screen screen-saver activity and the static entry points that start and close it.
 * launchScreenSaver picks a display reason (1 normal, 2 controlled) or gives up, then either
 * starts this activity or hands off to ScreenSaverController. onCreate re-checks the reason
 * through handleDisplayIntent and finishes at once when told to. Otherwise it sets window and
 * keyguard flags, builds the ScreenWidgetManagerImpl and publishes itself in sInstance. Later
 * lifecycle callbacks forward to that manager, and closeActivity or onDestroy undo the shared
 * LockerSettings, plug-in lock and sInstance state.
 */
package com.drarivik.screensavernew;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.alterel.security_cn.cluster.adsdk.AdDelegate;
import com.cm.plugin.locker.status.LockerStatus;
import com.pelvinex.AppLog;
import com.pelvinex.core.compat.BackgroundStartHelper;
import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.cover.data.kmessage.provider.MessageProviderSwitch;
import com.pelvinex.core.mutual.MutualStateChecker;
import com.pelvinex.core.receiver.ReceiverFlags;
import com.pelvinex.core.report.stats.CoverStatReporter;
import com.pelvinex.core.report.stats.ScreenSaverPolicyReporter;
import com.pelvinex.core.report.stats.ScreenSaverLaunchReport;
import com.pelvinex.core.report.stats.ScreenSaverActionEvent;
import com.pelvinex.core.service.PermanentService;
import com.pelvinex.core.settings.password.PasswordHelper.PasswordState;
import com.pelvinex.core.ui.cover.CoverStatusManager;
import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.ui.cover.CoverTaskScheduler;
import com.pelvinex.core.ui.cover.CoverState;
import com.pelvinex.core.ui.cover.widget.HomeBaseActivity;
import com.pelvinex.core.ui.cover.LockerCoverController;
import com.pelvinex.core.ui.screennew.ScreenWidgetManagerImpl;
import com.pelvinex.core.ui.screennew.widget.ScreenWidgetStyle;
import com.pelvinex.core.util.ConfigListSplitter;
import com.pelvinex.core.util.LockerFlags;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.core.util.LockerMode;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.permission.util.AdTimeRecorder;
import com.pelvinex.screensaver.base.BatteryStatusUtil;
import com.pelvinex.sdk.cloudconfig.CloudConfigManager;
import com.pelvinex.sdk.cloudconfig.ICubeConfig;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.drarivik.screensavernew.news.NewsShowReporter;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LockerSdkScreenSaver2Activity extends HomeBaseActivity {
	/**
	 * Evaluates to the canonical class name followed by "_FOLLOWME".
	 */
	private static final String FOLLOW_ME_KEY = LockerSdkScreenSaver2Activity.class
			.getCanonicalName() + "_FOLLOWME";
	private boolean mShouldSetPlugIn = false;

	private boolean mKeyguardSecure = false;

    /**
     * Time of the last back press that was acted on, used to drop presses arriving within 50 ms of
     * it.
     */
    private long mLastBackPressTime = 0;
    private ScreenWidgetManagerImpl mScreenWidgetManager = null;
	/**
	 * Set only at the end of a successful onCreate and cleared by closeActivity or by this
	 * instance's onDestroy. It is volatile so static callers see the latest assignment.
	 */
	private static volatile LockerSdkScreenSaver2Activity sInstance = null;

	/**
	 * True between onCoverAdd in onCreate and the single matching onCoverRemove in
	 * finishWidgetInit, so the removal runs at most once.
	 */
	private boolean mWidgetInitPending = false;
	/**
	 * Tracks whether startUpdates was called, so stopWidgetUpdates stops updates only once per
	 * resume.
	 */
	private boolean mWidgetResumed = false;
	private boolean mIsLockerType = false;

    /**
     * Cleared in onNewIntent and onDestroy.
     */
    public static boolean sPendingRestart = false;

	NetworkChangeReceiver networkReceiver;

	private boolean mLaunchedFromWidget = false;
	/**
	 * Launch reason from the "laucher_from_reason" extra; stays -1 when the extra is missing.
	 */
	int mLaunchReason = -1;

	/**
	 * Exact, case-sensitive membership test; a null or empty list or an empty element always gives
	 * false.
	 */
	private static boolean containsString(String[] list, String element) {
		if (list != null && list.length > 0 && !TextUtils.isEmpty(element)) {
			for (String e : list) {
				if (element.equals(e))
					return true;
			}
		}
		return false;
	}

	/**
	 * Decides from cloud config whether the foreground package activityPkg permits the screen
	 * saver and reports the verdict. The config value for ctrlItem under "sec_screensaver" is a
	 * comma-separated token list, and the package type picks which token must appear. For example,
	 * type 4 with a non-empty package other than "com.alterel.mguard_cn" and config "cm,other"
	 * finds "other" and returns true. It returns false without reporting when context is null,
	 * ctrlItem is empty, or activityPkg is this app's own package.
	 */
	public static boolean showIfAllowed(Context context, String ctrlItem,
			boolean isAutoDetected, String activityPkg) {
		boolean ret = false;
		if (context != null && !TextUtils.isEmpty(ctrlItem)) {
			String pkgName = context.getPackageName();
			if (TextUtils.isEmpty(pkgName)) {
				// Falls back to a fixed package name so the comparison below never runs on an
				// empty name.
				pkgName = "com.alterel.security_cn";
			}
			if (!(pkgName.equals(activityPkg))) {
				ICubeConfig iconfig = CloudConfigManager.getInstance()
						.getCubeConfig();
				String configStr = iconfig != null ? iconfig
						.getStringValue(Integer.valueOf(1), "sec_screensaver",
								ctrlItem, "") : "";
				String[] configList = ConfigListSplitter.split(configStr, ",");
				int type = com.pelvinex.screensaver.policy.ScreenSaverPolicy
						.getPackageType(activityPkg);
				// Types 1 and 3 and any unlisted type are always refused. Type 2 with an empty
				// package is refused, while type 4 with an empty package can pass through
				// "unknown_pkg".
				switch (type) {
				case 0:
					ret = containsString(configList, "unknown_pkg");
					break;
				case 1:
					ret = false;
					break;
				case 2:
					if ("com.alterel.mguard_cn".equals(activityPkg)) {
						ret = containsString(configList, "cm_unknown");
					} else {
						if (TextUtils.isEmpty(activityPkg)) {
							ret = false;
						} else if (containsString(configList, "other_unknown")) {
							ret = true;
						}
					}
					break;
				case 3:
					ret = false;
					break;
				case 4:
					if ("com.alterel.mguard_cn".equals(activityPkg)) {
						ret = containsString(configList, "cm");
					} else {
						if (TextUtils.isEmpty(activityPkg)) {
							if (containsString(configList, "unknown_pkg"))
								ret = true;
						} else {
							if (containsString(configList, "other"))
								ret = true;
						}
					}
					break;
				default:
					ret = false;
				}
				if (ret) {
					if (isAutoDetected) {
						new ScreenSaverPolicyReporter().reportAllowedAuto(
								activityPkg, type);
					} else {
						new ScreenSaverPolicyReporter().reportAllowed(
								activityPkg, type);

					}
				} else {
					new ScreenSaverPolicyReporter().reportBlocked(
							activityPkg, type);
				}
			}
		}
		return ret;
	}

	/**
	 * Returns true when onCreate should finish instead of showing. A missing "display_reason"
	 * extra counts as 1. Only reason 2 consults showIfAllowed, and a true answer there also makes
	 * this return true. Otherwise the result is true only when the screen saver is switched off,
	 * which is reported first.
	 */
	private boolean handleDisplayIntent(Intent intent, String pkgname) {
		boolean ret = false;

        int displayReason = -1;
        if (intent != null) {
            displayReason = intent.getIntExtra("display_reason", 1);
            if (displayReason == 2) { //判断弹窗
            	ret = showIfAllowed(this, "avoid_ctrl_act", false, pkgname);
            }
        }

		if (!ret) {
			//屏保关闭时直接结束
			if (!ScreenSaverController.isScreenSaverEnabled()) {
				new ScreenSaverPolicyReporter().reportScreenSaverOff();
				ret = true;
			} else {
				ret = false;
			}
		}
		return ret;

	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// The foreground package is read before anything else so both the policy check and the
		// display reports refer to the app that was in front when launched.
		String pkgname = ActivityTimeRecorder.getInstance().getForegroundPackage();
		Intent onCreateIntent = getIntent();
		if (handleDisplayIntent(onCreateIntent, pkgname)) {
			finish();
		} else {
			LockerSettings.getInstance().setScreenSaverRunning(true);
			// The plug-in lock setting is captured before being switched off, because the
			// locker-type branch below needs the value it had before this activity started.
			boolean plugInLockWasEnabled = LockerSettings.getInstance().isPlugInLockEnabled();
			LockerSettings.getInstance().setPlugInLockEnabled(false);
			CoverTaskScheduler.getInstance().cancelPendingTasks();
			ScreenSaverController.dismiss(getApplicationContext());

			if (onCreateIntent != null) {
				// The extra key must match the one written by launchActivity, spelling included.
				mLaunchReason = onCreateIntent.getIntExtra(
						"laucher_from_reason", -1);
				// True only for launch reason 1026.
				mLaunchedFromWidget = (mLaunchReason == 1026);
				if (mLaunchReason == 1000) {
					MessageProviderSwitch.getInstance().setActive(true);
					MessageProviderSwitch.getInstance().setVisible(true);
					LockerPlatformManager.getInstance()
							.getLockerMediator()
							.setLaunchReason(mLaunchReason);
					ScreenSaverLaunchReport
							.reportPlugLaunch();

					ReceiverFlags.sScreenSaverStarted = true;
				}

				int displayReason = onCreateIntent.getIntExtra(
						"display_reason", 1);
				if (displayReason == 1) {
					new ScreenSaverPolicyReporter()
							.reportNormalDisplay(pkgname);
				} else if (displayReason == 2) {
					new ScreenSaverPolicyReporter().reportCtrlDisplay(pkgname);
				}
			}
			Window win = getWindow();
			WindowManager.LayoutParams lp = win.getAttributes();

			ScreenWidgetStyle.init();
			mKeyguardSecure = CoverState
					.isKeyguardSecure(getApplicationContext());

			// Show-when-locked and dismiss-keyguard are added in every case except one: locker
			// enabled, a secure keyguard and the password enabled. For example, locker enabled
			// with a secure keyguard but password off still gets both flags.
			if (!(LockerMode.isLockerEnabled()) || (!mKeyguardSecure)
					|| (LockerMode.isLockerEnabled()
							&& (!(PasswordState.isEnabled()))
							&& (mKeyguardSecure))) {
				lp.flags |= (WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			}
			// API level 19 and above gets translucent status and navigation bars.
			if (android.os.Build.VERSION.SDK_INT > 18) {
				lp.flags |= (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}
			win.setAttributes(lp);

			// A visibility of 0 clears every system UI flag so the bars stay; otherwise sticky
			// immersive full-screen hides them and still lets content lay out beneath them.
			if (ServiceConfigManager.getInstanse(this).isShowStatusBar()) {
				getWindow().getDecorView().setSystemUiVisibility(0);
			} else {
				getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_FULLSCREEN);
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}

			mIsLockerType = LockerMode.isLockerType();
			win.setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			// The plug-in lock is forced on only for the locker type when it is not suppressed,
			// mutual state allows showing, and it was enabled before this activity started.
			// onDestroy checks mShouldSetPlugIn to restore it.
			if (mIsLockerType) {
				AppLog.log("mIsLockerType");
				if (!LockerSettings.getInstance().isPlugInLockSuppressed()
						&& MutualStateChecker.canShow()
						&& plugInLockWasEnabled) {
					mShouldSetPlugIn = true;
				}
				if (mShouldSetPlugIn) {
					CoverState.setPlugInLock(
							LockerPlatformManager.getInstance()
									.getApplicationContext(), true);
				}
			}
			AppLog.log("ScreenWidgetManagerImpl.initWidget()");
			// The manager is set up in a fixed order: attach, launch reason, initWidget, then
			// onCoverAdd with the launch intent. Only after that does getContentView supply the
			// view passed to setContentView.
			mScreenWidgetManager = new ScreenWidgetManagerImpl(
					getApplicationContext(), false);
			mScreenWidgetManager
					.attachActivity(this);

			mScreenWidgetManager.setLaunchReason(mLaunchReason);

			mScreenWidgetManager.initWidget();
			AppLog.log("ScreenWidgetManagerImpl.onCoverAdd()");
			mScreenWidgetManager.onCoverAdd(onCreateIntent);
			// Marks that onCoverAdd ran, so finishWidgetInit owes exactly one onCoverRemove.
			mWidgetInitPending = true;

			AppLog.log("ScreenWidgetManagerImpl.setContentView()");
			setContentView(mScreenWidgetManager.getContentView());

			// Published only on the path that shows the screen saver; the early-finish path above
			// never sets it.
			sInstance = this;
			AppLog.log("initChargeStatus()");
			updateChargeStatus();

			AppLog.log("ScreenOnAdRequestReceiver.getInstance().requestAdByPluginOn()");
			// The ad preload task runs on the shared background handler so onCreate does not wait
			// for it.
			BackgroundThread.getHandler().post(
					new ScreenSaverAdPreloadTask(
							this));
			AppLog.log("onCreate-End:" + AppLog.Timer.elapsed());

			// Action 6 is reported through CoverStatReporter only when the launch reason is 1030.
			reportAction(mLaunchReason, (byte) 6);
			PermanentService.sendStopAliveKeeper();

			preloadAd();
            new ScreenSaverActionEvent()
					.setAction((byte) 6).setType((byte) LockerMode.getType())
					.report();
		}
	}

	private void preloadAd() {
		// Preloading happens only for widget style 0.
		if (ScreenWidgetStyle.getStyle() == 0) {
			AdDelegate.getAdSdk().startPreload("116291", null);
		}
	}

	/**
	 * Plug-in-without-unlock is set when the battery is plugged or the mediator reports a
	 * screen-saver reason; onDestroy later resets it from the plug state alone.
	 */
	protected void updateChargeStatus() {
		BatteryStatusUtil.setPlugInWithoutUnlock(BatteryStatusUtil.isPlugged()
				|| LockerPlatformManager.getInstance().getLockerMediator()
						.isScreenSaverReason());
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppLog.log("");
		// Cover event 35 is sent when plugged in as the locker type, or whenever the launch reason
		// was 1026, and only if a cover exists.
		if (((BatteryStatusUtil
				.isPlugged()) && (mIsLockerType)) || (mLaunchedFromWidget)) {
			LockerCoverController cover = LockerService
					.getCover();
			if (cover != null) {
				cover.notifyEvent(35);
			}
		}
	}

	@Override
	protected void onResume() {
		// The manager resumes before super.onResume.
		if (mScreenWidgetManager != null)
			mScreenWidgetManager.onCoverResume();
		super.onResume();
		AppLog.log("onResume-End:" + AppLog.Timer.elapsed());

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The show report is sent only when the manager wants it and the screen is on, so resuming
		// with the screen off records nothing.
		boolean isInteractive = pm.isScreenOn();
		if ((mScreenWidgetManager != null)
				&& (mScreenWidgetManager.shouldReportShow())
				&& (isInteractive)) {
			NewsShowReporter
					.dispatch(10, 7, 0, "", -1L);
			mScreenWidgetManager.onScreenShown(System.currentTimeMillis());
		}

		// Updates start on every resume and are paired with stopWidgetUpdates in onPause.
		if (mScreenWidgetManager != null) {
			mWidgetResumed = true;
			mScreenWidgetManager.startUpdates();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The cover pause is forwarded only while the battery is plugged, but updates stop on
		// every pause.
		if ((mScreenWidgetManager != null) && (BatteryStatusUtil.isPlugged())) {
			mScreenWidgetManager.onCoverPause(0);
		}

        stopWidgetUpdates();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mScreenWidgetManager != null)
			mScreenWidgetManager.onCoverStop(System.currentTimeMillis());
	}

	/**
	 * Also called from closeActivity. The flag makes repeated calls harmless, since stopUpdates
	 * runs only after a matching startUpdates.
	 */
	public void stopWidgetUpdates() {
		if ((mScreenWidgetManager != null) && (mWidgetResumed)) {
			mScreenWidgetManager.stopUpdates();
			mWidgetResumed = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Key code 4 is KeyEvent.KEYCODE_BACK. When the manager consumes back, true is returned.
		// Otherwise a press within 50 ms of the last handled one is dropped; for example, 1000 ms
		// then 1030 ms gives 30 < 50. Any other press schedules task 61 and plugin action 2 after
		// 5000 ms and returns false.
		if ((keyCode == 4) && (mScreenWidgetManager != null)) {
			if (!(mScreenWidgetManager.onBackPressed())) {
				long now = System.currentTimeMillis();
				// Math.abs also treats a clock that moved backwards by under 50 ms as a repeat.
				if (Math.abs(now - mLastBackPressTime) < 50L) {
					return false;
				}
				mLastBackPressTime = now;
				CoverTaskScheduler.getInstance().schedule(
						61, true, false);
				com.cm.plugin.locker.LockerPluginHelper
						.scheduleAction(2, 5000L);
				return false;
			}
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		AppLog.log("");
		// The action is reported with the reason from the first launch, because mLaunchReason is
		// not re-read from the new intent.
		reportAction(mLaunchReason, (byte) 7);
		// Stores the new intent so later getIntent calls return it instead of the creating one.
		setIntent(intent);
		sPendingRestart = false;
	}

	/**
	 * Called from both onDestroy and closeActivity; the pending flag keeps onCoverRemove(2) to a
	 * single call.
	 */
	public void finishWidgetInit() {
		if ((mScreenWidgetManager != null) && (mWidgetInitPending)) {
			mScreenWidgetManager.onCoverRemove(2);
			mWidgetInitPending = false;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Any exception raised while restoring saved state is caught and discarded, so creation
		// carries on without the restored state.
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onDestroy() {
		// The running flag is cleared before super.onDestroy so it is already off when framework
		// teardown starts.
		LockerSettings.getInstance().setScreenSaverRunning(false);

		super.onDestroy();

		// A newer instance may already have replaced sInstance, so it is cleared only while it
		// still points at this one. After closeActivity it is already null and this does nothing.
		if (sInstance == this) {
			sInstance = null;
		}

		mLaunchedFromWidget = false;

		// The plug-in lock forced on in onCreate is restored only with a secure keyguard and when
		// no unlock is in progress.
		if ((mShouldSetPlugIn) && (mKeyguardSecure)) {
			if (!CoverTaskScheduler.getInstance().isUnlocking()) {
				CoverState.restorePlugInLock(LockerPlatformManager.getInstance()
						.getApplicationContext(), true);
			}
		}

		finishWidgetInit();
		BatteryStatusUtil.setPlugInWithoutUnlock(BatteryStatusUtil
				.isPlugged());

		BackgroundThread.getHandler().post(
				new ScreenSaverDestroyTask(
						this));
		if (this.networkReceiver != null)
			this.networkReceiver.unregister(this);

		boolean isLockerNormalReason = LockerMode
				.getType() == 4;
		// Counts one qualifying exit for locker type 4. The flag is cleared here so the same
		// unlock is never counted twice; for example, a stored count of 3 becomes 4 along with
		// today's formatted date.
		if (LockerFlags.sShouldRecordUnlock && isLockerNormalReason) {
			int reson5Count = AdTimeRecorder.getCount();
			AdTimeRecorder.setDate(new SimpleDateFormat("yyyy年MM月dd日")
					.format(new Date(System.currentTimeMillis())));
			AdTimeRecorder.setCount(reson5Count + 1);
			LockerFlags.sShouldRecordUnlock = false;
		}

		sPendingRestart = false;
	}

	@Override
	protected void onHomeKeyPressed() {
		if (mScreenWidgetManager != null) {
			CoverTaskScheduler.getInstance().schedule(
					62, false, false);

			com.cm.plugin.locker.LockerPluginHelper
					.scheduleAction(2, 5000L);
		}
	}

	/**
	 * Always true, so launchScreenSaver's feature check never blocks.
	 */
	public static boolean isFeatureEnabled() {
		return true;
	}

	private static void launchActivity(Context c, int launcherReason,
			int displayReason) {
		try {
			Intent intent = new Intent(c,
					LockerSdkScreenSaver2Activity.class);
			// FLAG_ACTIVITY_NEW_TASK is required because the context passed in may not be an
			// Activity. Any failure to start is printed and swallowed.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("laucher_from_reason", launcherReason);
			intent.putExtra("display_reason", displayReason);
			c.startActivity(intent);
			AppLog.log("startActivity_ LockerSdkScreenSaver2Activity");
		} catch (Exception igonre) {
			igonre.printStackTrace();
		}
	}

	/**
	 * Entry point that starts the screen saver or explains through reports why it did not. A null
	 * context reports action 3 with reason 8. A running instance whose widget is not showing
	 * blocks the launch with reason 9. force or MutualStateChecker.canShow gives display reason 1;
	 * otherwise reason 2 unless policy blocks display, which reports reason 5 and returns early.
	 */
	public static void launchScreenSaver(Context context, int launcherReason,
			boolean force) {
		if (context == null) {
			new ScreenSaverActionEvent()
					.setAction((byte) 3).setType((byte) LockerMode.getType())
					.setReason((byte) 8).report();
		} else if (isFeatureEnabled()) {
			if ((sInstance == null) || (sInstance.isWidgetShowing())) {
				int displayReason;
				if ((force) || MutualStateChecker.canShow())
					displayReason = 1;
				else {
					if (!com.pelvinex.screensaver.policy.ScreenSaverPolicy
							.isDisplayBlocked())
						displayReason = 2;
					else {
						new ScreenSaverActionEvent()
								.setAction((byte) 3)
								.setType((byte) LockerMode.getType()).setReason((byte) 5)
								.report();
						reportActionEnd(launcherReason, (byte) 10);
						return;
					}
				}

				// For reasons 1000 and 1026, a background start sets the started flag here,
				// because onCreate sets it only for reason 1000.
				if (launcherReason == 1000 || launcherReason == 1026) {
					boolean isBackgroundStart = BackgroundStartHelper
							.isBackgroundStartActivity(context);
					if (isBackgroundStart) {
						ReceiverFlags.sScreenSaverStarted = true;
					}
				}

				// When the controller does not handle display, this activity is started directly
				// after resetting the start state. Otherwise any showing locker is closed without
				// forcing before the controller launches.
				if (!ScreenSaverController.isHandledExternally()) {
					LockerSettings.getInstance().setStartState(0);
					new ScreenSaverActionEvent()
							.setAction((byte) 5).setType((byte) LockerMode.getType())
							.report();
					launchActivity(context, launcherReason, displayReason);
				} else {
					reportActionEnd(launcherReason, (byte) 11);
					boolean isLockerActive = LockerStatus
							.isLockerShowing();
					if (isLockerActive) {
						new ScreenSaverActionEvent()
								.setAction((byte) 5).setType((byte) LockerMode.getType())
								.report();
						closeActivity(context, false);
					}
					ScreenSaverController.launch(isLockerActive, context,
							launcherReason, displayReason);
				}

				AppLog.log("END:" + AppLog.Timer.elapsed());
				// Every path that reaches a display reason posts the launch report on the
				// background handler.
				BackgroundThread.getHandler().post(
						new LaunchReportTask(
								displayReason));
			} else {
				reportActionEnd(launcherReason, (byte) 9);
				new ScreenSaverActionEvent().setAction((byte) 3).setType((byte) LockerMode.getType())
						.setReason((byte) 9).report();
			}
		}

	}

	public boolean isWidgetShowing() {
		return (mScreenWidgetManager != null) ? mScreenWidgetManager
				.isShowing() : false;
	}

	/**
	 * Both report helpers forward only for launch reason 1030 and ignore every other reason.
	 */
	public static void reportAction(int launcherReason, byte action) {
		if (launcherReason == 1030) {
			CoverStatReporter.reportAction(action);
		}
	}

	public static void reportActionEnd(int launcherReason, byte action) {
		if (launcherReason == 1030) {
			CoverStatReporter.reportActionEnd(action);
		}
	}

	public static void hideScreenSaver(Context context) {
		closeActivity(context, true);
	}

	/**
	 * force dismisses the controller even when no instance exists. With an instance, it sends the
	 * unlock broadcast, clears saved screen-saver state, requests finish, then stops updates and
	 * ends widget init right away instead of waiting for onDestroy.
	 */
	public static void closeActivity(Context context, boolean force) {
		AppLog.log("mInsActivity=" + (sInstance != null));
		if (force) {
			ScreenSaverController.dismiss(context);
		}

		if (sInstance != null) {
			if (sInstance != null) {
				sInstance.sendBroadcast(new Intent(
						"lock_settings_activity_new_unlock_broadcast"));
			}
			LockerSettings.getInstance().clearScreenSaverState();
			sInstance.finish();
			sInstance.stopWidgetUpdates();
			sInstance.finishWidgetInit();
			// Cleared here because finish is asynchronous, so launchScreenSaver may run again
			// before onDestroy.
			sInstance = null;

		}
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		if (mScreenWidgetManager != null) {
			// With an active cover and the password enabled, leaving goes through scheduled task
			// 63; otherwise the manager is told directly.
			if ((CoverStatusManager.isCoverActive())
					&& (PasswordState.isEnabled())) {
				CoverTaskScheduler.getInstance().schedule(
						63, false, false);
			} else {
				mScreenWidgetManager.onCoverLeave(63);
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		boolean isBackgroundStartActivity = BackgroundStartHelper
				.isBackgroundStartActivity(getApplicationContext());
		// Losing focus counts as leaving only when the activity was not started from the
		// background.
		if ((!(hasFocus)) && (!(isBackgroundStartActivity))
				&& (mScreenWidgetManager != null)) {
			mScreenWidgetManager.onCoverLeave(63);
		}
		// The cover is paused on gaining focus after a background start while plugged, or on any
		// focus change when the launch reason was 1026.
		if (((hasFocus) && (isBackgroundStartActivity) && (BatteryStatusUtil
				.isPlugged())) || (mLaunchedFromWidget)) {
			if (mScreenWidgetManager != null) {
				mScreenWidgetManager.onCoverPause(
						0);
			}
		}
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
	}

	/**
	 * Uses reflection on three InputMethodManager fields and nulls each one holding a View whose
	 * context is the given context. The loop stops at the first field holding a View from another
	 * context. Null or non-View fields are skipped, and reflection errors are printed before
	 * moving to the next field.
	 */
	public static void clearInputMethodRefs(Context context) {
		if (context != null) {
			InputMethodManager manager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (manager != null) {
				String[] refNames = { "mCurRootView", "mServedView",
						"mNextServedView" };
				for (int i = 0; i < refNames.length; i++) {
					String refName = refNames[i];
					try {
						Field f = manager.getClass().getDeclaredField(refName);
						if (!(f.isAccessible())) {
							f.setAccessible(true);
						}
						Object v = f.get(manager);
						if ((v != null) && (v instanceof View)) {
							View v2 = (View) v;
							if (v2.getContext() == context) {
								f.set(manager, null);
							} else {
								return;
							}
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
