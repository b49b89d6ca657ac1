/*
 * Drives a lock-screen cover built as a horizontally paged ScrollableView: an unlock page, a main
 * page and a card page that holds a CoverWidgetPanel inside an overlay container. The constructor
 * inflates one of two layout styles and fixes the page indices. applyIntent then decides from the
 * intent, battery state, call state and password settings whether the cover stays locked.
 * onLazyLoad registers receivers and builds the card panel, the show and hide callbacks keep the
 * pages and panels in step, and onDismiss releases what onLazyLoad registered. Requests to open a
 * card page are queued as a PendingTip when the panel is not loaded yet, and are replayed when
 * onPageChanged reports that the card page was reached.
 */
package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cmcm.newsviewsdk.ui.ChannelModeHelper;
import com.pelvinex.core.call.CallStateHelper;
import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.cover.data.kmessage.music.MusicPlayerChecker;
import com.pelvinex.core.cover.data.kmessage.music.MusicPlayerSource;
import com.pelvinex.core.cover.data.kmessage.music.NotificationServiceReceiver;
import com.pelvinex.core.cover.data.kmessage.provider.KWeatherForecastMultiProvider;
import com.pelvinex.core.cover.data.kmessage.provider.ProviderStatus;
import com.pelvinex.core.cover.data.kmessage.provider.WeatherInfoProvider;
import com.pelvinex.core.deskbox.controler.DeskboxController;
import com.pelvinex.core.report.event.CoverUnlockOperationTask;
import com.pelvinex.core.report.event.LockDisplayReport;
import com.pelvinex.core.report.event.LockerTimeReport;
import com.pelvinex.core.report.event.WallpaperShowReport;
import com.pelvinex.core.screen.NavigationBarHelper;
import com.pelvinex.core.display.StatusBarHelper;
import com.pelvinex.core.settings.password.PasswordHelper.PasswordState;
import com.pelvinex.core.sync.binder.BinderConnector;
import com.pelvinex.core.ui.cover.panel.CoverControlBase;
import com.pelvinex.core.ui.cover.panel.CoverPanel;
import com.pelvinex.core.ui.cover.style.CoverStyle;
import com.pelvinex.core.ui.cover.wallpaper.WallpaperSwitcher;
import com.pelvinex.core.ui.cover.widget.CoverPanelListener;
import com.pelvinex.core.ui.cover.widget.PageSwitchListener;
import com.pelvinex.core.ui.cover.widget.ScrollableView;
import com.pelvinex.core.ui.cover.widget.TouchFilter;
import com.pelvinex.core.ui.dialog.CoverDialogHost;
import com.pelvinex.core.ui.news.NewsManager;
import com.pelvinex.core.ui.news.card.NewsCardCallback;
import com.pelvinex.core.ui.news.card.NewsCardListener;
import com.pelvinex.core.ui.news.stat.ActionTracker;
import com.pelvinex.core.ui.weather.listener.WeatherCardCallback;
import com.pelvinex.core.ui.weather.listener.WeatherUpdateListener;
import com.pelvinex.core.ui.widget.NumberListener;
import com.pelvinex.core.ui.widget.UnlockLayout;
import com.pelvinex.core.ui.widget.WidgetPanelListener;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.core.util.CameraStats;
import com.pelvinex.core.util.DebugLog;
import com.pelvinex.core.util.LaunchIntentHelper;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.util.ThemeStore;
import com.pelvinex.intruder.util.IntruderPhotoOpener;
import com.pelvinex.news.controller.NewsController;
import com.pelvinex.news.controller.NewsLoader;
import com.pelvinex.screensaver.base.BatteryStatusUtil;
import com.pelvinex.sdk.application.LockerApplication;
import com.pelvinex.sdk.application.LockerConfiger;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.pelvinex.wallpaper.loader.WallpaperLoader;
import com.pelvinex.wallpaper.repository.MyWallpaperStore;
import com.pelvinex.wallpaper.repository.WallpaperCatalog;
import com.pelvinex.wallpaper.repository.WallpaperDbManager;
import com.cms.plugin.locker.R;
import com.drarivik.screensavernew.report.ScreenSaverReport;
import com.nineoldandroids.view.ViewHelper;

import java.util.Objects;

public class SlidePaneControl extends CoverControlBase implements View.OnClickListener, CoverPanelListener, PageSwitchListener, WidgetPanelListener {
    ScrollableView scrollView;
    AbsMainLayout mainLayout;
    UnlockLayout unlockLayout;
    Context context;
    /**
     * Starts at 0, but initView never reads it; initView moves the pager to PAGE_MAIN instead.
     */
    int defaultPage = 0;
    /**
     * Page index from the previous onPageChanged call; it lets a return to the main page tell the
     * card panel that it was left.
     */
    private int lastPage = 0;
    int scrollEventCount;
    /**
     * Count of key presses in the current unlock attempt, with -1 meaning no attempt is in
     * progress; onKeyInput, onUnlockResult and onPageChanged report it and reset it.
     */
    private int attemptCount = -1;
    float slideOffsetX;
    float slideOffsetY;
    /**
     * Set by applyIntent and updateLockState, and cleared again in onCoverHidden, where keepLocked
     * is also dropped.
     */
    private boolean forceShowNoPassword = false;

