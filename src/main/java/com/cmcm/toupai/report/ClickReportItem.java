/*
 * Click report record. The public codes name click actions in the video list (200 to 208) and on
 * the detail page (210 to 216). Both create overloads build items whose vid, auto, button and
 * cpack fields are written to JSON under the short names in their annotations. Both fix auto to
 * "0", and the four-argument overload leaves button null.
 */
package com.cmcm.toupai.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClickReportItem extends ReportItem
{

    public static String CLICK_ACTION_IN_VIDEOLIST_TO_DETAIL = "200";
    public static String CLICK_ACTION_IN_VIDEOLIST_TO_PLAY = "201";
    public static String CLICK_ACTION_IN_VIDEOLIST_TO_PAUSE = "202";
    public static String CLICK_ACTION_IN_VIDEOLIST_TO_LIKE = "203";
    public static String CLICK_ACTION_IN_VIDEOLIST_TO_DISLIKE = "204";
    public static String CLICK_ACTION_IN_VIDEOLIST_TO_FOLLOW = "205";
    public static String CLICK_ACTION_IN_VIDEOLIST_TO_UNFOLLOW = "206";
    public static String CLICK_ACTION_IN_VIDEOLIST_TO_MENU = "207";
    public static String CLICK_ACTION_IN_VIDEOLIST_TO_SHARE = "208";
    
    public static String CLICK_ACTION_IN_DETAIL_TO_TAG = "210";
    public static String CLICK_ACTION_IN_DETAIL_TO_LIKE = "211";
    public static String CLICK_ACTION_IN_DETAIL_TO_DISLIKE = "212";
    public static String CLICK_ACTION_IN_DETAIL_TO_FOLLOW = "213";
    public static String CLICK_ACTION_IN_DETAIL_TO_UNFOLLOW = "214";
    public static String CLICK_ACTION_IN_DETAIL_TO_MENU = "215";
    public static String CLICK_ACTION_IN_DETAIL_TO_SHARE = "216";

    public static ClickReportItem create(String action, String pos, String vid, String cpackage)
    {
        return new ClickReportItem(action, pos, vid, false, null, cpackage);
    }

    @Expose
    @SerializedName(value = "vid")
    private String mVideoID;

    @Expose
    @SerializedName(value = "auto")
    private String mAutoPlay;

    @Expose
    @SerializedName(value = "button")
    private String mButtonType;

    @Expose
    @SerializedName(value = "cpack")
    private String mCPack;

    /**
     * Private, so items come only from the create methods; mAction and mPosition are inherited
     * from ReportItem.
     */
    private ClickReportItem(String action, String pos, String vid, boolean auto, String button, String cpack)
    {
        mAction = action;
        mPosition = pos;
        mVideoID = vid;
        // The flag is stored as the string "1" or "0", not as a boolean.
        mAutoPlay = auto ? "1" : "0";
        mButtonType = button;
        mCPack = cpack;
    }

    @Override
    public String toJsonString()
    {
        // Serializes this item through the inherited getJsonString helper.
        return getJsonString(this);
    }

    @Override
    public String getReportKey()
    {
        // Every click item returns the same empty key.
        return "";
    }

    /**
     * Same as the four-argument overload, but it also sets the button field.
     */
    public static ClickReportItem create(String action, String pos, String vid, String button, String cpack)
    {
        return new ClickReportItem(action, pos, vid, false, button, cpack);
    }
}
