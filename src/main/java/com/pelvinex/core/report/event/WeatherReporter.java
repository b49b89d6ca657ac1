package com.pelvinex.core.report.event;

import com.pelvinex.core.report.InfocRecorder;

public final class WeatherReporter {
    private static final String TABLE = "locker_weather_card";

    private WeatherReporter() {
    }

    public static void report(int action, int type) {
        InfocRecorder.record(TABLE, "op", "report", "action", action, "type", type);
    }
}
