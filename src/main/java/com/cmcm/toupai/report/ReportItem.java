/*
 * Base for every report entry: it holds the fields all reports share, stamps the creation time in
 * seconds, and serializes to JSON through Gson.
 */
package com.cmcm.toupai.report;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public abstract class ReportItem {
    @Expose
    @SerializedName("ac")
    protected String mAction;

    @Expose
    @SerializedName("pos")
    protected String mPosition;

    @Expose
    @SerializedName("ctime")
    protected int mTime;

    @Expose
    @SerializedName("upack")
    protected String mUPack;

    @Expose
    @SerializedName("vtype")
    protected String mVType;

    protected ReportItem() {
        mTime = (int) (System.currentTimeMillis() / 1000);
    }

    public abstract String toJsonString();
    public abstract String getReportKey();

    public String getJsonString(Object src) {
        Gson gson = new Gson();
        return gson.toJson(src);
    }
}
