/*
 * Share event report built only through createShareVideoReport, which fixes the action to
 * ACTION_SHARE_CONTENT and the vtype to VTYPE_VIDEO_VIEW. The caller supplies the position,
 * channel, video id, share button and the two pack strings, and the fields go to the server under
 * the short JSON names.
 */
package com.cmcm.toupai.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareReport extends ReportItem {

    public static final String TYPE_SHARE_VIDEO = "video";
    public static final String TYPE_SHARE_SPECIAL = "special";
    public static final String TYPE_SHARE_PUBLISHER = "publisher";

    /**
     * Values for the button argument, sent as the "button" field.
     */
    public static final String BUTTON_WECHAT = "wechat";
    public static final String BUTTON_MOMENTS = "moments";
    public static final String BUTTON_QQ = "qq";
    public static final String BUTTON_QZONE = "qzone";
    public static final String BUTTON_WWIBO = "weibo";

    @Expose
    @SerializedName("vid")
    private String mVid;

    @Expose
    @SerializedName("button")
    private String mButton;

    @Expose
    @SerializedName("cpack")
    private String mCpack;

    @Expose
    @SerializedName("cid")
    private String mChannelID;

    @Expose
    @SerializedName("abid")
    private String mAbid;

    @Expose
    @SerializedName("pid")
    private String mPid;

    public static ShareReport createShareVideoReport(String pos, String channel, String vid, String button, String cpack, String upack) {
        return new ShareReport(ReportConst.ACTION_SHARE_CONTENT, pos, channel, vid, button, cpack, ReportConst.VTYPE_VIDEO_VIEW, upack);
    }

    /**
     * Private, so every share report takes its action and vtype from the factory.
     */
    private ShareReport(String action, String pos, String channelId, String vid, String button, String cpack, String vtype, String upack) {
        mAction = action;
        mPosition = pos;
        mVType = vtype;
        mCpack = cpack;
        mChannelID = channelId;
        mVid = vid;
        mButton = button;
        mUPack = upack;
    }

    @Override
    public String toJsonString() {
        return getJsonString(this);
    }

    @Override
    public String getReportKey() {
        return null;
    }

}
