/*
 * A singleton that handles clicks on the feed ad held in mFeedAdItem, which setFeedAd must set
 * before handlerAdAction runs. A click is first reported to three reporters. It then either opens
 * the ad's click URL in the detail activity or turns that URL into a download URL through
 * BaiDuFeedDataFetch. If the host downloader marks the download URL with state 3, the ad's package
 * is launched. Otherwise the download record is looked up and its state decides whether to start,
 * pause, resume, install or only report. Every tracking report goes through FeedAdReporter with a
 * listener that ignores the outcome.
 */
package com.cmcm.baidu.feed.loader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alterel.security_cn.cluster.external.BaseDownloadInfo;
import com.alterel.security_cn.cluster.external.plugin.IBaseDownloadCallback;
import com.alterel.security_cn.common.HostAppInfo;
import com.alterel.security_cn.common.interfaces.downloader.commond.DownloadDelegate;
import com.cmcm.baidu.feed.LoadMoreStrings;
import com.cmcm.baidu.feed.activity.BaiDuFeedNewsDetailActivity;
import com.cmcm.baidu.feed.impl.IAdReporterFetcher;
import com.cmcm.baidu.feed.impl.IFeedNewsInfocReporter;
import com.cmcm.baidu.feed.net.presenter.BaiDuFeedDataFetch;
import com.cmcm.baidu.feed.net.presenter.interfaces.DownloadUrlRequestListener;
import com.cmcm.baidu.feed.net.presenter.interfaces.ReportAdDataListener;
import com.cmcm.baidu.feed.platform.FeedAdItem;
import com.cmcm.baidu.feed.report.FeedAdReporter;
import com.cmcm.baidu.feed.sdk.BaiDuFeedNewsSDK;
import com.cmcm.baidu.feed.util.PackageUtil;

/*
 *   百度广告管理器
 *
 */
