/*
 * A lock-screen cover view that builds most of its content lazily. Only the card container and the
 * widget stub are found after inflation. The main content layout, settings panel, charge icon and
 * toolbox icon are added when the slide pane reports an open state, and the widget layout is
 * inflated on first use. A cover shown before that load is deferred through pendingShow and
 * replayed once slideEnabled is set. Tips (power-save guide, clear result, process and strong
 * guide) are blocked while another tip or message shows and are spaced one hour apart; tips that
 * arrive while the cover is hidden are queued in pending fields and replayed from
 * showCoverContent.
 */
package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvinex.core.cover.data.kmessage.provider.ProviderStatus;
import com.pelvinex.core.func.process.ProcessModel;
import com.pelvinex.core.report.event.TipReporter;
import com.pelvinex.core.report.event.WeatherReporter;
import com.pelvinex.core.sync.binder.BinderConnector;
import com.pelvinex.core.ui.cover.style.CoverStyle;
import com.pelvinex.core.ui.cover.toolbox.TaskDispatcher;
import com.pelvinex.core.ui.cover.widget.ChargeIconLayout;
import com.pelvinex.core.ui.cover.widget.ToolboxIconLayout;
import com.pelvinex.core.ui.cover.widget.WidgetMainLayout;
import com.pelvinex.core.ui.dialog.PowerSaveGuideToast;
import com.pelvinex.core.ui.dialog.PowerSaveResultToast;
import com.pelvinex.core.ui.dialog.ResultToastContent;
import com.pelvinex.core.ui.dialog.StrongSaveGuideToast;
import com.pelvinex.core.ui.news.NewsCardManager;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.core.util.AnimationUtil;
import com.pelvinex.core.util.CameraStats;
import com.pelvinex.core.util.DebugLog;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.news.controller.NewsController;
import com.pelvinex.sdk.application.LockerConfiger;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.drarivik.screensavernew.news.NewsShowReporter;
import com.cms.plugin.locker.R;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 插件主锁屏界面（包括新闻内容）
 */
public class MainLayout extends AbsMainLayout {
    private static final String TAG = MainLayout.class.getSimpleName();
    /**
     * Found in findBaseViews; handed to style.attach in handleIntent and to NewsController when
     * the multi-news feature is on.
     */
    LinearLayout cardContainer;
    private ToolboxIconLayout toolboxIcon;
    private TextView hintView;
    View shortcutView;
    /**
     * Set by showShortcut, so hideShortcut only touches the view and the recorder state after a
     * shortcut was actually shown.
     */
    private boolean shortcutShown;

    // 新闻界面控件
    private View newsView;
    private View footerView;
    private TextView newsTitle;

    // 超能界面
    WidgetMainLayout widgetMainLayout;
    private ViewStub widgetStub;

    SettingsLayoutController settingsLayout;
    private RelativeLayout settingsContainer;
    SlidePaneControl slideControl;
    private ViewGroup shortcutContainer;

    ChargeIconLayout chargeIconLayout = null;

    CoverStyle style;

    /**
     * True from showCoverContent until onCoverHidden; while false, moveTo and showProcessTips
     * store their arguments instead of showing a tip.
     */
    private boolean coverShown;
    private boolean coverVisible = true;
    /**
     * Set when onCoverShown arrives before the lazy load has run; loadLazyContent then posts a
     * PendingShowRunnable, and onDismiss resets it.
     */
    private boolean pendingShow = false;

    /**
     * Becomes true only at the end of loadLazyContent and false in onDismiss; onCoverShown reads
     * it to choose between showing content now and deferring.
     */
    private boolean slideEnabled = false;

    private ScreenStateObserver screenListener;
    private Intent intent;

    private long lastTipTime;
    /**
     * Set by recordTipType and read by reportTipType; 0 means no tip is waiting for a click
     * report.
     */
    private int lastTipType;

    private Animation animationIn = AnimationUtil.createTranslate(-0.25f, 300L);
    Animation animationOut = AnimationUtil.createTranslate(-0.25f, 300L);

    /**
     * Elapsed-realtime stamp of the last accepted click, used by clickListener's one-second
     * debounce.
     */
    long lastClickTime = 0;
    WidgetLayoutListener widgetListener = new MainWidgetListener(this);

    // wait for tips
    private boolean pendingTips;
    /**
     * Latest count and size passed to moveTo while the cover was hidden; a second call before the
     * cover shows overwrites the first.
     */
    int pendingCount;
    int pendingSize;
    private boolean pendingProcessTips;
    /**
     * Latest process list passed to showProcessTips while the cover was hidden; showCoverContent
     * clears only the flags, not these values.
     */
    List<ProcessModel> pendingProcesses;

