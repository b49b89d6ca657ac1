/*
 * Forwards view operations to a ViewHost set with setController. Until one is set, or after it is
 * set to null, post, addView and setVisible do nothing and getView returns null.
 */
package com.obsarel.weather.internal.ui.overlay;

import android.view.View;

import com.obsarel.weather.callback.ViewHost;

public class ViewDelegate {
    private ViewHost controller;

    public void setController(ViewHost viewController) {
        this.controller = viewController;
    }

    public void post(Runnable runnable) {
        if (controller != null) {
            controller.post(runnable);
        }
    }

    public View getView() {
        return controller == null ? null : controller.getView();
    }

    public void addView(View view) {
        if (controller != null) {
            controller.addView(view);
        }
    }

    public void setVisible(boolean isVisible) {
        if (controller != null) {
            controller.setVisible(isVisible);
        }
    }
}
