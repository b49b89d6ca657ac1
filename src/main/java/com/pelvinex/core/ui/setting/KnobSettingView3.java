/*
 * Builds a lock-screen settings page from a base layout plus a detached section of news and
 * weather switches. The switches start from CoverSettings and write the opposite of their checked
 * state back on click. On page start the section is inserted at the top of the weather setting
 * list built by WeatherSettingManager, and that view is added to the base layout; on destroy both
 * are removed. A static flag shared by all instances stops addSettingViews from attaching again
 * until removeSettingViews clears it. The news listener hears of start, stop and removal, and is
 * dropped after removal or a handled back press.
 */
package com.pelvinex.core.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvinex.weather.setting.SettingStateListener;
import com.pelvinex.weather.setting.WeatherSettingManager;
import com.pelvinex.core.ui.cover.CoverConfig;
import com.pelvinex.core.ui.news.page.NewsSettingBase;
import com.cmcm.newsviewsdk.model.NewsItem;
import com.pelvinex.core.ui.news.model.NewsPageCallback;
import com.pelvinex.core.ui.widget.CommonSwitchButton;
import com.pelvinex.core.util.CoverSettings;
import com.pelvinex.core.util.PhoneModelUtils;
import com.pelvinex.core.util.InputMethodUtils;
import com.pelvinex.sdk.application.LockerApplication;
import com.obsarel.weather.internal.ui.setting.KWeatherSettingsLayout;
import com.cms.plugin.locker.R;

/**
 * 锁屏设置页：负一屏、天气预报与天气预警开关，以及天气设置列表
 */
public class KnobSettingView3 extends NewsSettingBase implements View.OnClickListener {

    /**
     * Static, so one instance's attached views block addSettingViews on every other instance until
     * some instance runs removeSettingViews.
     */
    private static boolean sSettingShown = false;

    private LinearLayout baseLayout;
    private TextView titleView;

    private CommonSwitchButton negativeScreenSwitch;
    private CommonSwitchButton showInAppSwitch;
    private final CommonSwitchButton dayWeatherPredictionSwitch;
    private final CommonSwitchButton weatherWarningSwitch;
    private LinearLayout newsLayout;
    /**
     * Package-private so KnobSettingCallback can notify and clear it; once null, page start, stop
     * and back press no longer reach it.
     */
    NewsPageCallback newsListener;

    private TextView newsTitle;
    private TextView newsLine;
    private RelativeLayout newsContainer;
    private LinearLayout settingList;

    private View rootView;
    private Context appContext;
    private View weatherSettingsView = null;
    /**
     * Passed to createSettingView when the weather view is first built in addSettingViews.
     */
    private boolean weatherEnabled = false;

    public KnobSettingView3(Context context, NewsPageCallback newsListener) {
        this(context, newsListener, false);
    }

