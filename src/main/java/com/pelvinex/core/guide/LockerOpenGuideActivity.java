/*
 * Runs a full-screen guide that checks one display permission, drives a RepairManager state
 * machine and enables and launches the locker once nothing is pending. The activity registers as
 * the RepairManager listener and reacts to reported states in onStatusChanged, which redraws the
 * buttons and, for ALLSUCCESS or DEEPREPAIR, posts follow-up work to a background thread.
 * Permission results live in permissionStates, keyed only by REQUEST_REPAIR_FEATURE, and
 * countPendingPermissions, isPermissionGranted and refreshPermissionState read and rewrite that
 * map. PhoneModelUtils checks choose between a permission helper, host-side fix calls and two
 * guide dialogs, whose pending flags are rechecked in onResume. A scene number read from the
 * launch intent switches reporting and the back and home key behaviour.
 */
package com.pelvinex.core.guide;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.cmcm.notificationlib.util.ActivityStarter;
import com.cm.plugin.locker.plugin.LockerHostCommanderInteractor;
import com.pelvinex.core.stat.report.DisplayPermissionReporter;
import com.pelvinex.core.stat.report.LockFinisher;
import com.pelvinex.core.stat.report.LockStateStore;
import com.pelvinex.core.stat.report.ModeStatReporter;
import com.pelvinex.core.stat.report.OpenGuideReporter;
import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.popwindow.KSamsungTipsPop;
import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.ui.cover.PermissionGuideWindow;
import com.pelvinex.core.ui.cover.widget.HomeBaseActivity;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.core.util.DebugLog;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.util.PhoneModelUtils;
import com.pelvinex.permission.PermissionChecker;
import com.pelvinex.permission.PermissionLauncher;
import com.pelvinex.permission.ui.OneKeyProcessListener;
import com.pelvinex.permission.ui.OneKeyRepairResultActivity;
import com.pelvinex.permission.ui.PermissionHelper;
import com.pelvinex.permission.ui.PermissionHelperImpl;
import com.pelvinex.permission.ui.RepairManager;
import com.pelvinex.permission.ui.RepairScanner;
import com.pelvinex.sdk.application.LockerDataManager;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.cms.plugin.locker.R;
import com.common.controls.dialog.CommonDialog;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts both as the click handler for every guide button and as the OneKeyProcessListener that
 * RepairManager notifies of state changes.
 */
