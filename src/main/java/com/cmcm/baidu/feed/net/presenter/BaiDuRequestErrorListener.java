/*
 * Turns any Volley failure of a data request, such as a timeout or a non-2xx HTTP status, into
 * DataRequestListener.onError with RESPONSE_ERROR and the error's message; a null listener makes
 * it a no-op.
 */
package com.cmcm.baidu.feed.net.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cmcm.baidu.feed.net.presenter.interfaces.DataRequestListener;

/**
 * 发生错误的回调接口
 */
public class BaiDuRequestErrorListener implements Response.ErrorListener {

    private DataRequestListener mRequestListener;

    public BaiDuRequestErrorListener(DataRequestListener requestListener) {
        mRequestListener = requestListener;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (mRequestListener != null) {
            mRequestListener.onError(BaiDuResponseCode.RESPONSE_ERROR, volleyError.getMessage());
        }
    }
}
