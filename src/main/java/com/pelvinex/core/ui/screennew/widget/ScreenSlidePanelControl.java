/*
 * Runs a paged lock-screen cover on a ScrollableView. The constructor uses the panel type (1, 2 or
 * any other value) to choose which layout parts to show, builds the message, settings and
 * charge-panel helpers, and then gives page events to a SlideController. A host calls onEnter,
 * then onShow and onHide any number of times, then onExit. onEnter registers listeners and a
 * battery broadcast receiver, and onExit removes them. For type 1, onShow also wires a
 * screen-saver helper, which releaseScreenSaver unwires. The static package-level bridges and the
 * small nested classes let helper objects call back into this panel's private methods.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cm.plugin.locker.plugin.LockerHostDelegate;
import com.cmcm.newsviewsdk.model.NewsItem;
import com.cmcm.notificationlib.model.NotificationAction;
import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.cover.data.kmessage.KMessageManagerWrapper;
import com.pelvinex.core.func.process.ProcessModel;
import com.pelvinex.core.helper.ActivityLauncher;
import com.pelvinex.core.helper.StatusBarUtil;
import com.pelvinex.core.provider.BatteryDataProvider;
import com.pelvinex.core.provider.BatteryInfoProvider;
import com.pelvinex.core.ui.charging.ChargingWidgetNewCover;
import com.pelvinex.core.ui.cover.CoverHost;
import com.pelvinex.core.ui.cover.CoverTask;
import com.pelvinex.core.ui.cover.ScreenLightHelper;
import com.pelvinex.core.ui.cover.SettingsLayoutController;
import com.pelvinex.core.ui.cover.SlideCoverPanel;
import com.pelvinex.core.ui.cover.WidgetVisibilityControl;
import com.pelvinex.core.ui.cover.animationlist.DynamicListView;
import com.pelvinex.core.ui.cover.panel.CoverPanel;
import com.pelvinex.core.ui.cover.action.MessageActionListener;
import com.pelvinex.core.ui.cover.style.StyleController;
import com.pelvinex.core.ui.cover.style.StyleSpec;
import com.pelvinex.core.ui.cover.toolbox.ProcessCallback;
import com.pelvinex.core.ui.cover.toolbox.ProcessSource;
import com.pelvinex.core.ui.cover.toolbox.ScanResultListener;
import com.pelvinex.core.ui.cover.toolbox.TaskDispatcher;
import com.pelvinex.core.ui.cover.widget.GuideManagerWidget;
import com.pelvinex.core.ui.cover.widget.HeightProvider;
import com.pelvinex.core.ui.cover.widget.MessageWidgetController;
import com.pelvinex.core.ui.cover.widget.NewsBatteryView;
import com.pelvinex.core.ui.cover.widget.ScreenSaverPanel;
import com.pelvinex.core.ui.cover.widget.ScrollInterceptor;
import com.pelvinex.core.ui.cover.widget.ScrollableView;
import com.pelvinex.core.ui.cover.widget.SlideAdManager;
import com.pelvinex.core.ui.cover.widget.SlideUnlockWidget;
import com.pelvinex.core.ui.cover.widget.WidgetEventListener;
import com.pelvinex.core.ui.dialog.CoverDialogHost;
import com.pelvinex.core.ui.news.card.NewsCardCallback;
import com.pelvinex.core.ui.news.card.NewsCardListener;
import com.pelvinex.core.ui.screennew.BaseScreenPanel;
import com.pelvinex.core.ui.widget.FadeRelativeLayout;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.screensaver.base.BatteryStatusUtil;
import com.pelvinex.screensaver.base.ChargeAlarmActions;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.cms.plugin.locker.R;
import com.drarivik.screensavernew.ScreenSaverHomeView;
import com.drarivik.screensavernew.news.NewsDataManager;

import java.util.List;
import java.util.Objects;

public class ScreenSlidePanelControl extends BaseScreenPanel implements MessageActionListener, WidgetEventListener,
        HeightProvider, ScreenSaverPanel, PanelLifecycle {

    /**
     * Page indices passed to scrollView. onShow, canHandleBack and isInRightPage treat PAGE_RIGHT
     * as the charge-panel page.
     */
    public static int PAGE_LEFT = 0;
    public static int PAGE_CENTER = 1;
    public static int PAGE_RIGHT = 2;

    /**
     * Application context taken from scrollView in the constructor. It is used for resources,
     * config lookups and registering the battery receiver.
     */
    Context context;
    /**
     * Panel on the right page: a SlideCoverPanel when CoverPanel.isAvailable() is true, a plain
     * CoverPanel otherwise, and null when there is no container, so every caller null-checks it.
     */
    private CoverPanel chargeController;

    private TurnOffScreenSaverTask pageStyle;
    MessageWidgetController messageController;

    /**
     * Holds the charge panel. For type 1 it is an existing view kept invisible, for type 2 a new
     * FrameLayout added to scrollView, and for other types it is null.
     */
    private ViewGroup container;
    ScrollableView scrollView;
    /**
     * Listens to scrollView's page changes and answers getCurrentPage and isPresenterActive. It is
     * built last in the constructor, after chargeController has its final value.
     */
    protected SlideController panelPresenter = null;

    SlideUnlockWidget slideUnlockWidget;

    /**
     * Wall-clock ms of the latest onShow, set back to 0 by onHide. recordActivity measures elapsed
     * time from it.
     */
    private long lastShowTime = 0;

    /**
     * Selects the layout branch in the constructor and gates the screen saver (type 1 only) and
     * the toolbox scans (skipped for type 1).
     */
    private int panelType;//左右panel页定义
    private RelativeLayout settingsContainer;
    private FadeRelativeLayout fadeLayout;
    SettingsLayoutController settingsLayout;
    private boolean isVisibleMode;

    private StyleController styleController;
    private View contentView;


    private ChargingWidgetNewCover chargingWidget;

    /**
     * True from the end of onEnter until onExit.
     */
    boolean resumed;

    private ScrollInterceptor scrollListener = null;
    private ScreenSaverHelper screenSaverHelper = null;

    private NewsCardListener newsCardListener = new NewsCardListenerImpl(this);

    private NewsCardCallback newsCardCallback = new NewsCardCallbackImpl(this);

    /**
     * Charger state sampled in onShow and cleared in onHide.
     */
    boolean pluggedIn = false;

    /**
     * Created lazily by getListView, either by inflating listStub or by looking it up directly.
     */
    DynamicListView listView;
    ViewStub listStub;
    /**
     * Non-null once registerBatteryReceiver has run, which keeps it from registering twice.
     * unregisterBatteryReceiver clears it again.
     */
    private UpdateBroadcastReceiver updateReceiver;
    private WidgetVisibilityControl visibilityControl;
    /**
     * Created once in onEnter, registered with ScreenLightHelper there, and unregistered in
     * onExit.
     */
    private ScreenLightListener toolboxListener;
    /**
     * releaseToolbox calls CoverToolbox.release only while this is true.
     */
    boolean toolboxPending = false;
    private ProcessCallback processCallback = new DefaultProcessCallback();
    private ScanResultListener scanListener = new ScanResultListenerImpl(this);
    private NotificationAction notificationAction = new NotificationActionImpl(this);
    ProcessSource processSource = new ProcessSourceImpl(this);

    /**
     * Package-level bridges that let the nested helper classes reach the private methods below.
     */
    static void showProcessMessage(ScreenSlidePanelControl control, List list) {
        control.showProcessMessage(list);
    }

    static void setUnlockTimer(ScreenSlidePanelControl control, boolean start) {
        control.setUnlockTimer(start);
    }

    static void logDebugMessage(String msg) {
        logDebug(msg);
    }

    static boolean hasMinProcesses(ScreenSlidePanelControl control, byte minCount) {
        return control.hasMinProcesses(minCount);
    }

    /**
     * Order matters: the message widgets, page style and settings are built before the charge
     * panel. SlideController receives chargeController at construction, so it must come after
     * chargeController has its final value.
     */
    public ScreenSlidePanelControl(ScrollableView scrollView, int type, boolean visible) {
        this.scrollView = scrollView;
        panelType = type;
        isVisibleMode = visible;
        this.context = scrollView.getContext().getApplicationContext();

        fadeLayout = (FadeRelativeLayout) this.scrollView.findViewById(R.id.a5s);
        // Type 1 reuses an existing view as the container but keeps it invisible. All other types
        // hide that view and show the alternative one, and only type 2 creates a container of its
        // own.
        if (1 == panelType) {
            container = (ViewGroup) this.scrollView.findViewById(R.id.a0d);
            container.setVisibility(View.INVISIBLE);
            this.scrollView.findViewById(R.id.a5x).setVisibility(View.GONE);
        } else if (2 == panelType) {
            this.scrollView.findViewById(R.id.a0d).setVisibility(View.GONE);
            this.scrollView.findViewById(R.id.a5x).setVisibility(View.VISIBLE);
            container = new FrameLayout(this.context);
        } else {
            this.scrollView.findViewById(R.id.a0d).setVisibility(View.GONE);
            this.scrollView.findViewById(R.id.a5x).setVisibility(View.VISIBLE);
        }
        styleController = new StyleController();
        contentView = scrollView.findViewById(R.id.a5u);
        chargingWidget = (ChargingWidgetNewCover) scrollView.findViewById(R.id.a5w);
        initMessageWidgets();
        // settingsLayout is still null at this point, so the postOnSettings call inside
        // initPageStyle does not reach the settings.
        initPageStyle();
        /** 初始化设置页面 */
        initSettingsLayout();

        // With no container, nothing is built here and chargeController stays null for the panel's
        // whole life.
        if (container != null) {
            if (CoverPanel.isAvailable()) {

                if (2 == panelType) {
                    // The type 2 container is added to scrollView filling it in both directions.
                    this.scrollView.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                } else if (1 == panelType) {
                    if (chargingWidget != null) {
                        chargingWidget.showMiddle(true);
                    }
                }

                initChargeController();
            } else {
                chargeController = new CoverPanel();
            }
        }
        panelPresenter = new SlideController(this.scrollView, chargeController, panelType, visible);
        this.scrollView.setPageListener(panelPresenter);


    }

    @Override
    public void postOnSettings(Runnable action) {
        // Does nothing before initSettingsLayout has run. Once it has, the action is passed to the
        // settings layout as its dismiss action.
        if (settingsLayout != null) {
            settingsLayout.setDismissAction(action);
        }
    }

    @Override
    public GuideManagerWidget getGuideWidget() {
        return null;
    }

    @Override
    public DynamicListView getListView() {
        // On first call, a listStub that still has a parent has not been inflated yet, so it is
        // inflated. Otherwise the list is found directly in scrollView. Later calls return the
        // cached view.
        if (listView == null) {
            if (listStub == null || listStub.getParent() == null) {
                listView = (DynamicListView) scrollView.findViewById(R.id.u1);
            } else {
                listView = (DynamicListView) listStub.inflate().findViewById(R.id.u1);
            }
        }
        return listView;
    }

    private void initMessageWidgets() {
        listStub = (ViewStub) fadeLayout.findViewById(R.id.u3);

        visibilityControl = new WidgetVisibilityControl();


        messageController = new MessageWidgetController(this.context, this, 2, null);

        messageController.setOverlayHost(visibilityControl);
        messageController.setOverlayHost(this);
        messageController.setHeightProvider(this);
    }

    /**
     * Called on every onShow, but the wiring runs once per attach cycle. The helper object is
     * created once, and isAttached skips re-wiring until releaseScreenSaver detaches it. It
     * applies only to type 1 when fadeLayout is a ScreenSaverHomeView.
     */
    private void initScreenSaver() {
        if (1 == panelType && scrollView != null && fadeLayout != null) {
            if (fadeLayout instanceof ScreenSaverHomeView) {
                if (screenSaverHelper == null) {
                    screenSaverHelper = new ScreenSaverHelper(scrollView.getContext(),
                            (ScreenSaverHomeView) fadeLayout);
                }
                if (!screenSaverHelper.isAttached()) {

                    // The interceptor is installed only when none is held. releaseScreenSaver
                    // nulls the field, so the next attach installs a fresh one.
                    if (scrollListener == null) {
                        scrollListener = new ScrollInterceptorImpl(this);
                        scrollView.setInterceptor(scrollListener);
                    }
                    ((ScreenSaverHomeView) fadeLayout)
                            .addScrollListener(screenSaverHelper.getScrollListener());
                    if (chargingWidget != null) {
                        chargingWidget.setLevelListener(screenSaverHelper.getLevelListener());
                    }

                    screenSaverHelper.attach(container, slideUnlockWidget);

                    if (chargingWidget != null) {

                        screenSaverHelper.attachChargingViews(contentView,
                                chargingWidget,
                                chargingWidget.getPercentText(),
                                chargingWidget.getStatusView(),
                                chargingWidget.getContentView());
                    }
                    screenSaverHelper.attachSettings(settingsContainer, (ImageView) scrollView.findViewById(R.id.a6r));
                    screenSaverHelper.setBatteryView((NewsBatteryView) this.scrollView.findViewById(R.id.a5t));
                    // Passes the style controller's text colour, overlay alpha and icon colour, so
                    // the screen saver uses the same style as the content view.
                    if (styleController != null) {
                        screenSaverHelper.applyStyle(scrollView.findViewById(R.id.a5o),
                                styleController.getTextColor(),
                                styleController.getOverlayAlpha(), styleController.getIconColor());
                    }
                }
            }
        }
    }

    /**
     * Undoes initScreenSaver's wiring: it removes the scroll listener, clears the charging level
     * listener, detaches the helper and drops scrollView's interceptor. The helper object itself
     * is kept for the next attach.
     */
    public void releaseScreenSaver() {
        if (1 == panelType && screenSaverHelper != null && fadeLayout != null) {
            if (fadeLayout instanceof ScreenSaverHomeView) {
                ((ScreenSaverHomeView) fadeLayout).removeScrollListener(screenSaverHelper.getScrollListener());
                if (chargingWidget != null) {
                    chargingWidget.setLevelListener(null);
                }
                screenSaverHelper.detach();
                scrollListener = null;
                if (scrollView != null) {
                    scrollView.setInterceptor(null);
                }
            }
        }
    }

    /**
     * requireNonNull throws NullPointerException when CoverHost has no instance, so construction
     * fails instead of passing null on.
     */
    private void initChargeController() {
        chargeController = new SlideCoverPanel(Objects.requireNonNull(CoverHost.getInstance()), context, 2, container,
                newsCardListener, newsCardCallback);
    }

    public int getCurrentPage() {
        return panelPresenter.getCurrentPage();
    }

    /**
     * Returns true when back was consumed. For type 2 on the right page, either an entered charge
     * panel consumes it or the view scrolls back to the centre page. For type 1, only an entered
     * charge panel consumes it. Every other case returns false.
     */
    @Override
    public boolean canHandleBack() {
        if (2 == panelType) {
            if (scrollView.getCurrentPage() == PAGE_RIGHT
                    && chargeController != null) {
                if (chargeController.isEntered()) {
                    return true;
                }
                scrollView.scrollToPageSmooth(PAGE_CENTER);
                return true;
            }
        } else if (1 == panelType) {
            if (chargeController != null) {
                if (chargeController.isEntered()) {
                    return true;
                }
            }
            return false;
        }

        return false;
    }

    private void initSettingsLayout() {
        settingsContainer = (RelativeLayout) scrollView.findViewById(R.id.a5y);
        // Touches on the settings container are handed to settingsLayout through
        // SettingsTouchListener. The listener reads the field at touch time, after the next line
        // has set it.
        settingsContainer.setOnTouchListener(new SettingsTouchListener(this));
        settingsLayout = new SettingsLayoutController(context, settingsContainer,
                1, isVisibleMode);
        settingsLayout.setActionListener(new SettingsActionListenerImpl(this));
        // When the status bar is shown and the API level is above 18, the settings container's top
        // margin becomes the status-bar height.
        if (ServiceConfigManager.getInstanse(context).isShowStatusBar()) {

            if (Build.VERSION.SDK_INT > 18) {
                int height = StatusBarUtil.getStatusBarHeight(context);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) settingsContainer.getLayoutParams();
                params.topMargin = height;
            }
        }
    }

    /**
     * 初始化页面style
     */
    public void initPageStyle() {
        // Each call creates a new task. This method also looks up slideUnlockWidget, which onShow,
        // onHide and onExit use without a null check.
        pageStyle = new TurnOffScreenSaverTask();
        postOnSettings(pageStyle);
        slideUnlockWidget = (SlideUnlockWidget) scrollView.findViewById(R.id.ua);
    }

    /**
     * Per-session setup paired with onExit. It initialises the message manager, resets the dialog
     * host and attaches it to its layer, registers the light listener, applies a default
     * StyleSpec, prepares the charge panel and registers the battery receiver. resumed is set
     * last.
     */
    @Override
    public void onEnter(Intent intent) {
        if (toolboxListener == null) {
            toolboxListener = new ScreenLightListener(this);
        }
        KMessageManagerWrapper.getInstance().init();
        CoverDialogHost.reset();
        CoverDialogHost.attach((ViewGroup) scrollView.findViewById(R.id.a5z));
        ScreenLightHelper.getInstance().register(toolboxListener);
        stats.recordIntent(intent);
        RelativeLayout rlContent = (RelativeLayout) this.scrollView.findViewById(R.id.a5o);
        StyleSpec spec = new StyleSpec(0, 10, "");
        styleController.apply(rlContent, null, 0, spec);
        styleController.onEnter(intent);
        // chargingWidget is used here without a null check, unlike refreshBattery.
        chargingWidget.updateThreePhasesVisibility();
        if (chargeController != null) {
            chargeController.prepare();
        }
        messageController.handleIntent(intent);

        registerBatteryReceiver();
        checkLaunchPrompt();
        NewsDataManager.getInstance().setListener(this);
        resumed = true;

    }

    /**
     * For launch reason 1000, it runs the draining-app scan first and checks charging-speed data
     * only when the scan returns false.
     */
    private void checkLaunchPrompt() {
        int launchReason = LockerPlatformManager.getInstance().getLockerMediator().getLaunchReason();
        if (launchReason == 1000) {
            if (hasHighDrainApps()) {
                return;
            }
            if (canShowChargingSpeed()) {
                return;
            }
        }
    }

    /**
     * The first call inflates the stub and attaches the result. When no stub is found, the view
     * found by that id is attached instead. Any exception is printed and swallowed, so callers
     * still go on to their TaskDispatcher call.
     */
    private void initToolbox() {
        try {
            ViewStub stub = (ViewStub) scrollView.findViewById(R.id.a60);
            if (stub != null) {
                View toolbox = stub.inflate();
                com.pelvinex.core.ui.cover.toolbox.CoverToolbox.getInstance().attachView((FrameLayout) toolbox, context);
            } else {
                com.pelvinex.core.ui.cover.toolbox.CoverToolbox.getInstance().attachView((FrameLayout) scrollView.findViewById(R.id.a60), context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void releaseToolbox() {
        if (toolboxPending) {
            com.pelvinex.core.ui.cover.toolbox.CoverToolbox.getInstance().release();
        }
    }

    /**
     * Runs each time the cover becomes visible. It records the show time, shows the charge card
     * only while the presenter is active, samples the charger state, may show the draining-apps
     * message and resets the page.
     */
    @Override
    public void onShow() {
        lastShowTime = System.currentTimeMillis();
        stats.recordShow();
        styleController.onShow();

        if (chargeController != null && isPresenterActive()) {
            chargeController.showCard(false, (byte) 2);
        }
        messageController.onStart();
        chargingWidget.refreshOnShow();
        // Hiding first means showFor starts the unlock widget's timed display afresh on every
        // show.
        slideUnlockWidget.hide();
        slideUnlockWidget.showFor(1200);
        pluggedIn = ActivityLauncher.isPluggedIn(context);

        SlideAdManager.getInstance().addListener(this);

        boolean handled = false;

        if (showDrainingAppTooMuchMessage())
            handled = true;

        // Unless the view is already on the centre page or the right (charge) page, it jumps to
        // the centre page (index 1) without animation.
        boolean currentPageChargePanel = (PAGE_RIGHT == getCurrentPage());
        if (scrollView != null && getCurrentPage() != PAGE_CENTER && !currentPageChargePanel) {
            // HOME 默认位置
            scrollView.setCurrentPageImmediately(1);
        }

        // The screen saver must be attached before posting, because postToWallpaper drops the
        // action while screenSaverHelper is null. For types other than 1 the ShowRunnable is
        // therefore never handed over.
        initScreenSaver();
        postToWallpaper(new ShowRunnable(this));
    }

    /**
     * Mirrors onShow. It zeroes lastShowTime, stops battery monitoring and resets its state,
     * notifies the charge panel only while the presenter is active, and re-enables scroll
     * interception for the next show.
     */
    @Override
    public void onHide() {

        stats.recordHide();
        styleController.onHide();
        messageController.onResume();
        chargingWidget.refreshOnResume();
        slideUnlockWidget.hide();
        if (pluggedIn) {
            pluggedIn = false;

        }
        lastShowTime = 0;
        BatteryInfoProvider.getInstance().stopMonitoring();
        BatteryInfoProvider.getInstance().resetState();
        if (scrollView != null) {
            if (chargeController != null && isPresenterActive()) {
                chargeController.onHidden();
            }
        }
        this.scrollView.setInterceptEnabled(true);

    }

    /**
     * Tears down what onEnter and onShow set up. Clearing the page listener stops scrollView from
     * driving panelPresenter, and the news listener is removed before the news data is cleared.
     */
    @Override
    public void onExit(int reason) {
        messageController.onDestroy(reason);
        if (settingsLayout != null) {
            settingsLayout.release();
        }
        resumed = false;
        stats.recordClose(reason);
        scrollView.setPageListener(null);
        if (toolboxListener != null) {
            ScreenLightHelper.getInstance().unregister(toolboxListener);
        }
        CoverDialogHost.detach();

        slideUnlockWidget.hide();

        styleController.onExit(reason);
        releaseScreenSaver();

        if (chargeController != null) {
            chargeController.destroy();
        }

        chargingWidget.onHidden();
        unregisterBatteryReceiver();

        releaseToolbox();

        NewsDataManager.getInstance().setListener(null);
        NewsDataManager.getInstance().clear();
    }

    /**
     * Listens for the battery update, connect, disconnect and charging-stage actions.
     * updateReceiver is assigned before registering, so if registerReceiver throws, the error is
     * printed and later calls do not try again.
     */
    private void registerBatteryReceiver() {
        if (updateReceiver == null) {
            updateReceiver = new UpdateBroadcastReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.cmcm.screensaver.update_data_battery");
            intentFilter.addAction("com.cmcm.screensaver.battery_disconnect");
            intentFilter.addAction("com.cmcm.screensaver.battery_connect");
            intentFilter.addAction(ChargeAlarmActions.ACTION_CHARGING_STAGE);

            try {
                context.registerReceiver(updateReceiver, intentFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An exception from unregisterReceiver (Android throws IllegalArgumentException for a receiver
     * that is not registered) is ignored. The field is then cleared so the next onEnter registers
     * a new receiver.
     */
    private void unregisterBatteryReceiver() {
        if (updateReceiver != null) {
            try {
                context.unregisterReceiver(updateReceiver);
            } catch (Exception e) {
            }
            updateReceiver = null;
        }
    }

    /**
     * Acts only when more than 120000 ms have passed since lastShowTime (always true after onHide
     * sets it to 0) and a charger is plugged in. It then stamps the charging-tip time if the old
     * stamp is over 24 h old. Example: shown 3 min ago, charging, stamp 25 h old, so the stamp
     * becomes now.
     */
    @Override
    public void recordActivity() {
        long now = System.currentTimeMillis();
        long delta = now - lastShowTime;
        if (delta > 120000) {
            if (BatteryStatusUtil.isPlugged()) {
                long lastChargingTipTime = LockerSettings.getInstance().getLastChargingTipTime();
                if ((System.currentTimeMillis() - lastChargingTipTime) > 60 * 60 * 1000 * 24) {
                    LockerSettings.getInstance().setLastChargingTipTime(System.currentTimeMillis());
                }
            }
        }
    }

    public void scrollToPage(int page) {
        if (scrollView != null) {
            scrollView.scrollToPageSmooth(page);
        }
    }

    public void jumpToPage(int page) {
        if (scrollView != null) {
            scrollView.setCurrentPageImmediately(page);
        }
    }

    public void refreshBattery() {
        if (chargingWidget != null) {
            chargingWidget.refreshBatteryInfo();
        }
    }

    /**
     * Both the config gate and the provider's charging-speed data must allow it. The config check
     * comes first, so the provider is not queried when the config refuses.
     */
    final boolean canShowChargingSpeed() {
        if (!ServiceConfigManager.getInstanse(this.context).canChargingSpeedMessageShow()) {
            return false;
        }
        BatteryInfoProvider batteryChecker = BatteryInfoProvider.getInstance();
        return batteryChecker.hasChargingSpeedData();
    }

    /**
     * Stores the pending task on scrollView before the smooth scroll to page 0 (PAGE_LEFT) starts.
     */
    @Override
    public void showPanel(CoverTask pending) {
        scrollView.setPendingAction(pending);
        scrollView.scrollToPageSmooth(0);
    }

    /**
     * Has the same effect as showCharging or hideCharging, chosen by the flag.
     */
    @Override
    public void setChargingVisible(boolean visible) {
        if (visible) {
            fadeLayout.setFadeEnabled(true);
            chargingWidget.showMiddle(true);
        } else {
            fadeLayout.setFadeEnabled(false);
            chargingWidget.shrink(true);
        }

    }

    @Override
    public void hideCharging() {
        fadeLayout.setFadeEnabled(false);
        chargingWidget.shrink(true);

    }

    @Override
    public void showCharging() {
        fadeLayout.setFadeEnabled(true);
        chargingWidget.showMiddle(true);
    }

    /**
     * Unlike hideCharging, this expands the widget instead of shrinking it, while fading is still
     * turned off.
     */
    @Override
    public void hideChargingDetail() {
        fadeLayout.setFadeEnabled(false);
        chargingWidget.expand(true);
    }

    /**
     * Before the widget has been measured (height 0), a fixed dimension is returned. Otherwise the
     * result is the measured height minus two dimensions plus 5 dp. Example: 600 px measured,
     * dimensions 40 and 20 px, 5 dp = 15 px at 3x density, giving 600 - 40 + 15 - 20 = 555.
     */
    @Override
    public int getChargingHeight() {
        int measuredHeight = chargingWidget.getMeasuredHeight();
        if (measuredHeight == 0) {
            return (int) context.getResources().getDimension(R.dimen.gq);
        }
        return measuredHeight
                - (int) context.getResources().getDimension(R.dimen.ha)
                + DensityUtil.dpToPx(5.0F)
                - (int) context.getResources().getDimension(R.dimen.a2);
    }

    private boolean isPresenterActive() {
        return panelPresenter.isActive();
    }

    /**
     * Reached from the nested helpers through the static setUnlockTimer bridge. True restarts the
     * timed display and false hides the widget.
     */
    private void setUnlockTimer(boolean start) {
        if (start) {
            slideUnlockWidget.showFor(1200);
        } else {
            slideUnlockWidget.hide();
        }
    }

    /**
     * Logs only while the host module reports debug mode.
     */
    private static void logDebug(String msg) {
        if (LockerHostDelegate.getModule().isDebug()) {
            Log.d("ScreenSlidePanelControl", msg);
        }
    }


    /**
     * A null process list counts as not enough. Example: 3 processes with minCount 5 gives false.
     * Because minCount is a byte, any value of 0 or less passes for a non-null list.
     */
    private boolean hasMinProcesses(byte minCount) {
        List<ProcessModel> processes = processSource.getProcesses();
        return processes != null && processes.size() >= minCount;
    }

    /**
     * Type 1 never scans. Other types make sure the toolbox view is attached, then return whatever
     * TaskDispatcher reports for the processSource scan.
     */
    final boolean tryShowRunningApps() {
        if (panelType == 1) {
            return false;
        }
        initToolbox();
        return com.pelvinex.core.ui.cover.toolbox.TaskDispatcher.scanProcesses(processSource, false);
    }

    /**
     * Type 1 shows nothing. Other types attach the toolbox and have TaskDispatcher show the result
     * through processCallback, anchored on settingsContainer.
     */
    private void showProcessMessage(List<ProcessModel> result) {
        if (panelType == 1) {
            return;
        }
        initToolbox();
        TaskDispatcher.showProcessMessage(processCallback, result, settingsContainer);
    }

    private boolean hasHighDrainApps() {
        if (panelType == 1) {
            return false;
        }
        // initToolbox runs before every scan, so the dispatcher always has a toolbox view to show
        // results in.
        return scanWithListener(scanListener);
    }

    private boolean scanWithListener(ScanResultListener listener) {
        initToolbox();
        return TaskDispatcher.scan(listener);
    }

    /**
     * Returns false at the first failing check: launch reason 1000, unread messages in a feed that
     * is more than a single news card, or a config interval that does not allow it. It then tries
     * the running-apps path and, if that shows nothing, a scan with ScanRunningAppsListener. Any
     * exception gives false, so onShow carries on.
     */
    private boolean showDrainingAppTooMuchMessage() {
        logDebug("showDrainingAppTooMuchMessage");

        if (LockerPlatformManager.getInstance().getLockerMediator().getLaunchReason() == 1000) {
            logDebug("showDrainingAppTooMuchMessage   插电，不显示");
            return false;
        }
        if (!messageController.isSingleNewsCard() && messageController.hasUnreadMessages()) {
            logDebug("showDrainingAppTooMuchMessage   有广告之外的信息流");
            return false;
        }

        if (!ServiceConfigManager.getInstanse(context).canDrainingMuchMessageShow()) {
            logDebug("showDrainingAppTooMuchMessage   跟上次显示的间隔时间不够");
            return false;
        }

        try {
            if (tryShowRunningApps()) {
                return true;
            }
            logDebug("showDrainingAppTooMuchMessage   scanRunningProcess");
            boolean showing = TaskDispatcher.scan(new ScanRunningAppsListener(this));
            return showing;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Forwarded only once the presenter exists. Before the constructor finishes it is still null.
     */
    public void setNewsData(NewsItem news) {
        if (panelPresenter != null) {
            panelPresenter.setNewsData(news);
        }
    }

    @Override
    public boolean isInRightPage() {
        // Type 1 reports true whatever page is showing. Other types check scrollView's current
        // page.
        if (panelType == 1) return true;
        return scrollView != null && scrollView.getCurrentPage() == PAGE_RIGHT;
    }

    @Override
    public boolean hasContainer() {
        return container != null;
    }

    /*
    *这里设置 runnable
    * */
    public void postToWallpaper(Runnable action) {
        // Without a screen-saver helper (any type other than 1, or before the first onShow) the
        // action is dropped, not queued.
        if (screenSaverHelper != null) {
            screenSaverHelper.setPendingAction(action);
        }
    }

    /**
     * Forwarded to the presenter and ignored while it is null.
     */
    @Override
    public void setTransitionDelay(long ms) {
        if (panelPresenter != null) {
            panelPresenter.setTransitionDelay(ms);
        }
    }

    @Override
    public void setTransitionDuration(long ms) {
        if (panelPresenter != null) {
            panelPresenter.setTransitionDuration(ms);
        }
    }

    static class SettingsTouchListener implements View.OnTouchListener {
        final ScreenSlidePanelControl panelControl;

        SettingsTouchListener(ScreenSlidePanelControl control) {
            this.panelControl = control;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return this.panelControl.settingsLayout.handleTouch(event);
        }
    }

    /**
     * Matches actions ignoring case. A null intent or an empty action is ignored, and only the
     * battery update action leads to refreshBattery.
     */
    static class UpdateBroadcastReceiver extends BroadcastReceiver {
        final ScreenSlidePanelControl panelControl;

        UpdateBroadcastReceiver(ScreenSlidePanelControl control) {
            this.panelControl = control;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    if ("com.cmcm.screensaver.update_data_battery".equalsIgnoreCase(action)) {
                        this.panelControl.refreshBattery();
                        return;
                    } 
                } else {
                    return;
                } 
                if (!"com.cmcm.screensaver.battery_connect".equalsIgnoreCase(action)) {
                    if ("com.cmcm.screensaver.battery_disconnect".equalsIgnoreCase(action))
                        return; 
                    if (ChargeAlarmActions.ACTION_CHARGING_STAGE.equalsIgnoreCase(action) && 
                        BatteryDataProvider.getIns().getBatteryChangingStage() == 6);
                } 
            } 
        }
    }
}
