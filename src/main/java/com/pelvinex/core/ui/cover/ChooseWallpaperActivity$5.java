package com.pelvinex.core.ui.cover;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.cms.plugin.locker.R;

/**
 * Runs before every draw of the popup, but only works once per needsWidthFix.
 */
class ChooseWallpaperActivity$5 implements ViewTreeObserver.OnPreDrawListener {
    final ChooseWallpaperActivity chooseWallpaperActivity;
    ChooseWallpaperActivity$5(ChooseWallpaperActivity chooseWallpaperActivity) {
        this.chooseWallpaperActivity = chooseWallpaperActivity;
    }

    @Override
    public boolean onPreDraw() {
        if (chooseWallpaperActivity.needsWidthFix) {
            int i;
            int width;
            ViewGroup.LayoutParams params;
            ViewGroup contentView = (ViewGroup) chooseWallpaperActivity.popupMenu.getContentView()
                    .findViewById(R.id.ym);
            int childCount = contentView.getChildCount();
            // Every menu item gets the container's measured width.
            for (i = 0; i < childCount; i++) {
                params = contentView.getChildAt(i).getLayoutParams();
                width = contentView.getMeasuredWidth();
                params.width = width;
            }

            chooseWallpaperActivity.needsWidthFix = false;
        }
        // Returning true lets the frame draw.
        return true;
    }
}
