/*
 * Builds and runs the lock-screen cover. show() inflates the root layout once and registers the
 * wallpaper helper, slide pane and service helper with four dispatch widgets. The first
 * setupCover() adds the hint, toolbox and touch listeners, and onLaunch() resets per-launch state
 * and hands the intent to the subclass. Actions go through handleActionWithCallback, which lets
 * the subclass consume them, fades the content out through runExitAnimation, or returns to the
 * main page; finishCover then releases views, handler messages and counters. One owner token, the
 * busy flag and uiHandler are shared with helper runnables and listeners, and show() must run
 * before onLaunch() and setupCover() because they use the views and widgets it creates.
 */
package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cm.plugin.locker.LockerTasks;
import com.cm.plugin.locker.plugin.LockerHostDelegate;
import com.cm.plugin.locker.status.LockerStatus;
import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.cover.data.CoverDataManager;
import com.pelvinex.core.cover.data.kmessage.KMessageManagerWrapper;
import com.pelvinex.core.func.process.ProcessManager;
import com.pelvinex.core.func.process.ProcessModel;
import com.pelvinex.core.func.process.ScreenOffMemoryClean;
import com.pelvinex.core.monitor.MonitorManager;
import com.pelvinex.core.monitor.cover.CoverMonitor;
import com.pelvinex.core.popwindow.PopWindowManager;
import com.pelvinex.core.report.table.ActionEvent;
import com.pelvinex.core.report.table.CoverEvent;
import com.pelvinex.core.report.table.InflateTimeReport;
import com.pelvinex.core.service.PermanentService;
import com.pelvinex.core.service.ServiceHelper;
import com.pelvinex.core.settings.password.PasswordHelper.PasswordState;
import com.pelvinex.core.sync.binder.BinderConnector;
import com.pelvinex.core.ui.cover.toolbox.CoverToolbox;
import com.pelvinex.core.ui.cover.widget.CoverPanelListener;
import com.pelvinex.core.ui.cover.widget.Hostable;
import com.pelvinex.core.ui.cover.widget.NotifyWidget;
import com.pelvinex.core.ui.cover.widget.OverlayWidget;
import com.pelvinex.core.ui.cover.widget.Positionable;
import com.pelvinex.core.ui.cover.widget.ScrollableView;
import com.pelvinex.core.ui.cover.widget.StatusWidget;
import com.pelvinex.core.ui.cover.widget.TouchWidget;
import com.pelvinex.core.ui.cover.widget.Touchable;
import com.pelvinex.core.ui.widget.TouchFrameLayout;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.core.util.CameraStats;
import com.pelvinex.core.util.DebugLog;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.util.OppoSettingsUtils;
import com.pelvinex.core.util.UnlockSourceUtil;
import com.pelvinex.screensaver.base.BatteryStatusUtil;
import com.pelvinex.sdk.depend.ILockerAction;
import com.pelvinex.sdk.depend.KLockerMediator;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.pelvinex.sdk.utils.DateUtils;
import com.cms.plugin.locker.R;
import com.drarivik.screensavernew.ScreenSaverHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 管理覆盖层 View Controller基类 ， 管理列表和view的逻辑，规范上层callback定义
 */
public abstract class BaseViewContainer
{
	public static final String TAG = BaseViewContainer.class.getSimpleName();
	/**
	 * Minimum gap in milliseconds between two accepted runExitAnimation calls: 100 when the host
	 * module reports debug, otherwise 50.
	 */
	private static final int MIN_ACTION_INTERVAL = LockerHostDelegate.getModule().isDebug() ? 100 : 50;
	protected Context contex;

