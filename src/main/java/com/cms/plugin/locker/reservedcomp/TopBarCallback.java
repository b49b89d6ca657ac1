package com.cms.plugin.locker.reservedcomp;

import com.cmcm.newsviewsdk.model.TopBarActions;

/**
 * The news top bar of the news page: back closes the page, the icon returns to the list.
 */
class TopBarCallback implements TopBarActions {
    final LockerSdkReserved1Activity activity;

    TopBarCallback(LockerSdkReserved1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finishPage();
    }

    @Override
    public void onIcon() {
        activity.showNewsList();
    }
}
