/*
 * Wraps one feed item of type "ad" and exposes its payload through IAdItem. It maps the server's
 * ad style to a view type and returns download tracking URLs only for download ads. A show is
 * reported once per bind cycle: onBind sets a flag and calls reportVisibleAdShow. That method
 * sends the win-notice URLs through FeedAdReporter with this object as callback, then notifies the
 * SDK's infoc reporter and its ad-report fetcher if they are registered. resetShow clears the flag
 * so the next onBind reports again.
 */
package com.cmcm.baidu.feed.platform;

import com.cmcm.baidu.feed.bean.response.ResponseBean;
import com.cmcm.baidu.feed.impl.IAdReporterFetcher;
import com.cmcm.baidu.feed.impl.IFeedNewsInfocReporter;
import com.cmcm.baidu.feed.net.presenter.interfaces.ReportAdDataListener;
import com.cmcm.baidu.feed.report.FeedAdReporter;
import com.cmcm.baidu.feed.sdk.BaiDuFeedNewsSDK;

import java.util.List;

public class FeedAdItem implements ReportAdDataListener, IAdItem {

    /**
     * Compared against the item's type string; only items with this type get an ad view type, and
     * all others get DEFAULT_TYPE.
     */
    private static final String AD_TYPE = "ad";
    private static final int AD_TYPE_DEFAULT = 0;
    /**
     * Codes sent to the infoc reporter, each one more than the matching server style code below; 0
     * means an unknown style.
     */
    private static final int BIG_AD_SHOW_TYPE = 1;
    private static final int SMALL_AD_SHOW_TYPE = 2;
    private static final int THREE_AD_SHOW_TYPE = 3;
    /**
     * Values of the item's act field; the tracking getters and reportAdRcvShow branch on them.
     */
    private static final int ACT_BROWSER = 1;
    private static final int ACT_DOWNLOAD = 2;

    /**
     * Server ad style codes, as returned by getAdStyleType.
     */
    private static final int AD_BIG_TYPE = 0;
    private static final int AD_SMALL_TYPE = 1;
    private static final int AD_THREE_TYPE = 2;

    /**
     * Reported instead of the ad's own package name when the act is ACT_BROWSER.
     */
    private static final String BAIDU_FEED_LINK_AD_PKG_NAME = "com.alterel.security";

    public ResponseBean.ItemsBean mNewsWithAd;

    /**
     * Set by onBind on the first show report and cleared by resetShow, so one bind cycle reports a
     * show at most once.
     */
    private boolean hadReportShown = false;

    /**
     * With a null item mNewsWithAd stays null, and getAdShowType then returns DEFAULT_TYPE.
     */
    public FeedAdItem(ResponseBean.ItemsBean news) {
        if (news != null) {
            mNewsWithAd = news;
        }
    }

    @Override
    public String getAdId() {
        return mNewsWithAd.getData().getAdId();
    }

    @Override
    public String getAdTitle() {
        return mNewsWithAd.getData().getTitle();
    }

    @Override
    public int getAdAct() {
        return mNewsWithAd.getData().getAct();
    }

    @Override
    public String getAdClickUrl() {
        return mNewsWithAd.getData().getClickUrl();
    }

