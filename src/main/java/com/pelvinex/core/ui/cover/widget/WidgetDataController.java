package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.content.Intent;

import com.pelvinex.core.ui.cover.GuideManager;
import com.pelvinex.core.ui.cover.WidgetVisibilityControl;

/**
 * The data part of the widget area (guide cards next to the message list): it follows the cover
 * through the guide widget and counts the cards shown.
 */
public class WidgetDataController {
    private final Context context;
    private final WidgetEventListener eventListener;
    private WidgetVisibilityControl visibilityControl;

    public WidgetDataController(Context context, WidgetEventListener eventListener) {
        this.context = context;
        this.eventListener = eventListener;
    }

    public void setVisibilityControl(WidgetVisibilityControl control) {
        this.visibilityControl = control;
    }

    public void onIntent(Intent intent) {
        GuideManagerWidget widget = eventListener.getGuideWidget();
        if (widget != null) {
            widget.onIntent(intent);
        }
    }

    public void onShow() {
        GuideManagerWidget widget = eventListener.getGuideWidget();
        if (widget != null) {
            widget.resume();
        }
    }

    public void onHide() {
        GuideManagerWidget widget = eventListener.getGuideWidget();
        if (widget != null) {
            widget.pause();
        }
    }

    public void onOffset(int offset) {
        if (visibilityControl != null && getCount() == 0) {
            visibilityControl.notifyVisibility(false, 0, false);
        }
    }

    /**
     * Number of guide cards shown.
     */
    public int getCount() {
        return GuideManager.getInstance().getCurrentGuide() != null ? 1 : 0;
    }
}
