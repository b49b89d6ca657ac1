/*
 * Runs a one-key permission repair guide page that a host activity drives through handleCommand,
 * passing lifecycle codes. The single shared instance keeps the activity, the inflated views, the
 * permission map and the repair state between those calls. createView inflates the layout, records
 * whether permission 1 is granted, registers this page as a listener on repairManager and starts
 * the repair flow. onStatusChanged maps each repair state onto the buttons through applyState and
 * sends the finish broadcast on full success. Button clicks and model-specific dialogs lead into
 * requestPermissionFix or launchLocker. createView must run first, because the other entry points
 * use the activity, the views and permissionStates that it sets.
 */
package com.pelvinex.core.guide;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.cm.plugin.locker.plugin.LockerHostCommanderInteractor;
import com.pelvinex.core.stats.report.ClickStatReporter;
import com.pelvinex.core.stat.report.LockFinisher;
import com.pelvinex.core.stat.report.LockStateStore;
import com.pelvinex.core.stat.report.ModeStatReporter;
import com.pelvinex.core.stat.report.SceneStatReporter;
import com.pelvinex.core.configmanager.SceneConfigStore;
import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.popwindow.KSamsungTipsPop;
import com.pelvinex.core.ui.cover.CoverManager;
import com.pelvinex.core.ui.cover.LockerService;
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
import com.common.util.FlymeHelper;
import com.common.controls.dialog.CommonDialog;
import com.pelvinex.screensaver.helper.ScreensaverHelper;
import com.pelvinex.wallpaper.logic.WallpaperLogic;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as the click listener for every button on the page and as the OneKeyProcessListener
 * registered on repairManager. The constructor is private, so callers reach the page through
 * getInstance.
 */
public class LockerOpenGuidePage implements View.OnClickListener, OneKeyProcessListener {
    final long delayMs = 10;
    RepairScanner scanner;
    /**
     * There is one manager per singleton, so its state carries across activities. createView adds
     * this page as a listener and onStopGuide removes it.
     */
    final RepairManager repairManager = new RepairManager();
    /**
     * Debounce flag for the three repair buttons in onClick. The first tap on any of them sets it
     * to false.
     */
    boolean clickable = true;
    Activity activity;
    private View rootView;
    View statusView;
    Button primaryButton;
    Button confirmButton;
    Button manualButton;
    private Button launchButton;
    View hintView;
    private ValueAnimator animator;
    CommonDialog firstDialog;
    CommonDialog secondDialog;
    private ProgressTimer progressController;
    private PermissionHelper permissionHelper;
    /**
     * applySceneConfig sets this to 1. Checks against 1 decide whether scene stats and recordEvent
     * run, and checks against 15 and 16 turn on time tracking in applyLockerSourceFlags.
     */
    private int sceneSource;
    /**
     * onResumeGuide clears it, and hideTipIfNeeded consumes it, so one set shows the tips popup at
     * most once.
     */
    private boolean tipPending;
    /**
     * Set by the confirm button. On later resumes it makes onResumeGuide cancel permissionHelper
     * unless suppressTip is set.
     */
    private boolean confirmed;
    /**
     * 60000 ms; scheduleTimeout adds 30000, so the scan timeout fires 90000 ms after
     * startScanning.
     */
    final long timeoutMs = 1000 * 60;
    /**
     * Built with the no-argument Handler constructor while the static instance is initialised, so
     * it posts to the looper of the thread that first loads this class.
     */
    Handler handler = new Handler();
    /**
     * A one-shot flag: onResumeGuide reads it once and then resets it to false.
     */
    boolean suppressTip = false;
    /**
     * Maps a permission id to whether it was granted at the last check. This class only ever
     * writes key 1, so countUnfixed returns 0 or 1.
     */
    private HashMap<Integer, Boolean> permissionStates;
    /**
     * Created eagerly when the class loads; every handleCommand call goes to this one object.
     */
    private static final LockerOpenGuidePage instance = new LockerOpenGuidePage();
    /**
     * Guards against registering twice and against unregistering a receiver that is not
     * registered, which makes unregisterReceiver throw IllegalArgumentException.
     */
    private boolean receiverRegistered = false;
    /**
     * Registered for the close-system-dialogs action in registerSystemDialogReceiver and
     * unregistered in onStopGuide.
     */
    private BroadcastReceiver systemDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    private LockerOpenGuidePage() {
    }

