/*
 * Click listener that forwards every click on its view to the presenter's refresh method.
 */
package com.pelvinex.powersave.ui;

import android.view.View;

class RadarClickListener implements View.OnClickListener {
    final AppScanPresenter presenter;

    RadarClickListener(AppScanPresenter appScanPresenter) {
        this.presenter = appScanPresenter;
    }

    @Override
    public void onClick(View v) {
        this.presenter.refresh();
    }
}
