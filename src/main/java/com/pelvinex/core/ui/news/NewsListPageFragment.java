/*
 * Shows a news list whose view comes from NewsManager rather than from a layout inflated here.
 * View creation, resume, pause and view destruction are forwarded to that controller. Once the
 * view exists, news for the "content_id" argument is loaded through NewsLoader. An item's detail
 * is opened by broadcasting an intent that carries its scenario and news.
 */
package com.pelvinex.core.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.newsviewsdk.model.NewsItem;
import com.pelvinex.news.loader.NewsLoader;

public class NewsListPageFragment extends BaseNewsPageFragment {

    /**
     * Set in onCreate from getActivity and used by showNewsDetail to send the broadcast. That
     * method therefore needs onCreate to have run while the fragment was attached.
     */
    private Context activity;
    private NewsManager listController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        listController = NewsManager.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are ignored; the controller builds the view. This relies on
        // onCreate having already set listController.
        return listController.createView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listController != null) {
            listController.onViewCreated();
        }
        // Loading starts only after the controller has handled onViewCreated. With no arguments,
        // nothing is loaded.
        Bundle bundle = getArguments();
        if (bundle != null){
            String contentId = bundle.getString("content_id");
            loadNews(contentId);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listController != null) {
            listController.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listController != null) {
            listController.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listController != null) {
            listController.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadNews(String contentId) {
        NewsLoader.loadNews(contentId, new NewsListLoadCallback(this));
    }

    /**
     * A null item is ignored. Otherwise the broadcast carries the scenario under "news_scenario"
     * and the news under "news_data", so any receiver of this action must read those keys.
     */
    void showNewsDetail(NewsItem newsItem) {
        if (newsItem != null) {
            Intent intent = new Intent("com.alterel.receiver.showDetail");
            intent.putExtra("news_scenario", newsItem.getScenario());
            intent.putExtra("news_data", newsItem.getNews());
            activity.sendBroadcast(intent);
        }
    }
}
