package com.cmcm.toupai.protocol.request;

import android.text.TextUtils;

import com.cmcm.toupai.protocol.base.BaseRequest;
import com.cmcm.toupai.protocol.reponse.ChannelVideoInfoResponse;
import com.cmcm.toupai.protocol.request_cn.RequestConstants;

import java.util.Map;

/**
 * A page of a channel's short videos: "dir" "" is the first page, "3" newer ones, "2" older ones
 * after "offset".
 */
public class VideoListRequestFactory extends BaseRequest<ChannelVideoInfoResponse> {
    /** The video server; a run here points it at the local stand-in. */
    public static String HOST = "https://api.example";

    private final String cid;
    private final String dir;
    private final String tag;
    private final int type;
    private final int count;
    private final String offset;
    private final String upack;
    private final int page;

    private VideoListRequestFactory(String cid, String dir, String tag, int type, int count, String offset, String upack, int page) {
        this.cid = cid;
        this.dir = dir;
        this.tag = tag;
        this.type = type;
        this.count = count;
        this.offset = offset;
        this.upack = upack;
        this.page = page;
    }

    public static VideoListRequestFactory create(String cid, String dir, String tag, int type, int count, String offset, String upack, int page) {
        return new VideoListRequestFactory(cid, dir, tag, type, count, offset, upack, page);
    }

    @Override
    protected void fillParam(Map<String, String> params) {
        params.put("cid", cid);
        params.put("dir", dir);
        params.put("tag", tag);
        params.put("type", String.valueOf(type));
        params.put("count", String.valueOf(count));
        params.put("offset", TextUtils.isEmpty(offset) ? "" : offset);
        params.put("upack", TextUtils.isEmpty(upack) ? "" : upack);
        params.put("pg", String.valueOf(page));
    }

    @Override
    protected String getUrl() {
        return HOST + RequestConstants.CHANNEL_VIDEO_LIST_URL;
    }

    @Override
    protected Class<ChannelVideoInfoResponse> getResponseType() {
        return ChannelVideoInfoResponse.class;
    }
}
