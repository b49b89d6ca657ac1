package com.cms.plugin.locker.ui;

import android.view.View;

/**
 * Click on a title bar's back button, without the view.
 */
public abstract class OnBackButtonClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        onClick();
    }

    public abstract void onClick();
}
