package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

/**
 * Page card of the new style: the time in large digits with the date below.
 */
public class StandardPageCard extends PageCard {
    private TextView timeView;
    private TextView dateView;

    public StandardPageCard(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        timeView = new TextView(context);
        timeView.setTextColor(0xffffffff);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 64);
        dateView = new TextView(context);
        dateView.setTextColor(0xddffffff);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        layout.addView(timeView);
        layout.addView(dateView);
        return layout;
    }

    @Override
    protected void onRefresh() {
        Date now = new Date();
        timeView.setText(DateFormat.getTimeFormat(context).format(now));
        dateView.setText(DateFormat.getLongDateFormat(context).format(now));
    }
}
