package com.pelvinex.core.ui.cover.style;

import android.view.View;

class BaseStyleWidget$1 implements View.OnClickListener {
    final BaseStyleWidget widget;

    BaseStyleWidget$1(BaseStyleWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        // The click is ignored while no clickAction is set.
        if (this.widget.clickAction != null) {
            this.widget.clickAction.run();
        }
    }
}
