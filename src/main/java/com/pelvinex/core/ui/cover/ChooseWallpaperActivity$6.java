package com.pelvinex.core.ui.cover;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch on the popup content dismisses it. It is always consumed so nothing beneath reacts.
 */
class ChooseWallpaperActivity$6 implements View.OnTouchListener {
    final ChooseWallpaperActivity chooseWallpaperActivity;
    ChooseWallpaperActivity$6(ChooseWallpaperActivity chooseWallpaperActivity) {
        this.chooseWallpaperActivity = chooseWallpaperActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (chooseWallpaperActivity.popupMenu != null && chooseWallpaperActivity.popupMenu.isShowing()) {
            chooseWallpaperActivity.popupMenu.dismiss();
        }
        return true;
    }
}
