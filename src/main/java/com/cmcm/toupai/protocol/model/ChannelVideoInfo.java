/*
 * Holds one video card's feed data, parsed from JSON through the Gson annotations, and maps it to
 * and from a database row. createVideoInfoParams flattens an instance into ContentValues, keeping
 * only the first image and turning the nested vdata list into a byte blob with Java serialization.
 * readFromCursor rebuilds an instance from the same column names and turns the blob back into a
 * list through getVData. copy and isSame let callers carry like, follow, watched and count state
 * from one instance to another that has the same video ID.
 */
package com.cmcm.toupai.protocol.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cm.gags.common.config.DebugModeConfig;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable is what lets transByte write the ChannelVideoInfo entries of mData with
 * ObjectOutputStream.
 */
public class ChannelVideoInfo implements Serializable {
    /**
     * 视频基本信息
     */
    @Expose
    @SerializedName(value = "vid")
    private String mVideoID;
    @Expose
    @SerializedName(value = "abid")
    private String mAlbumID;

    @Expose
    @SerializedName(value = "vuuid")
    public String mVuuid;

    @Expose
    @SerializedName(value = "title")
    private String mTitle;

    @Expose
    @SerializedName(value = "desc")
    private String mDescription;

    @Expose
    @SerializedName(value = "image")
    private List<String> mImages;

    @Expose
    @SerializedName(value = "comments")
    private int mComment;

    @Expose
    @SerializedName(value = "url")
    private String mUrl;

    @Expose
    @SerializedName(value = "source")
    private String mSource;

    @Expose
    @SerializedName(value = "shared_url")
    private String mSharedUrl;

    @Expose
    @SerializedName(value = "publisher")
    private String mAuthor;

    @Expose
    @SerializedName(value = "video_uid")
    private String mAuthorID;

    @Expose
    @SerializedName(value = "user_avatar")
    private String mAuthorIconUrl;

    /**
     * Stored as an int where only exactly 1 reads as true in isAuthorfollowed, so 0 or any other
     * value means not followed.
     */
    @Expose
    @SerializedName(value = "user_is_follow")
    private int mAuthorfollowed;


    //数据类型
    @Expose
    @SerializedName(value = "vtype")
    public int mCardType = 1;

    /**
     * Read from JSON but excluded from Gson output when expose filtering is used. It is persisted
     * as the VData blob instead. The list is raw, but transByte and getVData treat it as a list of
     * ChannelVideoInfo.
     */
    @Expose(serialize = false)
    @SerializedName(value = "vdata")
    public List mData;

    @Expose
    @SerializedName(value = "click_ac")
    private String mClickAction;

    @Expose
    @SerializedName(value = "click_url")
    private String mClickUrl;

    @Expose
    @SerializedName(value = "display")
    private String mDisplay;

    @Expose
    @SerializedName(value = "likes")
    private int mLikes;


    @Expose
    @SerializedName(value = "views")
    private int mViews;

    @Expose
    @SerializedName(value = "duration")
    private int mDuration;

    @Expose
    @SerializedName(value = "size")
    private int mSize;

    @Expose
    @SerializedName(value = "pub_time")
    private long mPubTime;

    /**
     * Same 1-or-other flag scheme as mAuthorfollowed, read by isVideoLiked and written by
     * setUserLiked.
     */
    @Expose
    @SerializedName(value = "user_is_like")
    private int mVideoLiked;


    @Expose
    @SerializedName(value = "user_is_following")
    private int mFollowedByPublisher;

    @Expose
    @SerializedName(value = "user_is_verified")
    private int mUserByVerified;

    /**
     * 标签
     */
    @Expose
    @SerializedName(value = "flag_title")
    public String mFlagTittle;
    @Expose
    @SerializedName(value = "flag_color")
    public String mFlagColor;
    @Expose
    @SerializedName(value = "flag")
    private String mFlag;

    @Expose
    @SerializedName(value = "cpack")
    private String mCPack;

    @Expose
    @SerializedName(value = "upack")
    public String mUPack;
    @Expose
    @SerializedName(value = "sver")
    private String mSpecialVersion;

    /**
     * Client Specific Data
     */
    private boolean mWatched;

    /**
     * Has no column in createVideoInfoParams, so an instance built by readFromCursor always has
     * null tags.
     */
    @Expose
    @SerializedName(value = "tags")
    private List<Tag> mTags;

