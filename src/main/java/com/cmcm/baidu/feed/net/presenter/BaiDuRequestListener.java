/*
 * Turns the raw JSON text of a list response into feed items for a DataRequestListener. It parses
 * the outer ResponseBean with Gson, then parses each item's datas string as a second JSON document
 * and stores the result on the item with setData. Listeners therefore receive items whose data is
 * already decoded. Only after all items are decoded does it check the base response code to choose
 * between onSuccess and onError.
 */
package com.cmcm.baidu.feed.net.presenter;

import android.text.TextUtils;

import com.android.volley.Response;
import com.cmcm.baidu.feed.bean.response.ResponseBean;
import com.cmcm.baidu.feed.net.presenter.interfaces.DataRequestListener;
import com.google.gson.Gson;

import java.util.List;

/**
 * 百度请求监听器
 */
public class BaiDuRequestListener implements Response.Listener<String> {

    private DataRequestListener mRequestListener;

    /**
     * Inclusive bounds of base response codes treated as success: 200 and 299 succeed, 300 fails.
     */
    private final int successCodeBegin = 200;

    private final int scueessCodeEnd = 299;

    public BaiDuRequestListener(DataRequestListener requestListener) {
        this.mRequestListener = requestListener;
    }

    @Override
    public void onResponse(String response) {
        // Any exception, such as malformed JSON, ends processing with an error callback.
        try {
            // A missing listener or an empty body ends processing silently, with no callback at
            // all.
            if (mRequestListener == null || TextUtils.isEmpty(response)) {
                return;
            } else {

                Gson gson = new Gson();
                ResponseBean responseBean = gson.fromJson(response, ResponseBean.class);
                // The items check below runs before the base response is examined, so a response
                // with no items produces no callback even when its code signals an error.
                List<ResponseBean.ItemsBean> itemsBeanList = responseBean.getItems();

                //判空处理
                if (itemsBeanList == null || itemsBeanList.size() == 0) {
                    return;
                }
                for (int j = 0; j < itemsBeanList.size(); j++) {
                    String result = itemsBeanList.get(j).getDatas();

                    // One item with empty datas stops the whole batch with no callback, and
                    // unparsable datas with an error callback; earlier items keep their parsed data.
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }

                    // Each datas string is parsed separately into DataBean; a JSON literal null
                    // yields null and ends the batch silently.
                    ResponseBean.ItemsBean.DataBean dataBean = gson.fromJson(result, ResponseBean
                            .ItemsBean
                            .DataBean.class);
                    if (dataBean == null) {
                        return;
                    } else {
                        itemsBeanList.get(j).setData(dataBean);
                    }
                }

                //响应内容判空
                if (response == null) {
                    mRequestListener.onError(BaiDuResponseCode.RESPONSE_ERROR, "ResponseBean is Null");
                    return;
                }

                //BaseResponse对象判空
                if (responseBean.getBaseResponse() == null) {
                    mRequestListener.onError(BaiDuResponseCode.RESPONSE_ERROR, "BaseResponseBean is Null");
                    return;
                }

                //请求成功和失败的判断
                int baseResponseCode = responseBean.getBaseResponse().getCode();
                // Example: code 200 passes the items list, now carrying parsed data, to onSuccess;
                // code 403 sends the server's msg to onError.
                if (baseResponseCode >= successCodeBegin && baseResponseCode <= scueessCodeEnd) {
                    mRequestListener.onSuccess(responseBean.getItems());
                } else {
                    mRequestListener.onError(BaiDuResponseCode.RESPONSE_ERROR, responseBean
                            .getBaseResponse()
                            .getMsg());
                }
            }

        } catch (Throwable e) {
            mRequestListener.onError(BaiDuResponseCode.RESPONSE_ERROR, "Response parse error");
        }

    }
}
