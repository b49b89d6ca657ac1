/*
 * Confirms a night-mode time range from four number pickers. Any click dismisses the dialog, and
 * only the button with id hs saves the range under prefKey, turns night mode on and passes the
 * saved string to callback.
 */
package com.pelvinex.core.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.pelvinex.core.ui.widget.KNumberPicker;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.util.MyAlertDialog;
import com.cms.plugin.locker.R;

public class BrightScreenTimeDialog implements View.OnClickListener {

    Activity activity = null;
    View dialogView = null;
    MyAlertDialog dialog = null;
    BrightTimeCallback callback;
    KNumberPicker hourStart;
    KNumberPicker minuteStart;
    KNumberPicker hourEnd;
    KNumberPicker minuteEnd;
    private String prefKey ="scm_bright_screen_night_mode_time_1032";

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        dismissDialog();

        int id = v.getId();
        if (id == R.id.hs) {

            StringBuilder sb = new StringBuilder();
            // Values are joined without zero padding, so 22, 5, 7 and 30 give "22:5- -7:30"; the
            // same string is stored and sent to the callback.
            sb.append(hourStart.getValue()).append(":").append(minuteStart.getValue()).append("- -").append(hourEnd.getValue()).append(":").append(minuteEnd.getValue());
            LockerSettings.getInstance().saveTimeRange(sb.toString(), prefKey);

            LockerSettings.getInstance().setNightModeEnabled(true);

            callback.onTimeChanged(sb.toString());
        }
    }
}
