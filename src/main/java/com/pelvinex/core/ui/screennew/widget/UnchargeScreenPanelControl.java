/*
 * Builds and drives a lock-screen panel showing the clock and date, an optional ad or reward
 * image, a gift frame animation, a locker cover card and an overflow menu with settings and close
 * entries. The constructor finds every child view, fills the clock, creates the cover and a
 * SlideController, and attaches that controller as the scroll view's page listener. The host then
 * calls onEnter, onShow, onHide and onExit; ad work begins in onShow and all listeners, receivers
 * and ad views are released in onExit. State is shared between these callbacks only through
 * fields, such as adView, overlayHelper, updateReceiver and intruderDetected.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.security_cn.cluster.adsdk.AdDelegate;
import com.alterel.security_cn.cluster.adsdk.IAd;
import com.alterel.security_cn.cluster.adsdk.ui.IAdView;
import com.cm.plugin.locker.LockerScheduler;
import com.cm.plugin.locker.plugin.LockerHostCommanderInteractor;
import com.cmcm.newsviewsdk.image.ImageLoader;
import com.cmcm.newsviewsdk.sdk.NewsViewSdk;
import com.cmcm.toupai.util.FileNameUtil;
import com.pelvinex.core.common.ActivityLauncher;
import com.pelvinex.core.settings.password.PasswordHelper.PasswordState;
import com.pelvinex.core.report.stats.CoverStatReporter;
import com.pelvinex.core.ui.CloseNewsLockerActivity;
import com.pelvinex.core.ui.cover.CoverHost;
import com.pelvinex.core.ui.cover.CoverTaskScheduler;
import com.pelvinex.core.ui.cover.LockerCoverController;
import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.ui.cover.SlideCoverPanel;
import com.pelvinex.core.ui.cover.panel.CoverPanel;
import com.pelvinex.core.ui.cover.widget.CoverPanelListener;
import com.pelvinex.core.ui.cover.widget.ScrollListener;
import com.pelvinex.core.ui.cover.widget.ScrollableView;
import com.pelvinex.core.ui.cover.widget.SlideAdManager;
import com.pelvinex.core.ui.cover.widget.SlideUnlockWidget;
import com.pelvinex.core.ui.dialog.CoverDialogHost;
import com.pelvinex.core.ui.news.card.NewsCardCallback;
import com.pelvinex.core.ui.news.card.NewsCardListener;
import com.pelvinex.core.ui.news.manager.NewsViewManager;
import com.pelvinex.core.ui.screennew.BaseScreenPanel;
import com.pelvinex.core.ui.screennew.config.PanelConfig;
import com.pelvinex.core.ui.screennew.config.PanelFeatureUtil;
import com.pelvinex.core.ui.screennew.stats.PanelStats;
import com.pelvinex.core.ui.widget.OverlayWidget;
import com.pelvinex.core.ui.cover.CoverState;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.util.FileCopier;
import com.pelvinex.core.util.FrameFileUtil;
import com.pelvinex.intruder.util.IntruderPhotoOpener;
import com.pelvinex.permission.PermissionLauncher;
import com.pelvinex.permission.util.AdTimeRecorder;
import com.pelvinex.screensaver.base.ChargeAlarmActions;
import com.pelvinex.sdk.application.LockerApplication;
import com.cms.plugin.locker.R;
import com.drarivik.screensavernew.LockerSdkScreenSaver2Activity;
import com.drarivik.screensavernew.config.ScreenSaverConfig;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

public class UnchargeScreenPanelControl extends BaseScreenPanel implements
		android.view.View.OnClickListener, CoverPanelListener, PanelLifecycle {

	/**
	 * Passed to setRepeatCount on the gift animation builder.
	 */
	private static final int GIFT_REPEAT_COUNT = 2;

	private boolean isMainPanel;

	/**
	 * Indexed by DAY_OF_WEEK minus one, so the seven entries cover indexes 0 to 6.
	 */
	private final String[] weekDayNames = {"", "", "", "", "", "", ""};

	/**
	 * Set by the first successful capture in onPageEnter; once true, no more captures are tried,
	 * and onPageLeave may save the photo.
	 */
	private boolean intruderDetected;

	/**
	 * Holds the application context from the scroll view, not an activity, so starting an activity
	 * from it needs FLAG_ACTIVITY_NEW_TASK.
	 */
	Context context;

	private ScrollableView scrollView;

	private RelativeLayout topContainer;

	IAdView adView;

	FrameLayout overlayContainer;

    FrameLayout adViewContainer;

	private TextView dateText;

	private TextView timeText;

	private Calendar calendar;

	private View moreButton;

	private View popupView;

	private LinearLayout popupFirstItem;

	private LinearLayout popupSecondItem;

	private PopupWindow popupWindow;

	private OverlayWidget overlayHelper;

	SlideUnlockWidget slideUnlockWidget;

    SlideAdManager adManager;

    /**
     * Read only by dismissAndFinish, so setActivityRef must have been called before the close menu
     * item can be tapped.
     */
    private SoftReference<Activity> activityRef;

	private GiftAnimationBuilder giftAnimation;

	private CoverPanel lockerCover;

	/**
	 * Created in the constructor; the transition setters still null-check it.
	 */
	private SlideController slideController = null;

	/**
	 * Replaced by each postOnSettings call; refreshPanel sets it to a TurnOffScreenSaverTask, and
	 * dismissAndFinish runs it after the activity is finished.
	 */
	private Runnable unlockCallback = null;

	/**
	 * Cleared in onExit.
	 */
	private Runnable pendingTask;

	private NewsCardListener cardListener = new AdCardListener(this);

	private NewsCardCallback cardStateListener = new AdCardCallback(this);

    /**
     * Order matters: the views are looked up and the calendar is created before refreshDateTime
     * and initPanelViews use them, and lockerCover must be set before the SlideController is
     * built.
     */
    public UnchargeScreenPanelControl(ScrollableView contentView, boolean mainPanel) {
        super();
        scrollView = contentView;
        isMainPanel = mainPanel;
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        context = scrollView.getContext().getApplicationContext();
        topContainer = (RelativeLayout) scrollView.findViewById(R.id.a5l);
        overlayContainer = (FrameLayout) scrollView.findViewById(R.id.a61);
        adViewContainer = (FrameLayout) scrollView.findViewById(R.id.a62);
        dateText = (TextView) scrollView.findViewById(R.id.a66);
        timeText = (TextView) scrollView.findViewById(R.id.a65);
        calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        adManager = SlideAdManager.getInstance();
        refreshDateTime();
		refreshPanel();
        initPanelViews();
        // Without an overlay container, lockerCover stays null, so the controller gets null and
        // canHandleBack returns false.
        if (overlayContainer != null) {
			if (CoverPanel.isAvailable()) {
				initLockerCover();
			} else {
				lockerCover = new CoverPanel();
			}
        }
		slideController = new SlideController(contentView, lockerCover, 3,
				isMainPanel);
        scrollView.setPageListener(slideController);
        NewsViewManager.getInstance().setContainer(topContainer);
    }

	/**
	 * Builds a 24-hour time from the 12-hour field and adds a leading zero to each part; for 3:07
	 * PM, HOUR is 3 and AM_PM is PM, so the text is "15:07". MONTH starts at zero, so a MONTH of 8
	 * is shown as "09".
	 */
	final void refreshDateTime() {
        long time = System.currentTimeMillis();
        calendar.setTimeInMillis(time);
        int hour = calendar.get(Calendar.HOUR);
		if (calendar.get(Calendar.AM_PM) != 0) {
            hour += 12;
        }
        String hourString = (hour < 10 ? "0" : "") + hour;
        int minute = calendar.get(Calendar.MINUTE);
        String minuteString = (minute < 10 ? "0" : "") + minute;
        timeText.setText(String.format("%s:%s", hourString, minuteString));
        int month = calendar.get(Calendar.MONTH) + 1;
        String monthString = (month < 10 ? "0" : "") + month;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String dayString = (day < 10 ? "0" : "") + day;
        dateText.setText(String.format("%s %s/%s", new Object[] {
                weekDayNames[(calendar.get(Calendar.DAY_OF_WEEK) - 1)], monthString, dayString
        }));
    }

    /**
     * Removes any old ad view first, then fetches a new ad only when ActivityLauncher reports the
     * app context as launchable, and hands the fetched object to showAd.
     */
    private void loadAd() {
        destroyAdView();
        if (ActivityLauncher.isLaunchable(LockerApplication.getAppContextWrapper())) {
            IAd adObj = AdDelegate.getAdSdk().fetchAd("", new FetchAdCallback(this), false);
            showAd(adObj);
        }
    }

    /**
     * Posts to the main looper so the ShowAdTask runs on the UI thread, whatever thread the call
     * comes from.
     */
    private void showAd(final IAd adObj) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ShowAdTask(this, adObj));
    }

    /**
     * Shows the configured panel image only when the panel is enabled, not hidden, the URL is
     * non-empty and an image loader exists. The image replaces everything in adViewContainer; the
     * stat is recorded only when that container exists, but the click listener is attached either
     * way.
     */
    final void loadWallpaper() {
        if (context != null && PanelConfig.isPanelEnabled() && !PanelConfig.isPanelHidden(context)) {
            String imgUrl = PanelConfig.getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
				ImageLoader loader = NewsViewSdk.getInstance().getImageLoader();
                if (loader != null) {
                    ImageView iv = (ImageView) createImageView(context);
                    if (iv != null) {
                        loader.displayImage(iv, imgUrl);
                        if (adViewContainer != null) {
                            adViewContainer.removeAllViews();
                            adViewContainer.setVisibility(View.VISIBLE);
                            adViewContainer.addView(iv);
                            PanelStats.record((byte) 4, (byte) 1, "");
                        }

                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onRewardClicked();
                            }
                        });
                    }
                }

            }
        }
    }

	/**
	 * Returns null for a null context; the size uses this.context's display metrics, not the
	 * argument's, so at density 2.0 the view is 160 by 192 px, anchored bottom-right.
	 */
	public View createImageView(
			Context context) {
        ImageView iv = null;
        if (context != null) {
            iv = new ImageView(context);
            iv.setBackgroundResource(android.R.color.transparent);
            int width = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, this.context
                    .getResources().getDisplayMetrics()));
            int height = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96f, this.context
                    .getResources().getDisplayMetrics()));
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(width, height);
            params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            iv.setImageBitmap(null);
            iv.setLayoutParams(params);
        }
        return iv;
    }

    /**
     * The earn-coin jump happens only for panel type 1, while the stat and show time are recorded
     * for every type.
     */
    final void onRewardClicked() {
        if (context != null) {
            if (PanelConfig.getPanelType() == 1) {
                LockerHostCommanderInteractor.jumpToAdEarnCoin(context, "9", "", -1);
            }
            PanelStats.record((byte) 5, (byte) 1, "");
            PermissionLauncher.recordShowTime(context, System.currentTimeMillis());
        }
    }

    /**
     * Clears the container only when an ad view exists; the stat is recorded even when there was
     * nothing to release.
     */
    final void releaseAd() {
        if (adViewContainer != null && adView != null) {
            adViewContainer.removeAllViews();
        }
        if (adView != null) {
            adView.onDestroy();
            adView = null;
        }
        PanelStats.record((byte) 3, (byte) 1, "");
    }

	/**
	 * Takes a frame path from the ad's "gift_box_animation_res" value and builds the frame folder
	 * as that path's parent directory plus "/" plus FileNameUtil's base name for the path. It
	 * falls back to showAdView when the value is empty, the parent directory is missing, or no
	 * frames are found even after copying.
	 */
	void showGiftAnimation(
			IAd adObj) {
        if (adObj != null && context != null) {
            if (PanelFeatureUtil.isGiftEnabled(context)) {
				String frameDir = (String) adObj.getCommon("gift_box_animation_res");
                if (TextUtils.isEmpty(frameDir)) {
                    showAdView();
                } else {
                    File dirFile = new File(frameDir);
                    dirFile = dirFile.getParentFile();
                    if (dirFile != null && dirFile.exists()) {
						String folder = FileNameUtil.getBaseName(frameDir);
                        String framePath = dirFile.getAbsolutePath() + "/" + folder;
                        String[] files = FrameFileUtil.listFrames(framePath);
                        // A null listing triggers one copy of the resource into the frame folder;
                        // a copy failure is only printed, and the second listing decides the
                        // outcome.
                        if (files == null) {
                            try {
                                FileCopier.copy(frameDir, framePath);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            files = FrameFileUtil.listFrames(framePath);
                        }
                        if (files != null && files.length > 0) {
                            // The bottom margin is 55dp in pixels plus the navigation bar height;
                            // at density 3.0 that is 165 px plus the bar.
                            int margin = DensityUtil.dipToPx(55f) + DensityUtil.getNavigationBarHeight();
                            giftAnimation = new GiftAnimationBuilder(context, overlayContainer)
                                    .setFrames(files)
                                    .setBottomMargin(margin)
                                    .setFrameDuration(15)
                                    .setListener(new GiftAnimationListener(this))
                                    .setRepeatCount(GIFT_REPEAT_COUNT);
                            PermissionLauncher.recordGiftShowTime(context, System.currentTimeMillis());
                        } else {
                            showAdView();
                        }
                    } else {
                        showAdView();
                    }
                }
            } else if (showAdView()) {

            }
        }
    }

    /**
     * Returns false once the ad view has been placed and shown, and true when there is no adView,
     * no view or no container. The container is hidden and emptied before the view is added, so it
     * holds at most this one view.
     */
    final boolean showAdView() {
        int width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, context.getResources().getDisplayMetrics()));
        int height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96f, context.getResources().getDisplayMetrics()));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        if (adView != null) {
            View view = adView.getView();
            if (view != null && adViewContainer != null) {
                if (adViewContainer != null) {
                    adViewContainer.setVisibility(View.GONE);
                    adViewContainer.removeAllViews();
                }
                view.setLayoutParams(params);
                adViewContainer.setVisibility(View.VISIBLE);
                adViewContainer.addView(view);
                adView.show();
                // The operator listener is attached after show and replaced on each call.
                adView.setAdOperatorListener(new AdOperatorListener(this));
                PanelStats.record((byte) 2, (byte) 1, "");
                startEnterAnimation(view);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

	/**
	 * Only stores the task, replacing any earlier one; it is run later, in dismissAndFinish.
	 */
	@Override
	public void postOnSettings(
			Runnable task) {
		unlockCallback = task;
	}

	/**
	 * Objects.requireNonNull throws if CoverHost has no instance, which makes the constructor
	 * fail.
	 */
	private void initLockerCover() {
		lockerCover = new SlideCoverPanel(
				Objects.requireNonNull(CoverHost
						.getInstance()),
				context,
				3,
				overlayContainer,
				cardListener,
				cardStateListener);
    }

    /**
     * Needs moreButton, and on API 19 and up also topContainer and overlayContainer, to exist in
     * the layout. The popup is focusable, and a background drawable is set along with outside
     * touchability, so a tap outside it dismisses it.
     */
    private void initPanelViews() {
        slideUnlockWidget = scrollView.findViewById(R.id.ua);
        if (slideUnlockWidget != null) {
            slideUnlockWidget.setDarkTextColor();
        }
        // Above JELLY_BEAN_MR2, pads both containers by the status bar height so their content
        // starts below the status bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            int padding = DensityUtil.getStatusBarHeight();
            topContainer.setPadding(0, padding, 0, 0);
            overlayContainer.setPadding(0, padding, 0, 0);
        }
        moreButton = scrollView.findViewById(R.id.a5n);
        moreButton.setOnClickListener(this);
        popupView = LayoutInflater.from(context).inflate(R.layout.jw, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupFirstItem = (LinearLayout) popupView.findViewById(R.id.ac5);
        popupFirstItem.setOnClickListener(this);
        popupSecondItem = (LinearLayout) popupView.findViewById(R.id.ac6);
        popupSecondItem.setOnClickListener(this);
    }

	public void refreshPanel() {
		postOnSettings(new TurnOffScreenSaverTask());
	}

	/**
	 * Registers the update receiver, which is done only once until onExit unregisters it, and
	 * prepares the cover card.
	 */
	@Override
	public void onEnter(Intent intent) {
		stats.recordIntent(intent);
		registerUpdateReceiver();
		if (lockerCover != null) {
			lockerCover.prepare();
		}
	}

    private void bindAdListener() {
		adManager.load(new AdManagerListener(this));
    }

    private void stopAdManager() {
        adManager.reset();
        adManager.unbind();
    }

    /**
     * Binds the ad manager listener now and posts DelayedAdTask to run 300 ms later on the scroll
     * view.
     */
    private void startAdDelayed() {
        bindAdListener();
        scrollView.postDelayed(new DelayedAdTask(this), 300);
    }

	/**
	 * The static sPendingRestart flag is set after the first load, so later onShow calls skip
	 * loadAd while it stays true.
	 */
	@Override
	public void onShow() {
		stats.recordShow();
		startAdDelayed();
		// Hiding first makes showFor(1200) start from a hidden widget on every show.
		slideUnlockWidget.hide();
		slideUnlockWidget.showFor(1200);
		slideUnlockWidget.setClickable(true);
        if (ScreenSaverConfig.isEnabled() && PanelFeatureUtil.isPanelSupported() && !LockerSdkScreenSaver2Activity.sPendingRestart) {
            PanelStats.record((byte) 1, (byte) 1, "");
            loadAd();
            LockerSdkScreenSaver2Activity.sPendingRestart = true;
        }
		if (lockerCover != null) {
			lockerCover.showCard(false, (byte) 2);
			CoverState.coverShown = true;
			AdTimeRecorder.record(System.currentTimeMillis());
		}
		// On API 17 and up, one OverlayWidget is created and kept until onHide or onExit drops it;
		// older versions instead paint two views white.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (overlayHelper == null) {
				overlayHelper = new OverlayWidget(scrollView);
				overlayHelper.show();
			}
		} else {
			clearBackgrounds();
		}
	}

	private void clearBackgrounds() {
		if (scrollView != null) {
			View view = scrollView.findViewById(R.id.a5l);
			View ssview = scrollView.findViewById(R.id.ua);
			if (view != null) {
				view.setBackgroundColor(Color.WHITE);
			}
			if (ssview != null) {
				ssview.setBackgroundColor(Color.WHITE);
			}
		}
	}

	/**
	 * Stops the ad manager and drops the overlay so the next onShow builds a new one; the receiver
	 * stays registered until onExit.
	 */
	@Override
	public void onHide() {
		stats.recordHide();
		stopAdManager();
        slideUnlockWidget.hide();
        if (lockerCover != null) {
            lockerCover.onHidden();
        }
        if (overlayHelper != null) {
            overlayHelper.hide();
            overlayHelper = null;
        }
    }

	/**
	 * Tears down everything set up in the constructor, onEnter and onShow: the page listener,
	 * dialogs, receiver, cover, overlay, ad view and the NewsViewManager container.
	 */
	@Override
	public void onExit(int reason) {
		stats.recordClose(reason);
		scrollView.setPageListener((ScrollListener) null);
		CoverDialogHost.dismissAll();
		slideUnlockWidget.hide();
		unregisterUpdateReceiver();
		if (lockerCover != null) {
			lockerCover.destroy();
		}
		if (overlayHelper != null) {
			overlayHelper.hide();
			overlayHelper = null;
		}
		pendingTask = null;
		destroyAdView();
		NewsViewManager.getInstance().setContainer(null);
	}

	private void startEnterAnimation(View view) {
		view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.j));
	}

    /**
     * Acts only when both the container and adView exist, and unlike releaseAd it records no stat.
     */
    private void destroyAdView() {
        if (adViewContainer != null && adView != null) {
            adView.onDestroy();
            adView = null;
            adViewContainer.removeAllViews();
        }
    }

    private UpdateBroadcastReceiver updateReceiver;

    /**
     * Registers with the application context for four actions; a registration exception is only
     * printed, and updateReceiver stays set, so later calls do not retry.
     */
    private void registerUpdateReceiver() {
        if (updateReceiver == null) {
            updateReceiver = new UpdateBroadcastReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.cmcm.screensaver.update_data_battery");
            filter.addAction("com.cmcm.screensaver.battery_disconnect");
            filter.addAction("com.cmcm.screensaver.battery_connect");
            filter.addAction(ChargeAlarmActions.ACTION_SCREENSAVER_UPDATE);
            try {
                context.registerReceiver(updateReceiver, filter);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Unregister errors are swallowed, and the field is cleared so the next onEnter registers
     * again.
     */
    private void unregisterUpdateReceiver() {
        if (updateReceiver != null) {
            try {
                context.unregisterReceiver(updateReceiver);
            } catch (Exception ignored) {

            }
            updateReceiver = null;
        }
    }

	@Override
	public void onPageSelected(int pixels) {

	}

	/**
	 * Saves the captured photo on leaving, except when mode is 3.
	 */
	@Override
	public void onPageLeave(int mode) {
		if (intruderDetected && IntruderPhotoOpener.isAvailable()) {
			if (mode != 3) {
				IntruderPhotoOpener.savePhoto(context);
			}
		}
	}

	/**
	 * Keeps trying to capture on each page entry until a capture succeeds.
	 */
	@Override
	public void onPageEnter(int mode) {
		if (!intruderDetected && IntruderPhotoOpener.isAvailable()) {
			intruderDetected = IntruderPhotoOpener.capture(context, mode);
		}
	}

    /**
     * Always re-enables touch interception, then reports whether the cover consumed the back
     * press; without a cover it returns false.
     */
    @Override
    public boolean canHandleBack() {
		scrollView.setInterceptEnabled(true);
		return lockerCover != null && lockerCover.handleBackPressed();
    }

    @Override
    public boolean isSwipeable() {
        return false;
    }

    @Override
    public boolean isSwipeableRight() {
        return false;
    }

    @Override
    public boolean isAdContainerReady() {
        return overlayContainer != null;
    }

    @Override
    public boolean hasContainer() {
        return overlayContainer != null;
    }

	@Override
	public void setTransitionDuration(long millis) {
		if (slideController != null) {
			slideController.setTransitionDuration(millis);
		}
	}

	@Override
	public void setTransitionDelay(long millis) {
		if (slideController != null) {
			slideController.setTransitionDelay(millis);
		}
	}

	public void setActivityRef(SoftReference<Activity> activityRef) {
		this.activityRef = activityRef;
	}

    /**
     * Left empty; UpdateBroadcastReceiver calls these hooks for the battery actions.
     */
    final void onBatteryUpdate() {
    }

    final void onBatteryConnected() {
    }

    final void onBatteryDisconnected() {
    }

	/**
	 * The more button opens the popup; the popup's first item opens settings and its second closes
	 * the panel.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.a5n:
			showPopupMenu();
			break;
		case R.id.ac5:
			onSettingsClicked();
			break;
		case R.id.ac6:
			dismissAndFinish();
			break;
		default:
			break;
		}
	}

	/**
	 * Finishes the activity, then runs unlockCallback, then on API 19 and up zeroes the scroll
	 * view's top and bottom margins; the cast needs the scroll view's parent to be a
	 * RelativeLayout.
	 */
	private void dismissAndFinish() {
		popupWindow.dismiss();
        if(activityRef.get()!=null){
            activityRef.get().finish();
        }
        if (unlockCallback != null) {
            unlockCallback.run();
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            params.bottomMargin = 0;
            params.topMargin = 0;
            scrollView.setLayoutParams(params);
        }
	}

    private void onSettingsClicked() {
        popupWindow.dismiss();
		reportMenuClick();
        enterSecuritySettings();
    }

    private void reportMenuClick() {
        CoverStatReporter.report((byte) 5);
    }

    /**
     * With a password enabled, sends cover event 34 and schedules task 2; otherwise it schedules
     * task 68 with two flags. The launch and the 5-second LockerScheduler call share one try
     * block, so a failed launch skips the schedule.
     */
    private void enterSecuritySettings() {
		boolean enterPassword = PasswordState.isEnabled();
		if (enterPassword) {
			LockerCoverController cover = LockerService.getCover();
			if (cover != null) {
				cover.notifyEvent(34);
			}
			CoverTaskScheduler.getInstance().schedule(
					2,
					null);
		} else {
			CoverTaskScheduler.getInstance().schedule(
					68,
					null,
					true,
					false);
		}
		try {
			startSecuritySettings();
			LockerScheduler.schedule(2, 5000L);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }

	/**
	 * Hosts reporting at least version 40621001 get the close-news activity; older hosts get the
	 * settings activity loaded by class name.
	 */
	private void startSecuritySettings() {
		boolean closable = LockerHostCommanderInteractor.getHostIntVersion() >= 40621001;
		if (closable) {
			launchNewsCloseActivity();
		} else {
			launchAntivirusSettings();
		}
	}

	private void launchNewsCloseActivity() {
		Intent intent = new Intent(context, CloseNewsLockerActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Loads the activity class by name through reflection; if the class is missing, the exception
	 * is printed and nothing starts.
	 */
	private void launchAntivirusSettings() {
		try {
			Class<?> clazz = Class
					.forName("ks.cm.antivirus.main.setting.MainSettingActivity2");
			Intent intent = new Intent(context, clazz);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

    /**
     * Opens only when not already showing, shifted 78dp left and 9dp up from the button; at
     * density 2.0 the offsets are -156 and -18 px.
     */
    private void showPopupMenu() {
        if (!popupWindow.isShowing()) {
            int xOffset = -DensityUtil.dipToPx(78.0f);
            int yOffset = -DensityUtil.dipToPx(9.0f);
            popupWindow.showAsDropDown(moreButton, xOffset, yOffset);
        }
    }

}
