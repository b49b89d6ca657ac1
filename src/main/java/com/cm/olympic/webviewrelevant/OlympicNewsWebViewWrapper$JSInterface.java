package com.cm.olympic.webviewrelevant;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.cm.olympic.sdk.NewsSdkHelper;
import com.cm.olympic.utils.DownloadUtil;
import com.cm.olympic.utils.DownloadUtil.NetworkType;
import com.cm.olympic.utils.NewsUtils;
import com.cm.olympic.utils.ThreadUtils;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.sdk.NewsSdk;

import org.json.JSONObject;

final class OlympicNewsWebViewWrapper$JSInterface {
    final OlympicNewsWebViewWrapper wrapper;


    public OlympicNewsWebViewWrapper$JSInterface(final OlympicNewsWebViewWrapper olympicNewsWebViewWrapper) {
        wrapper = olympicNewsWebViewWrapper;
    }

    @JavascriptInterface
    public boolean isPackageExist(String pkg) {
        return false;
    }

    @JavascriptInterface
    public void download(String url) {
    }

    @JavascriptInterface
    public void reportBDshow(String id, int shouldhouldDownload) {
    }

    @JavascriptInterface
    public void reportBDclick(String id, int shouldDownload) {
    }

    @JavascriptInterface
    public void reportDouble(String show, String click, int shouldDownload) {
    }

    @JavascriptInterface
    public void print(String json) {
    }

    @JavascriptInterface
    public void hasVideo() {
    }

    @JavascriptInterface
    public void toast(String json) {
    }

    @JavascriptInterface
    public void setShare(String json) {
    }

    @JavascriptInterface
    public void setCommentPosition(int position) {
    }

    @JavascriptInterface
    public void setCommentEnabled(int flag) {
    }

    @JavascriptInterface
    public void requestAd() {
    }

    @JavascriptInterface
    public void start() {
        wrapper.requestNewsDetail();
    }

    @JavascriptInterface
    public void playVideo(String json, String v, String f) {
    }

    @JavascriptInterface
    public void requestNextJoke() {
    }

    @JavascriptInterface
    public void adClicked() {
    }

    @JavascriptInterface
    public void adExposured() {
    }

