package com.drarivik.screensavernew;

import com.cmcm.onews.model.ONews;
import com.drarivik.screensavernew.view.DirectionalViewPager;

import java.util.List;

/**
 * Once the pages are laid out, the pager's listeners hear which page shows first.
 */
class DetailAdapter {
    DetailAdapter(final DirectionalViewPager pager, final List<ONews> news) {
        pager.post(new Runnable() {
            @Override
            public void run() {
                if (news != null && !news.isEmpty()) {
                    pager.dispatchPageSelected(pager.getCurrentItem());
                }
            }
        });
    }
}