    public String getUPack() {
        return mUPack;
    }

    public void setUPack(String mUPack) {
        this.mUPack = mUPack;
    }

    public int getDataType() {
        return mCardType;
    }

    public List getData() {
        return mData;
    }

    public void setWatched(boolean watched) {
        mWatched = watched;
    }

    public boolean getWatched() {
        return mWatched;
    }

    public String getAlbumID() {
        return mAlbumID;
    }

    public String getVideoID() {
        return mVideoID;
    }

    public String getSpecialVersion() {
        return mSpecialVersion;
    }

    /**
     * In debug mode the title is prefixed with source, URL scheme and host, for example
     * "src,https,host,Title". createVideoInfoParams stores the raw title, so a stored row never
     * keeps the prefix.
     */
    public String getTitle() {
        // When the URL has no scheme or host, Uri returns null for that part and String.format
        // prints it as the text "null".
        if (DebugModeConfig.getInstance().isDebugMode() && !TextUtils.isEmpty(getUrl())) {
            Uri uri = Uri.parse(getUrl());
            return String.format("%s,%s,%s,%s", getSource(), uri.getScheme(), uri.getHost(), mTitle);
        }
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public List<String> getImages() {
        // mImages is null for cards without images, including rows read back with an empty Image
        // column. The size() call then throws, the catch swallows it, and the method still returns
        // null.
        try {
            // The size check runs before the debug check, so the exception above can occur even
            // outside debug mode.
            if (mImages.size() > 0 && DebugModeConfig.getInstance().isDebugMode()) {
                Log.i("tag_img", mImages.get(0));
                Log.i("tag_img", getTitle());
                Log.i("tag_img", getSource());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mImages;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getSource() {
        return mSource;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public String getAuthorID() {
        return mAuthorID;
    }

    public String getAuthorIconUrl() {
        return mAuthorIconUrl;
    }

    public String getClickAction() {
        return mClickAction;
    }

    public String getClickUrl() {
        return mClickUrl;
    }

    public String getDisplay() {
        return mDisplay;
    }

    public int getLikes() {
        return mLikes;
    }

    public void setLikes(int likes) {
        mLikes = likes;
    }

    public int getViews() {
        return mViews;
    }

    public int getComment() {
        return mComment;
    }

    public void setComment(int comment) {
        this.mComment = comment;
    }

    public int getDuration() {
        return mDuration;
    }



    public int getSize() {
        return mSize;
    }

    public String getSharedUrl() {
        return mSharedUrl;
    }

    public String getFlagTittle() {
        return mFlagTittle;
    }

    public String getFlagColor() {
        return mFlagColor;
    }

    public String getCPack() {
        return mCPack;
    }

    public long getPubTime() {
        return mPubTime;
    }

    public String getFlag() {
        return mFlag;
    }

    public boolean isFollowedByPublisher() {
        // Only exactly 1 counts as true. setFollowedByPublisher writes back 1 or 0, so a stored
        // value of 2 becomes 0 after a round trip through copy.
        return mFollowedByPublisher == 1;
    }

    public void setFollowedByPublisher(boolean followedByPublisher) {
        mFollowedByPublisher = followedByPublisher ? 1 : 0;
    }

    public boolean getUserByVerified() {
        return mUserByVerified == 1;
    }

    public void setUserByVerified(boolean mUserByVerified) {
        this.mUserByVerified = mUserByVerified ? 1 : 0;
    }


    public boolean isAuthorfollowed() {
        return mAuthorfollowed == 1;
    }

    /**
     * Converts the boolean to 1 or 0 so that isAuthorfollowed reads back exactly what was set.
     */
    public void setAuthorfollowed(boolean followed) {
        int n = followed ? 1 : 0;
        if (n != mAuthorfollowed) {
            mAuthorfollowed = n;
        }
    }

    public String getVuuid() {
        return mVuuid;
    }

    public boolean isVideoLiked() {
        return mVideoLiked == 1;
    }

    public void setUserLiked(boolean b) {
        int n = b ? 1 : 0;
        if (n != mVideoLiked) {
            mVideoLiked = n;
        }
    }

    /**
     * Pairs a tag id with its name from the JSON tags array. It is an inner class, so each
     * instance belongs to an enclosing ChannelVideoInfo.
     */
    public class Tag implements Serializable {
        @Expose
        @SerializedName(value = "tid")
        String mTid;

        @Expose
        @SerializedName(value = "tag")
        String mTagName;

        public String getTid() {
            return mTid;
        }

        public void setTid(String tid) {
            this.mTid = tid;
        }

        public String getTagName() {
            return mTagName;
        }

        public void setTagName(String tagName) {
            this.mTagName = tagName;

        }
    }

    /**
     * ************************************ 提供数据库相关的方法**************************************
     */

    public static boolean createVideoInfoParams(ChannelVideoInfo entity, ContentValues giftParams) {
        // Fills the caller's ContentValues with one entry per column and always returns true. Each
        // key here must match the key read in readFromCursor, or that field is lost on reload.
        giftParams.put("VideoID", entity.getVideoID());
        giftParams.put("AlbumID", entity.getAlbumID());
        giftParams.put("Vuuid", entity.getVuuid());
        giftParams.put("Title", entity.mTitle);
        // Only the first image is kept, and "" is written when there are none. readFromCursor
        // treats "" as no images, so a card with images [a, b] reloads as [a], and a card with
        // none reloads with a null list.
        giftParams.put("Image", entity.getImages() != null && entity.getImages().size() > 0 ? entity.getImages().get(0) : "");

        giftParams.put("URL", entity.getUrl());
        giftParams.put("Source", entity.getSource());
        giftParams.put("Author", entity.getAuthor());
        giftParams.put("AuthorID", entity.getAuthorID());
        giftParams.put("AuthorIcon", entity.getAuthorIconUrl());

        giftParams.put("ClickAction", entity.getClickAction());
        giftParams.put("ClickURL", entity.getClickUrl());
        giftParams.put("Display", entity.getDisplay());
        giftParams.put("Likes", entity.getLikes());
        giftParams.put("Views", entity.getViews());

        giftParams.put("Comments", entity.getComment());
        giftParams.put("Duration", entity.getDuration());
        giftParams.put("Size", entity.getSize());
        giftParams.put("PubTime", entity.getPubTime());
        giftParams.put("Flag", entity.getFlag());

        // Booleans are stored as 1 or 0 because ContentValues columns here are ints, and
        // readFromCursor reads them back as ints.
        giftParams.put("Liked", entity.isVideoLiked() ? 1 : 0);
        giftParams.put("Author_Followed", entity.isAuthorfollowed() ? 1 : 0);
        giftParams.put("Followed_By", entity.isFollowedByPublisher() ? 1 : 0);
        giftParams.put("Watched", entity.getWatched() ? 1 : 0);
        giftParams.put("Shared_Url", entity.getSharedUrl());
        giftParams.put("CPack", entity.getCPack());
        giftParams.put("Is_Verified", entity.getUserByVerified() ? 1 : 0);
        giftParams.put("CardType", entity.getDataType());
        // Null here means serialization failed. A null mData still produces a non-empty blob, and
        // getVData reads that blob back as null.
        giftParams.put("VData", transByte(entity.getData()));
        return true;
    }

    /**
     * Every element in the list must be Serializable. Otherwise writeObject throws
     * NotSerializableException, which is an IOException, and the method returns null.
     */
    private static byte[] transByte(List<ChannelVideoInfo> vData) {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        byte[] bb = null;
        try {
            ObjectOutputStream out = new ObjectOutputStream(bao);
            out.writeObject(vData);
            out.flush();
            // The copy is taken after flush so that the object stream's buffered bytes are
            // included in the array.
            bb = bao.toByteArray();
            out.close();
            bao.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("getVData", e.getMessage());
            bb = null;
        }
        return bb;
    }

    /**
     * Returns an empty list for a null blob and also when reading fails, because vData keeps its
     * initial empty list. A blob that holds a serialized null returns null. The cast is unchecked,
     * so a blob holding another list type only fails later, when elements are used.
     */
    private static List<ChannelVideoInfo> getVData(byte[] bb) {
        if (bb == null) {
            return new ArrayList<>();
        }
        ByteArrayInputStream bi = new ByteArrayInputStream(bb);
        ObjectInputStream oi = null;
        List<ChannelVideoInfo> vData = new ArrayList<>();
        try {
            oi = new ObjectInputStream(bi);
            vData = (List<ChannelVideoInfo>) oi.readObject();
            oi.close();
            bi.close();
        } catch (Exception e) {
            Log.d("transByte", e.getMessage());
            e.printStackTrace();
        }
        return vData;
    }

    /**
     * Reads the cursor's current row, so the caller must have moved the cursor onto a row first.
     * Description, flag title and color, UPack, special version and tags have no columns, so they
     * stay null.
     */
    public static ChannelVideoInfo readFromCursor(Cursor cursor) {
        ChannelVideoInfo entity = new ChannelVideoInfo();
        entity.mVideoID = cursor.getString(cursor.getColumnIndex("VideoID"));
        entity.mAlbumID = cursor.getString(cursor.getColumnIndex("AlbumID"));
        entity.mTitle = cursor.getString(cursor.getColumnIndex("Title"));
        entity.mVuuid = cursor.getString(cursor.getColumnIndex("Vuuid"));
        // An empty or null Image value leaves mImages null rather than creating an empty list.
        String mTittleImage = cursor.getString(cursor.getColumnIndex("Image"));
        if (!TextUtils.isEmpty(mTittleImage)) {
            entity.mImages = new ArrayList<>();
            entity.mImages.add(mTittleImage);
            Log.i("tag_img", mTittleImage);
        }
        entity.mUrl = cursor.getString(cursor.getColumnIndex("URL"));
        entity.mSource = cursor.getString(cursor.getColumnIndex("Source"));
        entity.mAuthor = cursor.getString(cursor.getColumnIndex("Author"));
        entity.mAuthorID = cursor.getString(cursor.getColumnIndex("AuthorID"));
        entity.mAuthorIconUrl = cursor.getString(cursor.getColumnIndex("AuthorIcon"));
        entity.mClickAction = cursor.getString(cursor.getColumnIndex("ClickAction"));
        entity.mClickUrl = cursor.getString(cursor.getColumnIndex("ClickURL"));
        entity.mDisplay = cursor.getString(cursor.getColumnIndex("Display"));
        entity.mLikes = cursor.getInt(cursor.getColumnIndex("Likes"));
        entity.mViews = cursor.getInt(cursor.getColumnIndex("Views"));
        entity.mComment = cursor.getInt(cursor.getColumnIndex("Comments"));
        entity.mDuration = cursor.getInt(cursor.getColumnIndex("Duration"));
        entity.mSize = cursor.getInt(cursor.getColumnIndex("Size"));
        entity.mPubTime = cursor.getLong(cursor.getColumnIndex("PubTime"));
        entity.mFlag = cursor.getString(cursor.getColumnIndex("Flag"));

        entity.mVideoLiked = cursor.getInt(cursor.getColumnIndex("Liked"));
        entity.mAuthorfollowed = cursor.getInt(cursor.getColumnIndex("Author_Followed"));
        entity.mFollowedByPublisher = cursor.getInt(cursor.getColumnIndex("Followed_By"));
        // Only exactly 1 restores watched as true.
        entity.mWatched = cursor.getInt(cursor.getColumnIndex("Watched")) == 1;
        entity.mSharedUrl = cursor.getString(cursor.getColumnIndex("Shared_Url"));
        entity.mCPack = cursor.getString(cursor.getColumnIndex("CPack"));
        entity.mUserByVerified = cursor.getInt(cursor.getColumnIndex("Is_Verified"));
        // Overwrites the field's default of 1 with the stored value, whatever it is.
        entity.mCardType = cursor.getInt(cursor.getColumnIndex("CardType"));
        entity.mData = getVData(cursor.getBlob(cursor.getColumnIndex("VData")));
        return entity;
    }

    /**
     * Copies only the interaction state and counters: liked, watched, likes, follow flags,
     * verified and comments. Views, title, URLs and the other content fields stay unchanged. The
     * flags go through the boolean setters, so any non-1 value on other arrives as 0.
     */
    public void copy(ChannelVideoInfo other) {
        this.setUserLiked(other.isVideoLiked());
        this.setWatched(other.getWatched());
        this.setLikes(other.getLikes());
        this.setAuthorfollowed(other.isAuthorfollowed());
        this.setFollowedByPublisher(other.isFollowedByPublisher());
        this.setUserByVerified(other.getUserByVerified());
        this.setComment(other.getComment());
    }

    /**
     * Identity is the video ID alone. This throws NullPointerException if this instance has a null
     * ID, and returns false if only other's ID is null.
     */
    public boolean isSame(ChannelVideoInfo other) {
        if (!this.getVideoID().equals(other.getVideoID())) {
            return false;
        }
        return true;
    }


}
