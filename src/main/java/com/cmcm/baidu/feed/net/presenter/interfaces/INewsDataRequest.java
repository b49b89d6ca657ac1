/*
 * Contract for fetching one channel's news items for a start and end bound, answered through a
 * callback.
 */
package com.cmcm.baidu.feed.net.presenter.interfaces;

public interface INewsDataRequest {
    public void requestNews(int channelId, int start, int end, INewsResponseCallBack callBack);
}
