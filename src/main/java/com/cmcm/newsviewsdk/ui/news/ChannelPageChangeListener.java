package com.cmcm.newsviewsdk.ui.news;

import android.support.v4.view.ViewPager;

/**
 * Switches the tab view to the channel whose page was swiped to.
 */
class ChannelPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewsTabView tabView;

    ChannelPageChangeListener(NewsTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position >= 0 && position < tabView.channels.size()) {
            tabView.selectChannel(tabView.channels.get(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
