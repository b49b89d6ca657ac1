/*
 * Drives one page of a scrollable lock-cover screen. The constructor looks up the child views,
 * builds the settings popup and a cover panel, and passes page events to a SlideController. The
 * host then calls onEnter, onShow, onHide and onExit in turn. onEnter registers a broadcast
 * receiver that routes battery actions to the charging widget, and onExit unregisters it and tears
 * the panel down. On show, when the switches allow, an ad is fetched and posted to the main
 * thread, where showGiftBox shows it as a gift-box frame animation or falls back to a plain ad
 * view in the bottom-right container.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alterel.security_cn.cluster.adsdk.AdDelegate;
import com.alterel.security_cn.cluster.adsdk.IAd;
import com.alterel.security_cn.cluster.adsdk.ui.IAdView;
import com.cm.plugin.locker.LockerScheduler;
import com.cm.plugin.locker.plugin.LockerHostCommanderInteractor;
import com.cmcm.toupai.util.PathHelper;
import com.pelvinex.core.launcher.ActivityLauncher;
import com.pelvinex.core.provider.BatteryInfoProvider;
import com.pelvinex.core.settings.KMessageNotifySettingActivity;
import com.pelvinex.core.settings.password.PasswordHelper.PasswordState;
import com.pelvinex.core.ui.cover.CoverHost;
import com.pelvinex.core.ui.cover.CoverTaskScheduler;
import com.pelvinex.core.ui.cover.LockerCoverController;
import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.ui.cover.panel.CoverPanel;
import com.pelvinex.core.ui.cover.SlideCoverPanel;
import com.pelvinex.core.ui.cover.style.CoverStyleManager;
import com.pelvinex.core.ui.cover.widget.CoverPanelListener;
import com.pelvinex.core.ui.cover.widget.ScrollListener;
import com.pelvinex.core.ui.cover.widget.ScrollableView;
import com.pelvinex.core.ui.cover.widget.SlideAdManager;
import com.pelvinex.core.ui.cover.widget.SlideUnlockWidget;
import com.pelvinex.core.ui.dialog.CoverDialogHost;
import com.pelvinex.core.ui.news.manager.NewsViewManager;
import com.pelvinex.core.ui.news.card.NewsCardCallback;
import com.pelvinex.core.ui.news.card.NewsCardListener;
import com.pelvinex.core.ui.screennew.BaseScreenPanel;
import com.pelvinex.core.ui.screennew.stats.PanelStats;
import com.pelvinex.core.ui.screennew.config.GiftConfig;
import com.pelvinex.core.ui.screennew.config.NewsConfig;
import com.pelvinex.core.ui.widget.OverlayWidget;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.util.FileCopier;
import com.pelvinex.core.util.FrameFileUtil;
import com.pelvinex.intruder.util.IntruderPhotoOpener;
import com.pelvinex.permission.PermissionLauncher;
import com.pelvinex.screensaver.base.ChargeAlarmActions;
import com.pelvinex.sdk.application.LockerApplication;
import com.cms.plugin.locker.R;
import com.common.config.FeatureSwitch;
import com.drarivik.screensavernew.ScreenSaverController;
import com.drarivik.screensavernew.news.NewsReporter;

import java.io.File;
import java.util.Objects;

public class NewsScreenPanelControl extends BaseScreenPanel implements View.OnClickListener,
        CoverPanelListener, PanelLifecycle {

    ScrollableView scrollView;
    Context context;

    // UI components
    private CoverStyleManager styleManager;
    SlideAdManager screenPanel;
    /**
     * Receives the scroll view's page events and the transition delay and duration values. It is
     * created last in the constructor because it takes styleController, which must be chosen
     * first.
     */
    private SlideController presenter = null;

    // State
    private boolean intruderTriggered;
    /**
     * When true, opening settings is deferred through ScreenSaverController.runWhenReady instead
     * of running at once.
     */
    private boolean standalone;
    /**
     * Run by the popup's dismiss button. It is set only through postOnSettings, which the
     * constructor reaches through showNews.
     */
    private Runnable dismissAction = null;
    /**
     * Only cleared here, in onExit.
     */
    private Runnable pendingAction;
    /**
     * When set, both onHide and onExit dismiss it and clear it.
     */
    private OverlayWidget cleanupTask = null;

    // Listeners
    private UpdateBroadcastReceiver updateReceiver;
    private NewsCardListener newsListener = new NewsPanelCardListener(this);
    private NewsCardCallback newsCallback = new NewsCardCallbackImpl(this);

    // Views
    private View anchorView;
    private PopupWindow popupWindow;
    private View popupView;
    private Button primaryButton;
    private Button secondaryButton;
    SlideUnlockWidget slideUnlockWidget;
    ChargingWidgetSimpleCover chargingWidget;
    private RelativeLayout topLayout;
    private FrameLayout containerLayout;
    FrameLayout adContainer;
    private CoverPanel styleController;
    private GiftAnimationBuilder giftBoxAnimation;
    /**
     * The ad view currently placed in adContainer. destroyAd calls onDestroy on it and then drops
     * it.
     */
    IAdView adView;
    /**
     * clearAdViews empties the container only while this is non-null.
     */
    ImageView adImageView;


    /**
     * Order matters here. Views are looked up before initViews pads them, and styleController must
     * exist before the SlideController that receives it is built.
     */
    public NewsScreenPanelControl(ScrollableView scrollView, boolean standalone) {
        this.scrollView = scrollView;
        this.standalone = standalone;

        // Disable overscroll
        this.scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Uses the application context, which outlives the view, for resources, inflation and
        // receiver registration.
        context = scrollView.getContext().getApplicationContext();
        topLayout = (RelativeLayout) scrollView.findViewById(R.id.a5l);
        chargingWidget = (ChargingWidgetSimpleCover) scrollView.findViewById(R.id.a5m);
        containerLayout = (FrameLayout) scrollView.findViewById(R.id.a61);
        adContainer = (FrameLayout) scrollView.findViewById(R.id.a62);
        screenPanel = SlideAdManager.getInstance();
        // Stores TurnOffScreenSaverTask as the popup's dismiss action before the popup itself is
        // built.
        showNews();
        initViews();

        // Initialize style controller if container is available
        if (containerLayout != null) {
            if (CoverPanel.isAvailable()) {
                initCoverController();
            } else {
                styleController = new CoverPanel();
            }
        }

        // Initialize presenter
        presenter = new SlideController(scrollView, styleController, 3, standalone);

        // Page changes go to the presenter. onExit detaches it again by passing null.
        this.scrollView.setPageListener(presenter);
        // Gives the shared NewsViewManager this page's top layout. onExit sets it back to null.
        NewsViewManager.getInstance().setContainer(topLayout);
    }


    // Advertisement Methods

    private void refreshAd() {
        // Old ad views are cleared first, even when the launch check below stops a new fetch.
        clearAdViews();

        if (!ActivityLauncher.canLaunchAd(LockerApplication.getAppContextWrapper())) {
            return;
        }

        // The SDK is given a callback, and its return value also goes straight to showAd.
        IAd ad = AdDelegate.getAdSdk().fetchAd("", new NewsFetchAdCallback(this), false);
        showAd(ad);
    }

    private void showAd(IAd icon) {
        // Posting to the main looper keeps the view work on the UI thread, whatever thread
        // refreshAd ran on.
        new Handler(Looper.getMainLooper()).post(new ShowAdTask(this, icon));
    }

    /**
     * Returns without effect when there is no context, news is disabled, news was already shown or
     * no URL is set. Otherwise it posts the URL as an image to show.
     */
    final void refreshNews() {
        if (context == null || !NewsConfig.isEnabled()) {
            return;
        }

        if (NewsConfig.isShown(context)) {
            return;
        }

        String newsUrl = NewsConfig.getNewsUrl();
        if (TextUtils.isEmpty(newsUrl)) {
            return;
        }

        showImage(newsUrl);
    }

    private void showImage(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        new Handler(Looper.getMainLooper()).post(new ShowCoinImageTask(this, imagePath));
    }

    /**
     * Builds a transparent 80x96 dp image view pinned bottom-right, the same size showAdView uses.
     * At density 2.0 that is 160x192 px. The size comes from this.context's metrics, not the
     * parameter's, and a null parameter returns null.
     */
    public View createPlaceholder(Context context) {
        if (context == null) {
            return null;
        }

        ImageView holder = new ImageView(context);
        holder.setBackgroundResource(android.R.color.transparent);

        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                this.context.getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96,
                this.context.getResources().getDisplayMetrics());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        holder.setImageBitmap(null);
        holder.setLayoutParams(params);

        return holder;
    }

    /**
     * Empties the container only when an ad view exists, then destroys and forgets it. The stats
     * event is recorded even when there was nothing to destroy.
     */
    final void destroyAd() {
        if (adContainer != null && adView != null) {
            adContainer.removeAllViews();
        }

        if (adView != null) {
            adView.onDestroy();
            adView = null;
        }

        PanelStats.record((byte) 3, (byte) 1, "");
    }


    // Gift Box Methods

    void showGiftBox(IAd icon) {
        if (icon == null || context == null) {
            return;
        }

        if (GiftConfig.isSupported(context)) {
            Object frameDir = icon.getCommon("gift_box_animation_res");

            if (TextUtils.isEmpty((String) frameDir)) {
                showAdView();
                return;
            }

            File animDir = new File((String) frameDir).getParentFile();

            if (animDir == null || !animDir.exists()) {
                showAdView();
            } else {

                // The frame folder path is the parent's absolute path joined with a folder name
                // derived from the resource path.
                String name = PathHelper.deriveFolderName((String) frameDir);
                name = animDir.getAbsolutePath() + "" + name;

                String[] frames = FrameFileUtil.listFrames(name);

                // When no frames are listed yet, the resource is copied into that folder and
                // listed again. A failed copy is only logged, so the second listing decides which
                // branch runs.
                if (frames == null) {

                    try {
                        FileCopier.copy((String) frameDir, name);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    frames = FrameFileUtil.listFrames(name);
                }

                if (frames != null && frames.length > 0) {

                    // Uses a frame duration of 15 and a repeat count of 1, with a bottom margin of
                    // 55 dp plus the bottom inset. NewsGiftEndTask is notified when the animation
                    // ends.
                    giftBoxAnimation = new GiftAnimationBuilder(context, containerLayout).setFrames(frames)
                            .setBottomMargin(DensityUtil.dpToPx(55.0f) + DensityUtil.getBottomInset())
                            .setFrameDuration(15)
                            .setListener(new NewsGiftEndTask(this))
                            .setRepeatCount(1);

                    // The shown time is recorded only when an animation was built.
                    PermissionLauncher.recordGiftBoxShown(context,
                            System.currentTimeMillis());
                } else {

                    showAdView();
                }
            }
        } else {
            showAdView();
        }
    }

    /**
     * Returns true when nothing could be shown, that is when there is no ad view, no inner view or
     * no container. Returns false once the ad view has been placed, shown and animated in.
     */
    final boolean showAdView() {
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                80, context.getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                96, context.getResources().getDisplayMetrics());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        if (adView == null) {
            return true;
        }

        View adViewContainer = adView.getView();
        if (adViewContainer == null || adContainer == null) {
            return true;
        }

        if (adImageView != null) {
            adImageView = null;
        }

        // Hiding and emptying the container before adding means it holds only the new ad view.
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
            adContainer.removeAllViews();
        }

        adViewContainer.setLayoutParams(params);
        adContainer.setVisibility(View.VISIBLE);
        adContainer.addView(adViewContainer);

        adView.show();
        adView.setAdOperatorListener(new NewsAdOperatorListener(this));

        // The stats event follows a successful placement only; the early returns skip it.
        PanelStats.record((byte) 2, (byte) 1, "");

        startEnterAnimation(adViewContainer);
        return false;
    }

    /**
     * Keeps only the latest runnable, so a call here replaces the TurnOffScreenSaverTask stored by
     * the constructor.
     */
    @Override
    public void postOnSettings(Runnable runnable) {
        this.dismissAction = runnable;
    }


    /**
     * requireNonNull makes construction fail with a NullPointerException when there is no
     * CoverHost instance, instead of passing null into the panel.
     */
    private void initCoverController() {
        styleController = new SlideCoverPanel(Objects.requireNonNull(CoverHost.getInstance()), context, 2,
                containerLayout, newsListener, newsCallback);
    }

    /**
     * Precondition: topLayout, containerLayout, the anchor view and both popup buttons must exist,
     * because they are used here without null checks.
     */
    private void initViews() {
        slideUnlockWidget = (SlideUnlockWidget) scrollView.findViewById(R.id.ua);
        if (slideUnlockWidget != null) {
            slideUnlockWidget.setDarkTextColor();
        }

        RelativeLayout contentContainer = (RelativeLayout) scrollView.findViewById(R.id.a5o);
        styleManager = new CoverStyleManager(context, contentContainer);

        // Above API 18, topLayout and containerLayout get a top padding equal to the status bar
        // height, so their content starts below the bar.
        if (Build.VERSION.SDK_INT > 18) {
            int statusBarHeight = DensityUtil.getStatusBarHeight();
            topLayout.setPadding(0, statusBarHeight, 0, 0);
            containerLayout.setPadding(0, statusBarHeight, 0, 0);
        }

        anchorView = scrollView.findViewById(R.id.a5n);
        anchorView.setOnClickListener(this);

        popupView = LayoutInflater.from(context).inflate(R.layout.js, null);
        // -2 is WRAP_CONTENT for both sizes, and true makes the popup focusable.
        popupWindow = new PopupWindow(popupView, -2, -2, true);
        // A background drawable plus outside-touchable lets a touch outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        primaryButton = (Button) popupView.findViewById(R.id.ac5);
        primaryButton.setOnClickListener(this);

        secondaryButton = (Button) popupView.findViewById(R.id.ac6);
        secondaryButton.setOnClickListener(this);
    }

    /**
     * Only stores the dismiss action; nothing is displayed here.
     */
    public void showNews() {
        postOnSettings(new TurnOffScreenSaverTask());
    }

    /**
     * The receiver is registered once, because registerReceiver returns early while updateReceiver
     * is set.
     */
    @Override
    public void onEnter(Intent intent) {
        stats.recordIntent(intent);
        styleManager.handleIntent(intent);
        registerReceiver();

        if (styleController != null) {
            styleController.prepare();
        }
    }


    private void attachStyle() {
        screenPanel.attach(styleManager);
    }

    private void resetScreen() {
        screenPanel.reset();
        screenPanel.unbind();
    }

    /**
     * Attaches the style manager now, then posts DelayedAttachTask 300 ms later on the scroll
     * view's queue.
     */
    private void scheduleShow() {
        attachStyle();

        scrollView.postDelayed(new DelayedAttachTask(this), 300L);
    }

    /**
     * Restarts the page each time it is shown. The unlock widget is hidden, then shown for 1200 ms
     * and made clickable.
     */
    @Override
    public void onShow() {
        stats.recordShow();
        styleManager.onShow();
        scheduleShow();
        chargingWidget.startUpdates();

        slideUnlockWidget.hide();
        slideUnlockWidget.showFor(1200L);
        slideUnlockWidget.setClickable(true);

        // An ad is fetched only when the feature switch and gift config are on and the gift has
        // not been shown yet. The stats event marks each such attempt.
        if (FeatureSwitch.isEnabled()) {
            if (GiftConfig.isEnabled()) {
                if (!GiftConfig.isShown()) {
                    PanelStats.record((byte) 1, (byte) 1, "");
                    refreshAd();
                }
            }
        }

        if (styleController != null) {
            styleController.showCard(false, (byte) 2);
        }

        clearBackground();
    }

    /**
     * Sets both views to -1, which as an ARGB int is opaque white. Views that are missing are
     * skipped.
     */
    private void clearBackground() {
        if (scrollView == null) {
            return;
        }

        View homeScreen = scrollView.findViewById(R.id.a5l);
        View featurePane = scrollView.findViewById(R.id.ua);

        if (homeScreen != null) {
            homeScreen.setBackgroundColor(-1);
        }

        if (featurePane != null) {
            featurePane.setBackgroundColor(-1);
        }
    }

    /**
     * Undoes onShow. It resets and unbinds the shared ad manager, stops the charging updates and
     * lets the cover panel react.
     */
    @Override
    public void onHide() {
        stats.recordHide();
        styleManager.onHide();
        resetScreen();
        chargingWidget.stopUpdates();
        slideUnlockWidget.hide();

        if (styleController != null) {
            styleController.onHidden();
        }

        if (cleanupTask != null) {
            cleanupTask.dismiss();
            cleanupTask = null;
        }
    }

    /**
     * Detaches the page listener first, so no scroll callbacks reach the panel during teardown. It
     * then closes dialogs, unregisters the receiver, destroys the cover panel and releases the
     * news container.
     */
    @Override
    public void onExit(int reason) {
        stats.recordClose(reason);
        scrollView.setPageListener((ScrollListener) null);
        CoverDialogHost.dismissAll();
        slideUnlockWidget.hide();
        styleManager.onClose(reason);
        unregisterReceiver();

        if (styleController != null) {
            styleController.destroy();
        }

        if (cleanupTask != null) {
            cleanupTask.dismiss();
            cleanupTask = null;
        }

        pendingAction = null;

        clearAdViews();
        NewsViewManager.getInstance().setContainer(null);
    }

    private void startEnterAnimation(View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.j);
        view.startAnimation(animation);
    }

    /**
     * Acts only when an image view is set. With only adView set, nothing is cleared here.
     */
    private void clearAdViews() {
        if (adContainer != null && adImageView != null) {
            adView = null;
            adImageView = null;
            adContainer.removeAllViews();
        }
    }

    /**
     * Listens for four actions. A registration error is only logged and the field stays set, so
     * later calls do not retry.
     */
    private void registerReceiver() {
        if (updateReceiver == null) {
            updateReceiver = new UpdateBroadcastReceiver(this);

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.cmcm.screensaver.update_data_battery");
            filter.addAction("com.cmcm.screensaver.battery_disconnect");
            filter.addAction("com.cmcm.screensaver.battery_connect");
            filter.addAction(ChargeAlarmActions.UPDATE_DATA_ACTION);

            try {
                context.registerReceiver(updateReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unregister errors are swallowed and the field is cleared anyway, so a later onEnter
     * registers afresh.
     */
    private void unregisterReceiver() {
        if (updateReceiver != null) {
            try {
                context.unregisterReceiver(updateReceiver);
            } catch (Exception ignored) {
            }

            updateReceiver = null;
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageLeave(int position) {
        // Saves the intruder photo when leaving any page other than index 3, once a capture has
        // succeeded.
        if (intruderTriggered && IntruderPhotoOpener.isAvailable() && position != 3) {
            IntruderPhotoOpener.savePhoto(context);
        }
    }

    @Override
    public void onPageEnter(int position) {
        // Tries a capture on each page entry until one succeeds. The flag is never reset in this
        // class.
        if (!intruderTriggered && IntruderPhotoOpener.isAvailable()) {
            intruderTriggered = IntruderPhotoOpener.capture(context, position);
        }
    }


    @Override
    public boolean canHandleBack() {

        // Re-enables touch interception before asking the cover panel. Returns true only when the
        // panel consumed the back press.
        scrollView.setInterceptEnabled(true);

        if (styleController != null && styleController.handleBackPressed()) {
            return true;
        }

        return false;
    }


    /**
     * Swiping is disabled in both directions.
     */
    @Override
    public boolean isSwipeable() {
        return false;
    }

    @Override
    public boolean isSwipeableRight() {
        return false;
    }


    public void setScrollPosition(int position) {
        if (scrollView != null) {
            // Animates to the page, while setScrollOffset jumps there at once. Both do nothing
            // without a scroll view.
            scrollView.scrollToPageSmooth(position);
        }
    }

    public void setScrollOffset(int offset) {
        if (scrollView != null) {
            scrollView.setCurrentPageImmediately(offset);
        }
    }

    final void refreshBattery() {
        if (chargingWidget != null) {
            chargingWidget.refreshIfActive();
        }
    }

    /**
     * Updates the widget, then has the shared provider refresh its state and notify its listeners.
     */
    final void onBatteryConnected() {
        if (chargingWidget != null) {
            chargingWidget.onPowerChanged();
        }

        BatteryInfoProvider.getInstance().updateState();
        BatteryInfoProvider.getInstance().notifyChanged();
    }

    final void onBatteryDisconnected() {
        if (chargingWidget != null) {
            chargingWidget.onBatteryChanged();
        }
    }


    @Override
    public void onClick(View view) {
        // The anchor opens the popup, and the popup's two buttons open settings or run the dismiss
        // action. Other ids are ignored.
        switch (view.getId()) {
            case R.id.a5n:
                showPopup();
                break;

            case R.id.ac5:
                onSettingsButtonClick();
                break;

            case R.id.ac6:
                onDismissButtonClick();
                break;
        }
    }

    final void openCoinEarn() {
        if (context == null) {
            return;
        }

        // Only mode 1 jumps to the coin-earning ad page, but the stats event and open time are
        // recorded for every mode.
        int mode = NewsConfig.getCoinEarnType();

        if (mode == 1) {
            LockerHostCommanderInteractor.jumpToAdEarnCoin(context, "", "", -1);
        }

        PanelStats.record((byte) 5, (byte) 1, "");
        PermissionLauncher.recordCoinEarnOpened(context, System.currentTimeMillis());
    }

    private void onDismissButtonClick() {
        popupWindow.dismiss();

        // Runs whatever postOnSettings stored last; null is skipped.
        if (dismissAction != null) {
            dismissAction.run();
        }

        if (Build.VERSION.SDK_INT > 18) {
            // The cast requires the scroll view's parent to be a RelativeLayout. Above API 18 its
            // top and bottom margins are set to zero.
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            params.bottomMargin = 0;
            params.topMargin = 0;
            scrollView.setLayoutParams(params);
        }

        NewsReporter.report(14, 7, 0, "", -1L);
    }

    private void onSettingsButtonClick() {
        popupWindow.dismiss();

        // In standalone mode opening settings waits for the screen saver to be ready; otherwise it
        // runs at once.
        if (standalone) {
            ScreenSaverController.runWhenReady(new OpenSettingsTask(this));
        } else {
            openSettings();
        }
    }

    final void openSettings() {
        // Without a password, task 68 is scheduled. With one, the cover gets event 34 and task 2
        // is scheduled. Either way the notification settings screen is launched and
        // LockerScheduler gets 2 with a 5000 ms delay.
        if (!PasswordState.isPasswordSet()) {
            CoverTaskScheduler.getInstance().schedule(68, null, true, false);
        } else {
            LockerCoverController cover = LockerService.getCover();

            if (cover != null) {
                cover.notifyEvent(34);
            }

            CoverTaskScheduler.getInstance().schedule(2, null);
        }

        KMessageNotifySettingActivity.launch(context);
        LockerScheduler.schedule(2, 5000L);
    }

    private void showPopup() {
        // Shows only when the popup is not already open, drops it below the anchor, and shifts it
        // 120 dp left and 5 dp down.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchorView, -DensityUtil.dpToPx(120f), DensityUtil.dpToPx(5f));
        }
    }

    @Override
    public boolean isAdContainerReady() {
        // Both container checks return the same condition, the presence of containerLayout.
        return containerLayout != null;
    }

    @Override
    public boolean hasContainer() {
        return containerLayout != null;
    }


    // Interface Callbacks
    @Override
    public void setTransitionDelay(long position) {
        // Forwards the value to the presenter when one exists; setTransitionDuration does the
        // same.
        if (presenter != null) {
            presenter.setTransitionDelay(position);
        }
    }

    @Override
    public void setTransitionDuration(long position) {
        if (presenter != null) {
            presenter.setTransitionDuration(position);
        }
    }

    /**
     * Holds a reference to the panel. Null intents and empty actions are ignored. Actions are
     * matched case-insensitively: both update actions refresh the battery, connect and disconnect
     * go to their handlers, and anything else is dropped.
     */
    static class UpdateBroadcastReceiver extends BroadcastReceiver {
        final NewsScreenPanelControl panel;

        UpdateBroadcastReceiver(NewsScreenPanelControl control) {
            this.panel = control;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    if ("com.cmcm.screensaver.update_data_battery".equalsIgnoreCase(action)) {
                        this.panel.refreshBattery();
                    } else if ("com.cmcm.screensaver.battery_connect".equalsIgnoreCase(action)) {
                        this.panel.onBatteryConnected();
                    } else if ("com.cmcm.screensaver.battery_disconnect".equalsIgnoreCase(action)) {
                        this.panel.onBatteryDisconnected();
                    } else if (ChargeAlarmActions.UPDATE_DATA_ACTION.equalsIgnoreCase(action)) {
                        this.panel.refreshBattery();
                    }
                }
            }
        }
    }
}
