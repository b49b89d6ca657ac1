/*
 * Reports a request's result and duration, with no position or vtype set.
 */
package com.cmcm.toupai.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestReport extends ReportItem {

    public static final String RET_SUCC = "1";
    public static final String RET_ERR_TIMEOUT = "10";
    public static final String RET_ERR_OTHER = "99";


    @Expose
    @SerializedName("ret")
    private String mRet;

    @Expose
    @SerializedName("rtime")
    private String mDuration;

    public RequestReport(String action, String ret, int duration) {
        mAction = action;
        mRet = ret;
        // The duration is sent as text in "rtime".
        mDuration = String.valueOf(duration);
    }

    @Override
    public String toJsonString() {
        return getJsonString(this);
    }

    /**
     * An empty key makes ReportMan queue every instance, even identical ones.
     */
    @Override
    public String getReportKey() {
        return "";
    }
}
