package com.pelvinex.powersave.ui;

import android.view.View;

class ResultCloseClickListener implements View.OnClickListener {
    final ResultDialogController controller;

    ResultCloseClickListener(ResultDialogController resultDialogController) {
        this.controller = resultDialogController;
    }

    @Override
    public void onClick(View v) {
        // Dismisses only; unlike ResultOkClickListener, no tracking event is sent.
        this.controller.dismiss();
    }
}
