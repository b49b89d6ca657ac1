package com.pelvinex.core.ui.charging;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.cms.plugin.locker.R;

/**
 * The status line under the charging percent: "Charging" while plugged, else the battery level.
 */
public class ChargingStatusNewCover extends TextView {

    public ChargingStatusNewCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void setListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void showPluggedStatus() {
        setText(R.string.cover_a_charging_channel);
    }

    public void showBatteryLevel(int level) {
        setText(getContext().getString(R.string.powersave_level, level));
    }
}
