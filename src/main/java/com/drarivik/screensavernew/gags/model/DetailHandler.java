/*
 * Runs detail-load results on the given Looper's thread and hands them to a BaseDetailModel; only
 * codes 16 and 17 are handled, and any other message is dropped.
 */
package com.drarivik.screensavernew.gags.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cmcm.onews.model.ONews;

class DetailHandler extends Handler {
    final BaseDetailModel detailModel;

    DetailHandler(BaseDetailModel baseDetailModel, Looper looper) {
        super(looper);
        this.detailModel = baseDetailModel;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 16:
                this.detailModel.onDetailReceived((ONews) message.obj);
                // State is set only after onDetailReceived returns, so code inside that callback
                // still sees the earlier state.
                this.detailModel.state = 2;
                return;
            case 17:
                this.detailModel.onLoadFailed();
                return;
            default:
                return;
        }
    }
}
