package com.obsarel.weather;

import android.util.Log;

/**
 * Usage events of the weather page.
 */
public class WeatherPageEvents {

    /** One event: what was used (1 the hourly card was swiped). */
    public static class EventReporter {
        private int action;

        public EventReporter track(int action) {
            this.action = action;
            return this;
        }

        public void report() {
            Log.i("Weather.Event", "action=" + this.action);
        }
    }
}
