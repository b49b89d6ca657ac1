package com.pelvinex.powersave.ui;

import android.view.View;

class AppScanController$1 implements View.OnClickListener {
    final AppScanPresenter presenter;

    AppScanController$1(AppScanPresenter appScanPresenter) {
        this.presenter = appScanPresenter;
    }

    @Override
    public void onClick(View v) {
        // Every click calls refresh on the presenter, with no state check.
        this.presenter.refresh();
    }
}
