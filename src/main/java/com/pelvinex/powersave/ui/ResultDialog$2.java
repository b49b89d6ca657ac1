package com.pelvinex.powersave.ui;

import android.view.View;

class ResultDialog$2 implements View.OnClickListener {
    final ResultDialogController controller;

    ResultDialog$2(ResultDialogController resultDialogController) {
        this.controller = resultDialogController;
    }

    @Override
    public void onClick(View v) {
        // Dismisses only; unlike ResultDialog$1, no tracking event is sent.
        this.controller.dismiss();
    }
}
