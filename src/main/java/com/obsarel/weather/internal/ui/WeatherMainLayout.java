/*
 * Hosts one weather page as a FrameLayout: child views are inflated lazily on the first onShow,
 * then toolbar buttons, the retry text, pull-to-refresh and the list are wired to this host. Page
 * data (daily, alert, hourly, sun phase, error text) is read from the current WeatherDataStore
 * snapshot, which is null-tolerant. Refresh and update work is done by Runnable tasks built once
 * in the constructor and registered or posted on the WeatherEventBus, with most posting gated by
 * the isAttached, isInflated and visibility flags. Listeners, preview mode and pause requests may
 * arrive before the list exists, so they are held in fields and handed over when setupAdapter
 * finds the list.
 */
package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarel.weather.WeatherIds;
import com.obsarel.weather.WeatherLayouts;
import com.obsarel.weather.WeatherStrings;
import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.core.AlertListener;
import com.obsarel.weather.core.DataListener;
import com.obsarel.weather.core.WeatherDataStore;
import com.obsarel.weather.core.WeatherEventBus;
import com.obsarel.weather.internal.api.PageActionListener;
import com.obsarel.weather.internal.api.WeatherSnapshot;
import com.obsarel.weather.internal.logic.WeatherLocationManager;
import com.obsarel.weather.internal.logic.WeatherLogger;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.pulltorefresh.ObservableScrollView;
import com.obsarel.weather.internal.ui.pulltorefresh.PullToRefreshScrollView;
import com.obsarel.weather.internal.ui.setting.PageCallback;
import com.obsarel.weather.prompt.SettingsLauncher;
import com.obsarel.weather.receiver.LogFilter;
import com.obsarel.weather.setting.SettingsManager;
import com.obsarel.weather.stats.ClickEvent;
import com.obsarel.weather.stats.PageViewEvent;
import com.obsarel.weather.stats.StatsUtil;
import com.obsarel.weather.util.NetworkHelper;
import com.obsarel.weather.util.SystemHelper;

import java.util.Calendar;

/**
 * 天气页的容器，控制布局显示、刷新等。
 */
public final class WeatherMainLayout extends FrameLayout implements View.OnClickListener, PageCallback, LogFilter {
    //日志标识
    public static final String TAG = WeatherMainLayout.class.getSimpleName();

    /**
     * Used to inflate the layout, load string resources and query network and location state.
     */
    final Context context;

    //下拉刷新控件
    PullToRefreshScrollView refreshScrollView = null;

    //当前页索引
    int pageIndex = 0;

    //页面事件监听器
    PageActionListener pageListener = null;

    //日览数据
    public static volatile WeatherDailyData[] dailyData = null;

    //预警数据
    WeatherAlertData[] alertData = null;

    //小时预报数据
    WeatherHourlyData[] hourlyData = null;

    //日出日落数据
    WeatherSunPhaseTimeData sunPhaseData = null;

    //消息文本（错误消息或默认消息）
    TextView messageView = null;

    //列表
    LinearLayoutForListView listView = null;

    //天气动画布局
    WeatherAnimHostView animHostView = null;

    //view是否获取焦点
    boolean hasFocus = false;
    //view是否已经刷新过
    boolean hasRefreshed = false;
    //view是否在用户可视范围内
    boolean isVisibleToUser = false;
    //view是否在窗口上
    boolean isAttached = false;
    //是否已经装载子view
    private boolean isInflated = false;
    //view是否处于暂停状态
    boolean isPaused = false;
    //view是否需要刷新
    boolean needsRefresh = true;
    //滚动的高度
    int lastScrollY = 0;

    //页面启动时间
    long startTime;

    //是否开启位置服务
    protected boolean locationEnabled;

    //是否允许网络访问
    protected boolean networkEnabled;

    //是否允许数据访问
    protected boolean dataEnabled = true;

