package com.cmcm.newsviewsdk.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cmcm.newsviewsdk.callback.DataCallback;

class NewsSDKDataSource$ViewHandler extends Handler {
    final NewsSDKDataSource dataSource;

    public NewsSDKDataSource$ViewHandler(NewsSDKDataSource dataSource, Looper looper) {
        super(looper);
        this.dataSource = dataSource;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (dataSource.handler != null) {
            Object object = msg.obj;
            if (object instanceof ChannelData) {
                ChannelData data = (ChannelData) object;
                switch (msg.what) {
                    case 0:
                        if (data.code == 1000 && data.items != null && !data.items.isEmpty()) {
                            dataSource.putChannelCache(data.channelKey, data.items);
                            dataSource.saveLastSeq(data.channelKey, data.items);
                            if (dataSource.listeners != null) {
                                for (DataCallback callback : dataSource.listeners) {
                                    callback.onLoadSuccess(data);
                                }
                            }
                        } else {
                            if (dataSource.listeners != null) {
                                for (DataCallback callback : dataSource.listeners) {
                                    callback.onLoadFailed(data);
                                }
                            }
                        }
                        break;
                    case 1:
                        if (data.code == 1000) {
                            dataSource.updateChannelCache(data.channelKey, data.items);
                            if (dataSource.listeners != null) {
                                for (DataCallback callback : dataSource.listeners) {
                                    callback.onRefreshSuccess(data);
                                }
                            }
                        } else if (data.code == 1001) {
                            if (dataSource.listeners != null) {
                                for (DataCallback callback : dataSource.listeners) {
                                    callback.onCacheHit(data);
                                }
                            }
                        } else {
                            if (dataSource.listeners != null) {
                                for (DataCallback callback : dataSource.listeners) {
                                    callback.onRequestFailed(data);
                                }
                            }
                        }
                        break;
                    case 2:
                        if (data.code == 1000) {
                            dataSource.updateChannelCache(data.channelKey, data.items);
                            if (dataSource.listeners != null) {
                                for (DataCallback callback : dataSource.listeners) {
                                    callback.onMoreSuccess(data);
                                }
                            }
                        } else if (data.code == 1001) {
                            if (dataSource.listeners != null) {
                                for (DataCallback callback : dataSource.listeners) {
                                    callback.onCacheHit(data);
                                }
                            }
                        } else {
                            if (dataSource.listeners != null) {
                                for (DataCallback callback : dataSource.listeners) {
                                    callback.onRequestFailed(data);
                                }
                            }
                        }
                        break;
                    case 3:
                        if (data.code == 1000) {
                            dataSource.updateChannelCache(data.channelKey, data.items);
                            dataSource.saveLastSeq(data.channelKey, data.items);
                            if (dataSource.listeners != null) {
                                for (DataCallback callback : dataSource.listeners) {
                                    callback.onRetrySuccess(data);
                                }
                            }
                        } else if (data.code == 1001) {
                            if (dataSource.listeners != null) {
                                for (DataCallback callback : dataSource.listeners) {
                                    callback.onRetryCacheHit(data);
                                }
                            }
                        } else {
                            if (dataSource.listeners != null) {
                                for (DataCallback callback : dataSource.listeners) {
                                    callback.onRetryFailed(data);
                                }
                            }
                        }
                        break;
                }
            }
        }
    }
}