public class FeedAdHandle {
    /**
     * This listener is passed to every FeedAdReporter call, and both methods are empty, so the
     * results of tracking reports are discarded.
     */
    public ReportAdDataListener mReportListener = new ReportAdDataListener() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int error, String errorMsg) {
        }
    };
    private int mLoadAdState;
    private static volatile FeedAdHandle instance;
    private FeedAdItem mFeedAdItem;
    private int mLastProgress;
    /**
     * Holds the first download callback registered, so that each later call skips registering
     * another one.
     */
    private IBaseDownloadCallback mDownloadCallback;
    private static final int STATE_LOADING = 1;
    private static final int STATE_STOP = 2;
    private static final int STATE_SUCCEED = 3;
    private static final int AD_TYPE_DEFAULT = 0;
    /**
     * Package name reported to IAdReporterFetcher for ads whose act is 1, in place of the ad's own
     * package.
     */
    private static final String BAIDU_FEED_LINK_AD_PKG_NAME = "com.alterel.security";

    /**
     * Action codes accepted by handlerAdAction; any other value only triggers the click reports.
     */
    private static final int ACTION_BROWSER = 0x01;
    private static final int ACTION_DOWNLOAD = 0x02;

    //广告样式
    private static final int BIG_AD_SHOW_TYPE = 1;
    private static final int SMALL_AD_SHOW_TYPE = 2;
    private static final int THREE_AD_SHOW_TYPE = 3;

    public static final FeedAdHandle getInstance() {
        if (instance == null) {
            synchronized (FeedAdHandle.class) {
                if (instance == null) {
                    instance = new FeedAdHandle();
                }
            }
        }
        return instance;
    }

    public FeedAdHandle() {
    }

    public void setFeedAd(FeedAdItem mFeedAdItem) {
        this.mFeedAdItem = mFeedAdItem;
    }

    public FeedAdItem getFeedAd() {
        return mFeedAdItem;
    }

    /**
     * Returns silently on a null item or an empty click URL. A failure to resolve the download URL
     * is also ignored, because onError is empty.
     */
    public void downLoadAd(final FeedAdItem item) {
        if (item == null) {
            return;
        }
        final String adClickUrl = item.getAdClickUrl();
        if (TextUtils.isEmpty(adClickUrl)) {
            return;
        }
        BaiDuFeedDataFetch.getInstance().requestDownloadUrl(adClickUrl, new DownloadUrlRequestListener() {
            @Override
            public void onSuccess(String downLoadUrl) {
                // Here installed means the downloader's record for this URL has state 3, in which
                // case the ad's package is launched instead of downloading again.
                if (isAppInstalled(downLoadUrl)) {
                    String adPkgName = item.getAdPkgName();
                    PackageUtil.launchApp(HostAppInfo.getContext(), adPkgName);
                } else {
                    downLoadAd(downLoadUrl, item);
                }
            }

            @Override
            public void onError(int error, String errorMsg) {

            }
        });
    }

    /**
     * Needs a non-empty URL and ad title, and does nothing if the downloader has no record for the
     * URL.
     */
    final void downLoadAd(final String url, final FeedAdItem adItem) {
        String adTitle = adItem.getAdTitle();
        if (TextUtils.isEmpty(url) || adItem == null || TextUtils.isEmpty(adTitle)) {
            return;
        }
        final BaseDownloadInfo info = DownloadDelegate.getDownloadInfoByUrl(url);
        if (info == null) {
            return;
        }
        // The toast appears on every call that finds a record, whatever state follows.
        showDownLoadToast(adTitle);
        // The state is read before the setters below, and it alone picks the branch.
        int state = info.getDownloadstate();
        info.setAppname(adTitle);
        info.setDownlaodurl(url);
        // The app id comes from the URL's hashCode, so the same URL always yields the same id.
        info.setAppid(String.valueOf(url.hashCode()));
        info.setMarketName("picks_ad_market");
        info.setStorageLocationType(102);
        info.setFileType(1);

        // Repeated clicks step through the record's state. A negative state starts the download, 0
        // pauses it and 1 resumes it. State 2 installs, and 3 only reports the install or open.
        // Each branch sends the tracking URL the item holds for that event.
        switch (state) {
            case -1:
            case -2:
            case -3:
                FeedAdReporter.getInstance().reportAdStartDownLoad(mReportListener, adItem.getAdDownLoadBeginTrackingUrl());
                DownloadDelegate.startDownload(info);
                break;
            case 0: {
                mLoadAdState = STATE_LOADING;
                FeedAdReporter.getInstance().reportAdPauseDownLoad(mReportListener, adItem.getAdDownLoadPauseTrackingUrl());
                DownloadDelegate.pauseDownload(info);
                break;
            }
            case 1: {
                mLoadAdState = STATE_STOP;
                FeedAdReporter.getInstance().reportAdContinueDownLoad(mReportListener, adItem.getAdDownloadContinueTrackingUrl());
                DownloadDelegate.resumeDownload(info);
                break;
            }
            case 2: {
                mLoadAdState = STATE_SUCCEED;
                FeedAdReporter.getInstance().reportAdDownLoadSuccess(mReportListener, adItem.getAdDownLoadFinishTrackingUrl());
                DownloadDelegate.doInstall(info);
                break;
            }
            case 3:
                FeedAdReporter.getInstance().reportAdInstall(mReportListener, adItem.getAdInstallOpenTrackingUrl());
                break;
                default:
        }

        mLastProgress = info.getProgress();

        IBaseDownloadCallback callback = new IBaseDownloadCallback() {

            @Override
            public void notifyDownloadingNum(int num) {
            }

            @Override
            public void updateDownloadTaskList() {

            }

            @Override
            public void notifyDownloadProgress(String downloadurl,
                                               int downloadstate, int currentprogress) {

            }


            @Override
            public void notifyDownloadSize(String downloadurl, String realtimesize, long totalsize) {
            }

            @Override
            public void updateUpgradeInfo(BaseDownloadInfo info) {

            }
        };
        // The field is never cleared in this code, so only the first callback is registered; later
        // calls build one and drop it.
        if (mDownloadCallback == null) {
            mDownloadCallback = callback;
            DownloadDelegate.addDownloadCallBack(callback);
        }
    }

    /**
     * Returns false for an empty URL or a missing record, and true only when the record's state is
     * 3.
     */
    final boolean isAppInstalled(final String url) {
        if (!TextUtils.isEmpty(url)) {
            BaseDownloadInfo info = DownloadDelegate.getDownloadInfoByUrl(url);
            if (info != null && info.getDownloadstate() == 3) {
                return true;
            }
        }
        return false;
    }

    private void showDownLoadToast(final String adName) {
        if (TextUtils.isEmpty(adName)) {
            return;
        }
        // Posting to the main looper lets the toast show even when this runs off the UI thread,
        // for example from the download URL callback.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The text is a string resource prefix followed by the ad name.
                Toast.makeText(HostAppInfo.getContext(), HostAppInfo.getContext().getResources().getString(LoadMoreStrings.DOWNLOAD_TOAST_PREFIX) + adName, Toast.LENGTH_SHORT).show();
            }
        });


    }

    ///////////////////////// 处理广告点击事件
    public void handlerAdAction(int actionType) {
        //先上报
        reportAdClick();
        // The click has already been reported at this point, so unknown action types are reported
        // too but do nothing else.
        switch (actionType) {
            case ACTION_BROWSER:
                // The download branch needs no check here, because downLoadAd(FeedAdItem) returns
                // on a null item or URL.
                if (mFeedAdItem != null && mFeedAdItem.getAdClickUrl() != null) {
                    BaiDuFeedNewsDetailActivity.startActivity(HostAppInfo.getContext(), mFeedAdItem.getAdClickUrl());
                }
                break;
            case ACTION_DOWNLOAD:
                downLoadAd(mFeedAdItem);
                break;
        }
    }


    /**
     * Reports go out in a fixed order: the infoc reporter by show type, then click tracking with
     * the click URL, then the package reporter. Nothing is sent when no ad is set.
     */
    private void reportAdClick() {
        if (mFeedAdItem != null) {
            reportAdInfocClick();
            FeedAdReporter.getInstance().reportClick(mReportListener, mFeedAdItem.getAdClickUrl());
            reportAdRcvClick();
        }
    }

    private void reportAdInfocClick() {
        IFeedNewsInfocReporter reporter = BaiDuFeedNewsSDK.getInstance().getFeedNewsInfocReporter();
        if (reporter != null && mFeedAdItem != null) {
            reporter.reportAdClick((byte) getAdShowTypeForReport(mFeedAdItem));
        }
    }

    private void reportAdRcvClick() {
        IAdReporterFetcher fetcher = BaiDuFeedNewsSDK.getInstance().getAdReportFetcher();
        if (fetcher != null && mFeedAdItem != null) {
            // Act 1 reports the fixed package and act 2 the ad's own package. Any other act is not
            // reported here.
            if (mFeedAdItem.getAdAct() == 1) {
                fetcher.reportAdClick(BAIDU_FEED_LINK_AD_PKG_NAME);
            } else if (mFeedAdItem.getAdAct() == 2) {
                fetcher.reportAdClick(mFeedAdItem.getAdPkgName());
            }
        }
    }

    /**
     * Maps the item's show type to the 0-3 codes of IFeedNewsInfocReporter: 5 gives 3 (three small
     * images), 3 gives 2 (small), 4 gives 1 (big), and anything else gives 0.
     */
    private int getAdShowTypeForReport(FeedAdItem item) {
        if (item != null) {
            int showType = item.getAdShowType();
            switch (showType) {
                case 5:
                    return 3;
                case 3:
                    return 2;
                case 4:
                    return 1;
            }
        }
        return AD_TYPE_DEFAULT;
    }
}
