/*
 * Sends one batch of reports: the JSON array goes in the "data" parameter with "v" set to "1", and
 * the reply is parsed as a ReportResponse.
 */
package com.cmcm.toupai.report;

import com.cm.gags.common.dispatcher.TestModeConfig;
import com.cmcm.toupai.protocol.base.BaseRequest;

import java.util.Map;

public class ReportRequest extends BaseRequest<ReportResponse> {

    private String mData;

    public ReportRequest(String data) {
        mData = data;
    }

    @Override
    protected void fillParam(Map<String, String> params) {
        params.put("v", "1");
        params.put("data", mData);
    }

    @Override
    protected String getUrl() {
        // Test mode switches to the staging host but keeps ReportConst.PATH.
        if (TestModeConfig.getInstance().isTestMode())
            return "http://staging.report.example" + ReportConst.PATH;
        else
            return ReportConst.HOST + ReportConst.PATH;
    }

    @Override
    protected Class<ReportResponse> getResponseType() {
        return ReportResponse.class;
    }
}