    private int savedPage = -1;

    boolean isPlusStyle = true;
    boolean hasReportedShow = false;
    private boolean forceShowLocker = false;

    private CoverPanel coverPanel;

    /**
     * These indices are static and initView reassigns them for the chosen style, so every instance
     * and every reader of them sees the values set by the most recent construction.
     */
    public static int PAGE_LEFT = 0;
    public static int PAGE_MAIN = 1;
    public static int PAGE_CARD = 2;

    /**
     * Marks that the card page is being opened by a request rather than a plain swipe;
     * onPageChanged uses it to replay pendingTip or to skip the click statistics.
     */
    private boolean pendingFromTip;
    /**
     * Card request held until the card panel has loaded; it is replayed and cleared when the card
     * page is entered.
     */
    PendingTip pendingTip;

    private NewsCardListener newsCardListener = new SlideNewsCardListener(this);

    private NewsCardCallback newsCardCallback = new SlideNewsCardCallback(this);

    private ContentObserver navBarObserver = new NavBarObserver(this, new Handler());
    private boolean weatherAlertShown = false;

    private UnlockDelayTask unlockTimerTask;

    /**
     * True while the cover must not unlock: during the unlock delay, or when updateLockState
     * forces the cover to show without a password; isKeepLocked exposes it.
     */
    boolean keepLocked = false;
    /**
     * Wall-clock millis at which the unlock delay started, set only by updateLockState.
     */
    long lockStartTime = 0;
    private NotificationServiceReceiver notificationReceiver;
    private boolean intruderPhotoTaken; //是否已经拍过照片

    public static int LAUNCH_REASON_SPECIAL = 1011;

    /**
     * The four forecast callbacks are created once in registerWeatherCallbacks and reused on later
     * shows; onDismiss clears some of them so that the next registration creates new ones.
     */
    private WeatherCardCallback firstWeatherCallback;
    private WeatherCardCallback secondWeatherCallback;
    private WeatherCardCallback thirdWeatherCallback;
    private WeatherCardCallback fourthWeatherCallback;

    /**
     * Container for the card panel, added to the pager last so that its child index equals
     * PAGE_CARD in both styles.
     */
    private ViewGroup overlayContainer;

    private WeatherUpdateListener weatherListener;

    private Runnable slideTask = new SlidePaneTask(this);

    public SlidePaneControl(ScrollableView scrollView) {
        initView(scrollView);
    }

    public View findPrimaryView() {
        return mainLayout.findViewById(R.id.u9);
    }

    public View findSecondaryView() {
        return mainLayout.findViewById(R.id.ub);
    }

    private void initView(ScrollableView scrollView) {
        this.scrollView = scrollView;
        this.scrollView.setInterceptEnabled(true);
        this.context = scrollView.getContext();
        // Layout style 1 selects the plus layout, which embeds the unlock UI inside the main
        // layout instead of giving it a page of its own.
        isPlusStyle = ThemeStore.getLayoutStyle() == 1;
        long tStart = System.currentTimeMillis();
        if (isPlusStyle) {
            mainLayout = (MainLayoutPlus) LayoutInflater.from(this.context).inflate(R.layout.eb, null);
            // The plus layout only receives a page listener when a password is set.
            if (PasswordState.isEnabled()) {
                ((MainLayoutPlus) mainLayout).setPageListener(new PlusPageListener(this));
            }
        } else {
            mainLayout = (MainLayout) LayoutInflater.from(this.context).inflate(R.layout.e_, null);
        }
        long tEnd = System.currentTimeMillis();
        // Inflation time in milliseconds, narrowed to int; for example, a start of 1000 and an end
        // of 1042 reports 42.
        int time = (int) (tEnd - tStart);
        LockerTimeReport.reportInflateTime(time);
        DebugLog.d("TimeLog", "inflate lk_layout_lock_normal: " + time);

        // The main layout is not kept locked at first, so it gets both the status-bar and the
        // navigation-bar padding.
        updatePadding(false);
        if (isPlusStyle) {
            // The plus style has no separate unlock page, so the left index is -1. The main layout
            // is child 0, and the overlay that initOverlay adds later becomes child 1, the card
            // page.
            PAGE_LEFT = -1;
            PAGE_MAIN = 0;
            PAGE_CARD = 1;
            unlockLayout = new UnlockLayout(this.context, 2);
            ((MainLayoutPlus) mainLayout).setUnlockLayout(unlockLayout);

            this.scrollView.addView(mainLayout);
        } else {
            // The normal style puts the unlock layout at child 0 and the main layout at child 1;
            // the overlay added later by initOverlay becomes child 2, the card page.
            PAGE_LEFT = 0;
            PAGE_MAIN = 1;
            PAGE_CARD = 2;
            unlockLayout = new UnlockLayout(this.context, 2);
            this.scrollView.addView(unlockLayout);
            this.scrollView.addView(mainLayout);
        }
        this.scrollView.setCurrentPageImmediately(PAGE_MAIN);

        // A plain CoverPanel keeps coverPanel non-null for back presses, applyIntent and onDismiss
        // until initCoverPanel replaces it with the widget panel.
        coverPanel = new CoverPanel();

        mainLayout.setOnClickListener(this);

        initTouchListener();

    }

