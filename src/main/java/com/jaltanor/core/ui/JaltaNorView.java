package com.jaltanor.core.ui;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltanor.core.data.PhoneCallData;

/**
 * The header of the assistant page above the news list: the time, and the call it follows.
 */
public class JaltaNorView extends LinearLayout {
    private final TextView timeView;
    private final TextView callView;
    private boolean scrolled;

    public JaltaNorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        timeView = new TextView(context);
        callView = new TextView(context);
        addView(timeView);
        addView(callView);
    }

    public void init(Activity activity, PhoneCallData data, int startFrom) {
        timeView.setText(DateFormat.getTimeFormat(activity).format(new java.util.Date()));
        if (data != null && data.getNumber() != null) {
            callView.setText(data.getNumber());
            callView.setVisibility(VISIBLE);
        } else {
            callView.setVisibility(GONE);
        }
    }

    /** The list was first scrolled up: the header gives its room to the news. */
    public void onFirstScroll() {
        if (!scrolled) {
            scrolled = true;
            timeView.setVisibility(GONE);
        }
    }
}
