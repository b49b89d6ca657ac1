package com.pelvinex.core.ui.setting;

import static org.junit.Assert.assertEquals;

import com.cms.plugin.locker.R;
import com.pelvinex.core.ui.widget.CommonSwitchButton;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.core.util.CoverSettings;
import com.pelvinex.core.weather.WeatherHistory;
import com.pelvinex.sdk.application.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KnobSettingView3Test {

    @Test
    public void switchesAreStoredAndReadBackByTheirUsers() throws Exception {
        StartTestSupport.settle();
        KnobSettingView3 view = new KnobSettingView3(RuntimeEnvironment.getApplication(), null);
        view.show();
        CommonSwitchButton negative = (CommonSwitchButton) view.getRootView()
                .findViewById(R.id.knob_setting_base_layout_negative_screen_switch);
        boolean wasNegative = CoverSettings.getInstance().isNegativeScreen();
        negative.performClick();
        assertEquals(!wasNegative, CoverSettings.getInstance().isNegativeScreen());
        assertEquals(!wasNegative, negative.isChecked());

        CommonSwitchButton prediction = (CommonSwitchButton) view.getRootView()
                .findViewById(R.id.knob_setting_day_weather_prediction_switch);
        boolean wasPrediction = ActivityTimeRecorder.getInstance().isWeatherForecastEnabled();
        prediction.performClick();
        assertEquals(!wasPrediction, ActivityTimeRecorder.getInstance().isWeatherForecastEnabled());

        CommonSwitchButton warning = (CommonSwitchButton) view.getRootView()
                .findViewById(R.id.knob_setting_weather_warning_switch);
        boolean wasWarning = WeatherHistory.isAlertEnabled();
        warning.performClick();
        assertEquals(!wasWarning, WeatherHistory.isAlertEnabled());
    }
}