    /**
     * The parameter shadows the field of the same name. When it is true, no bottom padding is
     * reserved for the navigation bar. Below API 19 the padding is left unchanged.
     */
    private void updatePadding(boolean keepLocked) {
        if (Build.VERSION.SDK_INT >= 19) {
            // 顶部留出状态栏高度
            int paddingTop = StatusBarHelper.getStatusBarHeight(context);
            if (keepLocked) {
                mainLayout.setPadding(0, paddingTop, 0, 0);
            } else {
                // 底部留出导航栏高度
                int paddingBottom = NavigationBarHelper.getNavigationBarHeight(context);
                mainLayout.setPadding(0, paddingTop, 0, paddingBottom);
            }
        }
    }

    private void initTouchListener() {
        mainLayout.setOnTouchListener(new SlideTouchListener(this));
    }

    /**
     * Runs once per controller, because hasReportedShow is never reset in this class.
     */
    final void reportLockShown() {
        if (!hasReportedShow) {
            hasReportedShow = true;
            LockDisplayReport event = new LockDisplayReport();
            event.setLockType(1);
            event.setPasswordType(1);
            event.setLocked(true);
        }
    }

    /**
     * requireNonNull throws if CoverCardState has no instance. prepare must run after setListener
     * so that the listener is in place when the panel starts.
     */
    private void initCoverPanel() {
        coverPanel = new CoverWidgetPanel(Objects.requireNonNull(CoverCardState.getInstance()),
                context, 1, overlayContainer, newsCardListener, newsCardCallback);
        coverPanel.setListener(new SlideCardPanelListener(this));

        coverPanel.prepare();
    }

    /**
     * Hides the cover, clears the scroll counter and snaps to a page; the literal 34 selects the
     * left page and any other value selects the main page.
     */
    @Override
    public void onPageSettled(int page) {
        onCoverHidden();
        scrollEventCount = 0;
        if (page == 34) {
            showLeftPage();
        } else {
            showMainPage();
        }
    }

    @Override
    public void onPageScrolling(int page) {
        // Any value except 35 counts as the cover being shown, which also snaps the pager to the
        // main page before the branch below picks a page.
        if (page != 35) {
            onCoverShown();
        }
        if (page == 34) {
            showLeftPage();
        } else {
            showMainPage();
        }

    }

    /**
     * Returns true when the key was consumed. The checks go in order: an open dialog, then the
     * left page (its popup first, then a scroll back to main), then the card page (the panel
     * first, then a scroll back to main). On the main page the result is whether the main layout
     * is unlocked.
     */
    @Override
    public boolean onBackPressed() {
        boolean handled;
        if (CoverDialogHost.getInstance().isShowing()) {
            // 当前有对话框要显示，不切页面
            handled = true;
        } else if (isLeftPageShown()) {
            boolean leftHandled = unlockLayout != null && unlockLayout.hidePopupIfShowing();

            if (leftHandled) {
                handled = true;
            } else {
                // 切回主控页
                scrollView.scrollToPageSmooth(PAGE_MAIN);
                if (unlockLayout != null) {
                    unlockLayout.onModeChanged(PAGE_MAIN);
                }

                // On the plus layout the unlock UI fades the widgets, so they must be made opaque
                // again when it is left.
                if (isPlusLayout() && PasswordState.isEnabled()) {
                    ((MainLayoutPlus) mainLayout).resetWidgetAlpha();
                }
                handled = true;
            }
        } else if (isCardPageShown()) {
            boolean cardHandled = coverPanel.handleBackPressed();
            if (cardHandled) {
                handled = true;
            } else {
                // 切回主控页
                scrollView.scrollToPageSmooth(PAGE_MAIN);
                if (unlockLayout != null) {
                    unlockLayout.onModeChanged(PAGE_MAIN);
                }

                // A queued card request is dropped, so that leaving the card page with back does
                // not replay it the next time the page is entered.
                clearPendingTip();
                handled = true;
            }
        } else {
            // 当前在主控页面，处理back消息
            clearNewsAndCheck();

            handled = this.mainLayout.isUnlocked();
        }
        return handled;
    }

    /**
     * News is cleared only in channel mode 2; other modes keep the loaded news.
     */
    private void clearNewsAndCheck() {
        if (ChannelModeHelper.getMode() == 2) {
            NewsController.getInstance().clearNews();
        }

    }

    @Override
    public boolean isDispatchBlocked() {
        return false;
    }

    /**
     * Returns false on the main page so the caller handles MENU itself. On any other page the key
     * is consumed and the pager scrolls back to main.
     */
    @Override
    public boolean onMenuPressed() {
        if (isMainPageShown()) {
            clearNewsAndCheck();
            return false;
        } else {
            // 当前不在主控页，处理MENU消息，切回主控页
            scrollView.scrollToPageSmooth(PAGE_MAIN);
            if (unlockLayout != null) {
                unlockLayout.onModeChanged(PAGE_MAIN);
            }
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.a5h) {
            onRefreshClicked();
        }
    }

    public boolean isCloudWallpaperNew() {
        return ServiceConfigManager.getInstanse(context).isCloudWallpaperNew();
    }

