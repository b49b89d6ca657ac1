/*
 * Runs the flashlight panel's calculate step on a background thread. It publishes no progress and
 * returns no result.
 */
package com.pelvinex.core.ui.cover.toolbox;

import android.os.AsyncTask;

class CalculatorLookupTask extends AsyncTask<Void, Integer, Void> {
    final FlashlightPanel panel;

    CalculatorLookupTask(FlashlightPanel panel) {
        this.panel = panel;
    }

    @Override
    protected Void doInBackground(Void... unused) {
        this.panel.calculate();
        return null;
    }
}
