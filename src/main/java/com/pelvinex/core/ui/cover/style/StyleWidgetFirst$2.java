/*
 * A broadcast receiver that asks the widget's weather provider for a refresh, passing true,
 * whenever any intent it is registered for arrives.
 */
package com.pelvinex.core.ui.cover.style;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StyleWidgetFirst$2 extends BroadcastReceiver {
    final StyleWidgetFirst widget;

    StyleWidgetFirst$2(StyleWidgetFirst widget) {
        this.widget = widget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.widget.weatherProvider.refresh(true);
    }
}
