package com.pelvinex.core.ui.charging;

import android.os.Bundle;
import android.view.View;

import com.pelvinex.core.popwindow.PopWindowManager;
import com.pelvinex.core.popwindow.PowerSaveCentrePop;

/**
 * A tap on the charging status opens the power-save centre.
 */
class StatusClickListener implements View.OnClickListener {
    final ChargingWidgetNewCover widget;

    StatusClickListener(ChargingWidgetNewCover widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        Bundle params = new Bundle();
        params.putInt("key_from", 3);
        PopWindowManager.getInstance().show(PowerSaveCentrePop.class, true, params);
    }
}