	protected ScrollableView scrollView;
	protected SlidePaneControl slidePane;
	protected com.pelvinex.core.ui.cover.widget.StatusWidget statusWidget;
	protected com.pelvinex.core.ui.cover.widget.NotifyWidget notifyWidget;
	protected com.pelvinex.core.ui.cover.widget.OverlayWidget overlayWidget;
	protected com.pelvinex.core.ui.cover.widget.TouchWidget touchWidget;
	protected TouchFrameLayout containerView;
	protected ImageView backgroundImage;
	protected CoverController wallpaperHelper;
	/**
	 * Runs initRunnable off the UI thread. The queue is unbounded, so ThreadPoolExecutor never
	 * grows past its one core thread, and queued tasks run one after another.
	 */
	public ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 3, 100L, TimeUnit.MILLISECONDS,
			new LinkedBlockingQueue<Runnable>());
	private ILockerAction lockerAction;
	/**
	 * Created in initViews, so it is null until show() has run. It is cleared at launch, on
	 * partial cover activation and when finishing.
	 */
	private AtomicBoolean busyFlag;
	protected CameraViewControl hintController = null;
	protected ScrollListener scrollListener = null;
	private BinderConnector syncBinder = null;
	/**
	 * Holder of the token handed out by acquireToken, compared by identity; null means the token
	 * is free.
	 */
	private Object ownerToken;
	private Intent launchIntent;
	/**
	 * Set true by onForeground and false by onBackground and finishCover; isForceCleaning returns
	 * it.
	 */
	private boolean suspended = false;
	private long lastAnimTime = 0;
	boolean forceCleanMemory = false;
	/**
	 * Stays true until the first setupCover call completes, so the one-time setup there runs once
	 * per instance.
	 */
	private boolean firstShow = true;

	public BaseViewContainer(Context context)
	{
		contex = context;
	}

	public void show()
	{
		initViews();
	}

	private void initViews()
	{
		// Because of this null check, later show() calls reuse the hierarchy inflated the first
		// time.
		if (containerView == null)
		{
			busyFlag = new AtomicBoolean();
			long time = System.currentTimeMillis();
			containerView = (TouchFrameLayout) View.inflate(contex, R.layout.dw, null);

			// Inflation time in milliseconds, sent to InflateTimeReport and the timing log.
			int tm = (int) (System.currentTimeMillis() - time);
			InflateTimeReport.recordInflate(tm);
			DebugLog.log("TimeLog", "inflate lk_float_cover:" + tm);
			contentView = containerView.findViewById(R.id.sc);

			backgroundImage = (ImageView) containerView.findViewById(R.id.sx);
			scrollView = (ScrollableView) containerView.findViewById(R.id.sy);
			scrollView.setBackgroundImage(backgroundImage);

			// Must run before the dispatchWidget calls below, which add objects to these four
			// widgets.
			createWidgets();

			wallpaperHelper = CoverController.getInstance();
			wallpaperHelper.attach(containerView);
			wallpaperHelper.setBackground(backgroundImage);
			dispatchWidget(wallpaperHelper);

			slidePane = new SlidePaneControl(scrollView);
			dispatchWidget(slidePane);
			TestLockerDrawView tdv = (TestLockerDrawView) scrollView.findViewById(R.id.u7);
			tdv.setDrawListener(new SlidePaneListener(this));

			dispatchWidget(ServiceHelper.getInstance());
		}
	}


	protected void setupCover()
	{
		if (firstShow)
		{
			ServiceConfigManager manager = ServiceConfigManager.getInstanse(contex);
			// The drag-hint install time is stamped only while it is still zero, so the earliest
			// value is kept.
			if (manager.getDragHintInstallTime() == 0)
			{
				manager.setDragHintInstallTime(System.currentTimeMillis());
			}
		}
		slidePane.setFirstShow(firstShow);

		// Called on every setupCover, but it connects only while no binder exists yet.
		ensureSyncBinder();
		if (firstShow)
		{
			View hintView = LayoutInflater.from(contex).inflate(R.layout.dx, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// Index 0 puts the hint view beneath all existing children of the container.
			containerView.addView(hintView, 0, params);

			slidePane.getPageView().setOnClickListener(null);
			slidePane.getPageView().setOnTouchListener(
					createTouchListener());


			hintController = new CameraViewControl(slidePane.getCurrentView(), containerView,
					(ViewGroup) contentView, hintView);

			scrollListener = new ScrollListener(BaseViewContainer.this);
			scrollView.setPageListener(scrollListener);

			containerView
					.setTouchListener(createSwipeTouchListener());

			// Runs after hintController is created, so the controller is included in the
			// dispatched list. Passing true pushes the launch intent to positionables.
			updateWidgets(true);

			ViewGroup.LayoutParams pp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			FrameLayout toolboxView = new FrameLayout(contex);
			// Added last, so the toolbox frame sits above the hint and content views.
			containerView.addView(toolboxView, pp);
			CoverToolbox.getInstance().attachView(toolboxView, contex);

			// Reads forceCleanMemory, which onLaunch sets from the intent. The extra therefore
			// only affects this clean if onLaunch ran before the first setupCover.
			startCleanTask();
			CoverPreloader.preload();

			LockerSettings.getInstance().setCoverShowTime(System.currentTimeMillis());

			// screen save
			ScreenSaverHelper.getInstance().setEnabled(true);
			ScreenSaverHelper.getInstance().start();
		}

		firstShow = false;
	}

	@NonNull
	private View.OnTouchListener createTouchListener()
	{
		return new CoverTouchListener(BaseViewContainer.this);
	}

	public abstract void onNewIntent(Intent intent);

	public void onLaunch(Intent intent)
	{
		launchIntent = intent;
		LockerStatus.reset();
		CoverTaskScheduler.getInstance().attach(this);

		busyFlag.set(false);
		ActivityTimeRecorder.getInstance().setRecording(true);
		KMessageManagerWrapper.getInstance().init();

		// The content view is put back at the origin before onNewIntent, whatever position an
		// earlier session left it in.
		contentView.setX(0);
		contentView.setY(0);
		onNewIntent(intent);

		LockerSettings.getInstance().setCoverState(1);
		notifyWidget.setIntent(intent);
		releaseLock();

		// A null intent clears the flag instead of keeping the previous launch's value.
		if (intent != null)
		{
			forceCleanMemory = intent.getBooleanExtra("extra_force_clean_memory", false);
		} else
		{
			forceCleanMemory = false;
		}
	}

	private void startCleanTask()
	{
		if (forceCleanMemory)
		{
			// The process list is captured now and handed to ForceCleanRunnable, which runs on
			// uiHandler 300 ms later.
			List<ProcessModel> processList = ProcessManager.getRunningProcesses();
			CoverToolbox.getInstance().setListener(new CleanupCallback(this));
			uiHandler.postDelayed(new ForceCleanRunnable(this, processList), 300);
		} else
		{
			executor.execute(initRunnable);
		}
	}

	private void cancelScheduledCheck()
	{
		uiHandler.removeCallbacks(initRunnable);
	}

	public void releaseLock()
	{
		// Ends with the flag false and the token cleared whoever holds it. Unlike releaseToken, it
		// does not check a key.
		busyFlag.set(true);
		busyFlag.set(false);
		ownerToken = null;
	}


	private void createWidgets()
	{
		overlayWidget = new OverlayWidget();
		statusWidget = new StatusWidget();
		notifyWidget = new NotifyWidget();
		touchWidget = new TouchWidget();
	}

	protected void updateWidgets(boolean notify)
	{
		// Two levels of cover state apply. An active cover lets positionables receive the launch
		// intent, and a fully active cover also refreshes them. Example: active but not fully
		// active means setIntent is called without refresh.
		boolean hasCoverFullShow = CoverStatusManager.isCoverActive();
		boolean coverSafeShow = CoverStatusManager.isCoverFullyActive();

		List<Object> list = new ArrayList<Object>();

		// hintController is null until setupCover creates it; dispatchWidget skips null entries.
		list.add(hintController);
		list.add(ScreenLightHelper.getInstance());
		list.add(DrawerHelper.getInstance());
		list.add(PopWindowManager.getInstance());
		list.add(MonitorManager.getInstance());
		list.add(new CoverMonitor());

		for (Object object : list)
		{
			if (notify && object instanceof Positionable)
			{
				Positionable positionable = (Positionable) object;
				if (hasCoverFullShow)
				{
					positionable.setIntent(launchIntent);
					if (coverSafeShow)
					{
						positionable.refresh();
					}
				}
			}
			dispatchWidget(object);
		}
	}

	/**
	 * Each interface is checked separately, so an object that implements, for example, both
	 * Hostable and Touchable is registered with both overlayWidget and touchWidget. Null is
	 * ignored.
	 */
	protected void dispatchWidget(Object obj)
	{
		if (obj != null)
		{
			if (obj instanceof Hostable)
			{
				overlayWidget.addHostable((Hostable) obj);
			}
			if (obj instanceof CoverPanelListener)
			{
				statusWidget.addListener((CoverPanelListener) obj);
			}
			if (obj instanceof Positionable)
			{
				notifyWidget.addPositionable((Positionable) obj);
			}
			if (obj instanceof Touchable)
			{
				touchWidget.addTouchable((Touchable) obj);
			}
		}
	}

	public void onCoverStatusChanged(boolean coverActive, Intent intent)
	{
		new CoverEvent().report();
		// The branch is chosen from CoverStatusManager, not from the arguments. An active but not
		// fully active cover sets state 1, hides notifications, reports action 6 and frees the
		// busy flag and token. Any other combination only reports action 3 with result 3.
		if (CoverStatusManager.isCoverActive() && !CoverStatusManager.isCoverFullyActive())
		{
			LockerSettings.getInstance().setCoverState(1);
			notifyWidget.hide();
			new ActionEvent().setAction((byte) 6)
					.setSource((byte) UnlockSourceUtil.getSource()).send();
			busyFlag.set(false);
			releaseLock();
		} else
		{
			new ActionEvent().setAction((byte) 3)
					.setSource((byte) UnlockSourceUtil.getSource()).setResult((byte) 3).send();

		}
	}

	public void onSwitchPage(int pageIndex)
	{
		// Does nothing unless the cover is fully active.
		if (CoverStatusManager.isCoverFullyActive())
		{
			notifyWidget.show();
			overlayWidget.refresh();
		}
	}

	protected void setPlugInState()
	{
		lockerAction = LockerPlatformManager.getInstance().getLockerMediator();
		// The device counts as plugged in without unlock when it is charging or when the mediator
		// reports a screen-saver launch reason.
		BatteryStatusUtil.setPlugInWithoutUnlock(BatteryStatusUtil.isPlugged() || lockerAction.isScreenSaverReason());
	}

	public boolean isCoverShown()
	{
		return CoverStatusManager.isCoverActive();
	}

	public abstract boolean handleKeyAction(int keyCode);

	public void handleAction(final int action, boolean runAnim, boolean showToActive)
	{
		handleActionWithCallback(action, null, runAnim, showToActive);
	}

	public void postDelayedAction(final int action, long delay)
	{
		// PostedAction runs on uiHandler after the given delay, so it is dropped if
		// cleanupAfterFinish clears the handler first.
		getHandler().postDelayed(new PostedAction(this, action), delay);
	}

	public void handleActionWithCallback(final int action,
										 final Runnable callback, boolean runAnim, boolean showToActive)
	{
		// Actions are ignored entirely while the cover is not shown.
		if (isCoverShown())
		{
			// First branch: the subclass consumes the action. The callback runs now, or waits as
			// the scroll view's pending action when a password is enabled.
			if (handleKeyAction(action))
			{
				if (callback != null)
				{
					if (PasswordState.isEnabled())
					{
						scrollView.setPendingAction(callback);
					} else
					{
						callback.run();
					}
				}
			} else if (shouldRequirePassword(action))
			{
				// Reached when shouldRequirePassword is true, for example with the lock disabled.
				// Monitoring and the keep-alive stop, popups close, and the exit animation carries
				// the callback on.
				MonitorManager.getInstance().pause();
				PermanentService.sendStopAliveKeeper();
				PopWindowManager.getInstance().dismiss();
				runExitAnimation(action, callback, runAnim, showToActive);
			} else
			{
				// Otherwise the cover stays up. If a page change is pending, the callback is first
				// registered as the pending action; then the view jumps straight to the main page.
				onBackground(action);

				if (slidePane.hasPendingPage())
				{
					scrollView.setPendingAction(callback);
				}
				scrollView.setCurrentPageImmediately(SlidePaneControl.PAGE_MAIN);
				if (callback != null)
				{
					if (PasswordState.isEnabled())
					{
						scrollView.setPendingAction(callback);
					} else
					{
						callback.run();
					}
				}
				slidePane.resetPage();
			}
		}
	}

	public void onForeground(int param)
	{
		suspended = true;
		PopWindowManager.getInstance().dismiss();
	}

	public void onBackground(int param)
	{
		suspended = false;

	}

	public static boolean shouldRequirePassword(int action)
	{
		// Returns true when the lock or the password is off, when PasswordState says the action
		// needs one, or when the mediator's launch reason equals 1004. A null mediator skips only
		// that last test.
		final KLockerMediator lockerMediator = (KLockerMediator) LockerPlatformManager.getInstance().getLockerMediator();
		return !LockerSettings.getInstance().isLockEnabled() || !PasswordState.isEnabled() || PasswordState.requiresPassword(action) ||
				(lockerMediator != null && lockerMediator.getLaunchReason() == 1004);
	}

	public void runExitAnimation(final int action, final Runnable runnable, boolean runAnim,
								 boolean showInTouchMode)
	{
		long interval = System.currentTimeMillis();
		// Debounce step. Example: lastAnimTime 1000 and now 1030 give a gap of 30, below the 50 ms
		// interval, so the call is ignored. Math.abs also covers a clock that moved backwards.
		if (Math.abs(interval - lastAnimTime) >= MIN_ACTION_INTERVAL)
		{
			lastAnimTime = interval;
			Animation animation = null;
			if (runAnim)
			{
				// The alpha animation is built once and reused; it fades from opaque to
				// transparent over 220 ms.
				if (fadeAnimation == null)
				{
					fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
					fadeAnimation.setDuration(220);
				}
				animation = fadeAnimation;
			}

			// With runAnim false, FadeRunnable receives a null animation and no end listener is
			// set.
			if (animation != null)
			{
				animation.setAnimationListener(new AnimationEndListener(this, action, runnable));
			}
			Runnable fadeRunnable = new FadeRunnable(this, contentView, animation, action, runnable);
			// postOnAnimation runs the fade on the content view's next animation frame.
			ViewCompat.postOnAnimation(contentView, fadeRunnable);
			int mem = ScreenOffMemoryClean.getInstance().getCleanCount();
			int lastMem = ScreenOffMemoryClean.getInstance().getLastCleanCount();
			// The toast needs clean mode 1 and both counters above zero. Resetting the counters
			// afterwards keeps the same counts from being shown again.
			if (LockerSettings.getInstance().getScreenOffCleanMode() == 1
					&& mem > 0 && lastMem > 0)
			{
				showMemoryToast(mem, lastMem);
				ScreenOffMemoryClean.getInstance().resetCounters();
			}

		}
	}

	protected void finishWithCallback(final int action, final Runnable callback)
	{
		busyFlag.set(false);
		finishCover(action, callback);
	}

	protected void finishCover(final int action, final Runnable callback)
	{
		// Only this block depends on the cover being active with its views built; the steps after
		// it run on every call.
		if (containerView != null && CoverStatusManager.isCoverActive())
		{

			onSwitchPage(action);
			releaseLockCleanup();

			runCallback(action, callback);

			recordUnlock(action);

			cleanupAfterFinish(callback, action);

			ActivityTimeRecorder.getInstance().setRecording(false);
			reportUnlockIfNeeded();
		}

		cancelScheduledCheck();
		clearOverlayFlags();
		ServiceConfigManager.getInstanse(contex).setScreenUnlockCount();
		// Posted after cleanupAfterFinish has cleared the handler, so this GC message survives and
		// fires 30 seconds later.
		scheduleGc(30000);

		CoverTaskScheduler.getInstance().detach();

		suspended = false;
		LockerSettings.getInstance().setCoverState(0);
		InflateTimeReport.flush();

		// Actions 66, 77 and 78 skip the follow-up LockerTasks job, which otherwise runs after
		// 5000 ms.
		if (!isSpecialAction(action))
		{
			LockerTasks.schedule(1, 5000);
		}
	}

	private boolean isSpecialAction(int action)
	{
		return action == 66 || action == 77
				|| action == 78;
	}

	void cleanupAfterFinish(Runnable callback, int action)
	{
		launchIntent = null;
		if (uiHandler != null)
		{
			// Removes every pending callback and message, including posted actions and delayed
			// runnables. The bitmap release below is queued afterwards, so it still fires after
			// one second.
			uiHandler.removeCallbacksAndMessages(null);
		}

		CoverToolbox.getInstance().release();

		notifyWidget.dismiss(action);
		ScreenLightHelper.getInstance().release();
		scheduleBitmapRelease();

		if (backgroundImage != null)
		{
			backgroundImage.setImageDrawable(null);
		}

		if (scrollView != null)
		{
			scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
	}

	void clearOverlayFlags()
	{
		// The two cover flags are cleared only when isMicromaxDevice returns false.
		if (!isMicromaxDevice())
		{
			CoverState.setUnlockFlag(contex, false);
			CoverState.setLockedFlag(contex, false);
		}
	}

	private boolean isMicromaxDevice()
	{
		boolean result = false;
		// Any exception from the property read leaves the result false, so the flags are then
		// cleared.
		try
		{
			//get model
			String model = android.os.SystemProperties.get("ro.product.model", "unknown");
			if (model.startsWith("Micromax"))
			{
				//is Micromax device
				result = true;
			}
		} catch (Exception ignored) {}
		return result;
	}

	protected void runCallback(int action, Runnable callback)
	{
		if (callback != null)
		{
			callback.run();
		}
	}

	public void showWidget()
	{
		if (CoverStatusManager.isCoverFullyActive())
		{
			statusWidget.show();
		}
	}

	public boolean isWidgetVisible()
	{
		// Reports false whenever the cover is not fully active, whatever statusWidget's own state
		// is.
		if (!CoverStatusManager.isCoverFullyActive())
		{
			return false;
		}

		return statusWidget.isVisible();
	}

	public void hideWidget()
	{
		if (CoverStatusManager.isCoverFullyActive())
		{
			statusWidget.hide();
		}
	}

	void recordUnlock(int action)
	{
		CameraStats.getInstance().setEventType((byte) 2);
		CameraStats.getInstance().setValue(action);
		CameraStats.getInstance().setState(1);
		CameraStats.getInstance().setTime(System.currentTimeMillis());
	}

	void reportUnlockIfNeeded()
	{
		// A report is due at most every 6 hours. It is sent only when a stored time exists from
		// another day, but the time is saved whenever a report is due. Example: stored time 0
		// means the first due call only stores the current time.
		if (shouldForceReport())
		{
			long lastTime = ServiceConfigManager.getInstanse(contex).getCoverUnlockForceRptTime();
			if (lastTime != 0 && !DateUtils.isSameDay(System.currentTimeMillis(), lastTime))
			{
				CameraStats.getInstance().report();
			}
			saveForceReportTime();
		}
	}

	private boolean shouldForceReport()
	{
		// Due when more than 21600000 ms (6 hours) have passed since the last forced report and
		// more than 120000 ms (2 minutes) since first install. A stored time of 0 always passes
		// the first test.
		return ServiceConfigManager.getInstanse(contex).getCoverUnlockForceRptTime()
				+ 21600000L < System.currentTimeMillis()
				&& ServiceConfigManager.getInstanse(contex).getFirstInstallTime() +
				120000L < System.currentTimeMillis();
	}

	private void saveForceReportTime()
	{
		ServiceConfigManager.getInstanse(contex).
				setCoverUnlockForceRptTime(System.currentTimeMillis());
	}


	private void scheduleBitmapRelease()
	{
		// Clears the bitmap cache on uiHandler after 1000 ms.
		uiHandler.sendEmptyMessageDelayed(KHandle.MSG_CLEAR_BITMAP_CACHE, 1000);
	}

	private void scheduleGc(int delay)
	{
		uiHandler.sendEmptyMessageDelayed(KHandle.MSG_GC, delay);
	}

	public Handler getHandler()
	{
		return uiHandler;
	}

	public AtomicBoolean getBusyFlag()
	{
		return busyFlag;
	}

	public synchronized boolean acquireToken(Object key)
	{
		// Reentrant for the same key: returns true when the token is free or already held by this
		// key (by identity), and false when another key holds it. Synchronized with releaseToken
		// and clearToken.
		if (ownerToken == null || ownerToken == key)
		{
			ownerToken = key;
			return true;
		}
		return false;
	}

	public synchronized void releaseToken(Object key)
	{
		// A key that is not the holder leaves the token unchanged.
		if (ownerToken == key)
		{
			ownerToken = null;
		}
	}

	public synchronized void clearToken()
	{
		ownerToken = null;
	}

	private View.OnTouchListener createSwipeTouchListener()
	{
		return new ScreenLightTouchListener(this);
	}

	private void showMemoryToast(int count, int mem)
	{
		Resources res = LockerPlatformManager.getInstance().getApplicationContext().getResources();
		// count fills the top string and mem the bottom one, to which a further string is
		// appended.
		String top = res.getString(R.string.oh, "" + count);
		String bottom = res.getString(R.string.og, "" + mem);
		bottom += res.getString(R.string.qd);

		View layout = View.inflate(contex, R.layout.dj, null);
		TextView topText = (TextView) layout.findViewById(R.id.rs);
		TextView bottomText = (TextView) layout.findViewById(R.id.rt);
		ImageView cleanIcon = (ImageView) layout.findViewById(R.id.rr);
		topText.setText(top);
		bottomText.setText(bottom);
		Drawable appIcon = OppoSettingsUtils.getAppIcon(LockerPlatformManager.getInstance().getApplicationContext()
				.getPackageName());
		cleanIcon.setImageDrawable(appIcon);

		Toast toast = new Toast(contex);
		toast.setView(layout);
		// Shown centred near the bottom, raised 80 dp.
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, DensityUtil.dpToPx(80.0F));
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	public void ensureSyncBinder()
	{
		// Created and connected lazily, only once, until destroy clears it.
		if (syncBinder == null)
		{
			syncBinder = new BinderConnector(new BinderCallback(this));
			syncBinder.connect(contex);
		}
	}

	protected void attachSyncBinder()
	{
		if (syncBinder != null)
		{
			// Does nothing until ensureSyncBinder has created the binder.
			slidePane.setListener(syncBinder);
		}
	}

	public void destroy()
	{
		// Action 14 goes through handleAction first; this does nothing if the cover is no longer
		// shown.
		handleAction(14, false, false);
		ScreenLightHelper.getInstance().release();
		ScreenLightHelper.getInstance().setCallback(null);
		// clear other objects
		GuideManager.dismiss();
		CoverDataManager.getInstance().clearCache();
		backgroundImage = null;
		if (wallpaperHelper != null)
		{
			wallpaperHelper.setImageView(null);
		}

		if (syncBinder != null)
		{
			syncBinder.disconnect();
			// Nulling the binder after disconnect lets a later ensureSyncBinder connect anew.
			syncBinder = null;
		}

	}

	Runnable initRunnable = new InitRunnable(this);

	Runnable delayedRunnable = new DelayedRunnable(this);

	View contentView;

	/**
	 * Field initializers run before the constructor body. KHandle calls Handler's no-argument
	 * constructor, which binds to the current thread's Looper, so the container must be built on a
	 * thread that has one.
	 */
	public Handler uiHandler = new KHandle(this);

	/**
	 * Created lazily by runExitAnimation and reused after that.
	 */
	private Animation fadeAnimation = null;

	public boolean isForceCleaning()
	{
		// True between onForeground and the next onBackground or finishCover.
		return suspended;
	}

	public abstract void releaseLockCleanup();

}
