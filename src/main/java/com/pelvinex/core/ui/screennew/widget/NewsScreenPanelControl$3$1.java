package com.pelvinex.core.ui.screennew.widget;

import android.view.View;

class NewsScreenPanelControl$3$1 implements View.OnClickListener {
    final StartupTask task;

    NewsScreenPanelControl$3$1(StartupTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        this.task.panel.openCoinEarn();
    }
}
