package com.pelvinex.core.ui.cover;

import android.view.View;

import com.cms.plugin.locker.R;

/**
 * Popup menu items. Each one closes the popup before starting its action.
 */
class ChooseWallpaperActivity$8 implements View.OnClickListener {
    final ChooseWallpaperActivity chooseWallpaperActivity;
    ChooseWallpaperActivity$8(ChooseWallpaperActivity chooseWallpaperActivity) {
        this.chooseWallpaperActivity = chooseWallpaperActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yn:
                if (chooseWallpaperActivity.popupMenu != null) {
                    chooseWallpaperActivity.popupMenu.dismiss();
                }
                chooseWallpaperActivity.openFeedback();
                return;
            case R.id.yo:
                if (chooseWallpaperActivity.popupMenu != null) {
                    chooseWallpaperActivity.popupMenu.dismiss();
                }
                chooseWallpaperActivity.requestStoragePermission();
                return;
            case R.id.yp:
                if (chooseWallpaperActivity.popupMenu != null) {
                    chooseWallpaperActivity.popupMenu.dismiss();
                }
                chooseWallpaperActivity.openUploadTheme();
                return;
            // Clicks from other ids are ignored.
            default:
                return;
        }
    }
}
