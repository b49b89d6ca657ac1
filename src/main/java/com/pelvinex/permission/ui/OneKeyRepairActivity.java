/*
 * Runs a one-key repair screen that scans the device, lists a process item and a cache item, and
 * tracks one permission under key 1. It moves a shared RepairManager through RepairState values,
 * and each change comes back through onStatusChanged into applyState. onCreate wires the views,
 * the scanner, the recycler adapter and the ProgressTracker singleton, and registers them as
 * repair listeners. After a scan, onScanComplete picks DEEPREPAIR, ALLSUCCESS or READY from the
 * count of ungranted permissions and the stored repair flag. Returning from settings through
 * onNewIntent makes the same choice, with MANUALLY instead of READY. startScan schedules a
 * 90-second timeout task on the background thread, and leaving the screen cancels it.
 */
package com.pelvinex.permission.ui;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvinex.core.commonactivity.GATrackedBaseActivity;
import com.pelvinex.core.configmanager.SceneConfigStore;
import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.func.process.ProcessManager;
import com.pelvinex.core.func.process.ProcessModel;
import com.pelvinex.core.stat.report.LockFinisher;
import com.pelvinex.core.stat.report.LockStateStore;
import com.pelvinex.core.stat.report.ModeStatReporter;
import com.pelvinex.core.stat.report.SceneStatReporter;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.popwindow.KSamsungTipsPop;
import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.util.PhoneModelUtils;
import com.pelvinex.permission.PermissionChecker;
import com.pelvinex.permission.PermissionLauncher;
import com.pelvinex.permission.ui.scanresult.AppInfo;
import com.pelvinex.permission.ui.scanresult.CacheScanItem;
import com.pelvinex.permission.ui.scanresult.ProcessScanItem;
import com.pelvinex.permission.ui.scanresult.ScanResultAdapter;
import com.pelvinex.permission.ui.scanresult.ScanResultInfo;
import com.pelvinex.permission.ui.scanresult.ScanResultItemAnimator;
import com.pelvinex.screensaver.helper.ScreensaverHelper;
import com.pelvinex.sdk.application.LockerDataManager;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.pelvinex.wallpaper.logic.WallpaperLogic;
import com.cms.plugin.locker.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OneKeyRepairActivity extends GATrackedBaseActivity
    implements View.OnClickListener, OneKeyProcessListener {

  /**
   * Set true in onCreate and false in onDestroy. Being static, it is shared by every instance of
   * this activity.
   */
  public static boolean isActive;
  Handler handler = new Handler();
  /**
   * When true, the next onResume skips the permission refresh. onResume always resets it to false
   * afterwards.
   */
  boolean skipResume = false;
  /**
   * Holds the current RepairState and notifies the registered listeners, including this activity
   * through onStatusChanged.
   */
  final RepairManager repairManager = new RepairManager();
  Button startButton;
  TextView summaryView;
  Button repairButton;
  Button manualButton;
  RepairScanner repairScanner;
  private RecyclerView recyclerView;
  ScanResultAdapter adapter;
  /**
   * Copied from the top view on each global layout by layoutListener.
   */
  int topWidth, topHeight;
  /**
   * The same two instances go into every list that getScanItems builds, so scheduleAnimations can
   * find them in the adapter with indexOf.
   */
  final ProcessScanItem processItem = new ProcessScanItem();
  final CacheScanItem cacheItem = new CacheScanItem();

  private PermissionHelper permissionHelper;
  private boolean permissionRequested;
  /**
   * Maps a permission id to its last known granted flag. Only key 1 is ever stored, and
   * initPermissionStates creates the map during onCreate.
   */
  private HashMap<Integer, Boolean> permissionStates;
  AnimationButtonLayout logoLayout;

  View repairingView;
  View scanningView;
  View topView;
  View contentView;
  private Button lockerButton;

  ProgressTracker progressTracker;

  /**
   * Incremented before it is reported, so the first removal reports 1.
   */
  private int removedCount;

  /**
   * Guards removeLayoutListener so the global layout listener is detached at most once.
   */
  private boolean layoutListenerRemoved;

  /**
   * When true at onStop, the tips popup is shown once. onResume clears it.
   */
  private boolean tipsPending;

  /**
   * Handed to the tracker in onCreate as its progress listener.
   */
  private ProgressListener progressListener = new AutoRefreshTask(this);

  /**
   * NEW_TASK lets a non-activity context start the screen. CLEAR_TOP removes activities above an
   * existing instance in its task.
   */
  public static void open(Context context, Class cls) {
    Intent intent = new Intent(context, cls);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  public void BindSuccess() {

  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The intent is ignored while analysing. In MANUALLY state the permission is re-checked, and a
    // true "report" extra also launches the locker and the permission launcher with 1.
    if (repairManager.getState() != OneKeyProcessListener.RepairState.ANALYSING) {
      if (repairManager.getState() == OneKeyProcessListener.RepairState.MANUALLY) {
        onReturnFromSettings();
      }

      if (intent.getBooleanExtra("report", false)) {
        launchLocker();
        PermissionLauncher.launch(this, 1);
      }
    }
  }

  /**
   * Does nothing before the tracker exists or after onDestroy has released it and set it to null.
   */
  final void refreshProgress() {
    if (progressTracker != null) {
      int count = countSelected();
      progressTracker.setCount(count);
    }
  }

  /**
   * Counts the adapter items marked selected. For example, a selected process item and an
   * unselected cache item give 1, and no adapter gives 0.
   */
  private int countSelected() {
    int count = 0;
    if (adapter != null) {
      int itemCount = adapter.getItemCount();
      for (int i = 0; i < itemCount; i++) {
        ScanResultInfo item = adapter.getItem(i);
        if (item.isSelected()) {
          count++;
        }
      }
    }
    return count;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    isActive = true;
    // Window features have to be requested before setContentView, so both window calls come first.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.i7);
    repairManager.addListener(this);

    progressTracker = ProgressTracker.getInstance();

    // Order matters: views must be bound before the recycler and buttons, and restoreState builds
    // permissionStates, which later permission checks read.
    registerCloseReceiver();
    initViews();
    initRepairScanner(LockerDataManager.getInstance().getContext());
    initRecycler();
    initButtons();
    restoreState(savedInstanceState);

    permissionHelper = new PermissionHelperImpl(this, OneKeyRepairActivity.class);

    // The binder connection is attempted only on API 16 and above.
    if (Build.VERSION.SDK_INT >= 16) {
      ConnectToBinder();
    }

    repairManager.addListener(progressTracker);
    progressTracker.attach(this, topView);
    progressTracker.setListener(progressListener);

    // Posting to logoLayout runs the task on the UI thread after the view has been laid out.
    logoLayout.post(new PostLayoutTask(this));
    // A fresh start clears the stored report data. A recreated activity keeps it when the saved
    // bundle carries the flag, which onSaveInstanceState always sets.
    if (savedInstanceState == null) {
      ServiceConfigManager.getInstanse(this).setOneKeyRepairReportSerialData("");
    } else {
      boolean hadSavedRecordData =
          savedInstanceState.getBoolean("had_save_one_key_repair_report_data", false);
      if (!hadSavedRecordData) {
        ServiceConfigManager.getInstanse(this).setOneKeyRepairReportSerialData("");
      }

      // Any saved state other than -1 is restored as ANALYSING, not as the saved state. For
      // example, a saved READY ordinal still yields ANALYSING.
      final int savedStatus = savedInstanceState.getInt("saved_status", -1);
      if (savedStatus != -1) {
        // 标记为正在分析中。
        repairManager.setState(OneKeyProcessListener.RepairState.ANALYSING);
      }
    }

    // Preloads the phone image into the ImageLoader cache with no listener. The result screen
    // displays the same image.
    ImageLoader.getInstance().loadImage(
        "http://cdn.example/static/res/fixed/ef/pic_phone_location.png",
        (ImageLoadingListener) null);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // The state is stored as its enum ordinal, or -1 when it is null. onCreate only compares the
    // value with -1.
    final OneKeyProcessListener.RepairState repairState = repairManager.getState();
    if (repairState == null) {
      outState.putInt("saved_status", -1);
    } else {
      outState.putInt("saved_status", repairState.ordinal());
    }
    outState.putBoolean("had_save_one_key_repair_report_data", true);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStatusChanged(OneKeyProcessListener.RepairState state) {
    applyState(state);
    if (state == OneKeyProcessListener.RepairState.ALLSUCCESS || state == OneKeyProcessListener.RepairState.DEEPREPAIR) {
      BackgroundThread.post(new DeepRepairTask(this));
    }
    if (state == OneKeyProcessListener.RepairState.ALLSUCCESS) {
      OneKeyRepairResultActivity.showSuccess(this);
      finish();
    }
  }

  /**
   * Starts the two app-info scans, then rebuilds and registers a fresh adapter and re-reads the
   * permission. The tracker count becomes the item count, 2 with getScanItems. For example,
   * permission 1 not granted and a checker state other than 1 or 2 give a pending count of 1, so
   * the state becomes READY.
   */
  final void onScanComplete() {
    runBackgroundTasks();
    initAdapter();
    refreshPermissionState();

    if (progressTracker != null && adapter != null) {
      progressTracker.setCount(adapter.getItemCount());
      progressTracker.refresh();
    }

    removeLayoutListener();

    if (progressTracker != null) {
      progressTracker.setDetail(null, 0);
    }

    // With nothing pending, a repair flag of 0 moves on to DEEPREPAIR. Any other flag value
    // finishes with ALLSUCCESS.
    if (getPendingCount() == 0) {
      if (LockerSettings.getInstance().getRepairFlag() == 0) {
        refreshProgress();
        repairManager.setState(OneKeyProcessListener.RepairState.DEEPREPAIR);
        progressTracker.startRepairing();
      } else {
        if (progressTracker != null) {
          progressTracker.showComplete();
        }
        repairManager.setState(OneKeyProcessListener.RepairState.ALLSUCCESS);
      }
    } else {
      repairManager.setState(OneKeyProcessListener.RepairState.READY);
    }
  }

  /**
   * Two threads run the running-app and package scans at the same time. shutdown lets both queued
   * tasks finish but accepts no more work.
   */
  private void runBackgroundTasks() {
    ExecutorService backgroundExecutor = Executors.newFixedThreadPool(2);
    backgroundExecutor.execute(new RunningAppsScanTask(this));
    backgroundExecutor.execute(new PackageScanTask(this));
    backgroundExecutor.shutdown();
  }

  /**
   * Has no effect once the tracker has been released.
   */
  final void setProgressCallbacks() {
    if (progressTracker != null) {
      progressTracker.setCallbacks(new ProgressCallback(this), new CompleteCallback(this));
    }
  }

  /**
   * The flag is set first so later calls return at once. API 16 and above use the newer removal
   * method, and older versions use the deprecated one.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  final void removeLayoutListener() {
    if (!layoutListenerRemoved) {
      layoutListenerRemoved = true;
      if (Build.VERSION.SDK_INT >= 16) {
        contentView.getRootView()
            .getViewTreeObserver()
            .removeOnGlobalLayoutListener(layoutListener);
      } else {
        contentView.getRootView().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
      }
    }
  }

  private void initViews() {
    logoLayout = (AnimationButtonLayout) findViewById(R.id.a8f);
    contentView = findViewById(R.id.a8l);
    // The listener sits on the root view's observer and fires on every global layout until
    // removeLayoutListener detaches it after the scan.
    contentView.getRootView()
        .getViewTreeObserver()
        .addOnGlobalLayoutListener(layoutListener);
    topView = findViewById(R.id.p0);
    topView.setBackgroundColor(0xff3488eb);
    summaryView = (TextView) findViewById(R.id.a8h);
  }

  /**
   * Pushes the content below the top view through its top margin, and sizes logoLayout to exactly
   * cover the top view.
   */
  private ViewTreeObserver.OnGlobalLayoutListener layoutListener =
      new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          topWidth = topView.getWidth();
          topHeight = topView.getHeight();
          ((RelativeLayout.LayoutParams) contentView.getLayoutParams()).topMargin = topHeight;

          final int defaultWidth = logoLayout.getDefaultWidth();
          RelativeLayout.LayoutParams layoutParams =
              (RelativeLayout.LayoutParams) logoLayout.getLayoutParams();

          // 高度和顶部视图的高度一致。
          layoutParams.height = topHeight;
          layoutParams.width = topWidth;
          logoLayout.setLayoutParams(layoutParams);

          // Shift the layout up by half of its default width.
          logoLayout.setTranslationY(-defaultWidth / 2);
        }
      };

  @Override
  public void onResume() {
    super.onResume();
    tipsPending = false;
    // The refresh happens only after the start button has been pressed and while skipResume is
    // false.
    if (permissionRequested && permissionHelper != null && !skipResume) {
      permissionHelper.refresh();
    }
    skipResume = false;
  }

  @Override
  protected void onStop() {
    super.onStop();
    maybeShowTips();
  }

  private boolean receiverRegistered;

  @Override
  public void onDestroy() {
    super.onDestroy();
    isActive = false;
    // The flag is reset before unregistering, because unregistering a receiver that is not
    // registered throws IllegalArgumentException.
    if (receiverRegistered) {
      receiverRegistered = false;
      unregisterReceiver(closeDialogReceiver);
    }
    // Detaches this activity, the tracker and the current adapter so later state changes do not
    // reach the destroyed screen.
    if (repairManager != null) {
      repairManager.removeListener(this);
      repairManager.removeListener(progressTracker);
      repairManager.removeListener(adapter);
    }

    // Removes every callback and message queued on the view's handler, including delayed animation
    // and deep-repair tasks posted through recyclerView.
    if (recyclerView != null && recyclerView.getHandler() != null) {
      recyclerView.getHandler().removeCallbacksAndMessages(null);
    }

    // Setting the tracker to null turns the null-guarded tracker calls elsewhere into no-ops.
    if (progressTracker != null) {
      progressTracker.release();
      progressTracker = null;
    }

    if (permissionHelper != null) {
      permissionHelper.refresh();
    }

    cleanupAndExit();
  }

  /**
   * finishOrLock(false) only finishes. Cleanup runs here and again in onDestroy.
   */
  @Override
  public void onBackPressed() {
    cleanupAndExit();
    finishOrLock(false);
  }

  final long shortDelay = 10;
  final long longDelay = 60000;
  /**
   * Filled with every adapter item by scheduleAnimations. removeItem drains it and sets READY once
   * it is empty.
   */
  final ArrayList<ScanResultInfo> removedItems = new ArrayList<ScanResultInfo>();

  /**
   * One-shot. The popup shows on any non-Xiaomi device and on Xiaomi devices running CyanogenMod,
   * so a stock Xiaomi device never sees it.
   */
  private void maybeShowTips() {
    if (tipsPending) {
      tipsPending = false;
      if (!PhoneModelUtils.isXiaoMi() || PhoneModelUtils.isCyanogenMod()) {
        KSamsungTipsPop.show(OneKeyRepairActivity.this);
      }
    }
  }

  /**
   * READY also stores locker state 1 and leaves only the start button visible. MANUALLY shows only
   * the manual button with its string. DEEPREPAIR changes no visibility and posts
   * DeepRepairDelayTask to run 1.5 s later.
   */
  public void applyState(OneKeyProcessListener.RepairState state) {
    switch (state) {
      case ANALYSING:
        scanningView.setVisibility(View.GONE);
        break;
      case READY:
        LockerSettings.getInstance().setLockerState(1);
        scanningView.setVisibility(View.VISIBLE);
        repairingView.setVisibility(View.GONE);
        repairButton.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
        manualButton.setVisibility(View.GONE);
        break;
      case REPAIROVER:
      case PSEUDO:
      case REPAIRING:
        scanningView.setVisibility(View.GONE);
        break;
      case MANUALLY:
        scanningView.setVisibility(View.VISIBLE);
        repairingView.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
        repairButton.setVisibility(View.GONE);
        manualButton.setVisibility(View.VISIBLE);
        String permissionNotify = getResources().getString(R.string.ww);
        manualButton.setText(permissionNotify);
        break;
      case DEEPREPAIR:
        recyclerView.postDelayed(new DeepRepairDelayTask(this), 1500);
        break;
      case ALLSUCCESS:
        scanningView.setVisibility(View.GONE);
        break;
      case UPDATING:
        scanningView.setVisibility(View.GONE);
        break;
    }
  }

  @Override
  public void onClick(View view) {
    int vid = view.getId();
    // The start button sets permissionRequested so onResume refreshes the permission, and it
    // reports the scene only when the stored open source scene is 1.
    if (vid == R.id.cb) {
      permissionRequested = true;
      handler.post(new ShowLockerTask(this));
      int open_from_scene = SceneConfigStore.getInt("cm_locker_open_src_scene", 0);
      if (1 == open_from_scene) {
        SceneStatReporter.reportScene(open_from_scene);
      }
      WallpaperLogic.handleScene(1);
    } else if (vid == R.id.c9) {
      finishAndLock();
      LockerPlatformManager.getInstance()
          .getLockerMediator()
          .launchLockerWithUFO(true, 1028);
      PermissionLauncher.launch(this, 1);
    } else if (vid == R.id.c_) {
      onManualClick();
    }
  }

  /**
   * Sets the repair flag and stops the screensaver before finishing and launching the locker with
   * the same arguments as the locker button.
   */
  final void launchLocker() {
    LockerSettings.getInstance().setRepairFlag(true);
    ScreensaverHelper.stop();
    finishAndLock();
    LockerPlatformManager.getInstance()
        .getLockerMediator()
        .launchLockerWithUFO(true, 1028);
  }

  /**
   * Skips granted entries and every key other than 1, and stops after the first request. With
   * {1=false} it calls requestPermission(1); with {1=true} it does nothing.
   */
  final void onManualClick() {
    for (int permission : permissionStates.keySet()) {
      if (permissionStates.get(permission) || permission != 1) {
        continue;
      }
      switch (permission) {
        case 1:
          requestPermission(permission);
          break;
      }
      break;
    }
  }

  private void initButtons() {
    scanningView = findViewById(R.id.c7);
    repairingView = findViewById(R.id.c8);
    lockerButton = (Button) findViewById(R.id.c9);
    repairButton = (Button) findViewById(R.id.ca);
    startButton = (Button) findViewById(R.id.cb);
    manualButton = (Button) findViewById(R.id.c_);
    startButton.setOnClickListener(this);
    repairButton.setOnClickListener(this);
    manualButton.setOnClickListener(this);
    lockerButton.setOnClickListener(this);
  }

  /**
   * Only id 1 maps to a request. A null helper makes the call a no-op.
   */
  private void requestPermission(int permission) {
    if (permissionHelper != null) {
      switch (permission) {
        case 1:
          permissionHelper.request();
          break;
      }
    }
  }

  /**
   * The bundle is not read here; this only sets up the permission map.
   */
  private void restoreState(Bundle savedInstanceState) {
    initPermissionStates();
  }

  /**
   * Creates the map on first use and records whether permission 1 is granted now.
   */
  private void initPermissionStates() {
    if (permissionStates == null) {
      permissionStates = new HashMap<Integer, Boolean>();
    }
    permissionStates.put(1, PermissionChecker.isGranted());
  }

  private void refreshPermissionState() {
    updatePermissionState(1);
  }

  /**
   * With nothing pending after the re-check, a repair flag of 0 gives DEEPREPAIR and any other
   * value gives ALLSUCCESS. Otherwise MANUALLY keeps the manual button on screen.
   */
  private void onReturnFromSettings() {
    updatePermissionState(1);
    if (getPendingCount() == 0) {
      if (LockerSettings.getInstance().getRepairFlag() == 0) {
        refreshProgress();
        repairManager.setState(OneKeyProcessListener.RepairState.DEEPREPAIR);
      } else {
        repairManager.setState(OneKeyProcessListener.RepairState.ALLSUCCESS);
      }
    } else {
      // not all permission granted
      repairManager.setState(OneKeyProcessListener.RepairState.MANUALLY);
    }
  }

  /**
   * Updates only keys already in the map, so initPermissionStates must have run first. A present
   * id other than 1 would be stored as false.
   */
  private void updatePermissionState(int permission) {
    if (permissionStates.containsKey(permission)) {
      boolean isGranted = false;
      switch (permission) {
        case 1:
          isGranted = PermissionChecker.isGranted();
          break;
      }
      permissionStates.put(permission, isGranted);
    }
  }

  /**
   * Schedules the keep-alive only while the repair is not done, and always removes the pending
   * timeout.
   */
  final void cleanupAndExit() {
    if (!LockerSettings.getInstance().isRepairDone()) {
      LockerService.scheduleKeepAlive(getApplicationContext());
    }
    BackgroundThread.remove(timeoutTask);
  }

  /**
   * With permissions pending it just finishes. Otherwise it marks the lock state, finishes the
   * lock, reports mode 4, then finishes.
   */
  private void finishAndLock() {
    cancelTimeout();
    if (getPendingCount() > 0) {
      finish();
    } else {
      LockStateStore.setLocked(true);
      LockFinisher.finish(LockerDataManager.getInstance().getContext());
      ModeStatReporter.report(4);
      finish();
    }
  }

  /**
   * Finishes unless locking is requested, nothing is pending and permission 1 is recorded granted.
   * For example, checker state 2 with {1=false} gives a pending count of 0 but still finishes.
   * Only the remaining case shows the cover and closes the page 2 s later.
   */
  private void finishOrLock(boolean tolock) {
    if (!tolock) {
      finish();
    } else if (getPendingCount() > 0) {
      finish();
    } else {
      boolean permissionGranted = true;
      if (permissionStates != null) {
        if (permissionStates.containsKey(1)) {
          permissionGranted = permissionStates.get(1);
        }
      }
      if (!permissionGranted) {
        finish();
      } else {
        LockerService.forceShowCover(this);
        BackgroundThread.postDelayed(new CloseRepairPageTask(this), 2000);
      }
    }
  }

  /**
   * The timeout starts before the state becomes ANALYSING. The scanner tasks run one at a time, in
   * index order, on a single-thread executor, while ScanProgressTask follows them on the UI
   * handler using the task count.
   */
  final void startScan() {
    LockerService.requestPreload(this);
    scheduleTimeout();
    repairManager.setState(OneKeyProcessListener.RepairState.ANALYSING);
    refreshPermissionState();

    ExecutorService executor = Executors.newSingleThreadExecutor();
    final int taskCount = repairScanner.getTaskCount();
    for (int i = 0; i < taskCount; i++) {
      executor.execute(repairScanner.getTask(i));
    }

    ScanProgressTask scanTask = new ScanProgressTask(this, taskCount);
    handler.post(scanTask);
  }

  private void initRecycler() {
    recyclerView = (RecyclerView) findViewById(R.id.a8m);
    recyclerView.setItemAnimator(new ScanResultItemAnimator());
    initAdapter();
  }

  private void removeItem(ScanResultInfo finishedItem) {
    if (progressTracker != null) {
      progressTracker.onItemRemoved(++removedCount);
    }
    removedItems.remove(finishedItem);
    if (removedItems.size() <= 0) {
      // all item disappeared
      repairManager.setState(OneKeyProcessListener.RepairState.READY);
    }
  }

  /**
   * Builds a new adapter over the two scan items and registers it as a repair listener before
   * attaching it to the list.
   */
  private void initAdapter() {
    adapter = new ScanResultAdapter(getScanItems(), recyclerView);
    repairManager.addListener(adapter);
    recyclerView.setAdapter(adapter);
  }

  /**
   * Queues every item for removal, then posts start and end tasks for each item present. With both
   * items, the process item runs at 0 and 1000 ms and the cache item at 1000 and 2000 ms. With
   * only the cache item, it runs at 0 and 1000 ms.
   */
  final void scheduleAnimations() {
    for (int i = 0; i < adapter.getItemCount(); i++) {
      removedItems.add(adapter.getItem(i));
    }

    // Each present item animates one second after the previous one.
    int wordOffset = 1;
    if (adapter.indexOf(processItem) >= 0) {
      recyclerView.postDelayed(new ProcessAnimTask(this), 0);
      recyclerView.postDelayed(new ProcessAnimEndTask(this), wordOffset * 1000);
      wordOffset++;
    }
    if (adapter.indexOf(cacheItem) >= 0) {
      recyclerView.postDelayed(new CacheAnimTask(this), (wordOffset - 1) * 1000);
      recyclerView.postDelayed(new CacheAnimEndTask(this), wordOffset * 1000);
      wordOffset++;
    }
  }

  /**
   * Receives close-system-dialogs broadcasts but takes no action.
   */
  private BroadcastReceiver closeDialogReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {}
      };

  /**
   * The cap is 3 when there are more than 4 processes, otherwise all of them. Packages that fail
   * to load are skipped and don't count. For example, 6 processes stop after 3 loaded apps, while
   * 4 processes allow up to 4.
   */
  public ArrayList<AppInfo> getRunningAppInfos() {
    ArrayList<AppInfo> runingAppInfos = new ArrayList<AppInfo>();
    List<ProcessModel> processModels = ProcessManager.getInstance()
        .getProcesses();
    if (processModels != null && !processModels.isEmpty()) {
      int count = processModels.size() > 4 ? 3 : processModels.size();
      for (int i = 0; i < processModels.size(); i++) {
        String packgeName = processModels.get(i).getPackageName();
        AppInfo appInfo = loadAppInfo(packgeName);
        if (appInfo != null) {
          runingAppInfos.add(appInfo);
        }
        if (runingAppInfos.size() >= count) {
          break;
        }
      }
    }
    return runingAppInfos;
  }

  /**
   * Same cap as for running apps: more than 4 names limits the result to 3. The cap is recomputed
   * on each pass but always has the same value.
   */
  public ArrayList<AppInfo> getInstalledAppInfos() {
    ArrayList<AppInfo> installedAppInfos = new ArrayList<AppInfo>();
    List<String> packageNames = repairScanner.getPackageNames();
    if (packageNames != null && !packageNames.isEmpty()) {
      for (int i = 0; i < packageNames.size(); i++) {
        int count = packageNames.size() > 4 ? 3 : packageNames.size();
        String packgeName = packageNames.get(i);
        AppInfo appInfo = loadAppInfo(packgeName);
        if (appInfo != null) {
          installedAppInfos.add(appInfo);
        }
        if (installedAppInfos.size() >= count) {
          break;
        }
      }
    }
    return installedAppInfos;
  }

  /**
   * Any Throwable, such as a package that is no longer installed, yields null, and callers skip
   * that entry.
   */
  private AppInfo loadAppInfo(String packgeName) {
    AppInfo appInfo = null;
    try {
      Drawable icon = getPackageManager().getApplicationIcon(packgeName);
      ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(
          packgeName,
          PackageManager.GET_META_DATA);
      String appName =
          getPackageManager().getApplicationLabel(applicationInfo).toString();
      appInfo = new AppInfo(icon, appName);
    } catch (Throwable e) {
    }
    return appInfo;
  }

  /**
   * Sets the types on the shared items, 1 for process and 2 for cache, and returns a new list in
   * that order.
   */
  public ArrayList<ScanResultInfo> getScanItems() {
    processItem.setType(1);
    cacheItem.setType(2);

    ArrayList<ScanResultInfo> items = new ArrayList<ScanResultInfo>();
    items.add(processItem);
    items.add(cacheItem);
    return items;
  }

  private void initRepairScanner(Context context) {
    repairScanner = new RepairScanner();
    repairScanner.init(context);
  }

  /**
   * Returns 0 whenever isPermissionGranted is true. Otherwise it counts false entries, so checker
   * state 0 with {1=false} gives 1.
   */
  final int getPendingCount() {
    int pendingCount = 0;
    if (!isPermissionGranted()) {
      for (Boolean permissionState : permissionStates.values()) {
        if (!permissionState) {
          pendingCount++;
        }
      }
    }
    return pendingCount;
  }

  private boolean isPermissionGranted() {
    // Statuses 1 and 2 count as granted.
    int permissionState = PermissionChecker.getPermissionState();
    // Also counts as granted when the map is missing, has no key 1, or records key 1 as granted.
    return permissionState == 2
        || permissionState == 1
        || permissionStates == null
        || !permissionStates.containsKey(1)
        || permissionStates.get(1);
  }

  /**
   * The flag pairs this registration with the single unregister in onDestroy.
   */
  private void registerCloseReceiver() {
    if (!receiverRegistered) {
      IntentFilter filter = new IntentFilter();
      filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
      filter.setPriority(1000);
      registerReceiver(closeDialogReceiver, filter);
      receiverRegistered = true;
    }
  }

  private void scheduleTimeout() {
    // 90000 ms is 90 s.
    BackgroundThread.postDelayed(timeoutTask, 90000L);
  }

  /**
   * The same instance is passed to postDelayed and to remove, so cancelling targets the posted
   * task.
   */
  private Runnable timeoutTask = new TimeoutTask(this);

  private void cancelTimeout() {
    BackgroundThread.remove(timeoutTask);
  }
}
