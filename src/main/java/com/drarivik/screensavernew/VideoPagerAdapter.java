package com.drarivik.screensavernew;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.onews.model.ONews;
import com.drarivik.screensavernew.gags.model.BaseDetailModel;
import com.drarivik.screensavernew.view.BaseDetailView;
import com.drarivik.screensavernew.view.DirectionalViewPager;
import com.drarivik.screensavernew.view.VideoDetailView;

import java.util.List;

/**
 * One video detail page per news of the list, each bound to its news.
 */
class VideoPagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final List<ONews> news;
    private final SparseArray<BaseDetailView> views = new SparseArray<BaseDetailView>();

    VideoPagerAdapter(Activity activity, DirectionalViewPager pager, List<ONews> news) {
        this.activity = activity;
        this.news = news;
    }

    @Override
    public int getCount() {
        return news == null ? 0 : news.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VideoDetailView view = new VideoDetailView(activity, container, position);
        view.bind(news.get(position), new BaseDetailModel(news.get(position), view));
        views.put(position, view);
        container.addView(view.getRootView());
        return view.getRootView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        BaseDetailView view = views.get(position);
        if (view != null) {
            view.unbind();
            views.remove(position);
        }
        container.removeView((View) object);
    }

    Object getDetailView(int position) {
        return views.get(position);
    }
}
