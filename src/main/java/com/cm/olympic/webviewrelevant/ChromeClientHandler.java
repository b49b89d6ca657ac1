package com.cm.olympic.webviewrelevant;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's alerts in a dialog over the activity.
 */
class ChromeClientHandler extends WebChromeClient {
    private final OlympicNewsWebViewWrapper wrapper;

    ChromeClientHandler(OlympicNewsWebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (wrapper.activity == null || wrapper.activity.isFinishing()) {
            return false;
        }
        new AlertDialog.Builder(wrapper.activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new OlympicNewsWebViewWrapper$2$1(this, result))
                .setCancelable(false)
                .show();
        return true;
    }
}