    public static LockerOpenGuidePage getInstance() {
        return instance;
    }

    // command codes: 1 create, 2 resume, 3 dismiss, 4 stop, 5 new intent
    public static View handleCommand(Object... args) {
        // args must hold at least three elements, and args[0] must be a non-null Integer, or the
        // unboxing throws.
        int command = (Integer) args[0];
        Activity activity = (Activity) args[1];
        Bundle bundle = (Bundle) args[2];
        // With fewer than four arguments, or a null fourth one, this empty Intent is used, so
        // handleNewIntent reads the report extra as false.
        Intent intent = new Intent();
        if (args.length > 3 && args[3] != null) {
            intent = (Intent) args[3];
        }
        // Only command 1 returns a view. Other codes, including unknown ones, return null.
        View result = null;

        switch (command) {
            case 1:
                result = LockerOpenGuidePage.getInstance().createView(activity, bundle);
                break;
            case 2:
                LockerOpenGuidePage.getInstance().onResumeGuide();
                break;
            case 3:
                LockerOpenGuidePage.getInstance().dismissGuide();
                break;
            case 4:
                LockerOpenGuidePage.getInstance().onStopGuide();
                break;
            case 5:
                LockerOpenGuidePage.getInstance().handleNewIntent(intent);
                break;
        }
        return result;
    }

    /**
     * True from createView until onStopGuide.
     */
    public static boolean guideActive = false;


    public void handleNewIntent(Intent intent) {
        // Reruns on every new intent, so the scene enter stat is reported again each time.
        applySceneConfig();
        Log.d("LockerOpenGuideActivity", "onNewIntent called");
        // While analysis is running, a new intent only logs and neither re-checks permissions nor
        // launches anything.
        if (repairManager.getState() == OneKeyProcessListener.RepairState.ANALYSING) {
            Log.d("LockerOpenGuideActivity", "call show LockerOpenGuideActivity ANALYSING");
        } else {
            // In the manual state, the grant is read again, which can move the state to
            // DEEPREPAIR, ALLSUCCESS or back to MANUALLY.
            if (repairManager.getState() == OneKeyProcessListener.RepairState.MANUALLY) {
                showRepairState();
            }
            // This runs whether or not showRepairState just ran, so an intent carrying report=true
            // launches the locker from any state except ANALYSING.
            if (intent.getBooleanExtra("report", false)) {
                launchLocker();
                PermissionLauncher.launch(activity, 1);
            }
        }
    }

    private View findView(int id) {
        // Needs rootView, so it only works after createView has inflated the layout.
        return rootView.findViewById(id);
    }

