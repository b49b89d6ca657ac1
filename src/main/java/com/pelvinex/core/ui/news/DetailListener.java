package com.pelvinex.core.ui.news;

import com.cmcm.newsviewsdk.ui.news.NewsDetailListener;

/**
 * Closes the detail page's activity when its detail panel is closed.
 */
class DetailListener implements NewsDetailListener {
    final NewsDetailPageFragment fragment;

    DetailListener(NewsDetailPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDetailShown() {
    }

    @Override
    public void onDetailHidden() {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible, int duration) {
    }
}
