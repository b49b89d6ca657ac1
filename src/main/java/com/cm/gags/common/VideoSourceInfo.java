/*
 * Holds a resolved video: page URL, result and error fields, source URI, title, request headers,
 * quality levels and segment list. It is serialised by toJson into a flat JSON object, which
 * toString also returns. isPlayable decides from the result code and the presence of a source or
 * segments whether the video can be played.
 */
package com.cm.gags.common;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoSourceInfo {
    private static final String TAG = VideoSourceInfo.class.getSimpleName();

    public enum VIDEO_SOURCE_TYPE {
        VIDEO_MP4,
        VIDEO_M3U8
    }

    public String weburl;

    public int resultCode;
    public String errMsg = "";
    public int result = 0;
    public Uri videoSrc;

    public String videoTitle = "";
    public String referer;

    private HashMap<String, String> headers = new HashMap<String, String>();

    public String userAgent;
    public String cookie;

    public VIDEO_SOURCE_TYPE sourceType = VIDEO_SOURCE_TYPE.VIDEO_M3U8;

    /**
     * Quality levels keyed by an int level, with the path for each level as the value.
     */
    private SparseArray<String> videoLevels = new VideoLevelArray(5);

    public List<VideoSegment> segments = new ArrayList<VideoSegment>();

    public String toJson() {
        JSONObject ret = new JSONObject();
        // Stays empty if any put throws, so callers get "" rather than partial JSON on a
        // serialisation error.
        String jsonStr = "";
        try {
            ret.put("weburl", weburl);
            ret.put("resultCode", resultCode);
            ret.put("err_msg", errMsg);
            ret.put("result", result);
            // A missing source URI is written as an empty string, so the key is always present.
            if (videoSrc != null)
                ret.put("video_src", videoSrc.toString());
            else
                ret.put("video_src", "");

            ret.put("video_title", videoTitle);
            ret.put("referer", referer);
            ret.put("type", "video");

            /**
             * headers
             */
            JSONObject headers = new JSONObject();
            // Only non-empty User-Agent and cookie values become headers; with neither set,
            // "headers" is an empty object.
            if (TextUtils.isEmpty(this.userAgent) == false) {
                headers.put("User-Agent", this.userAgent);
            }
            if (TextUtils.isEmpty(this.cookie) == false) {
                headers.put("Cookie", this.cookie);
            }
            ret.put("headers", headers);

            JSONArray levelsArray = new JSONArray();

            // SparseArray keeps keys sorted, so the levels come out in ascending order.
            for (int i = 0; i < videoLevels.size(); i++) {
                int lv = videoLevels.keyAt(i);

                // Stored keys are one higher than the level written; key 3 with path p becomes
                // {"level":2,"path":p}.
                lv = lv - 1;

                String path = videoLevels.valueAt(i);

                JSONObject JSONlevel = new JSONObject();

                JSONlevel.put("level", lv);
                JSONlevel.put("path", path);

                levelsArray.put(JSONlevel);
            }

            ret.put("video_list", levelsArray);

            // With a null list the "segments" key is left out, but an empty list gives an empty
            // array.
            if (segments != null) {
                JSONArray segmentsArray = new JSONArray();
                for (int i = 0; i < segments.size(); i++) {
                    VideoSegment segment = segments.get(i);
                    JSONObject jsonSeg = new JSONObject();
                    jsonSeg.put("url", segment.getUrl());
                    jsonSeg.put("duration", segment.getDuration());
                    jsonSeg.put("size", segment.getSize());

                    segmentsArray.put(jsonSeg);
                }
                ret.put("segments", segmentsArray);
            }
            jsonStr = ret.toString();
        } catch (JSONException e) {
        }

        return jsonStr;
    }

    @Override
    public String toString() {
        return toJson();
    }

    /**
     * Needs a non-negative result code plus either a source URI or at least one segment;
     * resultCode -1 is never playable.
     */
    public boolean isPlayable() {
        return resultCode >= 0 &&
                (videoSrc != null || segments != null && !segments.isEmpty());
    }
}
