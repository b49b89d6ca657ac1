package com.cm.olympic.webviewrelevant;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
                .setPositiveButton(android.R.string.ok, new AlertConfirmListener(this, result))
                .setCancelable(false)
                .show();
        return true;
    }

    static class AlertConfirmListener implements DialogInterface.OnClickListener {
        final JsResult result;
        final ChromeClientHandler chromeClient;

        AlertConfirmListener(ChromeClientHandler chromeClient, JsResult jsResult) {
            this.chromeClient = chromeClient;
            this.result = jsResult;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            this.result.confirm();
        }
    }
}
