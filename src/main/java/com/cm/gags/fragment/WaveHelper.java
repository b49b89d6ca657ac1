package com.cm.gags.fragment;

import com.cmcm.onews.pulltorefresh.OnRefreshListener;

/**
 * Pulling the video list down refreshes it; reaching its end loads older videos.
 */
class WaveHelper implements OnRefreshListener {
    private final GagsVideoListFragment fragment;

    WaveHelper(GagsVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh() {
        fragment.pullLoadDown();
    }

    @Override
    public void onPullUpToRefresh() {
        fragment.pullLoadUp();
    }
}
