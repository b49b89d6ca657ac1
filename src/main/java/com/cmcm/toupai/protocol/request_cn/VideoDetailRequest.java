/*
 * Builds a detail request for one video or one album. Each factory sets exactly one id, fillParam
 * turns the fields into request parameters, and getUrl and getResponseType supply the endpoint and
 * the reply class.
 */
package com.cmcm.toupai.protocol.request_cn;

import android.text.TextUtils;

import com.cmcm.toupai.protocol.base.BaseRequest;

import java.util.Map;

public class VideoDetailRequest extends BaseRequest<VideoDetailReponse>
{
    private String mPos = RequestConstants.POS_HOME;
    private String mVid = null;
    private String mAlbumID = null;
    
    private VideoDetailRequest(String pos, String vid, String albumid)
    {
        mPos = pos;
        mVid = vid;
        mAlbumID = albumid;
    }

    public static VideoDetailRequest createVideoDetailRequest(String pos, String vid)
    {
        return new VideoDetailRequest(pos, vid, null);
    }

    public static VideoDetailRequest createAlbumDetailRequest(String pos, String albumid)
    {
        return new VideoDetailRequest(pos, null, albumid);
    }

    @Override
    protected void fillParam(Map<String, String> params)
    {
        params.put("pos", mPos);
        // Empty ids are skipped, so each request carries only the id that its factory set.
        if (!TextUtils.isEmpty(mVid))
            params.put("", mVid);
        if (!TextUtils.isEmpty(mAlbumID))
            params.put("abid", mAlbumID);
        
        // ctime is the current time in whole seconds.
        params.put("ctime", String.valueOf(System.currentTimeMillis() / 1000));
    }

    @Override
    protected String getUrl()
    {
        // Uses the host held by VideoListRequestFactory, joined with DETAIL_URL.
        return com.cmcm.toupai.protocol.request.VideoListRequestFactory.HOST + RequestConstants.DETAIL_URL;
    }

    @Override
    protected Class<VideoDetailReponse> getResponseType()
    {
        // Declares VideoDetailReponse as the reply class, matching the class's type argument.
        return VideoDetailReponse.class;
    }
}
