package com.cmcm.onews.fragment;

/**
 * Shows the article once its full record has been loaded.
 */
class RenderNewsTask implements Runnable {
    final NewsOnePageDetailFragment fragment;

    RenderNewsTask(NewsOnePageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.news != null && fragment.getActivity() != null) {
            fragment.showNewsDetail(fragment.news);
        }
    }
}