    public KnobSettingView3(Context context, NewsPageCallback newsListener, boolean weatherEnabled) {
        appContext = context;
        this.newsListener = newsListener;
        this.weatherEnabled = weatherEnabled;
        rootView = LayoutInflater.from(context).inflate(
                R.layout.knob_setting_base_layout, null);
        baseLayout = (LinearLayout) rootView.findViewById(R.id.setting_base_layout);
        titleView = (TextView) rootView.findViewById(R.id.setting_title_tx);

        // This section stays detached here; addSettingViews inserts it into the weather view's
        // setting list.
        newsLayout = (LinearLayout) LayoutInflater.from(appContext).inflate(
                R.layout.knob_setting_base_layout_news, null);
        negativeScreenSwitch = (CommonSwitchButton) newsLayout.findViewById(R.id.knob_setting_base_layout_negative_screen_switch);

        showInAppSwitch = (CommonSwitchButton) newsLayout.findViewById(R.id.knob_setting_base_layout_show_in_app_switch);

        dayWeatherPredictionSwitch = (CommonSwitchButton) newsLayout.findViewById(R.id.knob_setting_day_weather_prediction_switch);
        weatherWarningSwitch = (CommonSwitchButton) newsLayout.findViewById(R.id.knob_setting_weather_warning_switch);
        newsContainer = (RelativeLayout) newsLayout.findViewById(R.id.container_news);
        newsLine = (TextView) newsLayout.findViewById(R.id.line_news);
        newsTitle = (TextView) newsLayout.findViewById(R.id.text_news_title);

        // Switches start from stored CoverSettings values; the show-in-app switch is not set here.
        negativeScreenSwitch.setChecked(CoverSettings.getInstance().isNegativeScreen(), false);
        dayWeatherPredictionSwitch.setChecked(CoverSettings.getInstance().isDayWeatherPrediction(), true);
        weatherWarningSwitch.setChecked(CoverSettings.getInstance().isWeatherWarning(), true);
        // Runs after the news views are looked up, since it does nothing while any of them is
        // null.
        hideNewsIfNeeded();

        showInAppSwitch.setOnClickListener(this);
        negativeScreenSwitch.setOnClickListener(this);
        dayWeatherPredictionSwitch.setOnClickListener(this);
        weatherWarningSwitch.setOnClickListener(this);
        titleView.setOnClickListener(this);
        // 捕获点击事件，否则会穿透
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public boolean isDismissible() {
        return false;
    }

    @Override
    protected void onPageStart() {
        super.onPageStart();

        // Views are attached on start, not in the constructor. The listener's onPageStart gets
        // false here and true from onPageStop.
        addSettingViews();
        if (newsListener != null) {
            newsListener.onPageStart(false);
        }
    }

    @Override
    protected void onPageStop() {
        super.onPageStop();
        if (newsListener != null) {
            newsListener.onPageStart(true);
        }
    }

    @Override
    public void onPageDestroy() {
        // City mode is turned off only when the weather view is a KWeatherSettingsLayout; the
        // instanceof test already rejects null.
        if (weatherSettingsView != null &&
                weatherSettingsView instanceof KWeatherSettingsLayout) {
            ((KWeatherSettingsLayout) weatherSettingsView).setCityMode(false);
        }

        // The soft input is not toggled on EMUI 5 devices with API 24 or later
        if (!PhoneModelUtils.isEMUI5() || Build.VERSION.SDK_INT < 24) {
            hideSoftInput();
        }
        // Detaching both views and clearing the static flag lets the next page attach its own.
        removeSettingViews();
    }

    private void hideSoftInput() {
        // toggleSoftInput flips the keyboard state, so it is called only while the input method
        // shows; on a hidden keyboard it would open it.
        if (InputMethodUtils.isInputMethodShowing(appContext)) {
            InputMethodManager obj = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            obj.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
        }
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void onDataChanged(NewsItem data) {

    }

    @Override
    public boolean onBackPressed() {
        // 天气项未开启时，通知监听者并发送天气数据变化广播
        if (!WeatherSettingManager.getInstance(LockerApplication.getContext()).isSettingEnabled(1)) {
            if (newsListener != null) {
                newsListener.onRemoved();
                newsListener = null;
                sendWeatherChangeBroadcast();
                return true;
            } else {
                sendWeatherChangeBroadcast();
                return false;
            }
        }
        return true;
    }

    private void sendWeatherChangeBroadcast() {
        // setPackage limits delivery to receivers in this app's own package.
        Intent intent = new Intent("action_com_cmcm_pelvinex_weather_7days_weatherdatas_change");
        intent.setPackage(appContext.getPackageName());
        appContext.sendBroadcast(intent);
    }

    @Override
    protected void onPageCreate() {
        super.onPageCreate();
    }

    private void addSettingViews() {
        if (!sSettingShown) {
            // The weather view and its list are built once per instance. Inserting at index 0
            // places the switch section above the weather items.
            if (weatherSettingsView == null) {
                weatherSettingsView = WeatherSettingManager.getInstance(LockerApplication.getContext()).createSettingView(
                        weatherCallback, weatherEnabled);
                if (settingList == null) {
                    settingList = (LinearLayout) weatherSettingsView.findViewById(R.id.setting_list);
                }
                settingList.addView(newsLayout, 0);
            }
            baseLayout.addView(weatherSettingsView);
            // Set only after the view is added; removeSettingViews clears it.
            sSettingShown = true;
        }
    }

    private void removeSettingViews() {
        if (settingList != null && newsLayout != null) {
            settingList.removeView(newsLayout);
            // Nulling newsLayout and baseLayout makes a repeat call skip both removals, while the
            // flag below is still cleared.
            newsLayout = null;
        }
        if (baseLayout != null && weatherSettingsView != null) {
            baseLayout.removeView(weatherSettingsView);
            baseLayout = null;
        }
        // Cleared even when this instance attached nothing, which opens addSettingViews again for
        // every instance.
        sSettingShown = false;
    }

    @Override
    public void onClick(View v) {
        // Each switch branch stores the opposite of isChecked as read at click time.
        int id = v.getId();
        if (id == R.id.setting_title_tx) {
            // A title tap acts as back; the return value is dropped.
            onBackPressed();
        } else if (id == R.id.knob_setting_base_layout_negative_screen_switch) {
            CommonSwitchButton commonSwitchButton = (CommonSwitchButton) v;
            CoverSettings.getInstance().setNegativeScreen(!commonSwitchButton.isChecked());
        } else if (id == R.id.knob_setting_base_layout_show_in_app_switch) {
            CommonSwitchButton commonSwitchButton = (CommonSwitchButton) v;
        } else if (id == R.id.knob_setting_day_weather_prediction_switch) {
            CommonSwitchButton commonSwitchButton = (CommonSwitchButton) v;
            CoverSettings.getInstance().setDayWeatherPrediction(!commonSwitchButton.isChecked());
        } else if (id == R.id.knob_setting_weather_warning_switch) {
            CommonSwitchButton commonSwitchButton = (CommonSwitchButton) v;
            CoverSettings.getInstance().setWeatherWarning(!commonSwitchButton.isChecked());
        }
    }

    /**
     * Field initialisers run before the constructor body, so this callback exists before any page
     * start passes it to createSettingView.
     */
    private SettingStateListener weatherCallback = new KnobSettingCallback(this);

    private void hideNewsIfNeeded() {
        if (newsTitle != null && newsLine != null && newsContainer != null) {
            // News mode 2 hides the news title, line and container; any other mode leaves their
            // visibility as inflated.
            boolean shouldHide = (CoverConfig.getInstance().getNewsMode() == 2);
            if (shouldHide) {
                newsTitle.setVisibility(View.GONE);
                newsLine.setVisibility(View.GONE);
                newsContainer.setVisibility(View.GONE);
            }
        }
    }
}
