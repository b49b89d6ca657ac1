/*
 * Shows a dialog with four number pickers for the start and end hour and minute of a night-mode
 * range, preset from the range stored under prefKey. show must run first, because it creates the
 * pickers and the dialog that onClick reads and dismisses. Both buttons dismiss the dialog. Only
 * hs writes the range, enables night mode and calls the callback with the saved string.
 */
package com.pelvinex.core.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.pelvinex.core.ui.widget.KNumberPicker;
import com.pelvinex.core.util.AlertDialogBuilder;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.util.MyAlertDialog;
import com.cms.plugin.locker.R;

public class ChargeOverRemindTimeDialog implements View.OnClickListener {

    private Activity activity = null;
    private View dialogView = null;
    private MyAlertDialog dialog = null;
    private ChargeTimeCallback callback;
    private KNumberPicker hourStart;
    private KNumberPicker minuteStart;
    private KNumberPicker hourEnd;
    private KNumberPicker minuteEnd;
    private String prefKey = "scm_charge_over_night_mode_time_1032";

    public void show(Activity activity, ChargeTimeCallback callback) {
        // A null activity leaves every field unset and no click listener attached, so nothing
        // appears and onClick cannot run.
        if (activity == null) {
            return;
        }
        this.activity = activity;
        this.callback = callback;
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        // Inflated with no parent because the view becomes the dialog's custom content.
        View dialogContentView = inflater.inflate(R.layout.du, null);

        LockerSettings settings = LockerSettings.getInstance();

        hourStart = (KNumberPicker) dialogContentView.findViewById(R.id.sr);
        // Hours range from 0 to 23 and minutes from 0 to 59; each picker is preset from the stored
        // start or end time and can take focus, including in touch mode.
        hourStart.setMaxValue(23);
        hourStart.setMinValue(0);
        hourStart.setValue(settings.getStartTime(prefKey).getHours());
        hourStart.setFocusable(true);
        hourStart.setFocusableInTouchMode(true);
        minuteStart = (KNumberPicker) dialogContentView.findViewById(R.id.ss);
        minuteStart.setMaxValue(59);
        minuteStart.setMinValue(0);
        minuteStart.setValue(settings.getStartTime(prefKey).getMinutes());
        minuteStart.setFocusable(true);
        minuteStart.setFocusableInTouchMode(true);
        hourEnd = (KNumberPicker) dialogContentView.findViewById(R.id.st);
        hourEnd.setMaxValue(23);
        hourEnd.setMinValue(0);
        hourEnd.setValue(settings.getEndTime(prefKey).getHours());
        hourEnd.setFocusable(true);
        hourEnd.setFocusableInTouchMode(true);
        minuteEnd = (KNumberPicker) dialogContentView.findViewById(R.id.su);
        minuteEnd.setMaxValue(59);
        minuteEnd.setMinValue(0);
        minuteEnd.setValue(settings.getEndTime(prefKey).getMinutes());
        minuteEnd.setFocusable(true);
        minuteEnd.setFocusableInTouchMode(true);

        dialogView = dialogContentView;

        dialogContentView.findViewById(R.id.hr).setOnClickListener(this);
        dialogContentView.findViewById(R.id.hs).setOnClickListener(this);

        // No dialog is created for a finishing activity, so dialog stays null and dismissDialog
        // then does nothing.
        if (!activity.isFinishing()) {
            dialog = new AlertDialogBuilder(this.activity).setCustomView(dialogContentView, true)
                    .setCancelable(true).create();
            // Cancelable, including by touches outside, so the user can leave without pressing
            // either button; nothing is saved in that case.
            dialog.setCanceledOnTouchOutside(true);

            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        dismissDialog();

        if (v.getId() == R.id.hs) {
            StringBuilder sb = new StringBuilder();
            // For example, a start of 23:0 and an end of 6:45 are saved as "23:0- -6:45"; minutes
            // are not zero-padded.
            sb.append(hourStart.getValue()).append(":").append(minuteStart.getValue()).append("- -")
                    .append(hourEnd.getValue()).append(":").append(minuteEnd.getValue());
            LockerSettings.getInstance().saveTimeRange(sb.toString(), prefKey);

            LockerSettings.getInstance().setNightModeEnabled(true);

            callback.onTimeChanged(sb.toString());
        }
    }
}