    //数据监听器
    private DataListener dataListener = null;
    /**
     * Like dataListener, kept here so setupAdapter can hand it to a list that is created after the
     * listener was set.
     */
    private AlertListener alertListener = null;
    //是否pause过，如果pause适配器还未创建时用以判断是否需要pause
    private boolean wasPaused = false;
    /**
     * True when pause() reached an existing list; setupAdapter replays pause only when wasPaused
     * is set and this is false, meaning the pause came before the list existed.
     */
    private boolean hasPendingUpdate = false;

    //是否是Preview模式
    private boolean isPreview = false;

    /**
     * 设置数据更新监听器
     */
    public void setDataListener(DataListener listener) {
        // Stored first so that a later setupAdapter can still pass the listener on if the list is
        // not inflated yet.
        this.dataListener = listener;
        if (null != listView) {
            listView.setDataListener(listener);
        }
    }

    /**
     * 设置警报数据更新监听器
     */
    public void setAlertListener(AlertListener listener) {
        this.alertListener = listener;
        if (null != listView) {
            listView.setAlertListener(listener);
        }
    }

    /**
     * 暂停数据更新
     */
    public void pause() {
        // wasPaused records the request even without a list; hasPendingUpdate tells setupAdapter
        // whether the pause still has to be applied.
        wasPaused = true;
        if (null != listView) {
            hasPendingUpdate = true;
            listView.pause();
        } else {
            hasPendingUpdate = false;
        }
    }

    /**
     * 获取列表的滑动位置
     */
    public int[] getHourlyScrollPositions() {
        // Returns null before inflation or when the inflated layout has no list view.
        return null == listView ? null : listView.getScrollPositions();
    }

    /**
     * 恢复数据更新操作
     */
    public void resume() {
        // Clearing wasPaused keeps setupAdapter from replaying a pause on a list created later.
        wasPaused = false;
        if (null != listView) {
            listView.resume();
        }
    }

    //注册数据监听器
    private void registerDataListeners() {
        // Registers the five data-side tasks; startListening calls this only while the view is
        // attached.
        WeatherEventBus.getInstance().register(dataTask);
        WeatherEventBus.getInstance().register(messageTask);
        WeatherEventBus.getInstance().register(sunPhaseTask);
        WeatherEventBus.getInstance().register(listRefreshTask);
        WeatherEventBus.getInstance().register(resumeTask);
    }

    /**
     * Registers the alert, weather-update and page-change tasks; setPageIndex calls this on every
     * invocation.
     */
    private void registerAlertListeners() {
        WeatherEventBus.getInstance().register(alertDataTask);
        WeatherEventBus.getInstance().register(updateWeatherTask);
        WeatherEventBus.getInstance().register(pageChangeTask);
    }

    /**
     * 装载子View
     */
    public synchronized void onShow() {
        // Synchronized so concurrent calls inflate at most once; because inflateLayout sets
        // isInflated first, a failed inflation is not retried here.
        if (!isInflated) {
            inflateLayout();
        }
    }

    /**
     * 初始化布局控件
     */
    private void setupViews() {
        setupClickListeners();
    }

    /**
     * 初始化数据列表
     */
    private void setupListView() {
        setupAdapter();
    }

    /**
     * 重新提交预警数据任务
     */
    final void unregisterListeners() {
        // Registers the alert data task on the bus and then posts it.
        WeatherEventBus.getInstance().register(alertDataTask);
        WeatherEventBus.getInstance().post(alertDataTask);
    }

