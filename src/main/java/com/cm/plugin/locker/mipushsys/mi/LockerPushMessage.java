/*
 * Parses a flat JSON push payload into two views: an ordered key list and a key-to-text map. From
 * the map it pulls typed fields such as the message type, action, target, time window, package and
 * tag lists, message id and news details. getValue gives raw lookup by key, and needPush decides
 * whether a message passes a type filter. load must run before any getter returns parsed data;
 * until then the getters return the initial values.
 */
package com.cm.plugin.locker.mipushsys.mi;

import android.text.TextUtils;

import com.cmcm.onews.util.NumberUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LockerPushMessage implements KeyValueSource, Serializable {
    /**
     * Holds the exact text passed to the last call of load, and is kept even if parsing then
     * fails.
     */
    private String mJsonContent = null;

    private MessageType mMsgType = null;

    /**
     * The -1 defaults in this group mean the key was missing or empty. A present value goes
     * through NumberUtil.parseLong with 0 as its fallback argument.
     */
    private int mMsgAction = -1;
    private int mMsgChannel = -1;
    private long mStartTime = -1;
    private long mEndTime = -1;
    private int mReportRatio = 0;

    private boolean mDelegateDownload = false;

    /**
     * Each array comes from a comma-split value and stays null when its key is missing or empty.
     */
    protected String[] mPkgsNeeded = null;
    protected String[] mNoPkgs = null;
    protected String[] mTagsNeeded = null;
    protected String[] mTagsReject = null;
    private String mMsgID;
    private String mPushIDStr;
    private String msExtraData = null;
    /**
     * mKeys keeps keys in JSON iteration order and mMaps holds their values as text. Calling load
     * twice appends to mKeys again, so a key can appear twice there. mMaps keeps the later value.
     */
    private List<String> mKeys = new ArrayList<String>();
    private Map<String, String> mMaps = new HashMap<String, String>();

    public static final String sCHANNEL_INSIDE = "inside";
    public static final String sCHANNEL_NOTIFICATION = "notification";
    public static final String sCHANNEL_PUSH_MSG = "inside_push_msg";
    public boolean mbFromClickNotificationBanner = false;

    /**
     * Returns true only for non-empty input that parses to the end. On an exception it returns
     * false, but keys and fields set before the failure stay set. Fields whose key is absent keep
     * their earlier values, except the news strings, which are overwritten with null.
     */
    public boolean load(String szDatasJson) {
        boolean bLoaded = false;
        if (!TextUtils.isEmpty(szDatasJson)) {
            try {
                mJsonContent = String.valueOf(szDatasJson);
                JSONObject jsonRoot = new JSONObject(szDatasJson);
                for (Iterator<String> it = jsonRoot.keys(); it.hasNext(); ) {
                    String key = it.next();
                    // getString turns numbers and booleans into text, so every map value is a
                    // String.
                    String value = jsonRoot.getString(key);
                    mKeys.add(key);
                    mMaps.put(key, value);
                }

                String szMsgType = mMaps.get(PushMessageKeys.KEY_MSG_TYPE);
                // A missing type leaves mMsgType null. Any unknown string maps to TYPE_Other. For
                // example, "inside" gives TYPE_Pipe and "inside_push_msg" gives TYPE_Push_msg.
                if (!TextUtils.isEmpty(szMsgType)) {
                    if (szMsgType.equals(sCHANNEL_NOTIFICATION)) {
                        mMsgType = MessageType.TYPE_Notify;
                    } else if (szMsgType.equals(sCHANNEL_INSIDE)) {
                        mMsgType = MessageType.TYPE_Pipe;
                    } else if (szMsgType.equals(sCHANNEL_PUSH_MSG)) {
                        mMsgType = MessageType.TYPE_Push_msg;
                    } else {
                        mMsgType = MessageType.TYPE_Other;
                    }
                }

                String szAction = mMaps.get(PushMessageKeys.KEY_ACTION);
                if (!TextUtils.isEmpty(szAction)) {
                    // The long is cast to int, so values outside int range wrap. For example,
                    // 4294967297 becomes 1.
                    mMsgAction = (int) NumberUtil.parseLong(szAction, 0L);
                }

                if (mMaps.containsKey(PushMessageKeys.KEY_TARGET)) {
                    String szTarget = mMaps.get(PushMessageKeys.KEY_TARGET);
                    if (!TextUtils.isEmpty(szTarget)) {
                        mMsgChannel = (int) NumberUtil.parseLong(szTarget, 0L);
                    }
                }

                String szStartTime = mMaps.get(PushMessageKeys.KEY_START_TIME);
                if (!TextUtils.isEmpty(szStartTime)) {
                    mStartTime = NumberUtil.parseLong(szStartTime, 0L);
                }

                String szEndTime = mMaps.get(PushMessageKeys.KEY_END_TIME);
                if (!TextUtils.isEmpty(szEndTime)) {
                    mEndTime = NumberUtil.parseLong(szEndTime, 0L);
                }

                String szDelegate = mMaps.get(PushMessageKeys.KEY_DELEGATE_DOWNLOAD);
                if (!TextUtils.isEmpty(szDelegate)) {
                    // Case-insensitive, so "TRUE" and "True" give true and any other text gives
                    // false.
                    mDelegateDownload = szDelegate.equalsIgnoreCase("true");
                }

                String szPkgNeed = mMaps.get(PushMessageKeys.KEY_PKGS_NEEDED);
                String szPkgNo = mMaps.get(PushMessageKeys.KEY_NO_PKGS);
                if (!TextUtils.isEmpty(szPkgNeed)) {
                    // split drops trailing empty parts and keeps spaces: "a,b," gives ["a","b"]
                    // and "a, b" gives ["a"," b"].
                    mPkgsNeeded = szPkgNeed.split(",");
                }
                if (!TextUtils.isEmpty(szPkgNo)) {
                    mNoPkgs = szPkgNo.split(",");
                }
                String szTagNeed = mMaps.get(PushMessageKeys.KEY_TAGS_NEEDED);
                String szTagRej = mMaps.get(PushMessageKeys.KEY_TAGS_REJECT);
                if (!TextUtils.isEmpty(szTagNeed)) {
                    mTagsNeeded = szTagNeed.split(",");
                }
                if (!TextUtils.isEmpty(szTagRej)) {
                    mTagsReject = szTagRej.split(",");
                }

                String szMsgId = mMaps.get(PushMessageKeys.KEY_MSG_ID);
                if (!TextUtils.isEmpty(szMsgId)) {
                    mMsgID = szMsgId;
                }

                String extra_data = mMaps.get(PushMessageKeys.KEY_EXTRA_DATA);
                if (!TextUtils.isEmpty(extra_data)) {
                    msExtraData = extra_data;
                }
                String newsNotifyType = mMaps.get("news_notify_type");
                if (!TextUtils.isEmpty(newsNotifyType)) {
                    // Stays 0 when the key is missing or empty.
                    mNewsNotifyType = (int) NumberUtil.parseLong(newsNotifyType, 0L);
                }
                // Assigned directly, so each news field is null when its key is absent.
                mNewsAction = mMaps.get("news_action");
                mNewsID = mMaps.get("news_id");
                mNewsURL = mMaps.get("news_url");
                mNewsTitle = mMaps.get("news_title");
                mNewsImg = mMaps.get("news_img");
                mNewsSubTitle = mMaps.get("news_subtitle");
                mHomepageNewsBubble = mMaps.get("news_homepage_bubble");
                mNewsCategory = mMaps.get("category");
                bLoaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bLoaded;
    }

    public MessageType getMsgType() {
        return mMsgType;
    }

    public int getAction() {
        return mMsgAction;
    }

    public int getTarget() {
        return mMsgChannel;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public int getReportRatio() {
        return mReportRatio;
    }

    public String getID() {
        return mMsgID;
    }

    /**
     * Returns null both when the key is absent and when load never ran.
     */
    @Override
    public String getValue(String key) {
        String value = null;
        if (mMaps != null && mMaps.containsKey(key)) {
            value = mMaps.get(key);
        }
        return value;
    }

    /**
     * Only a TYPE_Push_msg filter can return true, and only when this message's type is also
     * TYPE_Push_msg and its category is exactly "news001". Every other filter returns false.
     */
    public boolean needPush(MessageType filter) {
        boolean bNeed = false;

        switch (filter) {
            case TYPE_Push_msg:
                if (mMsgType == filter && "news001".equals(mNewsCategory)) {
                    bNeed = true;
                }
                break;
            default:
                break;
        }

        return bNeed;
    }

    public String getOriginalContent() {
        return mJsonContent;
    }

    public String getExtraData() {
        return msExtraData;
    }

    public boolean isDelegateDownload() {
        return mDelegateDownload;
    }

    private String mNewsSubTitle;
    private int mNewsNotifyType;
    private String mNewsAction;
    private String mNewsID;
    private String mNewsURL;
    private String mNewsTitle;
    private String mNewsImg;
    private String mHomepageNewsBubble;
    private String mNewsCategory;

    public String getNewsSubTitle(){
        return mNewsSubTitle;
    }

    public int getNewsNotifyType(){
        return mNewsNotifyType;
    }

    public String getNewsAction(){
        return mNewsAction;
    }

    public String getNewsId(){
        return mNewsID;
    }

    public String getNewsUrl(){
        return mNewsURL;
    }

    public String getNewsTitle(){
        return mNewsTitle;
    }

    public String getNewsImg(){
        return mNewsImg;
    }

    public String getHomePageNewsBubble(){
        return mHomepageNewsBubble;
    }

    public String getNewsCategory(){
        return mNewsCategory;
    }
}
