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
     * Volley errors are not forwarded, so the caller hears only through BaiDuHurlStack when a
     * Location header arrives.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