    // show tips
    PowerSaveGuideToast powerGuideToast;
    PowerSaveResultToast powerResultToast;
    StrongSaveGuideToast strongGuideToast;

    public MainLayout(Context context) {
        this(context, null);
    }

    public MainLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Created here, not lazily, so getStyle, setListener and applyIntent work before any lazy
        // content exists.
        style = new CoverStyle();
    }

    @Override
    public void release() {
        if (settingsLayout != null) {
            settingsLayout.onPanelHide();
        }
    }

    /**
     * Clicks within 1000 ms of the last accepted one are ignored; for example a click at 5000 ms
     * is accepted, one at 5600 ms is dropped and one at 6100 ms is accepted. Reads
     * chargeIconLayout without a null check, so it expects initLazyViews to have run.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // elapsedRealtime is monotonic, so changing the wall clock cannot block or release
            // clicks.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
            lastClickTime = SystemClock.elapsedRealtime();

            if (powerGuideToast != null) {
                powerGuideToast.remove();
            }

            if (strongGuideToast != null) {
                strongGuideToast.hide();
            }

            onNewsChanged(chargeIconLayout.isAnimating());
            reportTipType();
            CameraStats.getInstance().reportClick(1);
        }
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the views present in the initial layout are looked up here; the rest come from
        // addLazyLayout and initLazyViews.
        findBaseViews();
    }

    @Override
    protected void updateLayout() {
        initSettingsLayout();
    }

    /**
     * 加载设置面板并加入主界面
     */
    private void initSettingsLayout() {
        // Inflated with this view as parent but not attached, so the XML layout params are kept;
        // the container is added last and therefore drawn above the content added before it.
        settingsContainer = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.hl, this, false);
        settingsContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (powerGuideToast != null && powerGuideToast.isShowing()) {
                    powerGuideToast.remove();
                }
                // The touch is consumed exactly when the settings controller says so;
                // settingsLayout is assigned below, before the container is added and can receive
                // touches.
                return settingsLayout.handleTouch(event);
            }
        });
        settingsLayout = new SettingsLayoutController(getContext(), settingsContainer, 2);
        settingsLayout.setActionListener(new CoverActionCallback());
        settingsLayout.setDismissAction(new SettingsDismissAction(this));
        addView(settingsContainer);
    }

    private void findBaseViews() {
        cardContainer = (LinearLayout) findViewById(R.id.u5);
        widgetStub = (ViewStub) findViewById(R.id.u6);
    }

    final void onNewsChanged(boolean isRandom) {
        NewsCardManager.refresh();
    }

    /**
     * 加载快捷提示布局
     */
    private void initShortcutLayout() {
        if (shortcutContainer == null) {
            ViewStub shortcutStub = (ViewStub) findViewById(R.id.uc);
            if (shortcutStub != null) {
                shortcutContainer = (ViewGroup) shortcutStub.inflate();
            }
        }

        shortcutView = shortcutContainer.findViewById(R.id.u0);
        shortcutContainer.findViewById(R.id.tz).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideShortcut();
            }
        });
    }

    final void onScreenOff() {
        hideShortcut();

        // Hiding the shortcut first keeps the recorder state in step before the dispatcher is
        // reset.
        TaskDispatcher.reset();
    }

    /**
     * The screen is lit over the cover, which shows again: its message cards are bound anew, so the
     * forecast card reads the city and unit that are current.
     */
    final void onScreenOn() {
        getWidgetLayout().bindMessages();
    }

    private Runnable updateRunnable = new CardUpdateRunnable(this);

    @Override
    public void setSlideControl(SlidePaneControl slidePane) {
        slideControl = slidePane;

        getWidgetLayout().setSlidePane(slidePane);

        slideControl.setSlideListener(new MainSlideListener(this));
    }

    @Override
    public void hideCover() {
        coverVisible = false;
    }

    @Override
    public void setListener(BinderConnector connector) {
        style.setSyncBinder(connector);
        getWidgetLayout().setSyncBinder(connector);
    }

    /**
     * The hint runnable is removed before posting so at most one instance is queued; hiding
     * removes it so a pending run cannot act after the hint is hidden.
     */
    final void setToolsShown(boolean isShown) {
        if (isShown) {
            showHint();
            removeCallback(hintRunnable);
            postCallback(hintRunnable);
        } else {
            hideHint();
            removeCallback(hintRunnable);
        }
        getWidgetLayout().setMessageEnabled(isShown);
    }

    @Override
    public void applyIntent(Intent intent) {
        // The stored intent is passed on later to the widget, charge and toolbox views in
        // loadLazyContent, since those views may not exist yet.
        this.intent = intent;
        handleIntent();
    }

    private void handleIntent() {
        style.attach(cardContainer, updateRunnable);
        style.setOnCardClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking a card moves the slide pane to page 1 and reports a weather alert only
                // when alerts exist; before setSlideControl the click does nothing.
                if (slideControl != null) {
                    slideControl.scrollToPage(1);
                    checkWeatherAlert();
                }
            }
        });
        style.applyIntent(intent);
        if (settingsLayout != null) {
            settingsLayout.syncLoveState();
        }
    }

    /**
     * Runs on every slide state change. The screen observer is registered only if none is held, so
     * repeated calls do not register twice; onDismiss unregisters it and clears the field.
     */
    private void loadLazyContent() {
        adjustTopPadding();
        getWidgetLayout().initFade();

        if (screenListener == null) {
            screenListener = new ScreenStateObserver(this);
            ScreenLightHelper.getInstance().register(screenListener);
        }
        getWidgetLayout().setIntent(intent);
        if (chargeIconLayout != null) {
            chargeIconLayout.onIntent(intent);
        }

        if (toolboxIcon != null) {
            toolboxIcon.setIntent(intent);
        }
        showShortcut();
        if (pendingShow) {
            // Posted rather than run directly, so the deferred show runs after this method has
            // finished and slideEnabled is already true.
            post(new PendingShowRunnable(this));
        }
        if (settingsLayout != null) {
            settingsLayout.updateIndicator();
        }
        slideEnabled = true;
    }

    private void adjustTopPadding() {
        // Only on system version 5.0 or later with a density from 420 to 460 dpi inclusive: at 440
        // dpi the view gets 200 px top padding and a 420 dp height, while at 480 dpi it is left as
        // is.
        if (DensityUtil.getSystemVersion() >= 5.0) {
            int density = DensityUtil.getDensityDpi();
            if (density >= 420 && density <= 460) {
                getWidgetLayout().findViewById(R.id.u2).setPadding(0, 200, 0, 0);
                ViewGroup.LayoutParams layoutParams = getWidgetLayout().findViewById(R.id.u2).getLayoutParams();
                layoutParams.height = DensityUtil.dp2px(420.0f);
                getWidgetLayout().findViewById(R.id.u2).setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onSlideStateChanged(boolean open) {
        long start = System.currentTimeMillis();
        if (open) {
            addLazyLayout();
            initLazyViews();
        }

        loadLazyContent();

        if (open && LockerConfiger.isMutiNewsCardFeatureOpened()) {
            NewsController.getInstance().bindViews(widgetMainLayout, newsTitle, settingsContainer, cardContainer, newsView, footerView);
        }

        DebugLog.log("TimeLog", "MainLayout onLazyLoad: " + (System.currentTimeMillis() - start));
    }

    @Override
    public boolean isSlideEnabled() {
        return slideEnabled;
    }

    @Override
    public void showCover() {
        if (chargeIconLayout != null) {
            chargeIconLayout.show();
        }
    }

    @Override
    public void onCoverShown() {
        // style.onShow runs in both cases; only the content display waits for the lazy load.
        style.onShow();
        if (slideEnabled) {
            showCoverContent();
        } else {
            pendingShow = true;
        }
    }

    /**
     * 加载ee.xml并加入主界面
     */
    private void addLazyLayout() {
        long start = System.currentTimeMillis();
        View content = LayoutInflater.from(getContext()).inflate(R.layout.ee, null);
        addView(content, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        updateLayout();
        DebugLog.log("TimeLog", "lazyLoadAllLayout: " + (System.currentTimeMillis() - start));
    }

    /**
     * Must follow addLazyLayout, because these ids live in the lazily added layout; toolboxIcon is
     * used without a null check, so that layout must contain it.
     */
    private void initLazyViews() {
        newsTitle = (TextView) findViewById(R.id.ue);
        newsView = findViewById(R.id.u8);
        footerView = findViewById(R.id.uf);
        hintView = (TextView) findViewById(R.id.ua);
        toolboxIcon = (ToolboxIconLayout) findViewById(R.id.u_);
        chargeIconLayout = (ChargeIconLayout) LayoutInflater.from(getContext()).inflate(R.layout.cover_i4_charge, this, false);
        addView(chargeIconLayout);
        toolboxIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.pelvinex.core.deskbox.controler.DeskboxController.getInstance().onToolboxClick();
                dismissToasts();
            }
        });

        // 超能界面初始化
        getWidgetLayout().registerRecord(new WidgetCallback(this));
        getWidgetLayout().addVisibilityListener(widgetListener);
    }

    /**
     * Called from the toolbox click; also stops the toolbox pulse, which isAnyTipShowing would
     * otherwise treat as a showing tip.
     */
    final void dismissToasts() {
        if (powerGuideToast != null) {
            powerGuideToast.remove();
        }

        if (strongGuideToast != null) {
            strongGuideToast.hide();
        }
        if (toolboxIcon != null) {
            toolboxIcon.setPulsing(false);
        }
    }

    /**
     * Needs initLazyViews to have run, since toolboxIcon is used without a check. Tip replay
     * order: queued process tips win and also drop queued clear tips; otherwise the power-save
     * guide is tried on every show, and only if it does not appear are queued clear tips replayed.
     * Both replays wait 500 ms.
     */
    final void showCoverContent() {
        getWidgetLayout().onShow();
        showHint();
        showCover();
        removeCallback(hintRunnable);
        postCallback(hintRunnable);

        toolboxIcon.setVisibility(View.VISIBLE);

        coverShown = true;

        // 展示在界面未显示时积压的提示
        if (pendingProcessTips) {
            pendingProcessTips = false;
            pendingTips = false;
            postCallbackDelayed(new ProcessTipsShowRunnable(this), 500);
        } else if (!showPowerSaveGuide() && pendingTips) {
            pendingTips = false;
            postCallbackDelayed(new ClearTipsShowRunnable(this), 500);
        }

        NewsShowReporter.dispatch();
        ProviderStatus.getInstance().setShowTime(System.currentTimeMillis());
    }

    @Override
    public void onCoverHidden() {
        if (style != null) {
            style.onHide();
        }
        if (widgetMainLayout != null) {
            widgetMainLayout.onHide();
        }
        coverVisible = false;
        removeCallback(hintRunnable);
        hideHint();
        if (chargeIconLayout != null) {
            chargeIconLayout.onDismiss();
        }
        if (toolboxIcon != null) {
            toolboxIcon.onDismiss();
        }
        hideShortcut();
        coverShown = false;
        if (settingsLayout != null) {
            settingsLayout.onPanelHide();
        }
    }

    @Override
    public void onDismiss(int mode) {
        if (screenListener != null) {
            ScreenLightHelper.getInstance().unregister(screenListener);
            screenListener = null;
        }
        removeCallback(hintRunnable);
        removeCallback(shortcutRunnable);
        if (style != null) {
            style.onDismiss(mode);
        }
        hideHint();
        if (chargeIconLayout != null) {
            chargeIconLayout.setHiddenState(mode);
        }
        if (toolboxIcon != null) {
            toolboxIcon.setHiddenState(mode);
        }
        if (widgetMainLayout != null) {
            widgetMainLayout.setHiddenState(mode);
        }

        if (clearTipRunnable != null) {
            removeCallback(clearTipRunnable);
        }

        if (powerResultToast != null) {
            powerResultToast.hide();
        }
        if (powerGuideToast != null) {
            powerGuideToast.remove();
        }
        if (strongGuideToast != null) {
            strongGuideToast.hide();
        }
        if (chargeIconLayout != null) {
            chargeIconLayout.setAnimating(false);
        }
        if (toolboxIcon != null) {
            toolboxIcon.setPulsing(false);
        }

        pendingShow = false;
        slideEnabled = false;

        ProviderStatus.getInstance().clear();
    }

    @Override
    public void setAccessibilityShown(boolean isShown) {
    }

    /**
     * getHandler returns null while the view is detached; these helpers then do nothing, so
     * callbacks posted while detached are dropped.
     */
    private void removeCallback(Runnable runnable) {
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    private void postCallback(Runnable runnable) {
        Handler handler = getHandler();
        if (handler != null) {
            handler.post(runnable);
        }
    }

    private void postCallbackDelayed(Runnable runnable, long delayMillis) {
        Handler handler = getHandler();
        if (handler != null) {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    @Override
    public boolean isUnlocked() {
        return settingsContainer != null ? settingsLayout.hidePanel() : false;
    }

    public void showShortcut() {
        // Runs only when the recorder state is 1; hideShortcut writes 2, so later calls do nothing
        // until the state becomes 1 again.
        if (1 == ActivityTimeRecorder.getInstance().getShortcutState()) {
            initShortcutLayout();
            if (shortcutView != null) {
                shortcutView.setVisibility(View.VISIBLE);
                removeCallback(shortcutRunnable);
                postCallback(shortcutRunnable);
                shortcutShown = true;
                ActivityTimeRecorder.getInstance().setShortcutShown(true);
            }
        }
    }

    public void hideShortcut() {
        if (shortcutView != null && shortcutShown) {
            removeCallback(shortcutRunnable);
            shortcutView.setVisibility(View.GONE);
            ActivityTimeRecorder.getInstance().setShortcutState(2);
            ActivityTimeRecorder.getInstance().setShortcutShown(false);
        }
    }

    @Override
    public void moveTo(int count, int size) {
        if (!coverShown) {
            pendingCount = count;
            pendingSize = size;
            pendingTips = true;
        } else {
            if (DebugLog.isEnabled()) {
                DebugLog.d(TAG, "try showClearTips cleanCount : " + count);
            }
            if (isAnyTipShowing()) {
                if (DebugLog.isEnabled()) {
                    DebugLog.d(TAG, "try showClearTips broken by avoid !");
                }
                return;
            }
            if (System.currentTimeMillis() - LockerSettings.getInstance().getLastTipTime() < TimeUnit.HOURS.toMillis(1)) {
                if (DebugLog.isEnabled()) {
                    DebugLog.d(TAG, "try isSomeoneShowing broken by avoid 1 hours!");
                }
                return;
            }
            if (powerResultToast == null) {
                powerResultToast = new PowerSaveResultToast(this) {
                    @Override
                    public void onActionClick() {

                    }
                };
            }
            if (chargeIconLayout != null) {
                chargeIconLayout.playPulse(null);
            }
            powerResultToast.show(new ResultToastContent(Objects.requireNonNull(powerResultToast), count, size));
            removeCallback(clearTipRunnable);
            postCallbackDelayed(clearTipRunnable, 3000);
            if (DebugLog.isEnabled()) {
                DebugLog.d(TAG, "try showClearTips bingo ");
            }
            recordTipType(2);
            // Sharing this timestamp with showProcessTips spaces both kinds of tip one hour from
            // each other.
            LockerSettings.getInstance().updateLastTipTime();
        }
    }

    /**
     * Uses the same queueing, blocking and one-hour rules as moveTo. If the strong guide has not
     * been shown, it shows that toast with the process list, hands off to processTipRunnable after
     * 4000 ms and records type 3; otherwise it only animates the charge icon and pulses the
     * toolbox, recording type 4.
     */
    public void showProcessTips(List<ProcessModel> processes) {
        if (!coverShown) {
            pendingProcesses = processes;
            pendingProcessTips = true;
            return;
        }

        if (isAnyTipShowing()) return;

        if (System.currentTimeMillis() - LockerSettings.getInstance().getLastTipTime() < TimeUnit.HOURS.toMillis(1)) {
            return;
        }

        if (!LockerSettings.getInstance().hasShownStrongGuide()) {
            if (strongGuideToast == null) {
                strongGuideToast = new StrongSaveGuideToast(this) {
                    @Override
                    public void onActionClick() {
                        strongGuideToast.hide();
                    }
                };
            }
            strongGuideToast.show(processes);
            if (strongGuideToast != null && chargeIconLayout != null) {
                chargeIconLayout.setAnimating(true);
            }

            removeCallback(processTipRunnable);
            postCallbackDelayed(processTipRunnable, 4000);
            recordTipType(3);
        } else {
            // The animation and pulse stay on until dismissToasts or onDismiss, and meanwhile
            // isAnyTipShowing blocks every other tip.
            if (chargeIconLayout != null) {
                chargeIconLayout.setAnimating(true);
            }
            if (toolboxIcon != null) {
                toolboxIcon.setPulsing(true);
            }
            recordTipType(4);
        }
        LockerSettings.getInstance().updateLastTipTime();
        ActivityTimeRecorder.getInstance().setTipCount(ActivityTimeRecorder.getInstance().getTipCount() + 1);
        LockerSettings.getInstance().setProcessTipShown(true);
    }

    /**
     * Returns true only when the guide is actually shown; its spacing uses the power-guide time,
     * not the last tip time, and it does not update the last tip time.
     */
    public boolean showPowerSaveGuide() {
        if (isAnyTipShowing()) return false;
        if (LockerSettings.getInstance().hasShownPowerGuide()) return false;
        if (System.currentTimeMillis() - LockerSettings.getInstance().getPowerGuideTime() < TimeUnit.HOURS.toMillis(1)) {
            return false;
        }
        if (powerGuideToast == null) {
            powerGuideToast = new PowerSaveGuideToast(this) {
                @Override
                public void onActionClick() {
                }
            };
        }

        // The shown flag is written before the toast is displayed.
        LockerSettings.getInstance().setPowerGuideShown(true);
        if (chargeIconLayout != null) {
            chargeIconLayout.playPulse(null);
        }
        powerGuideToast.show(null);
        recordTipType(1);
        return true;
    }

    /**
     * Any visible toast, charge icon animation, toolbox pulse or widget message counts as a
     * showing tip, and each tip entry point backs off when this returns true.
     */
    private boolean isAnyTipShowing() {
        if (powerGuideToast != null && powerGuideToast.isShowing()) return true;
        if (powerResultToast != null && powerResultToast.isShowing()) return true;
        if (strongGuideToast != null && strongGuideToast.isShowing()) return true;
        if (chargeIconLayout != null && chargeIconLayout.isAnimating()) return true;
        if (toolboxIcon != null && toolboxIcon.isPulsing()) return true;

        if (widgetMainLayout != null && widgetMainLayout.hasMessages()) {
            if (DebugLog.isEnabled()) {
                DebugLog.d(TAG, "try isSomeoneShowing broken by has message!");
            }
            return true;
        }

        return false;
    }

    /**
     * 触屏时关闭正在显示的引导提示
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (powerGuideToast != null && powerGuideToast.isShowing()) {
            powerGuideToast.remove();
        }

        if (strongGuideToast != null && strongGuideToast.isShowing()) {
            strongGuideToast.hide();
        }

        // Guides are closed on any touch, yet the event still goes to the default handling.
        return super.onTouchEvent(event);
    }

    /**
     * Remembers when and which tip was shown so reportTipType can credit a later click to it.
     */
    private void recordTipType(int type) {
        TipReporter.reportShow(type);
        lastTipTime = System.currentTimeMillis();
        lastTipType = type;
    }

    /**
     * Types 3 and 4 are credited to any later click; other types only within 10 s of showing, so a
     * type 1 tip shown at t counts for a click at t+4000 ms but not at t+12000 ms. Resetting to 0
     * reports each tip's click at most once.
     */
    final void reportTipType() {
        if (lastTipType == 4 || lastTipType == 3) {
            TipReporter.reportClick(lastTipType);
        } else {
            if (System.currentTimeMillis() - lastTipTime < 10000 && lastTipType != 0) {
                TipReporter.reportClick(lastTipType);
            }
        }
        lastTipType = 0;
    }

    @Override
    public CoverStyle getStyle() {
        return style;
    }

    /**
     * Single instances are kept so removeCallback can cancel exactly what postCallback queued.
     */
    private Runnable hintRunnable = new HintRunnable(this);

    private Runnable shortcutRunnable = new ShortcutRunnable(this);

    private Runnable clearTipRunnable = new ClearTipRunnable(this);

    private Runnable processTipRunnable = new ProcessTipRunnable(this);

    final void checkWeatherAlert() {
        WeatherAlertData[] alerts = com.pelvinex.weather.data.WeatherDataManager.getInstance().getAlerts();
        // Nothing is reported when no alert data exists or the array is empty.
        if (alerts == null || alerts.length == 0) return;
        WeatherReporter.report(2, 2);
    }

    private void showHint() {
        if (hintView != null) {
            hintView.setVisibility(VISIBLE);
        }
    }

    private void hideHint() {
        if (hintView != null) {
            // INVISIBLE keeps the hint's space in the layout, so hiding it does not shift other
            // views.
            hintView.setVisibility(INVISIBLE);
        }
    }

    /**
     * A ViewStub inflates only once, so the result is cached; the stub is looked up again if
     * findBaseViews has not set it, and it must exist on first use.
     */
    private WidgetMainLayout getWidgetLayout() {
        if (widgetMainLayout == null) {
            if (widgetStub == null) {
                widgetStub = (ViewStub) findViewById(R.id.u6);
            }
            widgetMainLayout = (WidgetMainLayout) widgetStub.inflate();
        }
        return widgetMainLayout;
    }
}
