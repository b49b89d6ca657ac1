package com.pelvinex.powersave.ui;

import android.view.View;

import com.pelvinex.powersave.window.WindowPanelUtil;

class ResultDialog$1 implements View.OnClickListener {
    final ResultDialogController controller;

    ResultDialog$1(ResultDialogController resultDialogController) {
        this.controller = resultDialogController;
    }

    @Override
    public void onClick(View v) {
        // Tracks event 4 with the current panel state, then dismisses.
        WindowPanelUtil.track(4, WindowPanelUtil.currentState(), null);
        this.controller.dismiss();
    }
}
