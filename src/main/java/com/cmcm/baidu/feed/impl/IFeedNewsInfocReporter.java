package com.cmcm.baidu.feed.impl;

/**
 * Ad show types use the 0-3 codes below, and FeedAdHandle maps item show types onto them.
 */
public interface IFeedNewsInfocReporter {
    /**
     * 用户看到广告item时上报
     *
     * @param adShowType 0:非广告 1:大图 2:小图 3:三小图
     */
    void reportAdShow(byte adShowType);

    /**
     * 用户点击广告item时上报
     *
     * @param adShowType 0:非广告 1:大图 2:小图 3:三小图
     */
    void reportAdClick(byte adShowType);

    /**
     * 用户看到新闻item时上报
     */
    void reportNewsShow();

    /**
     * 用户点击新闻item时上报
     */
    void reportNewsClick();
}