public class LockerOpenGuideActivity extends HomeBaseActivity implements
		android.view.View.OnClickListener, OneKeyProcessListener {
	/**
	 * Action code read by handlePermissionAction; 1 is the only value that does anything there.
	 */
	private static final int HANDLE_PERMISSION_REPAIR_FEATURE = 1;
	/**
	 * Boolean intent extra; when true, onNewIntent enables the locker and calls
	 * PermissionLauncher.
	 */
	private static final String EXTRA_KEY_REPORT = "report";
	/**
	 * Int extra carrying the scene; readSceneFromIntent falls back to -1 when it is absent.
	 */
	private static final String KEY_SCENE = "key_scene";
	private static final String TAG = "LockerOpenGuideActivity";
	/**
	 * Consumed by showPendingTips during onStop, which resets it so the tips pop at most once per
	 * set; onResume resets it too.
	 */
	private boolean tipsPending;
	/**
	 * Set by a primaryButton click; on a later onResume it lets the permission monitor be stopped
	 * unless skipResume is set.
	 */
	private boolean pendingReturn;
	private PermissionHelper permissionHelper;
	Handler handler;
	View progressView;
	View doneView;
	private Button launchButton;
	Button secondaryButton;
	Button primaryButton;
	Button guideButton;
	/**
	 * Maps a permission key to whether it is granted; initPermissionStates fills only
	 * REQUEST_REPAIR_FEATURE and refreshPermissionState never adds keys, so the map holds at most
	 * one entry.
	 */
	private HashMap<Integer, Boolean> permissionStates;
	/**
	 * Holds the current RepairState; this activity adds itself as its listener in onCreate and
	 * removes itself in onDestroy.
	 */
	final RepairManager repairTracker;
	private ProgressTimer progressTimer;
	/**
	 * Lets a single onResume skip stopping the permission monitor; onResume sets it back to false
	 * every time.
	 */
	boolean skipResume = false;
	private ValueAnimator animator;
	/**
	 * Same value as HANDLE_PERMISSION_REPAIR_FEATURE, but used as the key in permissionStates.
	 */
	private static final int REQUEST_REPAIR_FEATURE = 1;
	/**
	 * Scene from the launch intent; 1, 15 and 16 change reporting and back and home handling, and
	 * -1 means none was given.
	 */
	private int scene;
	/**
	 * Source of the analysis tasks that startAnalyzing runs on a single-thread executor.
	 */
	RepairScanner repairTasks;
	/**
	 * Built lazily by showFlymeGuideDialog and reused on later calls.
	 */
	CommonDialog vivoDialog;
	/**
	 * Built lazily by showVivoGuideDialog and reused on later calls.
	 */
	CommonDialog flymeDialog;

	/**
	 * The fields declared below this constructor have no initializers, so these assignments are
	 * their only starting values; the receiver's onReceive body is empty.
	 */
	public LockerOpenGuideActivity() {
		handler = new Handler();
		repairTracker = new RepairManager();
		clickEnabled = true;
		shortDelayMs = 10L;
		dialogTimeoutMs = 60000L;
		receiverRegistered = false;
		closeDialogReceiver = new BroadcastReceiver() {
				public void onReceive(Context context, Intent intent) {}};
		// Posted by scheduleTimeout and removed by cancelTimeout and stopServiceIfNeeded; it holds
		// a reference to this activity.
		timeoutTask = new TimeoutRunnable(this);
	}

	/**
	 * Static, so it is shared by every instance; true from onCreate until onDestroy.
	 */
	public static boolean sForeground;
	/**
	 * Guards the three repair ids against repeated taps: cleared on a tap and restored by
	 * ReenableClickRunnable three seconds later.
	 */
	boolean clickEnabled;
	final long shortDelayMs;
	final long dialogTimeoutMs;
	private boolean receiverRegistered;
	private BroadcastReceiver closeDialogReceiver;
	private Runnable timeoutTask;

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context, such as a service or the
	 * application context.
	 */
	public static void launch(Context context, int scene) {
		Log.d(TAG, "call show LockerOpenGuideActivity intent");
		Intent intent = new Intent(context, LockerOpenGuideActivity.class);
		intent.putExtra(KEY_SCENE, scene);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * While analysis is running, nothing happens beyond reading the scene. In MANUALLY the
	 * permission is rechecked and the state advanced, and a true report extra enables and launches
	 * the locker.
	 */
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		readSceneFromIntent();
		Log.d(TAG, "onNewIntent called");
		if (repairTracker.getState() == RepairState.ANALYSING) {
			Log.d(TAG, "call show LockerOpenGuideActivity ANALYSING");
		} else {
			if (repairTracker.getState() == RepairState.MANUALLY) {
				refreshAndMarkManual();
			}
			boolean isNeedShowProgressBar = intent.getBooleanExtra(EXTRA_KEY_REPORT, false);
			if (isNeedShowProgressBar) {
				enableLockerAndLaunch();
				PermissionLauncher.launch(this, 1);
			}
		}
	}

	/**
	 * Order matters: the window flag and the no-title request come before setContentView,
	 * progressTimer must exist before initViews starts it, and initRepairManager must run before
	 * startAnalyzing reads repairTasks.
	 */
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		DebugLog.d(TAG, "onCreate called");
		sForeground = true;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.h);
		repairTracker.addListener(this);
		// Built before initViews, whose initCallbacks attaches a listener and starts it.
		progressTimer = new ProgressTimer(this, findViewById(R.id.bq));
		// Registered here and unregistered in onDestroy, tracked by receiverRegistered.
		registerCloseReceiver();
		Context appContext = LockerDataManager.getInstance().getContext();
		initRepairManager(appContext);
		initViews();
		initPermissionStates();
		permissionHelper = new PermissionHelperImpl(this, LockerOpenGuideActivity.class);
		
		// runOnUiThread runs the action immediately when called on the UI thread, so InitRunnable
		// executes here, before the saved-state checks below.
		runOnUiThread(new InitRunnable(this));
		if (null == bundle) {
			// if no save bundle,clear the status
			ServiceConfigManager.getInstanse(this).setOneKeyRepairReportSerialData("");
		} else {
			// A restored bundle without this marker was not written by onSaveInstanceState, so the
			// report data is cleared as on a fresh start.
			boolean hadSaveStatus = bundle.getBoolean("had_save_one_key_repair_report_data", false);
			if (!hadSaveStatus) {
				ServiceConfigManager.getInstanse(this).setOneKeyRepairReportSerialData("");
			}
			int status = bundle.getInt("saved_status", -1);
			// Any saved state, whatever its ordinal, resumes as ANALYSING.
			if (status != -1) {
				repairTracker.setState(RepairState.ANALYSING);
			}
		}
		// The scene must be read before applySceneSettings, which depends on it.
		readSceneFromIntent();
		applySceneSettings();

		DebugLog.d(TAG, "onCreate called end");
	}

	/**
	 * Saves the state's ordinal, or -1 for no state; onCreate only tests against -1. The stored
	 * report data is kept for the restore.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		RepairState state = repairTracker.getState();
		if (state == null) {
			outState.putInt("saved_status", -1);
		} else {
			outState.putInt("saved_status", state.ordinal());
		}
		outState.putBoolean("had_save_one_key_repair_report_data", true);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Views update first. ALLSUCCESS and DEEPREPAIR also queue RepairCallback on the background
	 * thread; ALLSUCCESS then opens the result screen and finishes, while DEEPREPAIR keeps the
	 * activity and relies on the DeepRepairRunnable that updateViewsForState posts.
	 */
	public void onStatusChanged(RepairState state) {
		updateViewsForState(state);
		if (state == RepairState.ALLSUCCESS
				|| state == RepairState.DEEPREPAIR) {
			BackgroundThread.post(
					new RepairCallback(this));
		}
		
		if (state == RepairState.ALLSUCCESS) {
			OneKeyRepairResultActivity.start(LockerOpenGuideActivity.this); 
			finish();
		}
	}

	/**
	 * ScanTask and ProbeTask start in parallel, and the permission entry is refreshed without
	 * waiting for them. With nothing pending, a getDisplayOnHome of 0 leads to DEEPREPAIR and any
	 * other value to ALLSUCCESS; otherwise the state becomes READY.
	 */
	final void startRepair() {
		runInitialTasks();
		refreshStateForTask();
		int pendingCount = countPendingPermissions();
		if (pendingCount == 0) {
			int isDisplayOnHome = com.pelvinex.core.util
					.LockerSettings.getInstance().getDisplayOnHome();
			if (isDisplayOnHome == 0) {
				// deep repair
				repairTracker.setState(RepairState.DEEPREPAIR);
			} else {
				repairTracker.setState(RepairState.ALLSUCCESS);
			}
		} else {
			// show the Repair UI
			repairTracker.setState(RepairState.READY);
		}
	}

	private void runInitialTasks() {
		// Two threads so both tasks run at once; shutdown only blocks new submissions and lets the
		// queued tasks finish.
		ExecutorService executorService = Executors.newFixedThreadPool(2);
		executorService.execute(new ScanTask(this));
		executorService.execute(new ProbeTask(this));
		executorService.shutdown();
	}

	/**
	 * When called on the main thread, READY is set before the AnalysisDoneRunnable that
	 * startAnalyzing posted to handler can run.
	 */
	final void restartRepair() {
		startAnalyzing();
		repairTracker.setState(RepairState.READY);
	}

	/**
	 * Rechecks the pending flags that the fix paths set before leaving for system settings, so
	 * returning here continues the guide.
	 */
	public void onResume() {
		super.onResume();
		tipsPending = false;
		// After primaryButton sent the user away, returning stops the permission monitor unless
		// skipResume keeps it for this one resume.
		if (pendingReturn && null != permissionHelper) {
			if (!skipResume) {
				permissionHelper.stopMonitor();
			}
		}
		skipResume = false;
		if (PhoneModelUtils.isMiuiV8WithSecurityVer3Above()) {
			PermissionGuideWindow.getInstance(this).hide();
			// grant permission already
			if (LockerSettings.getInstance().isMiuiPermissionPending() && PermissionChecker.isGranted()) {
				// The pending flag is cleared first so later resumes do not launch again; the
				// guide window is cleared only after the locker is launched.
				LockerSettings.getInstance().setMiuiPermissionPending(false);
				enableLockerAndLaunch();
				PermissionLauncher.launch(this, 1);
				PermissionGuideWindow.clear();
			}
		}
		// Shows the dialog again on every resume while the flag stays set; its close and Back
		// actions clear the flag.
		if (PhoneModelUtils.isVivoNeedGuideScreenPerm()
				&& LockerSettings.getInstance().isVivoPermissionPending()) {
			showVivoGuideDialog();
		}
		// Needs all three checks, including FlymeHelper.needGuide; the dialog's close and Back
		// actions clear the flag.
		if (PhoneModelUtils.isFlyme6X()
				&& LockerSettings.getInstance().isFlymePermissionPending() && com.common.util.FlymeHelper.needGuide(this)) {
			showFlymeGuideDialog();
		}
	}

	/**
	 * Tips pop only after the activity is no longer visible.
	 */
	protected void onStop() {
		super.onStop();
		showPendingTips();
	}

	/**
	 * Unregisters only when registered, since unregistering an unknown receiver throws
	 * IllegalArgumentException; it also detaches from repairTracker and stops the permission
	 * monitor.
	 */
	public void onDestroy() {
		super.onDestroy();
		progressTimer.release();
		sForeground = false;
		if (receiverRegistered) {
			receiverRegistered = false;
			unregisterReceiver(closeDialogReceiver);
		}
		if (repairTracker != null) {
			repairTracker.removeListener(this);
		}
		if (null != permissionHelper) {
			permissionHelper.stopMonitor();
		}
		stopServiceIfNeeded();
	}

	/**
	 * Only scene 1 reacts to the home key, closing the guide with its close report.
	 */
	protected void onHomeKeyPressed() {
		if (scene == 1) {
			closeGuide();
		}
	}

	/**
	 * Dismisses an open vivoDialog and clears the Flyme pending flag, reports the close for scene
	 * 1, stops the timers and finishes, since false always takes the plain finish path; scene 16
	 * then opens the scan screen by class name.
	 */
	public void onBackPressed() {
		if (null != vivoDialog && vivoDialog.isShowing()) {
			vivoDialog.dismiss();
			com.pelvinex.core.util.LockerSettings.getInstance().setFlymePermissionPending(false);
		}
		stopServiceIfNeeded();
		if (scene == 1) {
			OpenGuideReporter.reportClose(1);
		}
		stopTimers();
		finishOrShowLocker(false);

		if (scene == 16) {
			openScanMain();
		}
	}

	/**
	 * Starts from the application context, so FLAG_ACTIVITY_NEW_TASK is required.
	 */
	private void openScanMain() {
		Intent intent = new Intent();
		intent.setClassName(this, "ks.cm.antivirus.scan.ScanMainActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("extra_do_splash_guide", false);
		intent.putExtra("goto_scanmainactivity_from", 84);
		ActivityStarter.startActivity(getApplicationContext(), intent);
	}

	/**
	 * Resets the flag before showing; the pop is skipped when isXiaoMi is true unless
	 * isCyanogenMod is also true.
	 */
	private void showPendingTips() {
		if (tipsPending) {
			tipsPending = false;
			if (!PhoneModelUtils.isXiaoMi() || PhoneModelUtils.isCyanogenMod()) {
				KSamsungTipsPop.show(this);
			}
		}
	}

	/**
	 * Only READY and MANUALLY set every button's visibility; other states touch just progressView
	 * or nothing, so buttons left visible by an earlier state stay as they were. READY also stores
	 * guide state 1.
	 */
	public void updateViewsForState(RepairState state) {
		switch (state) {
		case ANALYSING: // fall through
		case REPAIROVER: // fall through
		case REPAIRING: // fall through
		case UPDATING: // fall through
		case PSEUDO:
			progressView.setVisibility(View.GONE);
			break;
		case READY:
			LockerSettings.getInstance().setGuideState(1);
			progressView.setVisibility(View.VISIBLE);
			doneView.setVisibility(View.GONE);
			secondaryButton.setVisibility(View.GONE);
			primaryButton.setVisibility(View.VISIBLE);
			guideButton.setVisibility(View.GONE);
			break;
		case MANUALLY:
			progressView.setVisibility(View.VISIBLE);
			doneView.setVisibility(View.GONE);
			primaryButton.setVisibility(View.GONE);
			secondaryButton.setVisibility(View.GONE);
			guideButton.setVisibility(View.VISIBLE);
			String btnText = getResources().getString(R.string.ww);
			guideButton.setText(btnText);
			break;
		// No view changes at once; DeepRepairRunnable runs 1.5 s later on doneView's UI thread.
		case DEEPREPAIR:
			doneView.postDelayed(
					new DeepRepairRunnable(this), 1500L);
			break;
		case ALLSUCCESS:
			progressView.setVisibility(View.GONE);
			break;
		case ANALYSINGOVER:
			progressView.setVisibility(View.VISIBLE);
			break;
		default:
			progressView.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * The ids cb, c9 and c_ share a 3 s debounce: a tap while clickEnabled is false is dropped,
	 * otherwise clicks are blocked until ReenableClickRunnable runs. The c6 view bypasses it.
	 */
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.cb 
				|| id == R.id.c9
				|| id == R.id.c_) {
			if (!clickEnabled) {
				return;
			}
			handler.postDelayed(new ReenableClickRunnable(this), 3000L);
			clickEnabled = false;
			if (scene == 1) {
				LockerSettings.getInstance().reportClick(104, 2, 2);
			}
		}
		// primaryButton sets pendingReturn for onResume, applies LockFinisher, posts
		// ResultRunnable and reports the open only when the stored source scene is 1.
		if (view.getId() == R.id.cb) {
			if (scene == 1) {
				ActivityTimeRecorder.getInstance().setOpenGuideShown(true);
			}
			pendingReturn = true;
			LockFinisher.apply(LockerOpenGuideActivity.this);
			handler.post(new ResultRunnable(this));
			int lockedSrcScene = com.pelvinex.core.configmanager.SceneConfigStore.getInt(
					"cm_locker_open_src_scene", 0);
			if (1 == lockedSrcScene) {
				OpenGuideReporter.reportOpen(lockedSrcScene);
			}
			com.pelvinex.wallpaper.logic.WallpaperLogic.handleScene(1);
		} else if (view.getId() == R.id.c9) {
			LockFinisher.apply(this);
			finishAndLockScreen();
			LockerPlatformManager.getInstance().getLockerMediator().launchLockerWithUFO(true, 1028);
			PermissionLauncher.launch(this, 1);
		} else if (view.getId() == R.id.c_) {
			// guideButton starts the device-specific display permission fix.
			fixDisplayPermission();
		} else if (view.getId() == R.id.c6) {
			// Stops the progress timer and any running animator before finishing.
			stopTimers();
			closeGuide();
		}
	}

	private void closeGuide() {
		if (scene == 1) {
			OpenGuideReporter.reportClose(1);
		}
		finish();
	}

	/**
	 * The enabled flag is stored and ScreenSaverConfig refreshed before finishAndLockScreen; the
	 * mediator then launches the locker with 1028 passed through unchanged.
	 */
	final void enableLockerAndLaunch() {
		LockerSettings.getInstance().setLockerEnabled(true);
		com.drarivik.screensavernew.config.ScreenSaverConfig.refresh();
		finishAndLockScreen();
		LockerPlatformManager.getInstance().getLockerMediator().launchLockerWithUFO(true, 1028);
	}

	/**
	 * Takes one path per device: the permission helper, or a host fix call that also sets a
	 * pending flag for onResume to pick up. In the isEMUI8, isOppo5_0 and isEMUI9 branch an
	 * already granted permission skips straight to enabling the locker; on other devices the
	 * helper runs only while the stored entry for key 1 is false.
	 */
	final void fixDisplayPermission() {
		if (PhoneModelUtils.isMiuiV8WithSecurityVer3Above()) {
			handlePermissionAction(1);
		} else if (PhoneModelUtils.isVivoNeedGuideScreenPerm()) {
			LockerHostCommanderInteractor.fixVivoDislpayPermission();
			LockerSettings.getInstance().setVivoPermissionPending(true);
		} else if(PhoneModelUtils.isFlyme6X()) {
			LockerHostCommanderInteractor.fixDislpayPermission(1);
			LockerSettings.getInstance().setFlymePermissionPending(true);
		} else {
			if (PhoneModelUtils.isEMUI8() 
					|| PhoneModelUtils.isOppo5_0() 
					|| PhoneModelUtils.isEMUI9()) {
				if (PermissionChecker.isGranted()) {
					enableLockerAndLaunch();
				} else {
					handlePermissionAction(1);
				}
			} else {
				// Requests the permission at the first key 1 whose value is false; with the single
				// entry the map holds this is one lookup, and a true or missing entry does
				// nothing.
				Iterator<Integer> iterator = permissionStates.keySet().iterator();
				do {
					if (!iterator.hasNext()) {
						break;
					}
					int permissionId = iterator.next();
					Boolean isGranted = (Boolean) permissionStates.get(permissionId);
					if (!isGranted && permissionId == 1) {
						switch (permissionId) {
						case 1:
							handlePermissionAction(1);
							return;
						default:
							return;
						}
					}
				} while (true);
			}
		}
		
	}

	/**
	 * Builds vivoDialog once and shows it unless it is already showing. Positive runs the host fix
	 * and sets the pending flag, neutral sets it and enables and launches the locker, while close
	 * and Back clear it so onResume stops reshowing the dialog.
	 */
	private void showFlymeGuideDialog() {
		if (vivoDialog == null || !vivoDialog.isShowing()) {
			if (null == vivoDialog) {
				vivoDialog = new CommonDialog(this, 19);
				vivoDialog.setTitle(Html
						.fromHtml(getString(R.string.hq)));
				vivoDialog.setTitleGravity(1);
				Spanned spanned = Html
						.fromHtml(getString(R.string.ho));
				vivoDialog.setMessage(spanned);
				vivoDialog.setPositiveText(Html
						.fromHtml(getString(R.string.hn)));
				vivoDialog.setButtonStyle(4);
				vivoDialog.setNeutralText(Html
						.fromHtml(getString(R.string.hp)));
				vivoDialog
						.setPositiveListener(new android.view.View.OnClickListener() {

							public void onClick(View view) {
								vivoDialog.dismiss();
								LockerHostCommanderInteractor.fixDislpayPermission(1);
								com.pelvinex.core.util.LockerSettings
										.getInstance().setFlymePermissionPending(true);
							}
						});
				vivoDialog
						.setNeutralListener(new android.view.View.OnClickListener() {

							public void onClick(View view) {
								vivoDialog.dismiss();
								com.pelvinex.core.util.LockerSettings
										.getInstance().setFlymePermissionPending(true);
								enableLockerAndLaunch();
								PermissionLauncher.launch(LockerOpenGuideActivity.this, 1);
							}
						});
				vivoDialog
						.setCloseListener(new android.view.View.OnClickListener() {

							public void onClick(View view) {
								vivoDialog.dismiss();
								com.pelvinex.core.util.LockerSettings
										.getInstance().setFlymePermissionPending(false);
							}
						});
				// Consumes only the Back key-down; returning false leaves every other key to the
				// dialog's default handling.
				vivoDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

					public boolean onKey(DialogInterface dialoginterface,
							int keyCode, KeyEvent keyevent) {
						if (keyCode == KeyEvent.KEYCODE_BACK
								&& keyevent.getAction() == KeyEvent.ACTION_DOWN) {
							dialoginterface.dismiss();
							com.pelvinex.core.util.LockerSettings
									.getInstance().setFlymePermissionPending(false);
							return true;
						} else {
							return false;
						}
					}
				});
			}
			vivoDialog.show();
		}
	}

	/**
	 * Same lazy pattern using flymeDialog and the setVivoPermissionPending flag; positive first
	 * opens openVivoPermissionPage, and the show and button choices are reported with event 1301
	 * and codes 1, 2 and 3.
	 */
	private void showVivoGuideDialog() {
		if (flymeDialog == null || !flymeDialog.isShowing()) {
			if (null == flymeDialog) {
				flymeDialog = new CommonDialog(this, 19);
				flymeDialog.setTitle(Html
						.fromHtml(getString(R.string.hq)));
				flymeDialog.setTitleGravity(1);
				Spanned spanned = Html
						.fromHtml(getString(R.string.a2q));
				flymeDialog.setMessage(spanned);
				flymeDialog.setPositiveText(Html
						.fromHtml(getString(R.string.a2p)));
				flymeDialog.setButtonStyle(4);
				flymeDialog.setNeutralText(Html
						.fromHtml(getString(R.string.a2r)));
				flymeDialog
						.setPositiveListener(new android.view.View.OnClickListener() {

							public void onClick(View view) {
								flymeDialog.dismiss();
								openVivoPermissionPage();
								LockerHostCommanderInteractor.fixVivoDislpayPermission();
								com.pelvinex.core.util.LockerSettings
										.getInstance().setVivoPermissionPending(true);
								DisplayPermissionReporter.report(1301, (byte) 2);
							}
						});
				flymeDialog
						.setNeutralListener(new android.view.View.OnClickListener() {

							public void onClick(View view) {
								flymeDialog.dismiss();
								com.pelvinex.core.util.LockerSettings
										.getInstance().setVivoPermissionPending(true);
								enableLockerAndLaunch();
								PermissionLauncher.launch(LockerOpenGuideActivity.this, 1);
								DisplayPermissionReporter.report(1301, (byte) 3);
							}
						});
				flymeDialog
						.setCloseListener(new android.view.View.OnClickListener() {

							public void onClick(View view) {
								flymeDialog.dismiss();
								com.pelvinex.core.util.LockerSettings
										.getInstance().setVivoPermissionPending(false);
							}
						});
				flymeDialog
						.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {

							public boolean onKey(
									DialogInterface dialoginterface, int i,
									KeyEvent keyevent) {
								if (i == KeyEvent.KEYCODE_BACK
										&& keyevent.getAction() == KeyEvent.ACTION_DOWN) {
									dialoginterface.dismiss();
									com.pelvinex.core.util.LockerSettings
											.getInstance().setVivoPermissionPending(false);
									return true;
								} else {
									return false;
								}
							}
						});
			}
			// Reported on every show, including reshows from onResume, not only when the dialog is
			// built.
			DisplayPermissionReporter.report(1301, (byte) 1);
			flymeDialog.show();
		}
	}

	/**
	 * Every button and the c6 view route clicks to onClick; this must run after progressTimer
	 * exists, because initCallbacks starts it.
	 */
	private void initViews() {
		progressView = findViewById(R.id.c7);
		doneView = findViewById(R.id.c8);
		launchButton = (Button) findViewById(R.id.c9);
		secondaryButton = (Button) findViewById(R.id.ca);
		primaryButton = (Button) findViewById(R.id.cb);
		guideButton = (Button) findViewById(R.id.c_);
		primaryButton.setOnClickListener(this);
		secondaryButton.setOnClickListener(this);
		guideButton.setOnClickListener(this);
		launchButton.setOnClickListener(this);
		findViewById(R.id.c6).setOnClickListener(this);
		initCallbacks();
	}

	private void initCallbacks() {
		progressTimer.setListener(new TimerListener(this));
		progressTimer.start();
	}

	/**
	 * The null checks let this run before setup completes; the animator is cancelled only while it
	 * is running.
	 */
	private void stopTimers() {
		if (null != progressTimer) {
			progressTimer.stop();
		}
		if (null != animator && animator.isRunning()) {
			animator.cancel();
		}
	}

	/**
	 * Only code 1 makes the helper request the permission; any other code, or a null helper, does
	 * nothing.
	 */
	private void handlePermissionAction(int permission) {
		if (permissionHelper != null) {
			switch (permission) {
			case HANDLE_PERMISSION_REPAIR_FEATURE:
					permissionHelper.requestPermission();
			default:
				break;
			}
		}
	}

	/**
	 * Seeds the single entry from PermissionChecker.isGranted; put replaces an earlier value, so
	 * repeated calls add no entries.
	 */
	private void initPermissionStates() {
		if (permissionStates == null) {
			permissionStates = new HashMap<>();
		}
		permissionStates.put(REQUEST_REPAIR_FEATURE, PermissionChecker.isGranted());
	}

	private void refreshStateForTask() {
		refreshPermissionState(REQUEST_REPAIR_FEATURE);
	}

	/**
	 * Same outcome table as startRepair, but with permissions still pending the state is MANUALLY
	 * instead of READY.
	 */
	private void refreshAndMarkManual() {
		refreshPermissionState(REQUEST_REPAIR_FEATURE);
		int pendingCount = countPendingPermissions();
		if (pendingCount == 0) {
			int isDisplayOnHome = com.pelvinex.core.util.LockerSettings
					.getInstance().getDisplayOnHome();
			if (isDisplayOnHome == 0) {
				// deep repair
				repairTracker.setState(RepairState.DEEPREPAIR);
			} else {
				repairTracker.setState(RepairState.ALLSUCCESS);
				
			}
		} else {
			// show the Repair UI
			repairTracker.setState(RepairState.MANUALLY);
		}
	}

	/**
	 * Updates only keys already present, so it never adds entries; a present key other than 1
	 * would be stored as false by the default branch.
	 */
	private void refreshPermissionState(int permission) {
		if (permissionStates.containsKey(permission)) {
			boolean isGranted = false;
			switch (permission) {
			case REQUEST_REPAIR_FEATURE:
					isGranted = PermissionChecker.isGranted();
				break;
			default:
				break;
			}
			permissionStates.put(permission, isGranted);
		}
	}

	/**
	 * Cancels the analysis timeout first. With zero pending permissions it marks the locked state,
	 * applies LockFinisher with the application context and reports mode 4 before finishing;
	 * otherwise it only finishes.
	 */
	private void finishAndLockScreen() {
		cancelTimeout();
		boolean isAllPermissionSuccess = countPendingPermissions() > 0;
		if (!isAllPermissionSuccess) {
			// perform lock screen
			LockStateStore.setLocked(true);
			LockFinisher.apply(LockerDataManager
					.getInstance().getContext());
			ModeStatReporter.report(4);
			finish();
		} else {
			finish();
		}
	}

	/**
	 * With true it finishes when anything is pending or the stored entry is false; otherwise it
	 * forces the cover and posts DelayedCloseRunnable to the background thread 2 s later.
	 */
	private void finishOrShowLocker(boolean isShowLocker) {
		if (!isShowLocker) {
			finish();
		} else {
			boolean isAllChecked = countPendingPermissions() > 0;
			if (isAllChecked) {
				finish();
			} else if (permissionStates != null
					&& permissionStates
							.containsKey(REQUEST_REPAIR_FEATURE)
					&& !((Boolean) permissionStates
							.get(REQUEST_REPAIR_FEATURE)).booleanValue()) {
				finish();
			} else {
				LockerService.forceShowCover(this);
				BackgroundThread.postDelayed(new DelayedCloseRunnable(this), 2000L);
			}
		}
	}

	/**
	 * Arms the 90 s timeout, enters ANALYSING and submits every task to one executor, so they run
	 * one after another in order. AnalysisDoneRunnable receives the task count and is posted to
	 * handler at once, without waiting on the executor.
	 */
	private void startAnalyzing() {
		LockerService.requestPreload(this);
		scheduleTimeout();
		repairTracker.setState(RepairState.ANALYSING);
		refreshStateForTask();
		ExecutorService executorService = Executors.newSingleThreadExecutor();
		int taskCount = repairTasks.getTaskCount();
		for (int i = 0; i < taskCount; i++) {
			Runnable task = repairTasks.getTask(i);
			executorService.execute(task);
		}
		AnalysisDoneRunnable analysisDone = new AnalysisDoneRunnable(
				this, taskCount);
		handler.post(analysisDone);
	}

	private void initRepairManager(Context context) {
		repairTasks = new RepairScanner();
		repairTasks.init(context);
	}

	/**
	 * Returns 0 whenever isPermissionGranted is true, otherwise the number of false entries, which
	 * is 0 or 1 with the single key. Example: getPermissionState returns 0 and the entry is false,
	 * so isPermissionGranted is false and the count is 1.
	 */
	final int countPendingPermissions() {
		int allowedCount = 0;
		boolean permissionGranted = isPermissionGranted();
		if (!permissionGranted) {
			Iterator<Boolean> iterator = permissionStates.values().iterator();
			do {
				if (!iterator.hasNext()) {
					break;
				}
				Boolean b = (Boolean) iterator.next();
				if (!b.booleanValue()) {
					allowedCount++;
				}
			} while (true);
		}
		return allowedCount;
	}

	/**
	 * A checker state of 1 or 2 counts as granted outright; any other state counts as denied only
	 * when the key 1 entry exists and is false, so a null or empty map counts as granted.
	 */
	private boolean isPermissionGranted() {
		boolean isGranted = false;
		int checkResult = PermissionChecker.getPermissionState();
		if (checkResult == 2
				|| checkResult == 1) {
			isGranted = true;
		} else if (permissionStates != null
				&& permissionStates.containsKey(REQUEST_REPAIR_FEATURE)
				&& !((Boolean) permissionStates.get(REQUEST_REPAIR_FEATURE))
						.booleanValue()) {
			isGranted = false;
		} else {
			isGranted = true;
		}
		return isGranted;
	}

	/**
	 * receiverRegistered prevents a second registration, matching the single unregister in
	 * onDestroy.
	 */
	private void registerCloseReceiver() {
		if (!receiverRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
			filter.setPriority(0x3e8);
			registerReceiver(closeDialogReceiver, filter);
			receiverRegistered = true;
		}
	}

	/**
	 * timeoutTask runs on the background thread 90 s after analysis starts unless cancelTimeout or
	 * stopServiceIfNeeded removes it first.
	 */
	private void scheduleTimeout() {
		long timeoutMillis = 90000L;
		BackgroundThread.postDelayed(timeoutTask, timeoutMillis);
	}

	private void cancelTimeout() {
		BackgroundThread.removeCallbacks(timeoutTask);
	}

	/**
	 * When isServiceKeepAlive is false, LockerService is asked to schedule keep-alive; the timeout
	 * is removed in both cases.
	 */
	final void stopServiceIfNeeded() {
		if (!LockerSettings.getInstance().isServiceKeepAlive()) {
			LockerService.scheduleKeepAlive(getApplicationContext());
		}
		// cancel timeout runnable
		BackgroundThread.removeCallbacks(timeoutTask);
	}

	/**
	 * getIntent returns the intent that started the activity unless setIntent replaced it; a null
	 * intent leaves scene unchanged. Scene 16 is stored as the source scene that onClick reads
	 * back, and scene 1 reports a show on every call, including from onNewIntent.
	 */
	private void readSceneFromIntent() {
		Intent intent = getIntent();
		if (null != intent) {
			scene = intent.getIntExtra(KEY_SCENE, -1);
		}
		if (scene == 1) {
			OpenGuideReporter.reportShow(1);
		}
		if (scene == 16) {
			com.pelvinex.core.configmanager.SceneConfigStore.putInt(
					"cm_locker_open_src_scene", scene);
		}
		if (PhoneModelUtils.isMiuiV8WithSecurityVer3Above()) {
			LockerSettings.getInstance()
					.setOpenGuideScene(scene);
		}
	}

	/**
	 * Scenes 15 and 16 mark the open guide as shown at once; scene 1 marks it only on a
	 * primaryButton click.
	 */
	private void applySceneSettings() {
		if (scene == 15 
				|| scene == 16) {
			com.pelvinex.core.util.ActivityTimeRecorder.getInstance().setOpenGuideShown(true);
		}
	}

	/**
	 * Opens the permission page by explicit component; when no such activity exists it falls back
	 * to the app details screen, and any failure there is ignored.
	 */
	final void openVivoPermissionPage() {
		try {
			Intent intent = new Intent();
			intent.setClassName("com.vivo.permissionmanager",
					"com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
			intent.setData(Uri.parse("package:com.vivo.permissionmanager"));
			intent.putExtra("packagename", getPackageName());
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			try {
				startActivity(buildAppDetailsIntent());
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * Chooses by API level: GINGERBREAD and later use APPLICATION_DETAILS_SETTINGS with a package
	 * URI, FROYO and earlier name InstalledAppDetails directly, so every level gets a target.
	 */
	private Intent buildAppDetailsIntent() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			Uri uri = Uri
					.fromParts("package", getPackageName(), null);
			intent.setData(uri);
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			intent.setAction("android.intent.action.VIEW");
			intent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName",
					getPackageName());
		}
		return intent;
	}
}
