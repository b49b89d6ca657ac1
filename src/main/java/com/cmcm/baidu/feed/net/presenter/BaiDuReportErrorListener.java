/*
 * Adapts Volley failures of ad report requests to ReportAdDataListener: each failure becomes
 * onError with RESPONSE_ERROR and the VolleyError's message, which may be null; without a listener
 * it does nothing.
 */
package com.cmcm.baidu.feed.net.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cmcm.baidu.feed.net.presenter.interfaces.ReportAdDataListener;

/**
 * 汇报广告数据发生错误
 */
public class BaiDuReportErrorListener implements Response.ErrorListener {

    private ReportAdDataListener mReportAdDataListener;

    public BaiDuReportErrorListener(ReportAdDataListener listener) {
        mReportAdDataListener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (mReportAdDataListener != null) {
            mReportAdDataListener.onError(BaiDuResponseCode.RESPONSE_ERROR, volleyError
                    .getMessage());
        } else {
            return;
        }
    }
}
