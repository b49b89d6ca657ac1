package com.pelvinex.intruder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cms.plugin.locker.R;
import com.pelvinex.core.util.LockerSettings;

class SensitivityItemClickListener implements AdapterView.OnItemClickListener {
    int sensitivity;
    final IntruderSettingActivity owner;
    
    SensitivityItemClickListener(IntruderSettingActivity activity) {
        this.owner = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions map to sensitivity 2, 3 and 5. Any other position falls back to 3, the same as
        // position 1.
        switch (position) {
            case 0:
                this.sensitivity = 2;
                break;
            case 1:
                this.sensitivity = 3;
                break;
            case 2:
                this.sensitivity = 5;
                break;
            default:
                this.sensitivity = 3;
                break;
        }
        // The setting is written and the label refreshed only when the value changes. The pager
        // refreshes on every click.
        if (this.sensitivity != LockerSettings.getInstance().getIntruderSensitivity()) {
            LockerSettings.getInstance().setIntruderSensitivity(this.sensitivity);
            this.owner.valueView = (TextView)this.owner.activity.findViewById(R.id.lf);
            this.owner.valueView.setText(this.owner.getLabel(this.sensitivity));
        }
        this.owner.pagerProxy.refresh();
    }
}
