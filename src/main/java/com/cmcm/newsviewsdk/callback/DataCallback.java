package com.cmcm.newsviewsdk.callback;

import com.cmcm.newsviewsdk.sdk.ChannelData;

/**
 * Results of channel requests, delivered on the main thread by NewsSDKDataSource.
 */
public interface DataCallback {
    /** First load brought news. */
    void onDataUpdated(ChannelData data);

    /** First load failed. */
    void onChannelDataChecked(ChannelData data);

    /** A next page arrived. */
    void onMoreLoaded(ChannelData data);

    /** A cached-load retry brought news. */
    void onRefreshed(ChannelData data);

    /** A refresh or next page found nothing new. */
    void onDataReady(ChannelData data);

    /** A refresh or next page failed. */
    void onUpdateFailed(ChannelData data);

    /** A refresh brought newer news. */
    void onCacheLoaded(ChannelData data);

    /** A cached-load retry found nothing new. */
    void onLoadMore(ChannelData data);

    /** A cached-load retry failed. */
    void onLoadError(ChannelData data);
}
