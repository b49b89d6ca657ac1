/*
 * Shows one news article in a detail layout. The factory stores a content id and a news object in
 * the fragment arguments. Once the view exists, a news object that passes NewsUtils.isValid is
 * shown at once with the default scenario. Otherwise the article is fetched by content id through
 * NewsLoader, with a callback holding this fragment. Back presses go to the detail layout first.
 */
package com.pelvinex.core.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.newsviewsdk.ui.news.NewsDetailLayout;
import com.cmcm.newsviewsdk.util.NewsUtils;
import com.cmcm.onews.model.ONews;
import com.pelvinex.core.ui.news.scenario.ScenarioProvider;
import com.pelvinex.news.loader.NewsLoader;
import com.cms.plugin.locker.R;

public class NewsDetailPageFragment extends BaseNewsPageFragment {

    private Context activity;

    NewsDetailLayout detailLayout;

    /**
     * The keys "content_id" and "news" must match the ones read back in setupDetailLayout. The
     * news object is stored with putSerializable, so it is kept in the fragment's arguments
     * bundle.
     */
    public static NewsDetailPageFragment newInstance(String contentId, ONews news) {
        Bundle args = new Bundle();
        args.putString("content_id", contentId);
        args.putSerializable("news", news);
        NewsDetailPageFragment fr = new NewsDetailPageFragment();
        fr.setArguments(args);
        return fr;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bu, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupDetailLayout(view);
    }

    /**
     * Runs from onViewCreated, so the layout and its listener are in place before a detail is
     * shown or a load is started. With no arguments nothing is shown or loaded.
     */
    private void setupDetailLayout(View view) {
        detailLayout = (NewsDetailLayout) view.findViewById(R.id.k4);
        detailLayout.setListener(new DetailListener(this));
        Bundle bundle = getArguments();
        if (bundle != null) {
            String contentId = bundle.getString("content_id");
            ONews news = (ONews) bundle.getSerializable("news");
            // A news object that fails this check is not displayed; the article is requested again
            // by its content id instead.
            if (NewsUtils.isValid(news)) {
                detailLayout.showDetail(ScenarioProvider.getDefaultScenario(), news, true, false);
            } else {
                NewsLoader.loadNews(contentId, new NewsLoadCallback(this, contentId));
            }
        }
    }

    @Override
    public boolean canGoBack() {
        // Before the view is created, detailLayout is null and the press is not consumed. After
        // that, the layout's handleBack decides.
        if (detailLayout != null) {
            return detailLayout.handleBack();
        }
        return false;
    }
}
