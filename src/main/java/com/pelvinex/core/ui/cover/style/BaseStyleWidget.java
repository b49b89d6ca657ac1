package com.pelvinex.core.ui.cover.style;

import android.view.View;

/**
 * The base of a style widget: the action its click listener runs, if one is set.
 */
class BaseStyleWidget {
    Runnable clickAction;

    static class ClickActionListener implements View.OnClickListener {
        final BaseStyleWidget widget;

        ClickActionListener(BaseStyleWidget widget) {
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
}
