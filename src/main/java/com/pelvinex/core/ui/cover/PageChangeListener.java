package com.pelvinex.core.ui.cover;

import android.support.v4.view.ViewPager;

/**
 * The chooser's tab bar follows the pages; a category page reports whether it was new.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ChooseWallpaperActivity activity;

    PageChangeListener(ChooseWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.tabBar != null) {
            activity.tabBar.select(position);
        }
        if (position > 0) {
            activity.reportCategoryRedDot(position);
        }
    }
}