    /**
     * Hides the accessibility view when there is a new cloud wallpaper or the frequency is -1; the
     * return value tells whether a new wallpaper exists.
     */
    public boolean refreshCloudWallpaper() {
        boolean newWallpaper = isCloudWallpaperNew();
        int frequency = ServiceConfigManager.getInstanse(context).getCloudWallpaperFrequency();
        mainLayout.setAccessibilityShown(!newWallpaper && frequency != -1);
        return newWallpaper;
    }

    public void hideCoverLayout() {
        mainLayout.hideCover();
    }

    public void setListener(BinderConnector listener) {
        mainLayout.setListener(listener);

    }

    /**
     * Returns 0 when there is no unlock layout; showLeftPage and onPageChanged treat any non-zero
     * value as having an unlock type.
     */
    public int getLockType() {
        return unlockLayout == null ? 0 : unlockLayout.getType();
    }

    /**
     * A refresh is scheduled only when the scheduler is enabled and not busy, so repeated taps
     * during a refresh are ignored.
     */
    private void onRefreshClicked() {
        CoverTaskScheduler scheduler = CoverTaskScheduler.getInstance();
        if (mainLayout != null && scheduler.isEnabled() && !scheduler.isBusy(true)) {
            scheduler.refresh(new RefreshTask(this, scheduler));
        }
    }

    public void moveTo(int deltaX, int deltaY) {
        if (mainLayout != null) {
            mainLayout.moveTo(deltaX, deltaY);
        }

    }