    /**
     * This object is the callback for its own win-notice report; success and error are both
     * ignored, so hadReportShown stays set either way.
     */
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int err_code, String msg) {

    }

    @Override
    public String getAdDescription() {
        return mNewsWithAd.getData().getDescription();
    }

    @Override
    public String getAdShowUrl() {
        return mNewsWithAd.getData().getImageSrc();
    }

    @Override
    public List<String> getWinNoticeUrl() {
        return mNewsWithAd.getData().getWinNoticeUrl();
    }

    @Override
    public List<String> getAdShowUrls() {
        return mNewsWithAd.getData().getImageSrcList();
    }

    @Override
    public int getAdShowType() {
        // Non-ad items yield DEFAULT_TYPE, and ad items go through getAdType; for example, style 2
        // gives THREE_AD_TYPE (5).
        return mNewsWithAd != null && mNewsWithAd.getType().equals(AD_TYPE)
                ? getAdType(mNewsWithAd.getData().getAdStyleType()) : DEFAULT_TYPE;
    }

    // Maps the server's ad style to the feed item view type
    private int getAdType(int type) {
        // Example: style 0 gives BIG_AD_TYPE (4) and style 1 gives SMALL_AD_TYPE (3); an unknown
        // style such as 7 falls through to DEFAULT_TYPE (8).
        int adType = DEFAULT_TYPE;
        if (type == AD_BIG_TYPE) {
            adType = BIG_AD_TYPE;
        } else if (type == AD_SMALL_TYPE) {
            adType = SMALL_AD_TYPE;
        } else if (type == AD_THREE_TYPE) {
            adType = THREE_AD_TYPE;
        }
        return adType;
    }

    @Override
    public List<String> getAdDownLoadTrackingUrl() {
        // Each tracking getter returns null unless act is ACT_DOWNLOAD, so getTrackingPlain is
        // read only for download ads; FeedAdReporter treats a null list as nothing to send.
        return getAdAct() == ACT_DOWNLOAD ? mNewsWithAd.getData().getTrackingPlain().getDownloadTrackingUrl() : null;
    }

    @Override
    public List<String> getAdDownLoadBeginTrackingUrl() {
        return getAdAct() == ACT_DOWNLOAD ? mNewsWithAd.getData().getTrackingPlain().getDownloadBeginTrackingUrl() : null;
    }

    @Override
    public List<String> getAdDownLoadPauseTrackingUrl() {
        return getAdAct() == ACT_DOWNLOAD ? mNewsWithAd.getData().getTrackingPlain().getDownloadPauseTrackingUrl() : null;
    }

    @Override
    public List<String> getAdDownloadContinueTrackingUrl() {
        return getAdAct() == ACT_DOWNLOAD ? mNewsWithAd.getData().getTrackingPlain().getDownloadContinueTrackingUrl() : null;
    }

    @Override
    public List<String> getAdDownLoadFinishTrackingUrl() {
        return getAdAct() == ACT_DOWNLOAD ? mNewsWithAd.getData().getTrackingPlain().getDownloadFinishTrackingUrl() : null;
    }

    @Override
    public List<String> getAdInstallTrackingUrl() {
        return getAdAct() == ACT_DOWNLOAD ? mNewsWithAd.getData().getTrackingPlain().getInstallTrackingUrl() : null;
    }

    @Override
    public List<String> getAdInstallOpenTrackingUrl() {
        return getAdAct() == ACT_DOWNLOAD ? mNewsWithAd.getData().getTrackingPlain().getInstallOpenTrackingUrl() : null;
    }

    @Override
    public boolean isShow() {
        return hadReportShown;
    }

    @Override
    public void resetShow() {
        hadReportShown = false;
    }

    @Override
    public void reportVisibleAdShow() {
        // This call reports unconditionally, and once-only behaviour comes from onBind. A null or
        // empty win-notice list sends nothing to the server, but the two local reports below still
        // run.
        FeedAdReporter.getInstance().reportShow(this, getWinNoticeUrl());
        reportAdInfocShow();
        reportAdRcvShow();
    }

    @Override
    public void onBind() {
        // Only the first bind after construction or resetShow reports; later binds of the same
        // item do nothing.
        if (!hadReportShown) {
            hadReportShown = true;
            reportVisibleAdShow();
        }
    }

    @Override
    public String getAdPkgName() {
        return mNewsWithAd.getData().getPk();
    }

    private void reportAdRcvShow() {
        IAdReporterFetcher reprotFetcher = BaiDuFeedNewsSDK.getInstance().getAdReportFetcher();
        // The fetcher is looked up on every call and may be unset, in which case nothing is
        // reported.
        if (reprotFetcher == null) return;
        // Act 1 reports the constant package name and act 2 reports the ad's own package; any
        // other act value reports nothing.
        if (getAdAct() == ACT_BROWSER) {
            reprotFetcher.reportAdShow(BAIDU_FEED_LINK_AD_PKG_NAME);
        } else if (getAdAct() == ACT_DOWNLOAD) {
            reprotFetcher.reportAdShow(getAdPkgName());
        }
    }

    private void reportAdInfocShow() {
        IFeedNewsInfocReporter infocReporter = BaiDuFeedNewsSDK.getInstance().getFeedNewsInfocReporter();
        if (infocReporter == null) return;
        // The style code is narrowed to a byte; the values 0 to 3 fit without loss.
        infocReporter.reportAdShow((byte) getAdShowTypeForReport());
    }

    private int getAdShowTypeForReport() {
        // Example: style 1 gives SMALL_AD_SHOW_TYPE (2); a null item or an unknown style leaves 0.
        int adShowType = 0;
        if (mNewsWithAd != null) {
            int type = mNewsWithAd.getData().getAdStyleType();
            if (type == AD_BIG_TYPE) {
                adShowType = BIG_AD_SHOW_TYPE;
            } else if (type == AD_SMALL_TYPE) {
                adShowType = SMALL_AD_SHOW_TYPE;
            } else if (type == AD_THREE_TYPE) {
                adShowType = THREE_AD_SHOW_TYPE;
            }
        }
        return adShowType;
    }
}
