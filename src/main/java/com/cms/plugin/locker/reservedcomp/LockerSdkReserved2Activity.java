/*
 * Shows a transparent-status activity over the wallpaper that finishes on a touch, on a second
 * focus gain, or on the home key. A static instance and a static finish-request flag let launch
 * and requestFinish act from outside, and onCreate and onResume finish at once while that flag is
 * set. Leaving after more than a second without a dismissal schedules ScreenCheckTask, which
 * finishes the activity and starts LockerService if the screen is still on. The home key locks at
 * once on fingerprint devices, and otherwise relaunches this activity after 600 ms.
 */
package com.cms.plugin.locker.reservedcomp;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.alterel.hpsharelib.base.util.HostHelper;
import com.alterel.pluginscommonlib.ActivityStarter;
import com.alterel.pluginscommonlib.PluginEnv;
import com.cm.plugin.locker.util.ActivityLauncher;
import com.pelvinex.core.ui.cover.CoverStateManager;
import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.ui.cover.widget.HomeBaseActivity;
import com.pelvinex.core.util.LockStateUtils;
import com.pelvinex.wallpaper.loader.WallpaperLoader;
import com.pelvinex.wallpaper.factory.WallpaperLoaderFactory;
import com.cms.plugin.locker.R;

public class LockerSdkReserved2Activity extends HomeBaseActivity {

	/**
	 * Live instance used by the static callers; set in onCreate and cleared in onDestroy.
	 */
	private static volatile LockerSdkReserved2Activity sInstance = null;
	/**
	 * While true, every created or resumed instance finishes itself; only launch sets it back to
	 * false.
	 */
	private static volatile boolean sFinishRequested = false;

	/**
	 * Minimum stay between onResume and onPause before leaving schedules a screen check. For
	 * example, a pause 800 ms after resume schedules nothing.
	 */
	private final long minStayMillis = 1000;
	private long lastResumeTime;
	/**
	 * Set during a home-key dismissal so that onPause schedules no screen check; RestartLockerTask
	 * clears it again.
	 */
	boolean dismissing = false;
	/**
	 * Counts focus gains: the first comes from the activity appearing, so only the second one
	 * finishes it.
	 */
	private int focusCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_dismiss);
		sInstance = this;
		// A finish requested before this instance existed still applies to it.
		if (sFinishRequested) {
			finish();
		}

		initWallpaper();
        initViews();
	}

    private void initWallpaper() {
        // The loader and handler are created only when absent, so the handler that the wallpaper
        // callbacks post to exists before initViews starts loading.
        if (wallpaperManager == null) {
            wallpaperManager = WallpaperLoaderFactory.getLoader(HostHelper.getAppContext());
        }
        if (handler == null) {
            handler = new Handler();
        }
        wallpaperKey = wallpaperManager.getWallpaperKey();
        powerManager = (PowerManager) getApplicationContext().getSystemService(POWER_SERVICE);
        dismissing = false;
    }

    private void initViews() {
        rootView = findViewById(R.id.setting_activity_root);
        registerHomeKeyReceiver();
        loadWallpaper();
    }

    private void loadWallpaper() {
        // The fixed key selects the default wallpaper, and any other key is loaded by name; both
        // callbacks post the bitmap to the handler to set the root background.
        if (NONE_WALLPAPER_KEY.equals(wallpaperKey)) {
            wallpaperManager.loadDefaultWallpaper(new WallpaperBitmapCallback(this));
        } else {
            wallpaperManager.loadWallpaper(wallpaperKey, new WallpaperLoadCallback(this));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
	protected void onResume() {
		super.onResume();
		lastResumeTime = System.currentTimeMillis();
		// Coming back cancels a screen check scheduled by the previous onPause.
		handler.removeCallbacks(screenOffRunnable);
		if (sFinishRequested) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Passing 0 for both animations removes the exit transition.
		overridePendingTransition(0, 0);

		long stayMs = System.currentTimeMillis() - lastResumeTime;
		// For example, resuming at t=0 and pausing at t=1500 with no dismissal gives stayMs 1500 >
		// 1000, so ScreenCheckTask runs 500 ms later. Removing it first keeps at most one check
		// pending.
		if (stayMs > minStayMillis && !dismissing && !sFinishRequested) {
			handler.removeCallbacks(screenOffRunnable);
			handler.postDelayed(screenOffRunnable, 500);
		}
	}

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
		sInstance = null;
	}

	@Override
	protected void onHomeKeyPressed() {
		dismissing = true;
		if (handler != null) {
			if (LockStateUtils.isFingerprintUnlockSupported()) {
				//指纹设备不延时，直接马上锁屏
				handler.removeCallbacksAndMessages(restartRunnable);
				lockScreenThenFinish();
			} else {
				// Other devices reopen this activity after 600 ms through RestartLockerTask;
				// removing it first leaves only one restart pending.
				handler.removeCallbacks(restartRunnable);
				handler.postDelayed(restartRunnable, 600);
			}
		}
    }

	private void lockScreenThenFinish() {
		// Raises event 37 on CoverStateManager, then finishes whichever instance is recorded.
		CoverStateManager.getInstance().handleEvent(37, null);
		finishInstance();
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			focusCount++;
			if (focusCount > 1) { // at least 2 focused
				finishIfNeeded();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch sets the finish flag and closes the instance; returning false leaves the event
		// unconsumed.
		finishIfNeeded();
		return false;
	}

	private void finishIfNeeded() {
		requestFinish();
	}

	/**
	 * Called from ScreenCheckTask. It acts only when the screen is on and no finish was requested.
	 */
	final void onScreenCheck() {
		if (powerManager.isScreenOn()) {
			if (!sFinishRequested) {
				lockAndFinish();
			}
		}
	}

	private void lockAndFinish() {
		finishInstance();
		LockerService.start(getApplicationContext());
	}

    private static void finishInstance() {
		try {
			// The isFinishing check avoids a second finish call, and any exception is only logged.
			if (sInstance != null && !sInstance.isFinishing()) {
				sInstance.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void launch(Context context) {
		// Does nothing while a live instance exists. For an instance that is finishing, only the
		// flag is cleared; a new activity starts only when no instance is recorded.
		if (sInstance == null || sInstance.isFinishing()) {
			sFinishRequested = false;
			if (sInstance == null) {
                startDismissActivity(context);
			}
		}
	}

    static void startDismissActivity(Context context) {
        try {
            // Starts the activity directly, with NEW_TASK and no recents entry, when the plugin
            // environment allows it, and through ActivityLauncher otherwise. Errors are logged and
            // swallowed.
            if (PluginEnv.canStartActivityDirectly()) {
                Intent intent = new Intent();
                intent.setClass(context, LockerSdkReserved2Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                ActivityStarter.startActivity(context, intent);
            } else {
                ActivityLauncher.launch(context, LockerSdkReserved2Activity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public static void requestFinish() {
		// The flag is set before finishing, so an instance created or resumed later also finishes.
		sFinishRequested = true;
		finishInstance();
	}

    private static final String NONE_WALLPAPER_KEY = "d25g8s69e145d6d9e25dse589ss1r6f2";
    private PowerManager powerManager;
    View rootView;
    Handler handler;

    protected WallpaperLoader wallpaperManager;
    protected String wallpaperKey = null;

    /**
     * Kept as fields so removeCallbacks can cancel the exact runnables that were posted earlier.
     */
    private Runnable restartRunnable = new RestartLockerTask(this);
    private Runnable screenOffRunnable = new ScreenCheckTask(this);

}
