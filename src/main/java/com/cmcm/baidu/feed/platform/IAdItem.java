/*
 * Adds ad fields, download-lifecycle tracking URLs and show-reporting state on top of the shared
 * view-type constants. isShow, resetShow and onBind together track whether the current display has
 * already been reported.
 */
package com.cmcm.baidu.feed.platform;

import java.util.List;

public interface IAdItem extends IFeedNewsItem {

    String getAdId();

    String getAdTitle();

    String getAdClickUrl();

    String getAdDescription();

    String getAdShowUrl();

    List<String> getAdShowUrls();

    int getAdShowType();

    int getAdAct();

    List<String> getWinNoticeUrl();

    /**
     * FeedAdItem returns null from these tracking getters when the ad is not a download ad.
     */
    List<String> getAdDownLoadTrackingUrl();

    List<String> getAdDownLoadBeginTrackingUrl();

    List<String> getAdDownLoadFinishTrackingUrl();

    List<String> getAdDownLoadPauseTrackingUrl();

    List<String>  getAdDownloadContinueTrackingUrl();

    List<String> getAdInstallTrackingUrl();

    List<String> getAdInstallOpenTrackingUrl();

    boolean isShow();

    void resetShow();

    void reportVisibleAdShow();

    void onBind();

    String getAdPkgName();
}
