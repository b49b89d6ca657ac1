package com.pelvinex.intruder;

import android.view.View;

import com.cms.plugin.locker.R;

class IntruderSettingClickListener implements View.OnClickListener {
    final IntruderSettingActivity owner;

    IntruderSettingClickListener(IntruderSettingActivity activity) {
        this.owner = activity;
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.l6:
                // Only the back button (az) falls through to finishing the activity. The other
                // buttons return first, and unknown ids do nothing.
                this.owner.onClearClick();
                return;
            case R.id.ld:
                this.owner.onTestClick();
                return;
            case R.id.lh:
                this.owner.onModeClick();
                return;
            case R.id.az:
        }
        this.owner.activity.finish();
    }
}
