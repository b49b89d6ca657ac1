/*
 * Sends the feed's network traffic through Volley. Signed JSON list requests and ad report GETs
 * share one queue, while each download-link lookup gets its own short-lived queue. Every request
 * is wrapped with adapter listeners that turn Volley callbacks into DataRequestListener,
 * ReportAdDataListener or DownloadUrlRequestListener calls. The singleton is created lazily on the
 * first getInstance call, which also builds the shared queue from HostAppInfo's context, so that
 * context must already be available by then.
 */
package com.cmcm.baidu.feed.net.core;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.alterel.security_cn.common.HostAppInfo;
import com.cmcm.baidu.feed.net.presenter.BaiDuAdReport;
import com.cmcm.baidu.feed.net.presenter.BaiDuAdReportListener;
import com.cmcm.baidu.feed.net.presenter.BaiDuDownloadRequest;
import com.cmcm.baidu.feed.net.presenter.BaiDuHurlStack;
import com.cmcm.baidu.feed.net.presenter.BaiDuReportErrorListener;
import com.cmcm.baidu.feed.net.presenter.BaiDuRequest;
import com.cmcm.baidu.feed.net.presenter.BaiDuRequestErrorListener;
import com.cmcm.baidu.feed.net.presenter.BaiDuRequestListener;
import com.cmcm.baidu.feed.net.presenter.BaiduRequestDownloadErrorListener;
import com.cmcm.baidu.feed.net.presenter.interfaces.DataRequestListener;
import com.cmcm.baidu.feed.net.presenter.interfaces.DownloadUrlRequestListener;
import com.cmcm.baidu.feed.net.presenter.interfaces.ReportAdDataListener;

import java.util.List;

public class DataFetch {

    private static DataFetch mInstance;

    /**
     * Shared queue for data and report requests; it is created together with the instance and is
     * never stopped here.
     */
    private RequestQueue mRequestQueue = Volley.newRequestQueue(HostAppInfo.getContext());

    public static DataFetch getInstance() {

        if (mInstance == null) {
            mInstance = new DataFetch();
        }

        return mInstance;
    }

    /**
     * 请求数据列表
     * @param requestParams
     * @param url
     * @param requestListener
     */
    public void requestDataList(byte[] requestParams, String url, DataRequestListener requestListener) {
        requestData(requestParams, url, requestListener);
    }


    /**
     * 请求相关数据
     * @param requestParams
     * @param url
     * @param requestListener
     */
    public void requestDataRelated(byte[] requestParams, String url, DataRequestListener requestListener) {
        // Same path as requestDataList; only the url passed by the caller selects the endpoint.
        requestData(requestParams, url, requestListener);
    }


    /**
     * 请求数据
     * @param requestParams
     * @param url
     * @param requestListener
     */
    private void requestData(byte[] requestParams, String url, DataRequestListener requestListener) {
        // The body bytes are sent as-is by POST with a JSON content type. The success wrapper
        // parses the response text and the error wrapper maps any Volley failure to
        // RESPONSE_ERROR, and both report to the same listener.
        BaiDuRequest mRequest = new BaiDuRequest(requestParams,
                Request.Method.POST, url, new BaiDuRequestListener(requestListener),
                new BaiDuRequestErrorListener(requestListener));
        mRequestQueue.add(mRequest);
    }


    /**
     * 请求下载链接
     * @param url
     * @param requestListener
     */
    public void requestDownloadUrl(String url, DownloadUrlRequestListener requestListener) {
        BaiDuDownloadRequest mRequest = new BaiDuDownloadRequest(Request.Method.GET,
                url, new BaiduRequestDownloadErrorListener(requestListener));
        // Each lookup needs its own queue because this HTTP stack holds this call's listener and
        // reports the redirect Location from inside the network layer. Success therefore comes
        // from BaiDuHurlStack and failures come from the error wrapper.
        final RequestQueue mDownloadRequestQueue = Volley.newRequestQueue(HostAppInfo.getContext(), new BaiDuHurlStack(requestListener));
        // Stopping the queue once its single request finishes ends the dispatcher threads this
        // call started, so repeated lookups do not pile up running queues.
        mDownloadRequestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                mDownloadRequestQueue.stop();
            }
        });
        mDownloadRequestQueue.add(mRequest);
    }


    /**
     * 汇报广告数据---数组类型
     * @param urls
     */
    public void reportAdData(ReportAdDataListener listener, String... urls) {
        // A null or empty array sends nothing and triggers no callback. Otherwise each url becomes
        // its own GET on the shared queue with fresh wrappers, so the listener gets one success or
        // error callback per url.
        if (urls == null) {

        } else {
            for (String url : urls) {
                BaiDuAdReport mRequest = new BaiDuAdReport(Request.Method.GET, url, new
                        BaiDuAdReportListener(listener),
                        new BaiDuReportErrorListener(listener));
                mRequestQueue.add(mRequest);

            }
        }
    }


    /**
     * 汇报广告数据---集合类型
     * @param urls
     */
    public void reportAdData(ReportAdDataListener listener, List<String> urls) {
        // List form of the varargs overload: null or empty lists send nothing, and each element
        // yields one GET and one callback.
        if (urls == null) {
            return;
        } else {
            for (String url : urls) {
                BaiDuAdReport mRequest = new BaiDuAdReport(Request.Method.GET, url, new
                        BaiDuAdReportListener(listener),
                        new BaiDuReportErrorListener(listener));
                mRequestQueue.add(mRequest);

            }
        }
    }


}
