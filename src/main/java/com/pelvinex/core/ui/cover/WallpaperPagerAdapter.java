package com.pelvinex.core.ui.cover;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelvinex.wallpaper.ui.MyWallpaperFragment;
import com.pelvinex.wallpaper.ui.RecommendWallpaperFragment;

/**
 * Pages of the wallpaper chooser, one per category tab: the user's own wallpapers first (the
 * manager's category 0), then one page per server category.
 */
class WallpaperPagerAdapter extends FragmentPagerAdapter {
    final ChooseWallpaperActivity activity;

    WallpaperPagerAdapter(ChooseWallpaperActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            activity.myWallpaperFragment = new MyWallpaperFragment();
            activity.myWallpaperFragment.setTitleLayout(activity.titleLayout);
            activity.myWallpaperFragment.setScrollView(activity.scrollView);
            return activity.myWallpaperFragment;
        }
        RecommendWallpaperFragment fragment = RecommendWallpaperFragment.newInstance(position);
        fragment.setScrollView(activity.scrollView);
        if (position == 1) {
            activity.recommendWallpaperFragment = fragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return activity.categoryCount;
    }
}
