package com.pelvinex.core.ui.cover.toolbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The automatic-brightness keys at both ends of the brightness bar: a tap on either switches
 * automatic brightness.
 */
public class ExtraPanel {
    final ViewGroup root;
    final Context context;
    final View leftView;
    final View rightView;
    final ScreenPanel autoBrightness;

    public ExtraPanel(ViewGroup root, Context context, View leftView, View rightView) {
        this.root = root;
        this.context = context;
        this.leftView = leftView;
        this.rightView = rightView;
        this.autoBrightness = new ScreenPanel(context);
        if (leftView != null) {
            leftView.setOnClickListener(new AutoBrightLeftClickListener(this));
        }
        if (rightView != null) {
            rightView.setOnClickListener(new AutoBrightRightClickListener(this));
        }
    }

    void updateBrightness() {
        autoBrightness.applyState(autoBrightness.nextState(autoBrightness.currentState()));
        refresh();
    }

    public void refresh() {
        boolean auto = autoBrightness.currentState() == ToolItem.STATE_ON;
        if (leftView != null) {
            leftView.setSelected(auto);
        }
        if (rightView != null) {
            rightView.setSelected(auto);
        }
    }
}
