/*
 * Handles the delayed reset after a refresh result: any message marks the owner REFRESHED and
 * starts the update loop that retracts the header. refreshCompleteWithState sends it one second
 * after the result is shown.
 */
package com.cmcm.newsviewsdk.ui.pulllayout;

import android.os.Handler;
import android.os.Message;

class ResetHandler extends Handler {
    final PullToRefreshLayout owner;

    ResetHandler(PullToRefreshLayout owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.changeState(PullToRefreshLayout.REFRESHED);
        owner.startUpdate();
    }
}
