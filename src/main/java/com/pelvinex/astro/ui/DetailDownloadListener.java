package com.pelvinex.astro.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands downloads started in the detail page to the system.
 */
class DetailDownloadListener implements DownloadListener {
    final SideBaseWebViewDetailPluginView view;

    DetailDownloadListener(SideBaseWebViewDetailPluginView view) {
        this.view = view;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
