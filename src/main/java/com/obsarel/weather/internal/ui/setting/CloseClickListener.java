/*
 * Finishes the assigned activity on click; the activity must be set before any click.
 */
package com.obsarel.weather.internal.ui.setting;

import android.app.Activity;
import android.view.View;

class CloseClickListener implements View.OnClickListener {

    Activity activity;

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
