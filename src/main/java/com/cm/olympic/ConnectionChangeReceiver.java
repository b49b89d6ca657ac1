/*
 * Keeps OlympicGameFragment's networkConnected flag current on each connectivity broadcast, and on
 * an offline-to-online change builds a fresh web view and attaches it to the fragment's container.
 * It reads and writes the fragment's package-visible fields directly, so it relies on the
 * fragment's view having been created.
 */
package com.cm.olympic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cm.olympic.newsbean.News;
import com.cm.olympic.webviewrelevant.OlympicNewsWebViewWrapper;

class ConnectionChangeReceiver extends BroadcastReceiver {
    final OlympicGameFragment f;

    ConnectionChangeReceiver(OlympicGameFragment fragment) {
        f = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Either lookup may return null, which is why both null checks appear below.
        NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Treated as offline if both network infos are missing or no available network is connected.
        if (mobileNetworkInfo != null || wifiNetworkInfo != null) {
            if ((mobileNetworkInfo == null || !mobileNetworkInfo.isConnected())
                    && (wifiNetworkInfo == null || !wifiNetworkInfo.isConnected())) {
                f.networkConnected = false;
            } else {
                // Runs only on the offline-to-online transition, so repeated connected broadcasts
                // do not rebuild the page. Both container and webView must be non-null. The
                // wrapper is recreated if reportVisibleDuration has cleared it, and the new view
                // is attached but not stored back in f.webView.
                if (f.networkConnected == false) {
                    if (f.container != null && f.webView != null) {
                        if (f.webViewWrapper == null) {
                            f.webViewWrapper = new OlympicNewsWebViewWrapper(f.getActivity());
                        }
                        f.attachWebView(f.container,
                                f.webViewWrapper.createWebView(News.NewsDetailType.newsDetail));
                    }
                    f.networkConnected = true;
                }
            }
        } else {
            f.networkConnected = false;
        }
    }
}
