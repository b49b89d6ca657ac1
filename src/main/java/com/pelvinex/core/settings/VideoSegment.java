package com.pelvinex.core.settings;

import com.pelvinex.core.ui.dialog.ChargeTimeCallback;

/**
 * Shows the remind time just chosen in the overnight-charge dialog.
 */
class VideoSegment implements ChargeTimeCallback {
    final KMessageNotifySettingActivity activity;

    VideoSegment(KMessageNotifySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeChanged(String time) {
        if (this.activity.remindTimeText != null) {
            this.activity.remindTimeText.setText(time);
        }
    }
}
