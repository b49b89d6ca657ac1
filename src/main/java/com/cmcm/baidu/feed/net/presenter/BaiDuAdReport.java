/*
 * Plain Volley string request used for ad report URLs; it adds nothing to StringRequest, and the
 * listener wrapper ignores the body text.
 */
package com.cmcm.baidu.feed.net.presenter;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * 百度广告汇报链接
 */
public class BaiDuAdReport extends StringRequest {

    public BaiDuAdReport(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

}
