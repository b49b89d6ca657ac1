package com.obsarel.weather.report;

import android.util.Log;

/**
 * A usage event of the weather cards (type 2: the weekly card was swiped).
 */
public class EventTracker {
    private int type;

    public EventTracker setType(int type) {
        this.type = type;
        return this;
    }

    public void send() {
        Log.i("Weather.Event", "type=" + this.type);
    }
}
