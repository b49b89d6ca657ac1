package com.pelvinex.core.ui.cover;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Releasing the Back key in the dialog calls onBackPressed. Returning false leaves the event to
 * the dialog's own handling as well.
 */
class ChooseWallpaperActivity$11 implements DialogInterface.OnKeyListener {
    final ChooseWallpaperActivity chooseWallpaperActivity;
    ChooseWallpaperActivity$11(ChooseWallpaperActivity chooseWallpaperActivity) {
        this.chooseWallpaperActivity = chooseWallpaperActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            chooseWallpaperActivity.onBackPressed();
        }
        return false;
    }
}