    /**
     * 上报统计数据
     */
    final void reportStatistics(WeatherDailyData[] daily, WeatherAlertData[] alert, WeatherHourlyData[] hourly, WeatherSunPhaseTimeData sunPhase) {
        // Only the first element of the daily and hourly arrays is inspected; a null array, empty
        // array or null first element leaves that field's flags at their defaults.
        WeatherDailyData dd = daily != null && daily.length > 0 && daily[0] != null ? daily[0] : null;
        WeatherHourlyData hd = hourly != null && hourly.length > 0 && hourly[0] != null ? hourly[0] : null;

        // Every flag starts at 2. For the per-field checks, 2 means present and 1 means absent, so
        // a day with humidity but no wind gives humidity 2 and wind 1; forecast, warning, sunrise
        // and sunset use 1 for present and 2 for absent.
        int condition = 2,
                warning = 2,
                forecast = 2,
                humidity = 2,
                sunrise = 2, sunset = 2,
                wind = 2,
                temperature = 2,
                pressure = 2,
                visibility = 2,
                uv = 2;

        int htemp = 2,
                hwind = 2,
                hprep = 2;

        long  timestamp = System.currentTimeMillis();
        int now = 0;
        try {
            // Milliseconds are turned into whole seconds since the epoch before the int cast.
            now = (int) (timestamp / 1000);
        } catch(Exception e) {
        }
        int interval = (int)WeatherConfig.getInstance().getRefreshInterval();
        String cityCode = WeatherLocationManager.getInstance().getLocationKey();

        if (dd != null) {
            condition = dd.hasCondition() ? 2 : 1;
            humidity = dd.hasHumidity() ? 2 : 1;
            wind = dd.hasWind() ? 2 : 1;
            pressure = dd.hasPressure() ? 2 : 1;
            visibility = dd.hasVisibility() ? 2 : 1;
            uv = dd.hasUv() ? 2 : 1;
            temperature = dd.hasTemperature() ? 2 : 1;

        }
        // Forecast looks only at the array length, so an array holding just a null entry gives
        // forecast 1 while the per-field daily flags stay at 2.
        forecast = daily != null && daily.length > 0 ? 1 : 2;
        warning = alert != null && alert.length > 0 ? 1 : 2;
        sunrise = sunPhase != null && sunPhase.getSunrise() != null ? 1 : 2;
        sunset= sunPhase != null && sunPhase.getSunset() != null ? 1 : 2;

        if (hd != null) {
            htemp = hd.hasTemperature() ? 2 : 1;
            hwind = hd.hasWind() ? 2 : 1;
            hprep = hd.hasPrecipitation() ? 2 : 1;
        }
        StatsUtil.report(now, interval, cityCode,
                condition, temperature, humidity, wind,
                forecast, warning,
                sunrise, sunset, pressure, visibility, uv,
                htemp, hwind, hprep);

    }


    //滚动到指定的页
    @Override
    public void setPageIndex(int idx) {
        // The page index is stored and the page change posted only while not attached; the alert
        // tasks are registered either way.
        registerAlertListeners();
        if (!isAttached) {
            this.pageIndex = idx;
            WeatherEventBus.getInstance().post(pageChangeTask);
        }
    }

    //启动数据监听
    public void startListening() {
        // Does nothing when detached; the resume task is posted only when the page is not paused.
        if (isAttached) {
            registerDataListeners();
            if (!isPaused) {
                WeatherEventBus.getInstance().post(resumeTask);
            }
        }
    }

    //发送列表刷新请求
    final void refreshListView() {
        // The task is registered before posting on each call, and only while attached.
        if (isAttached) {
            WeatherEventBus.getInstance().register(listRefreshTask);
            WeatherEventBus.getInstance().post(listRefreshTask);
        }
    }

    /**
     * Each task Runnable is created once in the constructor with this layout as its owner, so the
     * same instance is registered and posted repeatedly.
     */
    private final Runnable positionTask;
    private final Runnable weatherChangedTask;
    private final Runnable locationChangedTask;


    //updating weather and alert information
    private final Runnable updateWeatherTask;

    final Runnable setupViewsTask;

    private final Runnable alertDataTask;
    final Runnable dataTask;
    private final Runnable pageChangeTask;
    private final Runnable resumeTask;
    private final Runnable listRefreshTask;
    final Runnable sunPhaseTask;
    final Runnable messageTask;
    private final Runnable hideTask;
    final Runnable refreshTask;

