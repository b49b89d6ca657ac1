package com.cmcm.newsviewsdk.ui.news;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.newsviewsdk.channelmanager.bean.NewsChannelBean;

/**
 * One page per channel of the tab view: a NewsListView (the video list for the video channel),
 * kept in the tab view's listViews by page index and filled from the data source.
 */
class ChannelPagerAdapter extends PagerAdapter {
    final NewsTabView tabView;

    ChannelPagerAdapter(NewsTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public int getCount() {
        return tabView.channels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NewsChannelBean channel = tabView.channels.get(position);
        NewsListView list;
        if (channel.getId() == GagsVideoListView.VIDEO_CHANNEL) {
            GagsVideoListView videoList = tabView.createVideoList();
            tabView.videoListView = videoList;
            list = videoList;
        } else {
            list = new NewsListView(tabView.getContext(), channel.getId());
        }
        if (tabView.channelListener != null) {
            list.setChannelListener(tabView.channelListener);
        }
        tabView.listViews.put(position, list);
        container.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String key = String.valueOf(channel.getId());
        java.util.List<com.cmcm.newsviewsdk.model.FeedItem> items = tabView.dataSource == null ? null : tabView.dataSource.getChannelData(key);
        if (items != null && !items.isEmpty()) {
            list.setItems(new java.util.ArrayList<>(items));
        } else if (tabView.dataSource != null) {
            list.showLoading();
            tabView.dataSource.initChannel(key);
        }
        return list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        if (tabView.videoListView == object) {
            tabView.videoListView.stop();
            tabView.videoListView = null;
        }
        if (tabView.listViews.get(position) == object) {
            tabView.listViews.remove(position);
        }
    }
}
