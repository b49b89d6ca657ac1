// Stand-in for the host app's ad SDK. This host serves no ads: fetchAd returns null and tells the listener
// the fetch failed, preloads fail, no ad view is made, and reports are logged only.
package com.alterel.security_cn.cluster.adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alterel.security_cn.cluster.adsdk.ui.IAdView;
import com.alterel.security_cn.cluster.adsdk.ui.IAdViewCallback;

public class AdDelegate {
    private static final String TAG = "AdDelegate";

    public static final int ERROR_NO_FILL = 1;

    private static final IAdSdk sAdSdk = new NoAdSdk();

    public static IAdSdk getAdSdk() {
        return sAdSdk;
    }

    private static class NoAdSdk implements IAdSdk {
        private Handler mHandler;

        private synchronized Handler handler() {
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
            return mHandler;
        }

        @Override
        public IAd fetchAd(final String posId, final IAdFetchListener listener, boolean preferCache) {
            Log.d(TAG, "fetchAd " + posId + ": no ad");
            if (listener != null) {
                handler().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdFailed(ERROR_NO_FILL);
                    }
                });
            }
            return null;
        }

        @Override
        public void startPreload(final String posId, final IAdPreloadListener listener) {
            Log.d(TAG, "startPreload " + posId + ": no ad");
            if (listener != null) {
                handler().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPreloadFailed(posId, ERROR_NO_FILL);
                    }
                });
            }
        }

        @Override
        public IAdView createAdView(Context context, int style, IAdViewCallback callback, Object extra) {
            return null;
        }

        @Override
        public IAdView createAdView(Context context, IAd ad, IAdViewCallback callback, Object extra) {
            return null;
        }

        @Override
        public void reportAdView(String posId, int type, int action, IAd ad) {
            Log.d(TAG, "reportAdView " + posId + " " + type + " " + action);
        }

        @Override
        public void reportAdActive(String activeId) {
            Log.d(TAG, "reportAdActive " + activeId);
        }
    }
}
