package com.pelvinex.core.cover.data.kmessage.provider;

import com.cmcm.newsviewsdk.callback.DataCallback;
import com.cmcm.newsviewsdk.sdk.ChannelData;

/**
 * Results of the news channel request of KNewsListProvider: news that arrived puts the news list
 * card on the lock screen; either way the listener is taken off afterwards.
 */
class NewsSdkListener implements DataCallback {
    private final KNewsListProvider provider;

    NewsSdkListener(KNewsListProvider provider) {
        this.provider = provider;
    }

    private void onNews() {
        provider.handler.sendEmptyMessage(2);
        provider.handler.sendEmptyMessage(3);
    }

    private void onNoNews() {
        provider.handler.sendEmptyMessage(3);
    }

    @Override
    public void onDataUpdated(ChannelData data) {
        onNews();
    }

    @Override
    public void onChannelDataChecked(ChannelData data) {
        onNoNews();
    }

    @Override
    public void onMoreLoaded(ChannelData data) {
        onNews();
    }

    @Override
    public void onRefreshed(ChannelData data) {
        onNews();
    }

    @Override
    public void onDataReady(ChannelData data) {
        onNoNews();
    }

    @Override
    public void onUpdateFailed(ChannelData data) {
        onNoNews();
    }

    @Override
    public void onCacheLoaded(ChannelData data) {
        onNews();
    }

    @Override
    public void onLoadMore(ChannelData data) {
        onNoNews();
    }

    @Override
    public void onLoadError(ChannelData data) {
        onNoNews();
    }
}
