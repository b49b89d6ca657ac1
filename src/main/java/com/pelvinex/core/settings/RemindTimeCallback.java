package com.pelvinex.core.settings;

import com.pelvinex.core.ui.dialog.ChargeTimeCallback;

/**
 * Shows the remind time just chosen in the overnight-charge dialog.
 */
class RemindTimeCallback implements ChargeTimeCallback {
    final KMessageNotifySettingActivity activity;

    RemindTimeCallback(KMessageNotifySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeChanged(String time) {
        if (this.activity.remindTimeText != null) {
            this.activity.remindTimeText.setText(time);
        }
    }
}
