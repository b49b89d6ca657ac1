package com.cms.plugin.locker.reservedcomp;

import android.view.View;

import com.cmcm.newsviewsdk.listener.ViewRemovedListener;

/**
 * When the news view leaves the page, the page closes.
 */
class RemoveItemCallback implements ViewRemovedListener {
    final LockerSdkReserved1Activity activity;

    RemoveItemCallback(LockerSdkReserved1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewRemoved(View view) {
        if (!activity.isFinishing()) {
            activity.finishPage();
        }
    }
}
