/*
 * Runs a lock-screen cover layout on top of a slide-to-unlock gesture base. After inflation it
 * binds the bottom bar, content container and widget stub. The heavy content layout is inflated
 * the first time the pane reports open; resumeLayout then marks the content ready, and
 * isSlideEnabled follows that flag. The shown, hidden and dismiss callbacks start or cancel
 * handler runnables, toasts and icon animations. Tips are held back until the cover is resumed,
 * skipped while another tip or message shows, and spaced by one-hour times kept in LockerSettings.
 * fadeOutForUnlock and hideForUnlock switch to the unlock pad, and showNormalLayout switches back.
 */
package com.pelvinex.core.ui.cover;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvinex.core.deskbox.controler.DeskboxController;
import com.pelvinex.core.func.process.ProcessModel;
import com.pelvinex.core.popwindow.PopWindowManager;
import com.pelvinex.core.popwindow.PowerSaveCentrePop;
import com.pelvinex.core.settings.password.PasswordHelper.PasswordState;
import com.pelvinex.core.stats.report.StatsReporter;
import com.pelvinex.core.stats.report.TipStats;
import com.pelvinex.core.sync.binder.BinderConnector;
import com.pelvinex.core.ui.cover.style.CoverStyle;
import com.pelvinex.core.ui.cover.toolbox.TaskDispatcher;
import com.pelvinex.core.ui.cover.unlock.SlideToUnlockGestureLayout;
import com.pelvinex.core.ui.cover.widget.ChargeIconLayout;
import com.pelvinex.core.ui.cover.widget.CompactPageCard;
import com.pelvinex.core.ui.cover.widget.PageCard;
import com.pelvinex.core.ui.cover.widget.StandardPageCard;
import com.pelvinex.core.ui.cover.widget.ToolboxIconLayout;
import com.pelvinex.core.ui.cover.widget.WidgetMainLayout;
import com.pelvinex.core.ui.dialog.PowerSaveGuideToast;
import com.pelvinex.core.ui.dialog.PowerSaveResultToast;
import com.pelvinex.core.ui.dialog.ResultToastContent;
import com.pelvinex.core.ui.dialog.StrongSaveGuideToast;
import com.pelvinex.core.ui.widget.UnlockLayout;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.core.util.AnimationUtil;
import com.pelvinex.core.util.CameraStats;
import com.pelvinex.core.util.DebugLog;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.news.controller.NewsController;
import com.pelvinex.sdk.application.LockerConfiger;
import com.pelvinex.weather.data.WeatherDataManager;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.cms.plugin.locker.R;
import com.drarivik.screensavernew.util.ScreenSaverHelper;
import com.drarivik.screensavernew.news.NewsShowReporter;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainLayoutPlus extends SlideToUnlockGestureLayout{

    private static final String TAG = MainLayoutPlus.class.getSimpleName();

    /**
     * Last intent given to applyIntent; resumeLayout hands it again to the widget, charge and
     * toolbox layouts on every slide state change.
     */
    private Intent intent;
    Context context;

    WidgetMainLayout widgetMainLayout;
    RelativeLayout settingsLayout;
    private TextView titleView;
    private View bottomMask;
    private ViewGroup contentContainer;
    ImageView arrowImage;
    ChargeIconLayout chargeIconLayout = null;
    ToolboxIconLayout toolboxIconLayout;
    SlideToUnlockGestureLayout slideLayout;
    private FrameLayout cardContainer;
    PageCard pageCard;
    private boolean allowSlide = true;
    private Animation inAnimation = AnimationUtil.createSlideAnimation(-0.25f, 300);
    Animation outAnimation = AnimationUtil.createSlideAnimation(-0.25f, 300);

    /**
     * Never reassigned here, so the StandardPageCard and touch mode 0 path is the one taken; false
     * would pick CompactPageCard and touch mode -1 with no slide state listener.
     */
    private boolean newStyle = true;

    /**
     * Elapsed-realtime stamp of the last accepted charge icon click, used for a one-second
     * debounce.
     */
    long lastClickTime = 0;
    WidgetLayoutListener widgetListener = new WidgetListenerImpl(this);

    /**
     * Set true at the end of resumeLayout and false in onDismiss; isSlideEnabled returns it, and
     * onCoverShown defers its work while it is false.
     */
    private boolean contentReady = false;
    /**
     * Set when the cover is shown before the content is ready, so that the next resumeLayout posts
     * PostFinishRunnable to finish the show.
     */
    private boolean pendingResume = false;
    /**
     * Clean results that arrive through moveTo while not resumed are stored here, and
     * pendingClearTips tells onShown to post the power guide later.
     */
    int pendingCleanCount;
    int pendingClearSize;
    private boolean pendingClearTips;
    private boolean hasPendingProcesses;
    /**
     * Process list kept by showProcessGuide while not resumed; hasPendingProcesses makes onShown
     * post ShowProcessGuideRunnable.
     */
    List<ProcessModel> pendingProcesses;
    /**
     * True from onShown until onCoverHidden; while false, moveTo and showProcessGuide only store
     * their input.
     */
    private boolean resumed;

    PowerSaveGuideToast powerSaveGuideToast;
    PowerSaveResultToast powerSaveResultToast;
    StrongSaveGuideToast strongSaveGuideToast;

    SettingsLayoutController settingsController;

    UnlockLayout unlockLayout;
    private PageListener pageListener;

    /**
     * Debounced by elapsed realtime: with lastClickTime 5000, a tap at 5600 is ignored (600 <
     * 1000) and a tap at 6000 is accepted and becomes the new stamp.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
                lastClickTime = SystemClock.elapsedRealtime();
                if (powerSaveGuideToast != null) {
                    powerSaveGuideToast.remove();
                }
                if (strongSaveGuideToast != null) {
                    strongSaveGuideToast.hide();
                }
                // The current animating state is read before openPowerSaveCentre clears it, so the
                // pop gets 1 only when the icon was animating at the tap.
                openPowerSaveCentre(chargeIconLayout.isAnimating());
                // Called after the open so that the click is counted against the tip recorded last
                // by recordTipType.
                reportTipShown();
                CameraStats.getInstance().recordAction(1);
            }
        }
    };

    private ViewStub widgetStub;
    private boolean tipsShown;
    private ViewGroup tipsStubView;
    /**
     * Each runnable is created once and kept, so removeCallback can cancel the same instance that
     * was posted earlier.
     */
    private Runnable bottomRunnable = new BottomRunnable(this);
    private Runnable clearHideRunnable = new ClearHideRunnable(this);
    private Runnable resetRunnable = new ResetRunnable(this);
    private Runnable tipsRunnable = new TipsRunnable(this);
    private Runnable clearTipsRunnable = new ClearTipsRunnable(this);
    private Runnable processRunnable = new ProcessRunnable(this);

    View tipsView;
    LinearLayout bottomLayout1;
    View toolboxBar1;
    public CoverStyle style = new CoverStyle();

    public MainLayoutPlus(Context context) {
        this(context, null);
    }

    public MainLayoutPlus(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainLayoutPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation finishes, so the findViewById calls in initViews
        // cannot run in the constructor.
        initViews();
    }

    @Override
    protected void updateLayout() {
        initSettingsLayout();
    }

    /**
     * Returns early if the layout was already built, so repeated updateLayout calls add the
     * settings layout only once.
     */
    private void initSettingsLayout() {
        if (settingsLayout != null) {
            return;
        }
        // Inflated with attachToRoot false so that the RelativeLayout itself comes back for the
        // cast and is then added by addView below.
        settingsLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.hl, this, false);
        settingsLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the settings layout first removes a visible power save guide toast,
                // then hands the event to the controller.
                if (powerSaveGuideToast != null && powerSaveGuideToast.isShowing()) {
                    powerSaveGuideToast.remove();
                }

                // settingsController is assigned just below, before addView, so a touch can reach
                // this listener only after the controller exists.
                return settingsController.handleTouch(event);
            }
        });
        settingsController = new SettingsLayoutController(getContext(), settingsLayout, 2);
        settingsController.setActionListener(new CoverActionCallback());
        settingsController.setDismissAction(new SettingsDismissAction(this));
        addView(settingsLayout);
    }

    /**
     * Both branches use this view as slideLayout and enable sliding; they differ only in touch
     * mode and in whether a slide state listener is set.
     */
    private void initViews() {
        bottomLayout1 = (LinearLayout) findViewById(R.id.u5);
        contentContainer = (ViewGroup) findViewById(R.id.cm);
        widgetStub = (ViewStub) findViewById(R.id.u6);

        if (newStyle) {
            slideLayout = this;
            slideLayout.setSlideEnabled(true);
            slideLayout.setTouchMode(0);
            setOnSlideStateListener(new SlideListenerImpl(this));
        } else {
            slideLayout = this;
            slideLayout.setSlideEnabled(true);
            slideLayout.setTouchMode(-1);
        }
    }

    /**
     * Builds the card on the first call and reuses it after that; each call installs a new
     * CardSlideListener on slideLayout.
     */
    private void refreshCardView() {
        if (pageCard == null) {
            createCardView();
        }
        if (pageCard != null) {
            pageCard.setShowDelay(0);;
        }

        if (slideLayout != null) {
            slideLayout.setOnSlideListener(new CardSlideListener(this));
        }
    }

    /**
     * The container R.id.ud comes from the lazily added layout, so this may only run after
     * lazyLoadAllLayout, as it does through bindViews.
     */
    private void createCardView() {
        if (newStyle) {
            pageCard = new StandardPageCard(getContext());
        } else {
            pageCard = new CompactPageCard(getContext());
        }
        pageCard.setListener(new PageCardListener(this));

        cardContainer = (FrameLayout) findViewById(R.id.ud);
        cardContainer.addView(pageCard.getView());
    }

    /** 打开省电节能中心 */
    final void openPowerSaveCentre(boolean showAnim) {
        Bundle params = new Bundle();
        // key_from is 1 when the charge icon was animating at the tap, otherwise 0.
        params.putInt("key_from", showAnim ? 1 : 0);
        PopWindowManager.getInstance().show(PowerSaveCentrePop.class, true, params);
        // Stopping the animation also clears one of the conditions that isAnyTipShowing checks.
        chargeIconLayout.setAnimating(false);
    }

    /**
     * A ViewStub leaves the hierarchy once inflated, so the inflated group is cached in
     * tipsStubView and later calls reuse it instead of looking up the stub again.
     */
    private void initTipsView() {
        if (tipsStubView == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.uc);
            if (stub != null) {
                tipsStubView = (ViewGroup) stub.inflate();
            }
        }
        tipsView = tipsStubView.findViewById(R.id.u0);
        // The close button's listener is set again on every call; closing hides the tips and then
        // dispatches the toolbox task.
        tipsStubView.findViewById(R.id.tz).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeToolbox();
            }
        });
    }

    final void closeToolbox() {
        hideTips();
        TaskDispatcher.dispatch();
    }

    @Override
    public void setSlideControl(SlidePaneControl control) {
        slidePaneControl = control;
        getWidgetMainLayout().setSlidePane(slidePaneControl);
        slidePaneControl.setSlideListener(new SlideChangeListener(this));
    }

    @Override
    public void hideCover() {
        allowSlide = false;
    }
    /**
     * 锁屏绑定监听器
     */
    @Override
    public void setListener(BinderConnector binder) {
        style.setSyncBinder(binder);
        getWidgetMainLayout().setSyncBinder(binder);
    }

    /**
     * Showing removes any queued resetRunnable before posting it, so at most one stays queued;
     * hiding only cancels it. Widget messages are enabled exactly when the card is shown.
     */
    final void setCardState(boolean show) {
        if (show) {
            if (pageCard != null) {
                pageCard.setShowDelay(0);
            }
            removeCallback(resetRunnable);
            postCallback(resetRunnable);
        } else {
            if (pageCard != null) {
                pageCard.hide();
            }
            removeCallback(resetRunnable);
        }
        getWidgetMainLayout().setMessageEnabled(show);
    }

    @Override
    public void release() {
        if (settingsController != null) {
            settingsController.onPanelHide();
        }
    }

    @Override
    public void applyIntent(Intent from) {
        intent = from;
        applyIntent();
        resetWidgetAlpha();
    }

    private void applyIntent() {
        // The style gets the bottom bar and bottomRunnable together; the card click handler below
        // works only once setSlideControl has supplied slidePaneControl.
        style.attach(bottomLayout1, bottomRunnable);
        style.setOnCardClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidePaneControl != null) {
                    // A card click scrolls the pane to page 1 and reports a weather alert click if
                    // any alerts are present.
                    slidePaneControl.scrollToPage(1);
                    reportWeatherAlert();
                }
            }
        });
        style.applyIntent(intent);
        if (settingsController != null) {
            settingsController.syncLoveState();
        }
        showAllLayouts();
    }

    /**
     * Runs on every slide state change, open or closed, and is what sets contentReady to true.
     */
    private void resumeLayout() {
        adjustForScreen();

        getWidgetMainLayout().initFade();
        // Registers the screen light callback only once; onDismiss unregisters it and nulls the
        // field, so the next resume registers a fresh one.
        if (screenLightCallback == null){
            screenLightCallback = new ScreenLightCallback(this);
            ScreenLightHelper.getInstance().register(screenLightCallback);
        }
        getWidgetMainLayout().onIntent(intent);
        if (chargeIconLayout != null) {
            chargeIconLayout.onIntent(intent);
        }
        if (toolboxIconLayout != null) {
            toolboxIconLayout.onIntent(intent);
        }
        initHelper();
        resetWidgetAlpha();

        // A show that arrived while content was not ready is finished by a post, which runs after
        // this method has set contentReady.
        if (pendingResume) {
            post(new PostFinishRunnable(this));
        }

        if (settingsController != null) {
            settingsController.updateIndicator();
        }
        contentReady = true;
    }

    /**
     * Changes the layout only when the aspect ratio is at least 5.0 and the density is 420 to 460
     * dpi inclusive; for example ratio 5.2 at 440 dpi sets a 200 px top padding and a height of
     * dpToPx(420) on R.id.u2, while 460 dpi still applies and 461 does not.
     */
    private void adjustForScreen() {
        double ratio = DensityUtil.getAspectRatio();
        if (ratio >= 5.0) {
            int dpi = DensityUtil.getDensityDpi();
            if (dpi >= 420 && dpi <= 460) {
                getWidgetMainLayout().findViewById(R.id.u2).setPadding(0, 200, 0, 0);
                ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) getWidgetMainLayout().findViewById(R.id.u2).getLayoutParams();
                params.height = DensityUtil.dpToPx(420.0F);
                getWidgetMainLayout().findViewById(R.id.u2).setLayoutParams(params);
            }
        }
    }

    @Override
    public void onSlideStateChanged(boolean open) {
        // Layout inflation and view binding happen only the first time the pane opens. bindViews
        // must come after lazyLoadAllLayout because it looks up views that come from the lazily
        // added layout.
        if (open && chargeIconLayout == null) {
            lazyLoadAllLayout();
            bindViews();
        }
        // Runs whether the pane opened or closed, so the intent is replayed and any pending resume
        // is finished on each change.
        resumeLayout();

        // News views are bound only on open and only when the multi news card feature is on.
        if (open && LockerConfiger.isMutiNewsCardFeatureOpened()) {
            NewsController.getInstance().bindViews(widgetMainLayout, titleView, settingsLayout,
                    bottomLayout1, toolboxBar1, bottomMask);
        }
    }

    @Override
    public boolean isSlideEnabled() {
        // contentReady is false from onDismiss until the next resumeLayout, so sliding is reported
        // as disabled in that window.
        return contentReady;
    }

    @Override
    public void showCover() {
        if (chargeIconLayout != null) {
            chargeIconLayout.show();
        }
    }

    @Override
    public void onCoverShown() {
        style.onShow();
        if (contentReady) {
            onShown();
            resetWidgetAlpha();
        } else {
            pendingResume = true;
        }
    }

    /**
     * The inflated root has no parent, so explicit MATCH_PARENT params are given; updateLayout
     * then adds the settings layout after it, which places it on top. The elapsed milliseconds go
     * to the debug log.
     */
    private void lazyLoadAllLayout() {
        long time = System.currentTimeMillis();
        addView(LayoutInflater.from(getContext()).inflate(R.layout.ed, null),
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        updateLayout();
        DebugLog.log("TimeLog", "lazyLoadAllLayout: "+(System.currentTimeMillis()-time));
    }

    /**
     * refreshCardView must run first because the card container comes from the lazy layout. The
     * charge icon is inflated on its own and added to this view, and its being non-null is what
     * onSlideStateChanged checks to skip binding the next time.
     */
    private void bindViews() {
        refreshCardView();
        titleView = (TextView) findViewById(R.id.ue);
        toolboxBar1 = findViewById(R.id.u8);
        bottomMask = findViewById(R.id.uf);
        arrowImage = (ImageView) findViewById(R.id.u9);
        toolboxIconLayout = (ToolboxIconLayout) findViewById(R.id.u_);
        chargeIconLayout = (ChargeIconLayout) LayoutInflater.from(getContext()).inflate(R.layout.cover_i4_charge, this, false);
        addView(chargeIconLayout);
        chargeIconLayout.setOnClickListener(clickListener);
        toolboxIconLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DeskboxController.getInstance().onToolboxClick();
                dismissToasts();
            }
        });
        // Touches on the toolbox bar go through dispatchTouch, so they dismiss guide toasts and
        // reach the card just like touches on this layout.
        toolboxBar1.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return dispatchTouch(event);
            }
        });
        getWidgetMainLayout().registerRecord(new WidgetSlideListener(this));
        getWidgetMainLayout().addVisibilityListener(widgetListener);
    }

    /**
     * Removes or hides both guide toasts and stops toolbox pulsing, which clears the matching
     * checks in isAnyTipShowing.
     */
    final void dismissToasts() {
        if (powerSaveGuideToast != null) {
            powerSaveGuideToast.remove();
        }
        if (strongSaveGuideToast != null) {
            strongSaveGuideToast.hide();
        }
        if (toolboxIconLayout != null) {
            toolboxIconLayout.setPulsing(false);
        }
    }

    /**
     * resumed is set before the pending checks so that the posted runnables do not just store
     * their input again. A pending process guide takes priority and drops any pending clear tip.
     * Otherwise the power save guide is tried, and the deferred clear tip is posted after 500 ms
     * only if that guide was not shown.
     */
    final void onShown() {
        getWidgetMainLayout().show();
        showCover();
        removeCallback(resetRunnable);
        postCallback(resetRunnable);
        if (toolboxIconLayout != null) {
            toolboxIconLayout.setVisibility(View.VISIBLE);
        }
        resumed = true;
        if (hasPendingProcesses) {
        	hasPendingProcesses = false;
        	pendingClearTips = false;
            postDelayedCallback(new ShowProcessGuideRunnable(this), 500);
        } else if (!showPowerSaveGuide()) {
            if (pendingClearTips) {
                pendingClearTips = false;
                postDelayedCallback(new ShowPowerGuideRunnable(this), 500);
            }
        }
        NewsShowReporter.dispatch();
    }

    @Override
    public void onCoverHidden() {
        if (style != null) {
            style.onHide();
        }
        if (widgetMainLayout != null) {
            widgetMainLayout.onDismiss();
        }
        allowSlide = false;
        removeCallback(resetRunnable);
        if (pageCard != null) {
            pageCard.hide();
        }
        if (chargeIconLayout != null) {
            chargeIconLayout.onDismiss();
        }
        if (toolboxIconLayout != null) {
            toolboxIconLayout.onDismiss();
        }
        hideTips();
        resumed = false;
        if (settingsController != null) {
            settingsController.onPanelHide();
        }
    }

    @Override
    public void onDismiss(int flag) {
        if (screenLightCallback != null){
            ScreenLightHelper.getInstance().unregister(screenLightCallback);
            screenLightCallback = null;
        }
        removeCallback(resetRunnable);
        removeCallback(tipsRunnable);
        removeCallback(clearHideRunnable);
        if (style != null) {
            style.onDismiss(flag);
        }
        if (chargeIconLayout != null) {
            chargeIconLayout.setHiddenState(flag);
        }
        if (toolboxIconLayout != null) {
            toolboxIconLayout.setHiddenState(flag);
        }
        if (widgetMainLayout != null) {
            widgetMainLayout.setHiddenState(flag);
        }
    	if (clearTipsRunnable != null) {
    		removeCallback(clearTipsRunnable);
		}
    	if (powerSaveResultToast!= null) {
    		powerSaveResultToast.hide();
		}
    	if (powerSaveGuideToast != null) {
    		powerSaveGuideToast.remove();
		}
    	if (strongSaveGuideToast != null) {
    		strongSaveGuideToast.hide();
		}
    	if (chargeIconLayout != null) {
    		chargeIconLayout.setAnimating(false);
		}
    	if (toolboxIconLayout != null) {
    	    toolboxIconLayout.setPulsing(false);
    	}
    	pendingResume = false;
    	contentReady = false;
    }

    @Override
    public void setAccessibilityShown(boolean shown) {
    }
    /**
     * getHandler returns null while the view is not attached, so these helpers then do nothing and
     * any post or removal is dropped.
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
    private void postDelayedCallback(Runnable runnable, long delayMills) {
        Handler handler = getHandler();
        if (handler != null) {
            handler.postDelayed(runnable, delayMills);
        }
    }
    @Override
    public boolean isUnlocked() {
        boolean handled = false;
        if (settingsController != null) {
            handled = settingsController.hidePanel();
        }
        if (PasswordState.isEnabled() && isUnlockShown()) {
            fadeOutForUnlock();
        }

        return handled;
    }

    /**
     * Shows the guide tip only when the recorder status is 1; tipsRunnable is removed before
     * posting so that only one is queued.
     */
    public void initHelper() {
        // 状态为1时显示引导提示
        if (1 == ActivityTimeRecorder.getInstance().getStatus()) {
            initTipsView();
            if (tipsView != null) {
                tipsView.setVisibility(View.VISIBLE);
                removeCallback(tipsRunnable);
                postCallback(tipsRunnable);
                tipsShown = true;

                ActivityTimeRecorder.getInstance().setTipShowing(true);
            }
        }
    }

    /**
     * Acts only on a tip shown by initHelper; it records tip state 2 and clears the showing flag
     * in the recorder.
     */
    public void hideTips() {
        if (tipsView != null && tipsShown) {
            removeCallback(tipsRunnable);
            tipsView.setVisibility(View.GONE);

            ActivityTimeRecorder.getInstance().setTipState(2);
            ActivityTimeRecorder.getInstance().setTipShowing(false);
        }
    }

    @Override
    public void moveTo(int cleanCount, int clearSize) {
        if (!resumed) {
            pendingCleanCount = cleanCount;
            pendingClearSize = clearSize;
            pendingClearTips = true;
            return;
        }
        if (DebugLog.isEnabled())  {
            DebugLog.log(TAG, "try showClearTips cleanCount : " + cleanCount);
        }
        if (isAnyTipShowing()) {
            if (DebugLog.isEnabled())  {
                DebugLog.log(TAG, "try showClearTips broken by avoid !");
            }
            return;
        }
        long lastTime = LockerSettings.getInstance().getLastClearTipTime();
        if (System.currentTimeMillis() - lastTime < TimeUnit.HOURS.toMillis(1)) {
            if (DebugLog.isEnabled())  {
                DebugLog.log(TAG, "try isSomeoneShowing broken by avoid 1 hours!");
            }
            return;
        }
        // Created on first use with an empty action click, then reused for later results.
        if (powerSaveResultToast == null) {
        	powerSaveResultToast = new PowerSaveResultToast(this) {

				@Override
				public void onActionClick() {}
			};
        }
        if (chargeIconLayout != null) {
            chargeIconLayout.playPulse((Animator.AnimatorListener) null);
        }
        // Any earlier clearTipsRunnable is removed before a new one is posted for 3000 ms, so only
        // the latest result schedules it.
        powerSaveResultToast.show(new ResultToastContent(powerSaveResultToast, cleanCount, clearSize));
        removeCallback(clearTipsRunnable);
        postDelayedCallback(clearTipsRunnable, 3000);
        if (DebugLog.isEnabled())  {
            DebugLog.log(TAG, "try showClearTips bingo ");
        }
        // Records type 2 for click reporting and stores the tip time that the one-hour check above
        // reads.
        recordTipType(2);
		LockerSettings.getInstance().markClearTipShown();
	}

    /**
     * Shares the clear tip time with moveTo, so a clean result and a process guide are together at
     * least an hour apart. The strong toast is used only while the strong guide flag is false, and
     * the flag is set true on every run that gets past the gates.
     */
    public void showProcessGuide(List<ProcessModel> models) {
        if (!resumed) {
        	pendingProcesses = models;
            hasPendingProcesses = true;
            return;
        }
        if (isAnyTipShowing()) {
            return;
        }
        long lastTime = LockerSettings.getInstance().getLastClearTipTime();
        if (System.currentTimeMillis() - lastTime < TimeUnit.HOURS.toMillis(1)) {
            return;
        }
        if (!LockerSettings.getInstance().isStrongGuideShown()) {
            if (strongSaveGuideToast == null) {
                strongSaveGuideToast = new StrongSaveGuideToast(this) {
                    @Override
                    public void onActionClick() {
                        strongSaveGuideToast.hide();
                    }
                };
            }

            strongSaveGuideToast.show(models);
            if (chargeIconLayout != null) {
                chargeIconLayout.setAnimating(true);
            }
            removeCallback(processRunnable);
            // The strong toast path queues processRunnable after 4000 ms and records type 3; the
            // other path only animates the icons and records type 4.
            postDelayedCallback(processRunnable, 4000);
            recordTipType(3);
        } else {
            if (chargeIconLayout != null) {
                chargeIconLayout.setAnimating(true);
            }
            if (toolboxIconLayout != null) {
                toolboxIconLayout.setPulsing(true);
            }
            recordTipType(4);
        }

        LockerSettings.getInstance().markClearTipShown();
        // Tip count is read and written back plus one on each shown guide.
        ActivityTimeRecorder.getInstance().setTipCount(ActivityTimeRecorder.getInstance().getTipCount() + 1);
        LockerSettings.getInstance().setStrongGuideShown(true);
    }

    /**
     * Shows the guide at most once, because the flag is set before showing. It returns true only
     * when the guide was shown, which lets onShown skip the deferred clear tip.
     */
    public boolean showPowerSaveGuide() {
        if (isAnyTipShowing()) {
            return false;
        }
        if (LockerSettings.getInstance().isPowerGuideShown()) {
            return false;
        }
        long lastTime = LockerSettings.getInstance().getLastPowerGuideTime();
        // Compares against the separate power guide time, not the clear tip time used by moveTo
        // and showProcessGuide.
        if (System.currentTimeMillis() - lastTime < TimeUnit.HOURS.toMillis(1)) {
        	return false;
        }
        if (powerSaveGuideToast == null) {
            powerSaveGuideToast = new PowerSaveGuideToast(this) {
                @Override
                public void onActionClick() {}
            };
        }

        LockerSettings.getInstance().setPowerGuideShown(true);
        if (chargeIconLayout != null) {
            chargeIconLayout.playPulse((Animator.AnimatorListener) null);
        }

        powerSaveGuideToast.show(null);
        recordTipType(1);
        return true;
    }

    /**
     * Since && binds tighter than ||, each null check pairs with its own state check. Widget
     * messages are consulted only when no toast, charge animation or toolbox pulse is active.
     */
    private boolean isAnyTipShowing() {
        boolean showing = powerSaveGuideToast != null && powerSaveGuideToast.isShowing()
                || powerSaveResultToast != null && powerSaveResultToast.isShowing()
                || strongSaveGuideToast != null && strongSaveGuideToast.isShowing()
                || (chargeIconLayout != null && chargeIconLayout.isAnimating())
                || (toolboxIconLayout != null && toolboxIconLayout.isPulsing());
        if (!showing && widgetMainLayout != null) {
            showing = widgetMainLayout.hasMessages();
            if (showing &&  DebugLog.isEnabled())  {
                DebugLog.log(TAG, "try isSomeoneShowing broken by has message!");
            }
        }
        return showing;
    }

    /**
     * Keeps the type and time so reportTipShown can decide whether a later click counts as closing
     * this tip.
     */
    private void recordTipType(int TYPE) {
        TipStats.recordTipShown(TYPE);
        lastPopTime = System.currentTimeMillis();
        lastPopType = TYPE;
    }

    /** 汇报提示展示点击 */
    final void reportTipShown() {
        if (lastPopType == 4 || lastPopType == 3) {
            TipStats.recordTipClosed(lastPopType);
        } else if (System.currentTimeMillis() - lastPopTime < 10 * 1000 && lastPopType != 0) {
            TipStats.recordTipClosed(lastPopType);
        }
        lastPopType = 0;
    }
    private long lastPopTime;

    private int lastPopType;
    private ScreenLightCallback screenLightCallback;

    /**
     * Resets translation, alpha and visibility of the three main layouts, then showNormalLayout
     * hides the unlock pad and brings the normal views back.
     */
    private void showAllLayouts() {
        if (widgetMainLayout != null) {
            widgetMainLayout.setTranslationY(0);
            widgetMainLayout.setAlpha(1.0f);
            widgetMainLayout.setVisibility(View.VISIBLE);
        }
        if (bottomLayout1 != null) {
        	bottomLayout1.setTranslationY(0);
        	bottomLayout1.setAlpha(1.0f);
        	bottomLayout1.setVisibility(View.VISIBLE);
        }
        if (settingsLayout != null) {
            settingsLayout.setTranslationY(0);
            settingsLayout.setAlpha(1.0f);
            settingsLayout.setVisibility(View.VISIBLE);
        }
        showNormalLayout();
    }

    /**
     * Undoes fadeOutForUnlock: sliding is enabled again and every faded view gets alpha 1 and
     * visible state; the card keeps its visibility and only its alpha is reset here.
     */
    public void resetWidgetAlpha() {
        if (slideLayout != null) {
            slideLayout.setSlideEnabled(true);
        }
        showAllLayouts();
        if (chargeIconLayout != null) {
            chargeIconLayout.setAlpha(1.0f);
            chargeIconLayout.setVisibility(View.VISIBLE);
        }
        if (toolboxIconLayout != null) {
            toolboxIconLayout.setAlpha(1.0f);
            toolboxIconLayout.setVisibility(View.VISIBLE);
        }
        if (arrowImage != null) {
            arrowImage.setAlpha(1.0f);
            arrowImage.setVisibility(View.VISIBLE);
        }
        if (pageCard != null) {
            pageCard.getView().setAlpha(1.0f);
        }
    }

    SlidePaneControl slidePaneControl;

    /**
     * Needs slidePaneControl from setSlideControl. The runnable returned by updateScrollBounds, if
     * any, runs right away before the task is scheduled and the pane fades out.
     */
    final void onSlideComplete(boolean open) {
        new ScreenSaverHelper().show();
        Runnable runnable = slidePaneControl.getScrollView().updateScrollBounds();
        if (runnable != null) {
            runnable.run();
        }
        CoverTaskScheduler.getInstance().schedule(2, null, false, false);
        slidePaneControl.fadeOutForUnlock();
    }

    @Override
    public CoverStyle getStyle() {
        return style;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return dispatchTouch(event);
    }

    /**
     * Each touch removes or hides visible guide toasts and is copied to the card; the base gesture
     * handling then decides whether the event is consumed.
     */
    private boolean dispatchTouch(MotionEvent event) {
        if (powerSaveGuideToast != null && powerSaveGuideToast.isShowing()) {
            powerSaveGuideToast.remove();
        }
        if (strongSaveGuideToast != null && strongSaveGuideToast.isShowing()) {
            strongSaveGuideToast.hide();
        }
         if (pageCard != null) {
             pageCard.dispatchTouch(event);
         }
         return super.onTouchEvent(event);
    }
    /** 汇报天气预警点击情况 */
    final void reportWeatherAlert() {
        WeatherAlertData[] data = WeatherDataManager.getInstance().getAlerts();
        if(data != null && data.length != 0) {
            StatsReporter.report(2, 2);
        }
    }

    /**
     * Inflates the widget stub on first use and caches the result, since a ViewStub can be
     * inflated only once. The stub is looked up again if the field is null.
     */
    private WidgetMainLayout getWidgetMainLayout() {
        if (widgetMainLayout == null) {
            if (widgetStub == null) {
                widgetStub = (ViewStub) findViewById(R.id.u6);
            }
            widgetMainLayout = (WidgetMainLayout) widgetStub.inflate();
        }
        return widgetMainLayout;
    }

    /**
     * View.isShown also needs every ancestor to be visible, so a hidden parent makes this false.
     */
    public boolean isUnlockShown() {
        return unlockLayout != null ? unlockLayout.isShown() : false;
    }

    /**
     * The unlock layout is added and then hidden at once through showNormalLayout.
     */
    public void setUnlockLayout(UnlockLayout layout) {
        unlockLayout = layout;
        addView(unlockLayout);
        showNormalLayout();
    }
    
    /**
     * Bounce is turned on while the pad shows. The toolbox bar, settings layout, content container
     * and card are hidden, the page listener is told, and the desk box is hidden.
     */
    final void hideForUnlock() {
        setBounceEnabled(true);
        // The pad is on this layout: it comes back from where the slide up left it.
        setTranslationY(0);

        if (unlockLayout != null) {
            unlockLayout.setVisibility(View.VISIBLE);
            unlockLayout.setCallback(new UnlockCallbackImpl(this));
        }
        if (toolboxBar1 != null) {
            toolboxBar1.setVisibility(View.GONE);
        }
        if (settingsLayout != null) {
            settingsLayout.setVisibility(View.GONE);
        }
        if (contentContainer != null) {
            contentContainer.setVisibility(View.GONE);
        }
        if (pageCard != null && pageCard.getView() != null) {
            pageCard.getView().setVisibility(View.GONE);
            pageCard.getView().setAlpha(0.0f);
        }
        if (pageListener != null) {
            pageListener.onHide();
        }
        DeskboxController.getInstance().hide();
    }

    /**
     * Mirror of hideForUnlock: bounce off, unlock pad gone, normal views and the card visible at
     * full alpha, and the page listener told to show.
     */
    final void showNormalLayout() {
        setBounceEnabled(false);

        if (unlockLayout != null) {
            unlockLayout.setVisibility(View.GONE);
        }
        if (toolboxBar1 != null) {
            toolboxBar1.setVisibility(View.VISIBLE);
        }
        if (settingsLayout != null) {
            settingsLayout.setVisibility(View.VISIBLE);
        }
        if (contentContainer != null) {
            contentContainer.setVisibility(View.VISIBLE);
        }
        if (pageCard != null && pageCard.getView() != null) {
            pageCard.getView().setVisibility(View.VISIBLE);
            pageCard.getView().setAlpha(1.0f);
        }
        if (pageListener != null) {
            pageListener.onShow();
        }
    }
    
    /**
     * The widget layout and bottom bar stay visible at alpha 0 because hideForUnlock does not set
     * them gone; showAllLayouts or resetWidgetAlpha restores them.
     */
    public void fadeOutForUnlock() {
        if (widgetMainLayout != null) {
            widgetMainLayout.setAlpha(0.0f);
        }
        if (bottomLayout1 != null) {
        	bottomLayout1.setAlpha(0.0f);
        }
        if (widgetMainLayout != null) {
            widgetMainLayout.setAlpha(0.0f);
        }
        if (settingsLayout != null) {
            settingsLayout.setAlpha(0.0f);
        }
        if (chargeIconLayout != null) {
            chargeIconLayout.setAlpha(0.0f);
        }
        hideForUnlock();
    }

    public void setPageListener(PageListener l) {
        pageListener = l;
    }
}
