package com.cm.olympic.webviewrelevant;

import android.content.DialogInterface;
import android.webkit.JsResult;

class OlympicNewsWebViewWrapper$2$1 implements DialogInterface.OnClickListener {
    final JsResult result;
    final ChromeClientHandler chromeClient;

    OlympicNewsWebViewWrapper$2$1(ChromeClientHandler chromeClient, JsResult jsResult) {
        this.chromeClient = chromeClient;
        this.result = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.result.confirm();
    }
}
