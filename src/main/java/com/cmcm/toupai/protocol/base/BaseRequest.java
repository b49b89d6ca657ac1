/*
 * Base for API calls: a subclass supplies the URL, its own form fields and the response class.
 * request() checks connectivity, builds the parameter and header maps and wraps them in a
 * GsonPostParamsRequestEx. That request goes on one Volley queue shared by all instances. Call the
 * setters before request(), because the request is built from the flags at that moment. Results
 * come back through Listener. A parsed BaseResponse whose ret is not 0, a Volley error, or an
 * exception thrown from onSuccess each end in onFailure.
 */
package com.cmcm.toupai.protocol.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.cm.gags.common.ContextProvider;
import com.cm.gags.common.DeviceInfo;
import com.cmcm.toupai.util.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Request 基类
 */
public abstract class BaseRequest<T> {
    private Context mContext;
    /**
     * Shared by every subclass and instance; created lazily in getRequestQueue under the class
     * lock.
     */
    private static RequestQueue sRequestQueue = null;
    /**
     * Defaults are: public parameters added, POST, and body not encrypted.
     */
    private boolean mIsNeedPublicParam = true;
    private boolean mIsPostRequest = true;
    private boolean mIsEncrypt = false;
    private long mRequestStart = -1;

    /**
     * The BaseRequest.class lock, not the instance lock from synchronized, is what makes creation
     * happen once across all instances; the queue uses ContextProvider's context, not mContext.
     */
    public synchronized RequestQueue getRequestQueue() {
        synchronized (BaseRequest.class) {
            if (null == sRequestQueue) {
                sRequestQueue = Volley.newRequestQueue(ContextProvider.getContext());
                sRequestQueue.start();
            }
            return sRequestQueue;
        }
    }

    /**
     * 设置的是否需要外部请求公共参数
     *
     * @param needPublicParam true需要，false不需要
     */
    public void setNeedPublicParam(boolean needPublicParam) {
        this.mIsNeedPublicParam = needPublicParam;
    }

    /**
     * 设置请求的方式
     */
    public void setRequestMethod(boolean isPost) {
        this.mIsPostRequest = isPost;
    }

    /**
     * 请求数据是否需要加密，默认不加密
     */
    public void setEncrypt(boolean isEncrypt) {
        this.mIsEncrypt = isEncrypt;
    }

    public void request(final Listener<T> listener) {
        // POST unless setRequestMethod(false) was called.
        request(mIsPostRequest ? Request.Method.POST : Request.Method.GET, listener);
    }

    public void request(int method, final Listener<T> listener) {
        // With no active or available network, onFailure gets a ResponseException with code -1 and
        // nothing is sent; with a null listener the call just returns.
        ConnectivityManager cm = ((ConnectivityManager) ContextProvider.getContext().getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
            if (listener != null) {
                listener.onFailure(new BaseResponse.ResponseException("没有网络连接", -1));
            }
        } else {
            doRequest(method, listener);
        }
    }

    private void doRequest(int method, final Listener<T> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> header = new HashMap<String, String>();
        // Public fields go in first so fillParam can overwrite any of them with the same key,
        // since HashMap.put replaces the earlier value.
        if (mIsNeedPublicParam) {
            fillPublicParam(params);
        }
        fillParam(params);

        // Same order for headers: the subclass's fillHeader runs last and wins on duplicate names.
        fillCommonHeader(header);
        fillHeader(header);

        // getUrl was already called once in fillCommonHeader for Host, so it should return the
        // same value each time.
        String url = getUrl();

        GsonPostParamsRequestEx<T> request = new GsonPostParamsRequestEx<T>(method,
                url,
                new Response.Listener<T>() {

                    @Override
                    public void onResponse(T t) {
                        // Only BaseResponse subclasses get the ret check; other types go straight
                        // to onSuccess. A ret other than 0, including an unparsable one (-1),
                        // becomes onFailure with the server's msg and that code.
                        if (t instanceof BaseResponse) {
                            BaseResponse response = (BaseResponse) t;
                            try {
                                response.checkResponseAndThrow();
                            } catch (BaseResponse.ResponseException e) {
                                if (listener != null) {
                                    listener.onFailure(e);
                                }
                                return;
                            }
                        }
                        // An exception thrown by onSuccess itself is caught and passed to
                        // onFailure, so a listener can see onSuccess and then onFailure for one
                        // request.
                        try {
                            if (listener != null) {
                                listener.onSuccess(t);
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onFailure(e);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (listener != null) {
                            listener.onFailure(error);
                        }
                    }
                }, getResponseType(), params, header);
        // Volley's cache is bypassed. setEncrypt is always called because GsonPostParamsRequestEx
        // defaults its flag to true.
        request.setShouldCache(false);
        request.setEncrypt(mIsEncrypt);
        getRequestQueue().add(request);
    }

    protected abstract Class<T> getResponseType();

    protected abstract String getUrl();

    protected abstract void fillParam(Map<String, String> params);

    /**
     * Fixed values (pid, app_lan, v) and empty ones (ch, uid, token, nmcc, nmnc) are sent as
     * written; fillParam can override any of them.
     */
    private void fillPublicParam(Map<String, String> params) {
        params.put("pid", "1");
        params.put("ch", "");
        params.put("lan", RequestParams.getLanguage());
        params.put("app_lan", "zh_CN");
        params.put("net", RequestParams.getNetworkType());
        params.put("aid", RequestParams.getAid());
        params.put("uid", "");
        params.put("token", "");
        params.put("brand", RequestParams.getBrand());
        params.put("model", DeviceInfo.getModel());
        params.put("osv", DeviceInfo.getOsVersion());
        params.put("api_level", RequestParams.getApiLevel());
        params.put("appv", RequestParams.getAppVersion(ContextProvider.getContext()));
        params.put("mcc", String.valueOf(RequestParams.getMcc()));
        params.put("mnc", String.valueOf(RequestParams.getMnc()));
        // Seconds since the epoch: 1500000123456 ms becomes "1500000123".
        params.put("ctime", String.valueOf(System.currentTimeMillis() / 1000));

        params.put("nmcc", "");
        params.put("nmnc", "");

        params.put("v", "1");


    }

    /**
     * If Uri.parse throws, only the Host header is skipped; accept and Accept-Encoding are still
     * set.
     */
    private void fillCommonHeader(Map<String, String> header) {
        header.put("accept", "*/*");
        header.put("Accept-Encoding", "gzip,deflate");
        try {
            Uri uri = Uri.parse(getUrl());
            header.put("Host", uri.getHost());
        } catch (Exception e) {
        }
    }

    /**
     * Overrides should call super to keep X-Video-Crypt, the same header name GsonRequest checks
     * on responses before calling ProtocolUtil.getRawResponseData.
     */
    protected void fillHeader(Map<String, String> header) {
        if (mIsEncrypt) {
            header.put("X-Video-Crypt", "1");
        }
    }

    /**
     * Request到结果监听器
     */
    public interface Listener<T> {
        /**
         * Request请求成功
         */
        void onSuccess(T response);

        /**
         * Request请求失败
         */
        void onFailure(Throwable exception);
    }

}
