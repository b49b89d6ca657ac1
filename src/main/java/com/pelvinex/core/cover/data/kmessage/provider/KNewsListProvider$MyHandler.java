package com.pelvinex.core.cover.data.kmessage.provider;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class KNewsListProvider$MyHandler extends Handler {
    /**
     * Held weakly so a pending message does not keep the provider alive; messages that arrive
     * after it is collected are dropped.
     */
    private WeakReference providerRef;

    KNewsListProvider$MyHandler(KNewsListProvider kNewsListProvider) {
        providerRef = new WeakReference(kNewsListProvider);
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        KNewsListProvider kNewsListProvider =
                (KNewsListProvider) providerRef.get();
        if (kNewsListProvider != null) {
            switch (msg.what) {
                case 1:
                    kNewsListProvider.stopNewsUpdate();
                    return;
                case 2:
                    kNewsListProvider.showNewsList();
                    return;
                case 4:
                    // Case 4 has no return and falls out of the switch; the check below cannot
                    // match it.
                    kNewsListProvider.stopNewsSdk();
            }
            if (msg.what == 3) {
                kNewsListProvider.unregisterListener();
            }
        }
    }
}
