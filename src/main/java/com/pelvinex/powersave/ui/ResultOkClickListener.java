/*
 * Click listener that reports tracking event 4 with WindowPanelUtil's current state and then
 * dismisses the controller; the state is read before dismiss runs.
 */
package com.pelvinex.powersave.ui;

import android.view.View;

import com.pelvinex.powersave.window.WindowPanelUtil;

class ResultOkClickListener implements View.OnClickListener {
    final ResultDialogController controller;

    ResultOkClickListener(ResultDialogController resultDialogController) {
        this.controller = resultDialogController;
    }

    @Override
    public void onClick(View v) {
        WindowPanelUtil.track(4, WindowPanelUtil.currentState(), null);
        this.controller.dismiss();
    }
}