    /**
     * Unregistering first keeps repeated onCoverShown calls from stacking observers. Before API 21
     * the setting is read from the System table, and from the Global table after that. Any
     * exception from the resolver is swallowed, so a missing setting only means no navigation-bar
     * updates.
     */
    private void registerNavBarObserver() {
        try {
            context.getContentResolver().unregisterContentObserver(navBarObserver);
            if (Build.VERSION.SDK_INT < 21) {
                context.getContentResolver().registerContentObserver(Settings.System.getUriFor("navigationbar_is_min"), true, navBarObserver);
            } else {
                context.getContentResolver().registerContentObserver(Settings.Global.getUriFor("navigationbar_is_min"), true, navBarObserver);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void onCoverShown() {
        showMainPage();
        if (mainLayout != null) {
            mainLayout.onCoverShown();
        }
        if (unlockLayout != null) {
            // In the plus style the embedded unlock layout is hidden whenever the cover is shown
            // again.
            if (isPlusStyle) {
                unlockLayout.setVisibility(View.GONE);
            }
            unlockLayout.onDestroy();
        }

        // Passing true resets the flag, so the forecast cards are pushed again on each show.
        updateWeatherAlert(true);

        if (LockerConfiger.isMutiNewsCardFeatureOpened()) {
            NewsManager.getInstance().onVisible();
        }

        if (LockerSettings.getInstance().isCloudWallpaperEnabled()) {
            String id = WallpaperLoader.getInstance(context).getCurrentWallpaperId();
            WallpaperShowReport.report(
                    1,
                    0,
                    id,
                    resolveWallpaperTitle(id)
            );
        }

        registerNavBarObserver();
    }

    /**
     * Returns "我的" ("mine") when the user's own store holds the id, otherwise the catalog title.
     * It returns an empty string when the catalog is null.
     */
    private String resolveWallpaperTitle(String id) {
        String title = "";
        MyWallpaperStore mine = WallpaperDbManager.getInstance().getMyWallpapers();

        if (mine != null && mine.contains(id)) {
            title = "我的";
        } else {
            WallpaperCatalog catalog = WallpaperDbManager.getInstance().getCatalog();
            if (catalog != null) {
                title = catalog.getTitle(id);
            }
        }
        return title;
    }

    /**
     * Pushes forecast cards at most once until a refresh call resets the flag, and only when the
     * main layout has sliding enabled. onLazyLoad calls it with false, so it does nothing when
     * onCoverShown has already pushed the cards.
     */
    private void updateWeatherAlert(boolean refresh) {
        if (refresh) {
            weatherAlertShown = false;
        }
        if (!weatherAlertShown && mainLayout != null && mainLayout.isSlideEnabled()) {
            weatherAlertShown = true;
            registerWeatherCallbacks();
        }
    }

    private void registerWeatherCallbacks() {
        if (firstWeatherCallback == null) {
            firstWeatherCallback = new FirstWeatherCallback(this);
        }
        if (secondWeatherCallback == null) {
            secondWeatherCallback = new SecondWeatherCallback(this);
        }
        if (thirdWeatherCallback == null) {
            thirdWeatherCallback = new ThirdWeatherCallback(this);
        }
        if (fourthWeatherCallback == null) {
            fourthWeatherCallback = new FourthWeatherCallback(this);
        }
        KWeatherForecastMultiProvider.getInstance().pushForecastCard(
                firstWeatherCallback, secondWeatherCallback, thirdWeatherCallback, fourthWeatherCallback);
    }

    /**
     * If the panel is loaded, card 5 is shown at once. Otherwise a PendingTip with action 5 is
     * stored and onPageChanged replays it after the scroll reaches the card page.
     */
    final void openPageTypeFive() {
        clearPendingTip();

        pendingFromTip = true;
        coverPanel.setCardType(2);
        if (coverPanel.isLoaded()) {
            coverPanel.showCard(false, (byte) 5);
        } else {
            pendingTip = new PendingTip(this, 5, null);
        }
        scrollView.scrollToPageSmooth(PAGE_CARD);
        CoverCardState.getInstance().setCardType(1);
    }

    /**
     * Same flow as openPageTypeFive, for card type 4.
     */
    final void openPageTypeFour() {
        clearPendingTip();

        pendingFromTip = true;
        coverPanel.setCardType(2);
        if (coverPanel.isLoaded()) {
            coverPanel.showCard(false, (byte) 4);
        } else {
            pendingTip = new PendingTip(this, 4, null);
        }
        scrollView.scrollToPageSmooth(PAGE_CARD);
        CoverCardState.getInstance().setCardType(1);
    }

    private NumberListener numberListener = new SlideNumberListener(this);

    /**
     * Created lazily; onDismiss drops it, so the next caller gets a new listener.
     */
    public WeatherUpdateListener getWeatherUpdateListener() {
        if (weatherListener == null) {
            weatherListener = new SlideWeatherUpdateListener(this);
        }
        return weatherListener;
    }

    /**
     * Resets the pager and the unlock UI. It clears the no-password force flag together with
     * keepLocked, and snaps back to main unless the scheduler reports that the cover is closing,
     * in which case the current page is left as it is.
     */
    @Override
    public void onCoverHidden() {
        if (scrollView != null) {
            scrollView.setInterceptEnabled(true);
        }
        if (unlockLayout != null) {
            unlockLayout.reset();
        }

        mainLayout.onCoverHidden();
        if (isCardPageShown()) {
            coverPanel.onHidden();
        }

        // A forced no-password show lasts only until the next hide; the normal-style unlock page
        // is made visible again.
        if (forceShowNoPassword) {
            if (unlockLayout != null && !isPlusStyle) {
                unlockLayout.setVisibility(View.VISIBLE);
            }

            keepLocked = false;
            forceShowNoPassword = false;
        }

        if (!CoverTaskScheduler.getInstance().isClosing()) {
            if (isCardPageShown()) {
                coverPanel.onPageLeft();
            }
            showMainPage();
        }

        if (LockerConfiger.isMutiNewsCardFeatureOpened()) {
            NewsManager.getInstance().onInvisible();
        }
    }

    private void showMainPage() {
        scrollView.setCurrentPageImmediately(PAGE_MAIN);
        scrollView.setInterceptEnabled(true);
    }

    /**
     * When an unlock type is set, the pager also receives setPageInternal(120).
     */
    private void showLeftPage() {
        scrollView.setCurrentPageImmediately(PAGE_LEFT);
        if (getLockType() != 0) {
            scrollView.setPageInternal(120);
        }

    }

    /**
     * Only indices below 2 are applied. That is the left and main pages in the normal style, and
     * -1 to 1 in the plus style; the normal-style card page (2) is ignored.
     */
    public void switchPage(int page) {
        if (page < 2) {
            scrollView.setCurrentPageImmediately(page);
        }
    }


    public ScrollableView getScrollView() {
        return this.scrollView;
    }

    /**
     * Runs the teardown for the state built by applyIntent and onLazyLoad. It cancels the
     * unlock-delay task, destroys the panel, unregisters the battery receiver and the
     * navigation-bar observer, and disables the music source.
     */
    @Override
    public void onDismiss(int reason) {
        CoverTaskScheduler.getInstance().removeTask(unlockTimerTask);

        coverPanel.destroy();
        mainLayout.onDismiss(reason);

        clearNewsAndCheck();

        if (unlockLayout != null) {
            unlockLayout.onClose();
        }
        unregisterBatteryReceiver();
        context.getContentResolver().unregisterContentObserver(navBarObserver);
        // The plug-in-without-unlock flag is cleared only when the charger is no longer connected.
        if (!BatteryStatusUtil.isPlugged() && BatteryStatusUtil.isPlugInWithoutUnlock()) {
            BatteryStatusUtil.setPlugInWithoutUnlock(false);
        }

        sendUpdateBroadcast();

        weatherListener = null;
        firstWeatherCallback = null;
        thirdWeatherCallback = null;
        fourthWeatherCallback = null;

        TestLockerDrawView fps = (TestLockerDrawView) scrollView.findViewById(R.id.u7);
        fps.resetDrawn();

        // With a password set, the pager is reset to page 0 so that the next show starts from that
        // page.
        if (this.scrollView != null && PasswordState.isEnabled()) {
            // 重置页面为安全区
            this.scrollView.setPageInternal(0);
            scrollView.setInterceptEnabled(true);
        }

        if (MusicPlayerChecker.isSupported()) {
            MusicPlayerSource.getInstance().setEnabled(false);
            if (notificationReceiver != null) {
                notificationReceiver.unregister(context);
            }
        }

        if (LockerSettings.getInstance().isCloudWallpaperEnabled() && context != null) {
            WallpaperSwitcher.getInstance(context).release();
        }
    }

    private void sendUpdateBroadcast() {
        Intent intent = new Intent();
        intent.setAction("local_broadcast_update_ui");
        LockerApplication.getContext().sendBroadcast(intent);
    }

    /**
     * The force flag is honoured only when the intent asks for it and a password is enabled. The
     * battery check can force it regardless. updateLockState runs last because it reads and may
     * overwrite this flag.
     */
    @Override
    protected void applyIntent(Intent intent) {
        if (intent != null) {
            forceShowNoPassword = intent.getBooleanExtra("extra_force_show_cover_no_password", false);
            forceShowNoPassword = forceShowNoPassword && PasswordState.isEnabled();
            forceShowLocker = LaunchIntentHelper.isForceShowLocker(intent);
        }

        if (BatteryStatusUtil.shouldUnlockWithoutPassword()) {
            forceShowNoPassword = true;
        }

        // Drops any pending action from the previous show so that it does not run on this one.
        this.scrollView.setPendingAction((Runnable) null);

        if (LaunchIntentHelper.hasPendingCard()) {
        }

        // Undoes any vertical offset left by an earlier drag.
        if (this.mainLayout.getTranslationY() != 0.0F) {
            ViewHelper.setTranslationY(this.mainLayout, 0.0F);
        }

        coverPanel.prepare();

        this.mainLayout.applyIntent(intent);
        if (this.unlockLayout != null) {
            this.unlockLayout.setCallback(this);
            this.unlockLayout.refreshView();
            this.unlockLayout.setNumberListener(this.numberListener);
            this.unlockLayout.onHide();
        }

        updateLockState();

        this.scrollEventCount = 0;
    }

    /**
     * forceShowLocker holds for this one load only: news loading is skipped and the provider
     * status is set to 1 instead, then the flag is cleared. intruderPhotoTaken is reset so each
     * session may capture one photo.
     */
    public void onLazyLoad(boolean isDestroyBySystemKill) {
        DebugLog.d("LockerTest", "SlidePaneControl::onLazyLoad, mIsForceShowLocker:" + this.forceShowLocker);
        this.mainLayout.setSlideControl(this);
        this.mainLayout.onSlideStateChanged(isDestroyBySystemKill);

        WeatherInfoProvider.getInstance().pushWeatherForecastInfoMessage();
        DebugLog.d("LockerTest", "pushWeatherForecastInfoMessage... onLazyLoad");
        this.updateWeatherAlert(false);

        if (!this.forceShowLocker) {
            NewsLoader.getInstance().load();
        } else {
            ProviderStatus.getInstance().setStatus(1);
        }

        forceShowLocker = false;
        intruderPhotoTaken = false;
        // Safe to repeat, because registerBatteryReceiver returns early while a receiver is held;
        // onDismiss clears it so that the next load registers a new one.
        this.registerBatteryReceiver();

        initOverlay();
        if (MusicPlayerChecker.isSupported()) {
            MusicPlayerSource.getInstance().setEnabled(true);
            notificationReceiver = new NotificationServiceReceiver();
            notificationReceiver.register(context);
            MusicPlayerChecker.check(context);
        }
    }

    /**
     * Builds the overlay page and the card panel only once per controller. Because the overlay is
     * added after the other pages, it becomes the card page at index PAGE_CARD.
     */
    private void initOverlay() {
        if (overlayContainer == null) {
            overlayContainer = new FrameLayout(this.context);
            this.scrollView.addView(overlayContainer);
            initCoverPanel();
        }
    }

    /**
     * True only when no call is active, the phone listener is running and the delay is positive;
     * for example, a delay of 0 always gives false.
     */
    boolean shouldShowAfterDelay(long delay) {
        boolean inCall = CallStateHelper.isInCall();
        boolean listenPhone = PhoneListenerState.getInstance().isListening();
        return !inCall && listenPhone
                && delay > 0;
    }

    /**
     * Chooses one of three states. A positive delay keeps the cover locked and posts
     * UnlockDelayTask after the delay; for example, 5 seconds posts it after 5000 ms. If no lock
     * screen is needed, no special password blocks it and the launch reason is not 1004, the force
     * flag decides. Otherwise the cover stays locked and the no-password force flag is set. Only
     * the normal style toggles the unlock page's visibility.
     */
    private void updateLockState() {
        long delay = LockerSettings.getInstance().getUnlockDelaySeconds();

        if (shouldShowAfterDelay(delay)) {
            lockStartTime = System.currentTimeMillis();

            if (unlockLayout != null && !isPlusStyle) {
                unlockLayout.setVisibility(View.INVISIBLE);
            }
            keepLocked = true;
            unlockTimerTask = new UnlockDelayTask(this);
            CoverTaskScheduler.getInstance().postTask(unlockTimerTask, delay * 1000L);
        } else if (!isLockScreenNeeded()
                && (!ServiceConfigManager.getInstanse(LockerPlatformManager.getInstance().getApplicationContext()).isHasSpecialPassword()
                || PasswordState.isEnabled())
                && LockerPlatformManager.getInstance().getLockerMediator().getLaunchReason() != 1004) {

            if (forceShowNoPassword) {
                if (unlockLayout != null && !isPlusStyle) {
                    unlockLayout.setVisibility(View.INVISIBLE);
                }
                keepLocked = true;
            } else {
                if (unlockLayout != null && !isPlusStyle) {
                    unlockLayout.setVisibility(View.VISIBLE);
                }
                keepLocked = false;
            }
        } else {
            if (unlockLayout != null && !isPlusStyle) {
                unlockLayout.setVisibility(View.INVISIBLE);
            }
            keepLocked = true;
            forceShowNoPassword = true;
        }
    }

    /**
     * True only when the lock screen is enabled, the activity timeout has passed and no password
     * is enabled.
     */
    public static boolean isLockScreenNeeded() {
        return LockerSettings.getInstance().isLockScreenEnabled() && ActivityTimeRecorder.getInstance().isTimeout()
                && !PasswordState.isEnabled();
    }

    @Override
    protected void onPause() {
    }

    @Override
    protected void onResume() {
    }

    /**
     * Runs the side effects of arriving on a page, then records the page as lastPage. Arriving on
     * the main page reports an unfinished unlock attempt; for example, three key presses followed
     * by a swipe back report an input count of 3 and a try count of 3.
     */
    public void onPageChanged(int page) {
        if (page == PAGE_MAIN) {
            scrollView.setInterceptEnabled(true);
            if (attemptCount > -1) {
                new CoverUnlockOperationTask()
                        .setInputCount(attemptCount)
                        .setTryCount(attemptCount)
                        .report();
                attemptCount = -1;
            }

            if (unlockLayout != null) {
                unlockLayout.onShow();
            }

            scrollView.setPendingAction(null);

            // The left page index is below PAGE_CARD in both styles, so only a previous visit to
            // the card page notifies the panel that it was left.
            if (lastPage >= PAGE_CARD) {
                coverPanel.onPageLeft();
            }

            if (LockerConfiger.isMutiNewsCardFeatureOpened()) {
                NewsManager.getInstance().onVisible();
            }
        } else if (page == PAGE_LEFT) {
            DeskboxController.getInstance().onLeftPageShown();
            new ScreenSaverReport().report();
            ServiceConfigManager.getInstanse(context).setBooleanValue("slide_first_show", false);
            // The scroll-bound update runs once immediately and is also scheduled through the task
            // scheduler under id 2.
            Runnable action = scrollView.updateScrollBounds();
            if (action != null) {
                action.run();
            }

            CoverTaskScheduler.getInstance().schedule(2, scrollView.updateScrollBounds(), false, false);
            if (getLockType() != 0) {
                CameraStats.getInstance().reportLeftPage(1);
            }
        } else if (page == PAGE_CARD) {

            if (LockerConfiger.isMutiNewsCardFeatureOpened()) {
                NewsManager.getInstance().onInvisible();
            }

            // Queued actions 4 and 5 need card type 2 set before the panel is told that the page
            // was entered.
            if (pendingFromTip && null != pendingTip) {
                int action = pendingTip.getAction();

                if (4 == action || 5 == action) {
                    coverPanel.setCardType(2);
                }
            }
            coverPanel.onPageEntered();

            // A requested entry replays the queued tip only when the panel has loaded. A plain
            // swipe is counted in the card and tracking statistics instead.
            if (pendingFromTip) {
                pendingFromTip = false;
                if (coverPanel.isLoaded() &&
                        pendingTip != null) {
                    dispatchPendingTip(pendingTip);
                    pendingTip = null;
                }
            } else {
                CameraStats.getInstance().reportCardPage(1);
                ActionTracker.track(1);
            }
        }

        if (unlockLayout != null) {
            unlockLayout.onStateChanged(page);
        }

        lastPage = page;
    }

    /**
     * Maps the queued action to a card: action 1 shows card 2, and actions 3, 4 and 5 show cards
     * with the same number. Any other action shows nothing.
     */
    private void dispatchPendingTip(PendingTip tip) {
        if (1 == tip.getAction()) {
            coverPanel.showCard(false, (byte) 2);
        } else if (3 == tip.getAction()) {
            coverPanel.showCard(false, (byte) 3);
        } else if (4 == tip.getAction()) {
            coverPanel.showCard(false, (byte) 4);
        } else if (5 == tip.getAction()) {
            coverPanel.showCard(false, (byte) 5);
        }
    }

    public void notifyModeChanged(int lastMode) {
        if (unlockLayout != null) {
            unlockLayout.onModeChanged(lastMode);
        }
    }

    /**
     * Only actions 1 and 2 schedule a scroll-bound update, under id 22, with both flags set.
     */
    @Override
    public void onActionSelected(int action) {
        switch (action) {
            case 1:
            case 2:
                CoverTaskScheduler.getInstance().schedule(22,
                        scrollView.updateScrollBounds(), true, true);
                break;
        }
    }

    /**
     * The first key of an attempt moves the counter from -1 to 1. An intruder photo is attempted
     * only until a capture reports success.
     */
    @Override
    public void onKeyInput(int digit) {
        if (attemptCount == -1) {
            attemptCount = 0;
        }
        attemptCount++;

        LockerSettings.getInstance().recordKeyInput();

        if (!intruderPhotoTaken) {
            if (IntruderPhotoOpener.isEnabled()) {
                intruderPhotoTaken = IntruderPhotoOpener.capture(context, digit);
            }
        }

    }

    /**
     * Reports the attempt and resets it. For example, two key presses give an input count of 2 and
     * a try count of 3, and no key presses give 0 and 1. A captured photo is saved unless the
     * result action is 3.
     */
    @Override
    public void onUnlockResult(int action) {
        if (attemptCount == -1) {
            attemptCount = 0;
        }
        new CoverUnlockOperationTask()
                .setInputCount(attemptCount)
                .setTryCount(attemptCount + 1)
                .report();
        attemptCount = -1;

        if (intruderPhotoTaken) {
            if (IntruderPhotoOpener.isEnabled() && action != 3) {

                IntruderPhotoOpener.savePhoto(context);
            }
        }
    }

    /**
     * Converts the fractional offset into pixels of the main layout's width; for example, 0.5 on a
     * 1080-pixel layout gives 540. Only the normal style forwards the raw offset to
     * CoverController.
     */
    protected void onSlideOffset(float offset) {
        CoverStyle coverStyle = this.mainLayout.getStyle();
        if (coverStyle != null) {
            coverStyle.setOffset((int) (this.mainLayout.getWidth() * offset));
        }
        if (!isPlusStyle && CoverController.getInstance() != null) {
            CoverController.getInstance().setSlideOffset(offset);
        }
    }

    public boolean isKeepLocked() {
        return keepLocked;
    }

    private UpdateBroadcastReceiver batteryReceiver;

    /**
     * Listens for ACTION_BATTERY_CHANGED. A registration failure is printed and the receiver stays
     * assigned, so no further registration is tried until onDismiss clears it.
     */
    private void registerBatteryReceiver() {
        if (batteryReceiver == null) {
            batteryReceiver = new UpdateBroadcastReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            try {
                context.registerReceiver(batteryReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void unregisterBatteryReceiver() {
        if (batteryReceiver != null) {
            try {
                context.unregisterReceiver(batteryReceiver);
            } catch (Exception e) {
                //ignore
            }
            batteryReceiver = null;
        }
    }

    /**
     * Sets pendingFromTip without queuing a tip. On arrival, onPageChanged therefore neither
     * replays a card nor counts a plain swipe.
     */
    public void openCardPage(int category) {
        clearPendingTip();
        pendingFromTip = true;

        recordNewsSource(category);

        if (1 == category)
            CameraStats.getInstance().reportWeatherClick(1);

        scrollView.scrollToPageSmooth(PAGE_CARD);
    }

    /**
     * If the card page is already shown, card 2 is shown directly. Otherwise it is shown at once
     * or queued as action 1, depending on whether the panel is loaded, and the pager scrolls to
     * the card page.
     */
    public void openPanelPage(int action) {
        recordNewsSource(action);
        clearPendingTip();

        if (isCardPageShown()) {
            coverPanel.showCard(true, (byte) 2);
        } else {
            if (1 == action)
                CameraStats.getInstance().reportWeatherClick(1);
            pendingFromTip = true;
            if (coverPanel.isLoaded()) {
                coverPanel.showCard(false, (byte) 2);
            } else {
                pendingTip = new PendingTip(this, 1, null);
            }
            scrollView.scrollToPageSmooth(PAGE_CARD);
        }
    }

    /**
     * Always tracks 1, then tracks 2, 3 or 4 for actions 1, 2 or 3; other actions add nothing.
     */
    private void recordNewsSource(int action) {
        ActionTracker.track(1);
        if (action == 1) {
            ActionTracker.track(2);
        } else if (action == 2) {
            ActionTracker.track(3);
        } else if (action == 3) {
            ActionTracker.track(4);
        }
    }

    private void clearPendingTip() {
        pendingTip = null;
    }

    /**
     * In the plus style the unlock UI has no page of its own, so an unlock view shown inside the
     * main layout also counts as the left page.
     */
    public boolean isLeftPageShown() {
        return (scrollView != null && scrollView.getCurrentPage() == PAGE_LEFT)
                || (isPlusLayout() && ((MainLayoutPlus) mainLayout).isUnlockShown());
    }

    public boolean isMainPageShown() {
        return scrollView != null && scrollView.getCurrentPage() == PAGE_MAIN;
    }

    public boolean isCardPageShown() {
        return scrollView != null && scrollView.getCurrentPage() == PAGE_CARD;
    }

    /**
     * pendingFromTip follows the appMessage argument, and any earlier queued tip is dropped.
     */
    public void showCardPage(boolean animating, boolean appMessage) {
        clearPendingTip();
        pendingFromTip = appMessage;
        setPage(PAGE_CARD, animating, 0);
    }

    public boolean isPlusLayout() {
        return isPlusStyle && mainLayout instanceof MainLayoutPlus;
    }

    /**
     * Indices above 2 are ignored. An animated move uses a timed scroll when duration is positive
     * and a smooth scroll otherwise; a non-animated move jumps to the page.
     */
    private void setPage(int page, boolean animated, int duration) {
        if (page <= 2 && scrollView != null) {
            if (animated) {
                if (duration > 0) {
                    scrollView.scrollToPage(page, duration);
                } else {
                    scrollView.scrollToPageSmooth(page);
                }
            } else {
                scrollView.setCurrentPageImmediately(page);
            }
        }
    }

    public void setTouchFilter(TouchFilter filter) {
        if (scrollView != null) {
            scrollView.setTouchFilter(filter);
        }
    }

    /**
     * Only the plus layout with a password enabled has a fade to run; otherwise the call does
     * nothing.
     */
    public void fadeOutForUnlock() {
        if (isPlusStyle && PasswordState.isEnabled()) {
            ((MainLayoutPlus) mainLayout).fadeOutForUnlock();
        }
    }

}
