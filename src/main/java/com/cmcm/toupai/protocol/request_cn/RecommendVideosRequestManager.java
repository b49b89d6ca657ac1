/*
 * Keeps one shared list of recommended videos and hands them out in turn. requestRecomendVideoList
 * empties the list, then, in a TaskExecutor task, reads the cached JSON while the stored expiry
 * has not passed, or else fetches a fresh list over the network, caches that reply and sets a new
 * expiry. The callback runs once the list has been replaced or the fetch has failed.
 * getChannelVideoInfo then walks mVideoInfoList in a loop using mCurrentIndex, which each new
 * request resets to 0.
 */
package com.cmcm.toupai.protocol.request_cn;

import android.text.TextUtils;

import com.cmcm.toupai.util.TaskExecutor;
import com.cmcm.toupai.protocol.cache.DataCacheHelper;
import com.cmcm.toupai.protocol.request.VideoListRequestFactory;
import com.cmcm.toupai.protocol.config.CacheExpiryHelper;
import com.cmcm.toupai.protocol.base.BaseRequest;
import com.cmcm.toupai.protocol.base.GsonObject;
import com.cmcm.toupai.protocol.model.ChannelVideoInfo;
import com.cmcm.toupai.protocol.reponse.ChannelVideoInfoResponse;
import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

/**
 * 专门存储推荐播放列表的管理类
 * 
 * 
 */
public class RecommendVideosRequestManager
{

    /**
     * Passed to VideoListRequestFactory.create in the network path.
     */
    private static final int MAXCOUNT = 10;
    private static RecommendVideosRequestManager sInstance = null;
    private String mOffset;
    List<ChannelVideoInfo> mVideoInfoList = null;

    private RecommendVideosRequestManager()
    {
        mVideoInfoList = new LinkedList<ChannelVideoInfo>();
    }

    /**
     * Lazily creates the single instance on the first call and returns that same instance
     * afterwards.
     */
    public static RecommendVideosRequestManager getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new RecommendVideosRequestManager();
        }
        return sInstance;
    }

    /**
     * Cursor into mVideoInfoList for getChannelVideoInfo; it wraps to 0 at the end of the list.
     */
    private int mCurrentIndex = 0;

    public void requestRecomendVideoList(final LoadRecommendDataCallback callback)
    {
        // Clearing first means readers see an empty list, and get null, until the new data
        // arrives.
        if (mVideoInfoList != null && !mVideoInfoList.isEmpty())
        {
            mVideoInfoList.clear();
            mCurrentIndex = 0;
        }
        TaskExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                boolean cached = false;

                // Expiry is kept in seconds, so the clock is divided by 1000 before the
                // comparison.
                if (System.currentTimeMillis() / 1000 <= CacheExpiryHelper.getExpiry())
                {
                    byte[] cachedata = DataCacheHelper.getInstance().load("RecommendVideoCache");

                    // If decoding or parsing the cached bytes throws, the catch leaves cached
                    // false, so the network request below runs instead.
                    try
                    {
                        String jsonData = new String(cachedata, "utf-8");
                        ChannelVideoInfoResponse response = parseResponse(jsonData);
                        mVideoInfoList = response.data;
                        cached = true;
                        if (callback != null)
                        {
                            callback.onLoadDataComplete();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                if (!cached)
                {
                    VideoListRequestFactory.create("", "", "", 1, MAXCOUNT, null, null, 1).request(new BaseRequest.Listener<ChannelVideoInfoResponse>()
                    {
                        @Override
                        public void onSuccess(ChannelVideoInfoResponse object)
                        {
                            List<ChannelVideoInfo> videoList = object.data;
                            // Empty or missing data leaves the cleared list in place, so
                            // getChannelVideoInfo returns null.
                            if ((videoList != null) && (videoList.size() > 0))
                            {
                                mVideoInfoList = videoList;
                                // Each item gets the reply's upack copied onto it before the reply
                                // is cached.
                                for (ChannelVideoInfo channelVideoInfo : videoList)
                                    channelVideoInfo.setUPack(object.upack);
                            }

                            try
                            {
                                // The whole reply, including ttl and upack, is cached as UTF-8
                                // JSON; the expiry changes only when the save succeeds.
                                String response = new Gson().toJson(object);
                                boolean saveok = DataCacheHelper.getInstance().save("RecommendVideoCache", response.getBytes("utf-8"));
                                if (saveok)
                                { // 缓存成功后设置过期时间
                                    long expiry = 60 * 60L; // 60 * 60 是默认1小时
                                    if (!TextUtils.isEmpty(object.ttl))
                                    {
                                        try
                                        {
                                            // ttl is added to seconds, e.g. ttl "600" at clock
                                            // second 1000 gives expiry 1600, while an unparsable
                                            // ttl keeps the 3600 default.
                                            expiry = Long.valueOf(object.ttl);
                                        }
                                        catch (Exception e)
                                        {}
                                    }
                                    expiry += System.currentTimeMillis() / 1000;
                                    CacheExpiryHelper.setExpiry(expiry);
                                }
                            }
                            catch (Exception e)
                            {

                            }
                            // The callback fires even when the list was empty or caching failed.
                            if (callback != null)
                            {
                                callback.onLoadDataComplete();
                            }
                        }

                        @Override
                        public void onFailure(Throwable httpError)
                        {
                            // On failure the list stays empty, but the callback is still called.
                            if (callback != null)
                            {
                                callback.onLoadDataComplete();
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Returns entries round robin: with 3 items, successive calls give index 0, 1, 2, then 0
     * again; an empty list gives null.
     */
    public Object getChannelVideoInfo()
    {
        ChannelVideoInfo info = null;
        if (mVideoInfoList.size() <= 0)
            info = null;
        else
        {
            if (mCurrentIndex >= mVideoInfoList.size())
            {
                mCurrentIndex = 0;
            }
            info = mVideoInfoList.get(mCurrentIndex);
            mCurrentIndex++;
        }

        return info;
    }

    /**
     * Parses the cached JSON with the shared GsonObject helper into the same response type that
     * the network path returns.
     */
    final ChannelVideoInfoResponse parseResponse(String result)
    {
        return (ChannelVideoInfoResponse) GsonObject.fromJson(result, ChannelVideoInfoResponse.class);
    }

    public static final int INSERT_POSITION = 6;

    /**
     * Single notification with no arguments; results are read afterwards through
     * getChannelVideoInfo.
     */
    public interface LoadRecommendDataCallback
    {
        public void onLoadDataComplete();
    }
}