    @JavascriptInterface
    public void showDetailWithExtra(final String contentId, String extra) {
        if (contentId == null || contentId.trim().isEmpty()) {
            return;
        }
        OlympicNewsWebViewWrapper.detailOpenCount++;
        final ONews news = new ONews();
        news.contentid(contentId);
        news.ctype("0x20000");
        news.action("0x02");
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                wrapper.openOnews(news);
            }
        });

    }

    @JavascriptInterface
    public void showDetail(String contentid) {
        showDetailWithExtra(contentid, null);
    }

    @JavascriptInterface
    public void showPicDetail(String contentid) {
        showPicDetailWithExtra(contentid, null);
    }

    @JavascriptInterface
    public void showPicDetailWithExtra(String contentid, String extra) {
        Log.d("OlympicNewsWebView", "showPicDetailWithExtra: id:" + contentid + " Extra:" + extra);
        if (!TextUtils.isEmpty(contentid)) {
            ONews news = new ONews();
            news.contentid(contentid);
            news.ctype("0x20000");
            news.action("0x512");
            wrapper.openOnews(news);
        }
    }

    @JavascriptInterface
    public void showTopicDetail(String topicid) {
    }

    @JavascriptInterface
    public void goToList(int index) {
    }

    @JavascriptInterface
    public void goToBack() {
        if (wrapper.activity != null && !wrapper.activity.isFinishing()) {
            wrapper.activity.finish();
        }
    }

    @JavascriptInterface
    public void getPic(float x, float y, int width, int height, String url, int index) {
    }

    @JavascriptInterface
    public int netWorkType() {
        NetworkType type = DownloadUtil.getNetworkType();
        switch (type) {
            case NETWORK_ETHERNET:
            case NETWORK_MOBILE:
            case NETWORK_WIFI:
                return 1;
            default:
                return 0;
        }
    }

    @JavascriptInterface
    public void openTabWithExtra(final String url, String extra) {
        if (NewsSdk.INSTAMCE.getDependence() != null) {
            NewsSdk.INSTAMCE.getDependence().openUrl(url);
        }
        ONews onews = new ONews();
        onews.ctype("0x20000");
        onews.action("0x16");
        onews.originalurl(url);
        wrapper.openOnews(onews);
    }

    @JavascriptInterface
    public void openTab(String url) {
        openTabWithExtra(url, null);
    }

    @JavascriptInterface
    public void openUrlLocally(String url, String flag) {
    }

    @JavascriptInterface
    public void clickStep() {
    }

    @JavascriptInterface
    public int getLikeCount() {
        return 0;
    }

    @JavascriptInterface
    public int getDisLikeCount() {
        return 0;
    }

    @JavascriptInterface
    public void clickDisLike() {
    }

    @JavascriptInterface
    public void clickLike() {
    }

    @JavascriptInterface
    public int getFont() {
        return 0;
    }

    @JavascriptInterface
    public String getNightMode() {
        return "";
    }

    @JavascriptInterface
    public void getEuroCup_RenderHTML(String newsId) {
        wrapper.loadNewsById(newsId);
    }

    @JavascriptInterface
    public void getEuroCupMoreList_RenderHTML(String displayType,
                                              String moreType, String cType, String cb) {
        if (wrapper.ready) {
            wrapper.requestData(displayType, cb);
        }
        JSONObject j = null;
        if (!wrapper.seenIds.contains(moreType)) {
            if (NewsUtils.getTypeFromString(moreType) == 2) {
                if (!wrapper.articleNews.isEmpty()) {
                    j = NewsSdkHelper.buildListJson(wrapper.articleNews);
                }
            } else if (NewsUtils.getTypeFromString(moreType) == 512) {
                if (!wrapper.picNewsList.isEmpty()) {
                    j = NewsSdkHelper.buildListJson(wrapper.picNewsList);
                }
            } else if (NewsUtils.getTypeFromString(moreType) == 1) {
                if (!wrapper.albumNewsList.isEmpty()) {
                    j = NewsSdkHelper.buildListJson(wrapper.albumNewsList);
                }
            } else {
                if (!wrapper.otherNewsList.isEmpty()) {
                    j = NewsSdkHelper.buildListJson(wrapper.otherNewsList);
                }
            }
        }
        if (j != null) {
            wrapper.ready = false;
            final JSONObject listJson = j;
            ThreadUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    wrapper.invokeJsCallback(listJson.toString(), cb);
                }
            });
        } else {
            wrapper.requestMoreNews(displayType, 0, wrapper.news, moreType, cType, cb);
        }
        wrapper.seenIds.add(moreType);
    }

    @JavascriptInterface
    public boolean hasRead() {
        return false;
    }

    @JavascriptInterface
    public void loadComments() {
    }

    @JavascriptInterface
    public String getNetworkType() {
        NetworkType type = DownloadUtil.getNetworkType();
        switch (type) {
            case NETWORK_ETHERNET:
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_MOBILE:
                return "mobile";
            default:
                return "";
        }
    }

    @JavascriptInterface
    public void httpGet(String url, String id) {

    }

    @JavascriptInterface
    public void clockAlarm(int hour, long min) {

    }

    @JavascriptInterface
    public void addReportDetailTime(String classid, String enterTime,
                                    String exitTime) {

    }

    @JavascriptInterface
    public void addReportDetailProgress(final String classid, final int type,
                                        String axi) {
    }

    @JavascriptInterface
    public void addReportShowList(String classid, String value) {

    }

    @JavascriptInterface
    public void addListClick(String classid, String value) {

    }

    @JavascriptInterface
    public void addReportTimeList(long axis, String source) {
    }

    @JavascriptInterface
    public void addReportNewsListDisLike(final String id, String disLike) {

    }

    @JavascriptInterface
    public void clickRecommandNews(String contentId) {
    }

    @JavascriptInterface
    public void showRecommandNews(int position) {
    }

    @JavascriptInterface
    public void onPageScroll(String progress) {
    }

    @JavascriptInterface
    public void onPageRecNews(String type) {
    }

    @JavascriptInterface
    public void onShowEgress() {
    }

    @JavascriptInterface
    public void onEurocup(String id, String referrerid, String cType,
                          String clicktype, String clickparam) {
        final EurocupCallback callHandler = new EurocupCallback(this);
        NewsSdkHelper.fetchEurocup(id, wrapper.news, clicktype, clickparam, callHandler);
    }

    @JavascriptInterface
    public void ReportDatas(String classid, String reportData) {

    }

    @JavascriptInterface
    public void onShowTopic(String topicId) {
    }

    @JavascriptInterface
    public void onCommentPageShow(int index) {
    }

    @JavascriptInterface
    public boolean cancomment() {
        return false;
    }

    @JavascriptInterface
    public void showComment(String contentId) {
    }

    @JavascriptInterface
    public void changDetailFont(int fontSize) {
    }

    @JavascriptInterface
    public void backToFellow() {
    }

    @JavascriptInterface
    public void showBigPicBtn() {
    }

    @JavascriptInterface
    public void clickBigPicBtn() {
    }

    @JavascriptInterface
    public void picOnShow(int index) {
    }

    @JavascriptInterface
    public void onInterested(int position) {
    }

    @JavascriptInterface
    public void onNotInterested(String extra) {
    }

    @JavascriptInterface
    public void reportToInfoc(boolean sucess, String classid, String extra) {
    }

    @JavascriptInterface
    public void showNewsVideoDetialWithExtra(String contentId, String channelid, String clickparam) {
    }

    @JavascriptInterface
    public void showNewsVideoDetail(String contentId, String channelid) {
    }

    @JavascriptInterface
    public void goToLiveVideo(String contentId) {
    }
}
