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
                        if (data.code == 1000 && data.newsList != null && !data.newsList.isEmpty()) {
                            dataSource.putChannelCache(data.channelId, data.newsList);
                            dataSource.saveLastSeq(data.channelId, data.newsList);
                            if (dataSource.listeners != null) {
                                for (DataCallback callback : dataSource.listeners) {
                                    callback.onDataUpdated(data);
                                }
                            }
                        } else {
                            if (dataSource.listeners != null) {
                                for (DataCallback callback : dataSource.listeners) {
                                    callback.onChannelDataChecked(data);
                                }
                            }
                        }
                        break;
                    case 1:
                        if (data.code == 1000) {
                            dataSource.updateChannelCache(data.channelId, data.newsList);
                            if (dataSource.listeners != null) {
                                for (DataCallback callback : dataSource.listeners) {
                                    callback.onCacheLoaded(data);
                                }
                            }
                        } else if (data.code == 1001) {
                            if (dataSource.listeners != null) {
                                for (DataCallback callback : dataSource.listeners) {
                                    callback.onDataReady(data);
                                }
                            }
                        } else {
                            if (dataSource.listeners != null) {
                                for (DataCallback callback : dataSource.listeners) {
                                    callback.onUpdateFailed(data);
                                }
                            }
                        }
                        break;
                    case 2:
                        if (data.code == 1000) {
                            dataSource.updateChannelCache(data.channelId, data.newsList);
                            if (dataSource.listeners != null) {
                                for (DataCallback callback : dataSource.listeners) {
                                    callback.onMoreLoaded(data);
                                }
                            }
                        } else if (data.code == 1001) {
                            if (dataSource.listeners != null) {
                                for (DataCallback callback : dataSource.listeners) {
                                    callback.onDataReady(data);
                                }
                            }
                        } else {
                            if (dataSource.listeners != null) {
                                for (DataCallback callback : dataSource.listeners) {
                                    callback.onUpdateFailed(data);
                                }
                            }
                        }
                        break;
                    case 3:
                        if (data.code == 1000) {
                            dataSource.updateChannelCache(data.channelId, data.newsList);
                            dataSource.saveLastSeq(data.channelId, data.newsList);
                            if (dataSource.listeners != null) {
                                for (DataCallback callback : dataSource.listeners) {
                                    callback.onRefreshed(data);
                                }
                            }
                        } else if (data.code == 1001) {
                            if (dataSource.listeners != null) {
                                for (DataCallback callback : dataSource.listeners) {
                                    callback.onLoadMore(data);
                                }
                            }
                        } else {
                            if (dataSource.listeners != null) {
                                for (DataCallback callback : dataSource.listeners) {
                                    callback.onLoadError(data);
                                }
                            }
                        }
                        break;
                }
            }
        }
    }
}
