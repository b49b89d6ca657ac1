package com.pelvinex.core.cover.data.kmessage.provider;

import android.os.Handler;
import android.os.Message;

import com.alterel.security_cn.cluster.adsdk.IAd;

import java.lang.ref.WeakReference;

/**
 * Holds the provider weakly so queued messages do not keep it alive. Messages that arrive after it
 * has been collected are dropped.
 */
class KNormalNewsProvider$MyHandler extends Handler {
    private WeakReference<KNormalNewsProvider> providerRef;

    public static final int REFRESH_LIST = 2;
    public static final int UNREGISTER_NEWS = 3;
    public static final int SHOW_AD = 4;

    KNormalNewsProvider$MyHandler(KNormalNewsProvider provider) {
        this.providerRef = new WeakReference<KNormalNewsProvider>(provider);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        KNormalNewsProvider provider = providerRef.get();
        if (provider != null) {
            switch (msg.what) {
                case REFRESH_LIST:
                    provider.notifyKMessageChanged();
                    break;
                case UNREGISTER_NEWS:
                    provider.unregisterNews();
                    break;
                case SHOW_AD:
                    // A null obj reaches handleAdResult as a failed ad.
                    IAd ad = null;
                    if (msg.obj != null) {
                        ad = (IAd) msg.obj;
                    }
                    boolean isImmediate = false;
                    // Any arg1 other than 1 is treated as not immediate.
                    if (msg.arg1 == 1) {
                        isImmediate = true;
                    } else if (msg.arg1 == 0) {
                        isImmediate = false;
                    }
                    provider.handleAdResult(ad, isImmediate);
                    break;
            }
        }
    }
}