    public View createView(Activity activity, Bundle savedInstanceState) {

        this.activity = activity;
        DebugLog.log("LockerOpenGuideActivity", "onCreate called");
        guideActive = true;
        // 1024 is FLAG_FULLSCREEN, passed as both the flags and the mask; onStopGuide clears it
        // again.
        activity.getWindow().setFlags(1024, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rootView = LayoutInflater.from(activity).inflate(R.layout.h, null);

        repairManager.addListener(this);
        // progressController must exist before bindViews, because setupRepairListener calls it.
        progressController = new ProgressTimer(activity, findView(R.id.bq));
        registerSystemDialogReceiver();
        // The scanner is initialised with the data manager's context rather than the activity.
        initScanner(LockerDataManager.getInstance().getContext());

        bindViews();
        // This must run before any updatePermissionState call, which only refreshes keys that are
        // already in the map.
        recordPermissionStates();

        permissionHelper = new PermissionHelperImpl(activity, activity.getClass());
        // runOnUiThread runs the task at once when called on the UI thread, so RepairStartTask can
        // run before the saved-state block below. permissionHelper is assigned just above so that
        // the task can see it.
        activity.runOnUiThread(new RepairStartTask(this));
        // On a fresh start the stored report data is cleared. On a restore it is kept only if the
        // saved flag says it was saved.
        if (savedInstanceState == null) {
            ServiceConfigManager.getInstanse(activity).setOneKeyRepairReportSerialData("");
        } else {
            if (!savedInstanceState.getBoolean("had_save_one_key_repair_report_data", false)) {
                ServiceConfigManager.getInstanse(activity).setOneKeyRepairReportSerialData("");
            }
            // A saved status other than -1 means the page was restored mid-scan, so the state goes
            // back to ANALYSING.
            if (savedInstanceState.getInt("saved_status", -1) != -1) {
                repairManager.setState(OneKeyProcessListener.RepairState.ANALYSING);
            }
        }
        applySceneConfig();
        applyLockerSourceFlags();
        // Each created view starts with both pending flags false; the dialogs and
        // requestPermissionFix set them true again.
        LockerSettings.getInstance().setVivoPermissionPending(false);
        LockerSettings.getInstance().setDisplayPermissionPending(false);
        DebugLog.log("LockerOpenGuideActivity", "onCreate called end");
        return rootView;
    }

    @Override
    public void onStatusChanged(OneKeyProcessListener.RepairState state) {
        // The views are updated first; the background work and the finish broadcast follow.
        applyState(state);
        // Both end states post DeepRepairTask to the background thread.
        if (state == OneKeyProcessListener.RepairState.ALLSUCCESS || state == OneKeyProcessListener.RepairState.DEEPREPAIR) {
            BackgroundThread.post(new DeepRepairTask(this));
        }
        // Only full success shows the result activity and broadcasts finish; DEEPREPAIR stays on
        // the page.
        if (state == OneKeyProcessListener.RepairState.ALLSUCCESS) {
            OneKeyRepairResultActivity.showSuccess(activity);
            sendFinishBroadcast();

        }
    }

    final void refreshState() {
        // The tasks run on pool threads and are not awaited, so the check below reads
        // permissionStates on this thread right away.
        startRepairTasks();
        refreshPermissionStates();
        // Example: map {1:false} with a permission state of 0 gives one unfixed, so the state is
        // READY. With {1:true}, a repair result of 0 gives DEEPREPAIR and any other value gives
        // ALLSUCCESS.
        if (countUnfixed() == 0) {
            if (LockerSettings.getInstance().getRepairResult() == 0) {
                repairManager.setState(OneKeyProcessListener.RepairState.DEEPREPAIR);
            } else {
                repairManager.setState(OneKeyProcessListener.RepairState.ALLSUCCESS);
            }
        } else {
            repairManager.setState(OneKeyProcessListener.RepairState.READY);
        }

    }

    private void startRepairTasks() {
        // A new two-thread pool is made on each call. shutdown refuses new work but lets both
        // queued tasks finish, then the threads end.
        ExecutorService service = Executors.newFixedThreadPool(2);
        service.execute(new PermissionScanTask(this));
        service.execute(new RepairStateTask(this));
        service.shutdown();
    }

    final void resetToReady() {
        // startScanning sets ANALYSING, and READY replaces it straight away on this thread while
        // ScanFinishTask is still queued on the handler.
        startScanning();
        repairManager.setState(OneKeyProcessListener.RepairState.READY);
    }

    public void onResumeGuide() {
        tipPending = false;
        if (confirmed && permissionHelper != null && !suppressTip) {
            permissionHelper.cancel();
        }
        // Cleared after the check so that the suppression covers only this one resume.
        suppressTip = false;
        // The pending flag is cleared before launching, so a later resume does not launch a second
        // time once the grant is there.
        if (PhoneModelUtils.isMiuiV8WithSecurityVer3Above()) {
            CoverManager.getInstance(activity).update();
            if (LockerSettings.getInstance().isMiuiRepairPending() && PermissionChecker.isGranted()) {
                LockerSettings.getInstance().setMiuiRepairPending(false);
                launchLocker();
                PermissionLauncher.launch(activity, 1);
                CoverManager.dismissAll();
            }
        }
        // Each resume re-offers the dialog while the flag stays set; the show methods do nothing
        // if their dialog is already showing.
        if (PhoneModelUtils.isVivoNeedGuideScreenPerm() && LockerSettings.getInstance().isVivoGuidePending()) {
            showVivoDialog();
        }
        if (PhoneModelUtils.isFlyme6X() && LockerSettings.getInstance().isFlymeGuidePending() && FlymeHelper.needGuide(activity)) {
            showFlymeDialog();
        }
    }

    public void onStopGuide() {
        // Undoes the fullscreen flag that createView set.
        activity.getWindow().clearFlags(1024);
        hideTipIfNeeded();
        progressController.release();
        guideActive = false;
        // The flag is reset before unregistering so that a second stop skips the call.
        if (receiverRegistered) {
            receiverRegistered = false;
            activity.unregisterReceiver(systemDialogReceiver);
        }
        if (repairManager != null) {
            repairManager.removeListener(this);
        }
        if (permissionHelper != null) {
            permissionHelper.cancel();
        }
        // Besides possibly scheduling keep-alive, this also removes the pending scan timeout.
        stopGuideService();
    }

    public void dismissGuide() {
        // The pending flag is cleared only when the dialog was actually showing.
        if (firstDialog != null && firstDialog.isShowing()) {
            LockerSettings.getInstance().setDisplayPermissionPending(false);
            firstDialog.dismiss();
        }
        stopGuideService();
        if (sceneSource == 1) {
            SceneStatReporter.reportExit(1);
        }
        cancelTimers();
        // false takes the direct path, which sends the finish broadcast without checking
        // permissions.
        finishOrWaitForService(false);
    }

    private void hideTipIfNeeded() {
        if (tipPending) {
            tipPending = false;
            // The popup is skipped only when the first model check is true and the second is
            // false.
            if (!PhoneModelUtils.isXiaoMi() || PhoneModelUtils.isCyanogenMod()) {
                KSamsungTipsPop.show(activity);
            }
        }
    }

    /**
     * Only READY and MANUALLY change the buttons. DEEPREPAIR leaves statusView as it is, and the
     * remaining states only toggle statusView.
     */
    public void applyState(OneKeyProcessListener.RepairState state) {
        switch (state) {
            case ANALYSING:
                statusView.setVisibility(View.GONE);
                break;
            case READY:
                // The guide step is written as 1 every time READY is applied.
                LockerSettings.getInstance().setGuideStep(1);
                statusView.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.GONE);
                primaryButton.setVisibility(View.GONE);
                // In READY only the confirm button is visible; in MANUALLY only the manual button
                // is.
                confirmButton.setVisibility(View.VISIBLE);
                manualButton.setVisibility(View.GONE);
                break;
            case REPAIRING:
            case PSEUDO:
            case REPAIROVER:
                statusView.setVisibility(View.GONE);
                break;
            case MANUALLY:
                statusView.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                primaryButton.setVisibility(View.GONE);
                manualButton.setVisibility(View.VISIBLE);
                String btnText = activity.getResources().getString(R.string.ww);
                manualButton.setText(btnText);
                break;
            case DEEPREPAIR:
                // Posted through hintView, so the task runs on the UI thread 1500 ms later and
                // only once the view is attached.
                hintView.postDelayed(new DeepRepairDelayTask(this), 1500L);
                break;
            case ALLSUCCESS:
                statusView.setVisibility(View.GONE);
                break;
            case UPDATING:
                statusView.setVisibility(View.GONE);
                break;
            case ANALYSINGOVER:
                statusView.setVisibility(View.VISIBLE);
                break;
            default:
                statusView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The back-out button (R.id.c6) is not debounced; repeated taps on the other three return
        // early while clickable is false.
        if (v.getId() == R.id.cb || v.getId() == R.id.c9 || v.getId() == R.id.c_) {
            if (!clickable) {
                return;
            }
            // ClickTimeoutTask is queued 3000 ms after the first accepted tap.
            handler.postDelayed(new ClickTimeoutTask(this), 3000L);
            clickable = false;
            if (sceneSource == 1) {
                LockerSettings.getInstance().recordEvent(104, 2, 2);
            }
        }
        if (v.getId() == R.id.cb) {
            if (sceneSource == 1) {
                ActivityTimeRecorder.getInstance().setTracking(true);
                ClickStatReporter.report((byte) 2, (byte) 2);
            }
            confirmed = true;
            LockFinisher.finish(activity);
            handler.post(new ClickPostTask(this));
            // applySceneConfig stores 1 under this key, so after it has run the scene report goes
            // out with 1.
            int sceneValue = SceneConfigStore.getInt("cm_locker_open_src_scene", 0);
            if (1 == sceneValue) {
                SceneStatReporter.reportScene(sceneValue);
            }
            WallpaperLogic.handleScene(1);
        } else if (v.getId() == R.id.c9) {
            // The same launch as launchLocker, but without the pending flag and the screensaver
            // stop, and with the activity finished first.
            LockFinisher.finish(activity);
            completeRepairFlow();
            LockerPlatformManager.getInstance().getLockerMediator().launchLockerWithUFO(true, 1028);
            PermissionLauncher.launch(activity, 1);
        } else if (v.getId() == R.id.c_) {
            requestPermissionFix();
        } else if (v.getId() == R.id.c6) {
            ClickStatReporter.report((byte) 2, (byte) 4);
            // Timers stop before the exit broadcast so that no progress callback follows the exit.
            cancelTimers();
            exitAfterRepair();
        }
    }

    private void exitAfterRepair() {
        if (sceneSource == 1) {
            SceneStatReporter.reportExit(1);
        }
        sendFinishBroadcast();
    }

    final void launchLocker() {
        // The pending flag is set before the launch so that code reading it later sees the launch
        // as requested.
        LockerSettings.getInstance().setLockerLaunchPending(true);
        ScreensaverHelper.stop();
        completeRepairFlow();
        LockerPlatformManager.getInstance().getLockerMediator().launchLockerWithUFO(true, 1028);
    }

    final void requestPermissionFix() {
        // The first matching model check wins; only the generic branch looks at permissionStates.
        if (PhoneModelUtils.isMiuiV8WithSecurityVer3Above()) {
            runRepairStep(1);
        } else if (PhoneModelUtils.isVivoNeedGuideScreenPerm()) {
            LockerHostCommanderInteractor.fixVivoDislpayPermission();
            LockerSettings.getInstance().setVivoPermissionPending(true);
        } else if (!PhoneModelUtils.isFlyme6X()) {
            Iterator<Integer> iterator = permissionStates.keySet().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                int permission = iterator.next();
                // Only key 1 has a handler, and it is requested only when it is recorded as not
                // granted.
                if (!permissionStates.get(permission)) {//permissionStates stores status of every permission
                    switch (permission) {
                        case 1:
                            runRepairStep(1);
                            break;
                    }
                }
            }
        } else {
            // Reached only for the remaining model family, where display permission is fixed
            // through the host.
            LockerHostCommanderInteractor.fixDislpayPermission(1);
            LockerSettings.getInstance().setDisplayPermissionPending(true);
        }
    }