    final int adjustHour(int idx) {
        // Only index 4 is remapped, and only when isNightTime returns false; with the default
        // hours, 4 at 23:00 or 05:00 becomes 0, while 4 at 12:00 stays 4.
        return (4 == idx && !isNightTime()) ? 0 : idx;
    }

    private boolean isNightTime() {
        int sunriseHour = 0, sunsetHour = 0, nowHour = 0;
        boolean dataOk = false;
        // Sun-phase hours and the first hourly entry's hour are used only when both data sets
        // exist; otherwise hours 6 and 22 stand in and the current clock hour is read below.
        if (hourlyData != null && hourlyData[0] != null && sunPhaseData != null) {
            String sunrise = sunPhaseData.getSunrise(), sunset = sunPhaseData.getSunset();
            sunriseHour = TimeParser.parseHour(sunrise);
            sunsetHour = TimeParser.parseHour(sunset);
            nowHour = hourlyData[0].getHour();
            dataOk = true;
        } else {
            sunriseHour = 6;
            sunsetHour = 22;
        }
        if (!dataOk) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        }
        // True only when sunriseHour < nowHour <= sunsetHour; with the defaults 6 and 22, hours 7
        // through 22 give true and hour 6 or 23 gives false.
        return !(nowHour <= sunriseHour || nowHour > sunsetHour);
    }

    @Override
    public synchronized View getView() {
        // Returns the layout itself as the page's view for the PageCallback caller.
        return this;
    }

    /**
     * 显示错误消息
     *
     * @return 是否显示了错误消息
     */
    final boolean showMessage() {
        boolean result = false;
        // Before inflation messageView does not exist, so nothing is posted and false is returned.
        if (isInflated) {
            final String text = getErrorMessage();
            if (!TextUtils.isEmpty(text)) {
                // Posting through messageView runs the text change on the UI thread; only a
                // non-empty snapshot error returns true.
                messageView.post(new ShowErrorTask(this,text));
                result = true;
            } else {
                final CharSequence defaultText = context.getResources().getText(WeatherStrings.DEFAULT_ERROR);
                // With no snapshot error the default text is still posted, but the method reports
                // false.
                messageView.post(new ShowDefaultErrorTask(this, defaultText));
            }
        }
        return result;
    }

    /**
     * 天气变更后更新UI
     */
    @Override
    public void onWeatherChanged() {
        // Weather and location changes both take the same gated update path.
        updateWeather();
    }

    /**
     * 地理位置变动后更新UI
     */
    @Override
    public void onLocationChanged() {
        updateWeather();
    }

    /**
     * 更新天气
     */
    public void updateWeather() {
        // Updates run only once inflated and visible; otherwise the request is logged and dropped,
        // not queued.
        if (isInflated && isLayoutVisible()) {
            WeatherEventBus.getInstance().register(updateWeatherTask);
            WeatherEventBus.getInstance().post(updateWeatherTask);
        } else {
            WeatherLogger.d(TAG, "updateWeather: will not update");
        }
    }

    /**
     * 布局相关的点击事件
     */
    @Override
    public void onClick(View v) {
        // Clicks are ignored until inflated, visible and a page listener is set. Settings reports
        // a page view and then click type 5; retry sends type 4; back sends no click event.
        if (isInflated && isLayoutVisible() && pageListener != null) {

            if (v.getId() == WeatherIds.BACK_BUTTON) {
                WeatherLogger.d(TAG, "点击了返回键");
                pageListener.onBack(pageIndex);
            } else if (v.getId() == WeatherIds.SETTINGS_BUTTON) {
                reportClickEvent();
                pageListener.onSettings(pageIndex);
                new ClickEvent().setType(5).send();
            } else if (v.getId() == WeatherIds.RETRY_BUTTON) {
                pageListener.onRetry(pageIndex);
                new ClickEvent().setType(4).send();
            }
        }
    }

    //获取日览数据
    final WeatherDailyData[] getDailyData(int pageIndex) {
        WeatherSnapshot snapshot = WeatherDataStore.getInstance().getSnapshot();
        // Each getter returns null when the store has no snapshot, and callers must tolerate that.
        return (snapshot != null) ? (snapshot.getDailyData(pageIndex)) : null;
    }

    //获取预警数据
    final WeatherAlertData[] getAlertData() {
        WeatherSnapshot snapshot = WeatherDataStore.getInstance().getSnapshot();
        return (snapshot != null) ? snapshot.getAlertData() : null;
    }

    //获取小时预报数据
    final WeatherHourlyData[] getHourlyData() {
        WeatherSnapshot snapshot = WeatherDataStore.getInstance().getSnapshot();
        // Asks the snapshot for 36 hourly entries.
        return (snapshot != null) ? (snapshot.getHourlyData(36)) : null;
    }

    //获取日出日落数据
    final WeatherSunPhaseTimeData getSunPhaseData() {
        WeatherSnapshot snapshot = WeatherDataStore.getInstance().getSnapshot();
        return (snapshot != null) ? (snapshot.getSunPhaseData()) : null;
    }

    private String getErrorMessage() {
        WeatherSnapshot snapshot = WeatherDataStore.getInstance().getSnapshot();
        // An empty string for a missing snapshot makes showMessage fall back to the default error
        // text.
        return (snapshot != null) ? snapshot.getErrorMessage() : "";
    }

    private boolean isLayoutVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public WeatherMainLayout(Context context) {
        super(context, null, 0);
        this.context = context;
        // All task Runnables are built here, before any event bus registration can use them.
        positionTask = new PositionTask(this);
        weatherChangedTask = new WeatherChangedTask(this);
        locationChangedTask = new LocationChangedTask(this);
        updateWeatherTask = new UpdateWeatherTask(this);
        setupViewsTask = new SetupViewsTask(this);
        alertDataTask = new AlertDataTask(this);
        dataTask = new DataTask(this);
        pageChangeTask = new PageChangeTask(this);
        resumeTask = new ResumeTask(this);
        listRefreshTask = new ListRefreshTask(this);
        sunPhaseTask = new SunPhaseTask(this);
        messageTask = new MessageTask(this);
        hideTask = new HideTask(this);
        refreshTask = new RefreshTask(this);
    }

    public WeatherMainLayout(Context context, boolean isPreview) {
        this(context);
        // Must be set before inflation, since setupAdapter reads it when configuring the list.
        this.isPreview = isPreview;
    }

    /**
     * 设置主界面事件的监听器
     */
    @Override
    public void setPageListener(PageActionListener listener) {
        pageListener = listener;
    }

    final void reportClickEvent() {
        // Marks the page for refresh and sends the page view with the whole seconds elapsed since
        // startTime.
        needsRefresh = true;
        int usageTime = (int)((System.currentTimeMillis() - startTime)/1000);
        new PageViewEvent().setPage(pageIndex)
                .setDuration(usageTime)
                .setSource(SystemHelper.getUserSource(context))
                .send();
    }

    private void updateAccessState(boolean force) {
        // Queries only when forced or when the config is not yet initialized.
        boolean needQuery = force || !WeatherConfig.getInstance().isInitialized();
        if (needQuery) {
            locationEnabled = NetworkHelper.isLocationEnabled(context);
            networkEnabled = SystemHelper.isNetworkEnabled(context);
            // Data access is off when there is no connection or when both location and network
            // access are disabled; for example, connected with both disabled gives dataEnabled
            // false.
            if (!NetworkHelper.isNetworkConnected(context) || (!locationEnabled && !networkEnabled)) {
                dataEnabled = false;
            } else {
                dataEnabled = true;
            }
            if (!dataEnabled) {
                // The settings prompt and state reset happen only in the connected-but-disabled
                // case, not when the device is offline.
                if (NetworkHelper.isNetworkConnected(context)) {
                    showSettings();
                    WeatherConfig.getInstance().resetState();
                }
            }
        }
    }

    private void showSettings() {
        SettingsLauncher launcher = new SettingsLauncher();
        launcher.setHost(this);
        launcher.show();
    }

    /**
     * 动态加载天气页面的子View，如果页面不可见时，设置页面可见，加载setting，装载天气动画布局，初始化子View和适配器
     */
    final void inflateLayout() {
        // Set before inflating so a failed inflate is not retried; on InflateException the return
        // leaves animHostView, messageView and listView null.
        isInflated = true;
        if (!isLayoutVisible()) {
            setVisibility(View.VISIBLE);
        }
        // Settings are loaded before the child views are created and wired.
        SettingsManager.getInstance().load();
        try {
            View.inflate(context, WeatherLayouts.MAIN_LAYOUT, this);
        } catch (InflateException e) {
            e.printStackTrace();
            return;
        }
        // Click wiring runs before the list setup, and both need the views inflated just above.
        animHostView = (WeatherAnimHostView)findViewById(WeatherIds.ANIM_HOST);
        setupViews();
        setupListView();
    }

    final void setupClickListeners() {

        //顶部工具栏处理
        ViewGroup toolbar = (ViewGroup)findViewById(WeatherIds.TOOLBAR);
        // The toolbar is hidden, but its buttons still get click listeners below.
        toolbar.setVisibility(View.GONE);
        //重试按钮
        messageView = (TextView)findViewById(WeatherIds.RETRY_BUTTON);

        //toolbar
        if(toolbar != null) {
            ImageView settings = (ImageView) toolbar.findViewById(WeatherIds.SETTINGS_BUTTON);
            ImageView back = (ImageView) toolbar.findViewById(WeatherIds.BACK_BUTTON);
            //返回和设置按钮
            if (settings != null) {
                settings.setOnClickListener(this);
            }
            if (back != null) {
                back.setOnClickListener(this);
            }

        }

        if (messageView != null) {
            // Starts with the default error text until showMessage posts another.
            messageView.setText(context.getResources().getText(WeatherStrings.DEFAULT_ERROR));
            messageView.setOnClickListener(this);
        }

        // Below API 18, the top margins of the toolbar and the scroll view are zeroed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (toolbar != null) {
                ViewGroup.LayoutParams params = toolbar.getLayoutParams();
                if (params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) params).topMargin = 0;
                } else if (params instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) params).topMargin = 0;
                } else if (params instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) params).topMargin = 0;
                }
            }

            if(refreshScrollView != null) {
                ViewGroup.LayoutParams params = refreshScrollView.getLayoutParams();
                if (params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) params).topMargin = 0;
                } else if (params instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) params).topMargin = 0;
                } else if (params instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) params).topMargin = 0;
                }
                // Forces a redraw after the layout parameters were changed in place.
                refreshScrollView.postInvalidate();
            }
        }
        //注册下拉监听
        if (refreshScrollView != null) {
            // Pull gestures go to PullRefreshListener and scroll changes to ScrollListener, both
            // bound to this layout.
            refreshScrollView.setOnRefreshListener(new PullRefreshListener(this));
            ObservableScrollView scrollView = (ObservableScrollView)refreshScrollView.getScrollView();
            if (scrollView != null) {
                scrollView.setScrollListener(new ScrollListener(this));
            }
        }
    }

    final void setupAdapter() {
        // The list is looked up in the inflated layout; if it is absent, listeners, preview mode
        // and pause stay only in fields.
        listView = (LinearLayoutForListView)findViewById(WeatherIds.LIST_VIEW);
        if (listView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Layout change listeners exist only from API 11, so older devices skip this hook.
                listView.addOnLayoutChangeListener(new ListLayoutChangeListener(this));
            }
            listView.setDataListener(dataListener);
            listView.setAlertListener(alertListener);
            listView.setPreview(isPreview);
            // Replays a pause that was requested before the list existed; a pause already applied
            // to a list is not repeated.
            if (wasPaused && !hasPendingUpdate) {
                pause();
            }
        }
    }
}
