package com.cmcm.baidu.feed.net.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cmcm.baidu.feed.net.presenter.interfaces.DownloadUrlRequestListener;

/**
 * 请求下载链接发生错误
 */
public class BaiduRequestDownloadErrorListener implements Response.ErrorListener {

    private DownloadUrlRequestListener mDownloadUrlRequestListener;

    public BaiduRequestDownloadErrorListener (DownloadUrlRequestListener downloadUrlRequestListener){
        mDownloadUrlRequestListener = downloadUrlRequestListener;
    }

    /**
     * Any Volley failure reaches the listener as RESPONSE_ERROR with the error's message; a
     * Location header is reported by BaiDuHurlStack.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (mDownloadUrlRequestListener != null) {
            mDownloadUrlRequestListener.onError(BaiDuResponseCode.RESPONSE_ERROR, error.getMessage());
        }
    }
}