    private void showFlymeDialog() {
        // Built once and reused, so the listeners are bound only on the first call; show is
        // skipped while the dialog is already visible.
        if (firstDialog == null || !firstDialog.isShowing()) {
            if (firstDialog == null) {
                firstDialog = new CommonDialog(activity, 19);
                firstDialog.setTitle(Html.fromHtml(activity.getString(R.string.hq)));
                firstDialog.setIcon(1);
                Spanned spanned = Html.fromHtml(activity.getString(R.string.ho));
                firstDialog.setMessage(spanned);
                firstDialog.setPositiveText(Html.fromHtml(activity.getString(R.string.hn)));
                firstDialog.setButtonStyle(4);
                firstDialog.setNegativeText(Html.fromHtml(activity.getString(R.string.hp)));
                // Positive asks the host to fix display permission and marks it pending.
                firstDialog.setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        firstDialog.dismiss();
                        LockerHostCommanderInteractor.fixDislpayPermission(1);
                        LockerSettings.getInstance().setDisplayPermissionPending(true);
                    }
                });
                // Negative keeps the flag pending but launches the locker and the permission
                // screen anyway.
                firstDialog.setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        firstDialog.dismiss();
                        LockerSettings.getInstance().setDisplayPermissionPending(true);
                        launchLocker();
                        PermissionLauncher.launch(activity, 1);
                    }
                });
                // The neutral button and the back key both dismiss the dialog and clear the
                // pending flag.
                firstDialog.setNeutralListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        firstDialog.dismiss();
                        LockerSettings.getInstance().setDisplayPermissionPending(false);
                    }
                });
                firstDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // The back key-down is consumed; key-up and other keys return false so the
                        // dialog handles them as usual.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                            dialog.dismiss();
                            LockerSettings.getInstance().setDisplayPermissionPending(false);
                            return true;
                        }
                        return false;
                    }
                });
            }
            firstDialog.show();
        }
    }

    private void showVivoDialog() {
        // Same pattern as showFlymeDialog, but it uses the other pending flag and the other host
        // fix call.
        if (secondDialog == null || !secondDialog.isShowing()) {
            if (secondDialog == null) {
                secondDialog = new CommonDialog(activity, 19);
                secondDialog.setTitle(Html.fromHtml(activity.getString(R.string.hq)));
                secondDialog.setIcon(1);
                Spanned spanned = Html.fromHtml(activity.getString(R.string.a2q));
                secondDialog.setMessage(spanned);
                secondDialog.setPositiveText(Html.fromHtml(activity.getString(R.string.a2p)));
                secondDialog.setButtonStyle(4);
                secondDialog.setNegativeText(Html.fromHtml(activity.getString(R.string.a2r)));
                secondDialog.setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        secondDialog.dismiss();
                        LockerHostCommanderInteractor.fixVivoDislpayPermission();
                        LockerSettings.getInstance().setVivoPermissionPending(true);
                    }
                });
                secondDialog.setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        secondDialog.dismiss();
                        LockerSettings.getInstance().setVivoPermissionPending(true);
                        launchLocker();
                        PermissionLauncher.launch(activity, 1);
                    }
                });
                secondDialog.setNeutralListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        secondDialog.dismiss();
                        LockerSettings.getInstance().setVivoPermissionPending(false);
                    }
                });
                secondDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                            dialog.dismiss();
                            LockerSettings.getInstance().setVivoPermissionPending(false);
                            return true;
                        }
                        return false;
                    }
                });
            }
            secondDialog.show();
        }
    }

    private void bindViews() {
        // Fields are assigned before their listeners are set; all five ids route to onClick, which
        // branches on the id.
        statusView = findView(R.id.c7);
        hintView = findView(R.id.c8);
        launchButton = (Button) findView(R.id.c9);
        primaryButton = (Button) findView(R.id.ca);
        confirmButton = (Button) findView(R.id.cb);
        manualButton = (Button) findView(R.id.c_);
        confirmButton.setOnClickListener(this);
        primaryButton.setOnClickListener(this);
        manualButton.setOnClickListener(this);
        launchButton.setOnClickListener(this);
        findView(R.id.c6).setOnClickListener(this);
        setupRepairListener();
    }

    private void setupRepairListener() {
        // The listener is attached before start is called.
        progressController.setListener(new ProgressListener(this));
        progressController.start();
    }

    private void cancelTimers() {
        // Null guards, since dismissGuide can call this before createView has made the controller.
        if (progressController != null) {
            progressController.stop();
        }
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    private void runRepairStep(int permission) {
        // Does nothing when permissionHelper is null or when the id is not 1.
        if (permissionHelper != null) {
            switch (permission) {
                case 1:
                    permissionHelper.request();
                    break;
            }
        }
    }

    private void recordPermissionStates() {
        // The map is made once and reused by later createView calls on the singleton; put
        // overwrites the old entry for key 1.
        if (permissionStates == null) {
            permissionStates = new HashMap<>();
        }
        permissionStates.put(1, PermissionChecker.isGranted());
    }

    private void refreshPermissionStates() {
        updatePermissionState(1);
    }

    /**
     * Same decision as refreshState, except that an unfixed permission leads to MANUALLY instead
     * of READY and no background tasks are started.
     */
    private void showRepairState() {
        updatePermissionState(1);
        if (countUnfixed() == 0) {
            if (LockerSettings.getInstance().getRepairResult() == 0) {
                repairManager.setState(OneKeyProcessListener.RepairState.DEEPREPAIR);
            } else {
                repairManager.setState(OneKeyProcessListener.RepairState.ALLSUCCESS);
            }
        } else {
            repairManager.setState(OneKeyProcessListener.RepairState.MANUALLY);
        }
    }

    private void updatePermissionState(int permission) {
        // Absent keys stay absent; a present key other than 1 would be stored as false, since the
        // switch handles only 1.
        if (permissionStates.containsKey(permission)) {
            boolean granted = false;
            switch (permission) {
                case 1:
                    granted = PermissionChecker.isGranted();
                    break;
            }
            permissionStates.put(permission, granted);
        }
    }

    private void completeRepairFlow() {
        // The timeout is cancelled first so that it cannot fire after the flow has finished.
        cancelTimeout();
        // Both branches broadcast finish; only the all-fixed branch also marks the lock active,
        // finishes the lock through the app context and reports mode 4.
        if (countUnfixed() > 0) {
            sendFinishBroadcast();
        } else {
            LockStateStore.setLockActive(true);
            LockFinisher.finish(LockerDataManager.getInstance().getContext());
            ModeStatReporter.reportMode(4);
            sendFinishBroadcast();
        }
    }

    private void startScanning() {
        LockerService.requestPreload(activity);
        // The timeout is scheduled before the state turns to ANALYSING, so even a scan that never
        // finishes ends up timed out.
        scheduleTimeout();
        repairManager.setState(OneKeyProcessListener.RepairState.ANALYSING);
        refreshPermissionStates();
        // A single thread runs the scanner tasks one by one in index order.
        ExecutorService service = Executors.newSingleThreadExecutor();
        int count = scanner.getTaskCount();
        for (int index = 0; index < count; index++) {
            service.execute(scanner.getTask(index));
        }
        // Posted without waiting for the executor, and it is posted even when count is 0.
        ScanFinishTask finishTask = new ScanFinishTask(this, count);
        handler.post(finishTask);
    }

    private void initScanner(Context ctx) {
        scanner = new RepairScanner();
        scanner.init(ctx);
    }

    final int countUnfixed() {
        int count = 0;
        // Example: a permission state of 0 with {1:false} gives 1, while a state of 2 gives 0
        // whatever the map holds. The loop runs only when the helper returned false, which means
        // the map is not null.
        if (!allPermissionsGranted()) {
            for (Boolean state : permissionStates.values()) {
                if (!state) count++;
            }
        } else {
            count = 0;
        }
        return count;
    }

    private boolean allPermissionsGranted() {
        int state = PermissionChecker.getPermissionState();
        // The checks short-circuit in order, so a null map or a missing key returns true before
        // get is reached.
        return state == 2 || state == 1 || permissionStates == null || !permissionStates.containsKey(1) || permissionStates.get(1);
    }

    private void registerSystemDialogReceiver() {
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            // Priority 1000 places this receiver early when the broadcast is delivered in order.
            filter.setPriority(1000);
            activity.registerReceiver(systemDialogReceiver, filter);
            receiverRegistered = true;
        }
    }

    /**
     * One Runnable instance serves both posting and removal, because removal matches by identity.
     */
    private Runnable timeoutTask = new ScanTimeoutTask(this);

    private void scheduleTimeout() {
        BackgroundThread.postDelayed(timeoutTask, timeoutMs + 30000);
    }

    private void cancelTimeout() {
        BackgroundThread.remove(timeoutTask);
    }

    final void stopGuideService() {
        // Keep-alive is scheduled only while the guide is not completed.
        if (!LockerSettings.getInstance().isGuideCompleted()) {
            LockerService.scheduleKeepAlive(activity);
        }
        BackgroundThread.remove(timeoutTask);
    }

    private void applySceneConfig() {
        // Each call stores 1 and sets sceneSource to 1, so the enter report fires on every call,
        // and setSceneFlag below receives 1.
        SceneConfigStore.putInt("cm_locker_open_src_scene", 1);
        sceneSource = 1;
        if (sceneSource == 1){
            SceneStatReporter.reportEnter(1);
        }

        if (sceneSource == 16) {
            SceneConfigStore.putInt("cm_locker_open_src_scene", sceneSource);
        }
        if (PhoneModelUtils.isMiuiV8WithSecurityVer3Above()) {
            LockerSettings.getInstance().setSceneFlag(sceneSource);
        }
    }

    private void applyLockerSourceFlags() {
        // Values 15 and 16 turn on time tracking; any other value leaves it as it is.
        switch (sceneSource) {
            case 15:
            case 16:
                ActivityTimeRecorder.getInstance().setTracking(true);
                break;
        }
    }

    final void sendFinishBroadcast() {
        // An implicit broadcast with this action string; every finish path in this class ends
        // here.
        Intent intent = new Intent("action.finish.splash.activity");
        activity.sendBroadcast(intent);
    }

    private void finishOrWaitForService(boolean forceWait) {
        if (!forceWait) {
            sendFinishBroadcast();
        } else {
            // Example: {1:false} with a permission state of 0 gives one unfixed, so finish is sent
            // at once.
            if (countUnfixed() > 0) {
                sendFinishBroadcast();
            } else if (permissionStates != null && permissionStates.containsKey(1)
                    && !permissionStates.get(1)) {
                sendFinishBroadcast();
            } else {
                // The cover is forced to show first, then DelayedExitTask runs on the background
                // thread 2000 ms later.
                LockerService.forceShowCover(activity);
                BackgroundThread.postDelayed(new DelayedExitTask(this), 2000L);
            }
        }
    }
}
