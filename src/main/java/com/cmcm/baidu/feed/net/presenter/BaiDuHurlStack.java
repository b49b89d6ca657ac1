/*
 * Volley HTTP stack that reports a redirect target. After performing the normal request, it looks
 * for a Location header and passes its value to the download-link listener. It then returns the
 * response unchanged so Volley handles it as usual. DataFetch builds one per lookup, so the
 * listener belongs to exactly that request.
 */
package com.cmcm.baidu.feed.net.presenter;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;
import com.cmcm.baidu.feed.net.presenter.interfaces.DownloadUrlRequestListener;

import java.io.IOException;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * 获取重定向链接地址
 *
 */
public class BaiDuHurlStack extends HurlStack {

    private DownloadUrlRequestListener mDownloadUrlRequestListener;

    public BaiDuHurlStack(DownloadUrlRequestListener downloadUrlRequestListener) {
        mDownloadUrlRequestListener = downloadUrlRequestListener;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        HttpResponse httpResponse = super.performRequest(request, additionalHeaders);
        Header[] headers = httpResponse.getAllHeaders();
        for (int i = 0; i < headers.length; i++) {
            // Header names are compared case-insensitively, so "Location" and "location" both
            // match. Only the first match is reported, and if there is none the listener is not
            // called from here.
            if (headers[i].getName().equalsIgnoreCase("location")) {
                String realUrl = headers[i].getValue();
                // This runs on the queue's network thread before Volley delivers any response, so
                // the listener can be invoked off the main thread.
                if (mDownloadUrlRequestListener != null) {
                    if (realUrl == null) {
                        mDownloadUrlRequestListener.onError(-1,"download url error");
                    }else {
                        mDownloadUrlRequestListener.onSuccess(realUrl);
                    }
                }
                break;
            }
        }
        return httpResponse;
    }


}
