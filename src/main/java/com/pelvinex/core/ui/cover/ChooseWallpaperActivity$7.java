package com.pelvinex.core.ui.cover;

import android.view.KeyEvent;
import android.view.View;

class ChooseWallpaperActivity$7 implements View.OnKeyListener {
    final ChooseWallpaperActivity chooseWallpaperActivity;
    private long lastMenuKeyTime = 0;
    ChooseWallpaperActivity$7(ChooseWallpaperActivity chooseWallpaperActivity) {
        this.chooseWallpaperActivity = chooseWallpaperActivity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        long thisTime = System.currentTimeMillis();
        // 82 is KEYCODE_MENU and 0 is ACTION_DOWN. A press within 200 ms of the previous one is
        // consumed without dismissing.
        if (keyCode == 82 && keyEvent.getAction() == 0) {
            if ((this.lastMenuKeyTime == 0 || thisTime - this.lastMenuKeyTime > 200) && chooseWallpaperActivity.popupMenu.isShowing()) {
                chooseWallpaperActivity.popupMenu.dismiss();
            }
            this.lastMenuKeyTime = thisTime;
            return true;
        } else if (keyCode != 4 || keyEvent.getAction() != 1 ||
                !chooseWallpaperActivity.popupMenu.isShowing()) {
            return false;
        } else {
            chooseWallpaperActivity.popupMenu.dismiss();
            return true;
        }
    }
}
