/*
 * Volley string request that sends a caller-supplied byte array as the body with a JSON content
 * type; DataFetch uses it for the signed POST list requests, and the response text goes to the
 * listener unchanged.
 */
package com.cmcm.baidu.feed.net.presenter;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * 百度请求
 */
public class BaiDuRequest extends StringRequest {

    private byte[] mRequestParams;


    public BaiDuRequest(byte[] requestParams, int method, String url, Response.Listener<String> listener,
                        Response.ErrorListener errorListener) {
        // The delegating call must come first in a constructor, so the body is stored afterwards;
        // when built with the four-argument constructor, getBody returns null.
        this(method, url, listener, errorListener);
        mRequestParams = requestParams;
    }

    public BaiDuRequest(int method, String url, Response.Listener<String> listener,
                        Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    @Override
    public byte[] getBody() {
        return mRequestParams;
    }
}
