/*
 * Report of a video being played or clicked, always sent with action ACTION_CLICK.
 * createPlayReportRequest marks auto play and no click, while createListClickRequest marks a click
 * and carries an extra key. getReportKey feeds ReportMan's de-duplication.
 */
package com.cmcm.toupai.report;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StartVideoReport extends ReportItem {

    /**
     * Transient, so Gson leaves it out of the JSON, yet getReportKey still uses it.
     */
    public transient String mRelaventKey;

    @Expose
    @SerializedName("vid")
    private String mVideoID;

    @Expose
    @SerializedName("cid")
    private String mChannelID;

    @Expose
    @SerializedName("cpack")
    private String mCPack;

    @Expose
    @SerializedName("auto")
    private String mAuto;

    @Expose
    @SerializedName("click")
    private String mIsClick;


    public static StartVideoReport createPlayReportRequest(String pos, String channelId, String id, String cpack, boolean auto, String upack) {
        return new StartVideoReport(pos, channelId, id, cpack, auto, false, "", ReportConst.VTYPE_VIDEO_VIEW, upack);
    }

    public static StartVideoReport createListClickRequest(String pos, String channelId, String id, String cpack, String relaventKey, String upack) {
        return new StartVideoReport(pos, channelId, id, cpack, false, true, relaventKey, ReportConst.VTYPE_VIDEO_VIEW, upack);
    }

    private StartVideoReport(String pos, String channelId, String id, String cpack, boolean isAuto, boolean isClick, String relaventKey, String vtype, String upack) {
        mAction = ReportConst.ACTION_CLICK;
        mVType = vtype;
        mPosition = pos;
        mChannelID = channelId;
        mVideoID = id;
        mCPack = cpack;
        mUPack = upack;
        mRelaventKey = relaventKey;
        // The booleans are sent as "1" or "0".
        mAuto = (isAuto ? "1" : "0");
        mIsClick = (isClick ? "1" : "0");
    }

    @Override
    public String toJsonString() {
        return getJsonString(this);
    }

    @Override
    public String getReportKey() {
        // Joins "start" with the channel id, extra key and video id, skipping empty parts and
        // using no separators: channel "1", extra key "" and video "abc" give "start1abc". A play
        // report always has an empty extra key, so a second play of the same video in the same
        // channel is dropped until ReportMan.reset; a click report gets a different key whenever
        // its extra key is non-empty.
        StringBuilder builder = new StringBuilder();

        builder.append("start");

        if (!TextUtils.isEmpty(mChannelID)) {
            builder.append(mChannelID);
        }
        if (!TextUtils.isEmpty(mRelaventKey)) {
            builder.append(mRelaventKey);
        }
        if (!TextUtils.isEmpty(mVideoID)) {
            builder.append(mVideoID);
        }

        return builder.toString();
    }
}
