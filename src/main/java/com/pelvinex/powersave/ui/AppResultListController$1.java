package com.pelvinex.powersave.ui;

import android.view.View;

class AppResultListController$1 implements View.OnClickListener {
    final ResultItemListener listener;

    AppResultListController$1(ResultItemListener resultItemListener) {
        this.listener = resultItemListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until itemActions is set; the listener passes itself to it.
        if (this.listener.itemActions != null) {
            this.listener.itemActions.onItemAction(this.listener);
        }
    }
}
