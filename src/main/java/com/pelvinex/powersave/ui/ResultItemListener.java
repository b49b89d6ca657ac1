package com.pelvinex.powersave.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.CheckedTextView;

import com.cms.plugin.locker.R;
import com.pelvinex.core.func.process.ProcessModel;

/**
 * A row of the result list: one app, checked to be stopped.
 */
public class ResultItemListener {
    final String packageName;
    final CheckedTextView view;
    AppResultListController itemActions;

    ResultItemListener(Context context, ProcessModel app) {
        packageName = app.getPackageName();
        view = new CheckedTextView(context);
        view.setText(app.getLabel() != null ? app.getLabel() : packageName);
        view.setTextColor(Color.WHITE);
        view.setCheckMarkDrawable(R.drawable.powersave_check);
        view.setPadding(0, 16, 0, 16);
        view.setChecked(true);
    }
}
