/*
 * Adapts Volley's string success callback to ReportAdDataListener: any successful report response,
 * whatever its body, becomes one onSuccess call, and a null listener makes it a no-op.
 */
package com.cmcm.baidu.feed.net.presenter;

import com.android.volley.Response;
import com.cmcm.baidu.feed.net.presenter.interfaces.ReportAdDataListener;

/**
 * 汇报广告数据的监听器
 */
public class BaiDuAdReportListener implements Response.Listener<String> {
    private ReportAdDataListener mReportAdDataListener;

    public BaiDuAdReportListener(ReportAdDataListener listener) {
        mReportAdDataListener = listener;
    }

    @Override
    public void onResponse(String response) {
        if (mReportAdDataListener == null) {
            return;
        } else {
            mReportAdDataListener.onSuccess();
        }
    }
}
