package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

/**
 * Page card of the classic style: time and date on one line.
 */
public class CompactPageCard extends PageCard {
    private TextView textView;

    public CompactPageCard(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        textView = new TextView(context);
        textView.setTextColor(0xffffffff);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    protected void onRefresh() {
        Date now = new Date();
        textView.setText(DateFormat.getTimeFormat(context).format(now) + "  "
                + DateFormat.getMediumDateFormat(context).format(now));
    }
}
