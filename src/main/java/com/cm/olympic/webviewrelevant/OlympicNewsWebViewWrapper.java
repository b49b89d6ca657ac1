/*
 * Wraps a WebView for Olympic news pages: it configures the view, exposes a JavaScript bridge
 * under the name "news", and keeps the state that the page's scripts drive. Page scripts call
 * JSInterface methods, which call back into the wrapper. The wrapper starts fetches through
 * NewsSdkHelper, each with a callback object that holds the wrapper or the bridge. Answers go back
 * to the page through invokeJsCallback, which loads javascript: URLs. Shared state is the current
 * news item, the ready flag, the per-type list buckets, seenIds, and the static detailOpenCount,
 * which every instance shares.
 */
package com.cm.olympic.webviewrelevant;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.cm.gags.common.ContextProvider;
import com.cm.olympic.newsbean.DetailedNews;
import com.cm.olympic.newsbean.News;
import com.cm.olympic.sdk.NewsSdkHelper;
import com.cm.olympic.utils.DownloadUtil;
import com.cm.olympic.utils.DownloadUtil.NetworkType;
import com.cm.olympic.utils.NewsUtils;
import com.cm.olympic.utils.SearchWordManager;
import com.cm.olympic.utils.ThreadUtils;
import com.cmcm.onews.model.ActionNames;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.sdk.NewsSdk;
import com.cmcm.onews.sdk.NewsUISdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OlympicNewsWebViewWrapper {
    /**
     * Replaced by every createWebView call. The constructor builds one first, so postPicDetail and
     * invokeJsCallback always have a view, though not necessarily the one on screen.
     */
    OlympicNewsWebView webView;
    News news;
    Activity activity;
    private HashMap<String, Integer> newsIndexMap = new HashMap<>();
    /**
     * Ordered, de-duplicated store filled by addNewsList. newsIdIndexMap maps each content id to
     * its position in this list, stored as a decimal string such as "0" or "1".
     */
    private List<News> newsList = new ArrayList<>();
    private HashMap<String, String> newsIdIndexMap = new HashMap<String, String>();
    /**
     * Static, so every wrapper in the process shares one count. showDetailWithExtra increments it;
     * getDetailOpenCount and resetDetailOpenCount read and clear it.
     */
    static int detailOpenCount = 0;
    /**
     * Scenario handed to NewsUISdk whenever openOnews opens an item. It is built from the same
     * three byte values as the default scenario in useAlbumIfNoNews.
     */
    private ONewsScenario scenario;
    HashMap<String, String> cachedValues = new HashMap<String, String>();
    /**
     * moreType strings already served or requested by getEuroCupMoreList_RenderHTML. A repeat type
     * skips the local buckets and goes to the network. Cleared only by reset.
     */
    LinkedList<String> seenIds = new LinkedList<String>();
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts true. It turns false once a list answer is served from the local buckets; after that
     * requestData stops being called and fetchMore receives false. reset sets it back to true.
     */
    boolean ready = true;

    /**
     * buildKeywordsJson, requestNewsDetail and invokeJsCallback read this item. The list and id
     * paths substitute a default album item while it is null.
     */
    public void setNews(News news) {
        this.news = news;
    }


    public OlympicNewsWebViewWrapper(Activity activity) {
        this.activity = activity;
        this.webView = new OlympicNewsWebView(this.activity);
        this.scenario = ONewsScenario.of((byte) 1, (byte) 1, (byte) 49);
        init();
    }

    private void init() {
    }

    /**
     * Each call drops the previous view and builds a new one, binding new client handlers and a
     * new bridge to this wrapper. The returned view is not attached to any layout here. The page
     * URL comes from NewsUtils.buildNewsUrl for the given detail type.
     */
    public OlympicNewsWebView createWebView(News.NewsDetailType type) {
        if (webView != null) {
            webView = null;
        }
        webView = new OlympicNewsWebView(activity);
        // Images load automatically only when the stored mode equals 1; any other value turns
        // automatic image loading off.
        boolean isImageLoadModeOn = NewsUtils.getImageLoadMode() == 1;
        webView.getSettings().setLoadsImagesAutomatically(isImageLoadModeOn);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);

        //support cache
        webView.getSettings().setAppCacheEnabled(true);
        // 开启 Database storage API 功能
        webView.getSettings().setDatabaseEnabled(true);
        // Mode 0 is Context.MODE_PRIVATE. getDir creates the app-private "database" directory if
        // it is absent.
        String cacheDirPath = activity.getDir("database", 0).getPath();
        webView.getSettings().setDatabasePath(cacheDirPath);
        webView.setTag("webview_encode");

        // With a wide viewport and overview mode off, the page's viewport meta width is honoured
        // but the page is not zoomed out to fit the screen.
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setUseWideViewPort(true);

        //keep file URL scripts to their own origin
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        webView.getSettings().setDomStorageEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new WebViewClientHandler(this));
        webView.setWebChromeClient(new ChromeClientHandler(this));
        // The bridge is registered before loadUrl so the first page load can already call
        // window.news.
        webView.addJavascriptInterface(new JSInterface(this), "news");

        //load detailed news.
        String url = NewsUtils.buildNewsUrl(activity, type);
        webView.loadUrl(url);
        return webView;
    }

    /**
     * Triggered when the page calls news.start(). ContentCallback receives the fetched detail for
     * the current news item.
     */
    final void requestNewsDetail() {
        ContentCallback callHandler = new ContentCallback(this);
        NewsSdkHelper.fetchNewsDetail(news, callHandler);
    }

    /**
     * Takes at most three entries from each source, keeping only entries 1 to 6 characters long.
     * Example: ["Swimming","100m","","Rio"] gives keywords ["100m","Rio"]. A null list or entry
     * throws inside the try, and whatever was built so far is returned; a null keyword list yields
     * "{}".
     */
    public String buildKeywordsJson() {
        int count = 0;
        ArrayList<String> keywords = news.getKeywords();
        ArrayList<String> others = SearchWordManager.getInstance().getOtherKeywords();

        JSONObject jobj = new JSONObject();
        JSONArray jkws = new JSONArray();
        JSONArray jkos = new JSONArray();

        try {
            for (int i = 0; i < keywords.size() && count < 3; ++i) {
                String keyword = keywords.get(i);
                if (keyword.length() < 7 && !TextUtils.isEmpty(keyword)) {
                    jkws.put(keyword);
                    count++;
                }
            }

            jobj.put("keywords", jkws);
            // The counter is reset so the second list gets its own cap of three.
            count = 0;
            for (int i = 0; i < others.size() && count < 3; ++i) {
                String other_kws = others.get(i);
                if (other_kws.length() < 7 && !TextUtils.isEmpty(other_kws)) {
                    jkos.put(others.get(i));
                    count++;
                }
            }
            jobj.put("other", jkos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jobj.toString();
    }

    public int getDetailOpenCount() {
        return detailOpenCount;
    }

    public void resetDetailOpenCount() {
        detailOpenCount = 0;
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP is added to the SDK's custom intent flags before each open. The
     * app-wide context from ContextProvider is used rather than the activity, and the action name
     * is derived from the item's action string.
     */
    void openOnews(ONews oNews) {
        NewsUISdk.INSTAMCE.addCustomIntentFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NewsUISdk.INSTAMCE.openOnews(ContextProvider.getContext(), scenario, oNews, ActionNames.getActionName(oNews.action()), 89);
    }

    /**
     * A default album item is filled in first, so fetchNews always receives a non-null news
     * object.
     */
    void loadNewsById(String newsid) {
        useAlbumIfNoNews();
        NewsSdkHelper.fetchNews(newsid, this.news, new NewsCallback(this));
    }

    /**
     * A page given no news of its own (the olympic tab) stands for the album "album_v2_3".
     */
    private void useAlbumIfNoNews() {
        // The default is applied only when nothing is set, so a news item from setNews is never
        // replaced. Later calls reuse the same default object.
        if (news == null) {
            ONewsScenario oscenario = ONewsScenario.of((byte) 1, (byte) 1, (byte) 49);
            news = new News(oscenario);
            news.setClickType("2");
            news.setClickParam("album_v2_3");
            news.setAction("0x8000");
            news.setCType("0x20000");
        }
    }

    /**
     * Makes two page calls in order. First it sends content info, whose id is the content id when
     * the click type is empty and the click param otherwise; with the default album item that is
     * "album_v2_3". Then it calls the function named by callbackId with the result. A
     * JSONException skips only the first call. Uses WebView.loadUrl, so it must run on the UI
     * thread.
     */
    final void invokeJsCallback(String result, String callbackId) {
        JSONObject jcontentInfo = new JSONObject();
        try {
            if (TextUtils.isEmpty(news.getClickType())) {
                jcontentInfo.put("id", news.getContentId());
            } else {
                jcontentInfo.put("id", news.getClickParam());
            }
            String js = "javascript:__ksnews_callback_contentInfo(" + NewsUtils.encodeForJs(jcontentInfo.toString()) + ")";
            webView.loadUrl(js);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the content-info call, the encoded result has each % rewritten as %25 before it
        // is embedded in the javascript: URL.
        String js = "javascript:" + callbackId + "(" + NewsUtils.encodeForJs(result).replace("%", "%25") + ")";
        webView.loadUrl(js);
    }

    /**
     * Flattens each item into newsList: nested data items come first, each wrapped and given the
     * parent's content id as pk, then the parent itself. Any id already present is skipped.
     * Example: parent P with children A and B, where A is already stored, appends B and then P at
     * the next two indices. An item with a null or empty content id is skipped together with its
     * children.
     */
    synchronized void addNewsList(List<News> moreNewsList) {
        int size = moreNewsList.size();
        for (int i = 0; i < size; ++i) {
            News news = moreNewsList.get(i);
            if (news == null || TextUtils.isEmpty(news.getContentId())) {
                continue;
            }
            if (news.getNews() != null && news.getNews().dataNewsesList() != null) {
                ArrayList<ONews> x = news.getNews().dataNewsesList();
                for (int k = 0; k < x.size(); ++k) {
                    ONews xx = x.get(k);
                    if (xx != null && !TextUtils.isEmpty(xx.contentid())) {
                        News tempnews = News.wrap(xx, news.getOriginalScenario());
                        tempnews.setPkFromString(news.getContentId());
                        if (!newsIdIndexMap.containsKey(tempnews.getContentId())) {
                            newsList.add(tempnews);
                            int newsindex = newsList.size() - 1;
                            newsIdIndexMap.put(tempnews.getContentId(), "" + newsindex);
                        }
                    }
                }
            }
            if (!newsIdIndexMap.containsKey(news.getContentId())) {
                newsList.add(news);
                int newsindex = newsList.size() - 1;
                newsIdIndexMap.put(news.getContentId(), "" + newsindex);
            }
        }
    }

    /**
     * Only id, offset, type and callbackId reach fetchMore, along with the current ready flag.
     * PageCallback is given the type so it can tell which list the page results belong to.
     */
    final void requestMoreNews(String id, int offset, News news, String type, String calltype, String callbackId) {
        useAlbumIfNoNews();
        NewsSdkHelper.fetchMore(id, offset, ready, callbackId, type, new PageCallback(this, type));
    }

    /**
     * Per-type buckets that getEuroCupMoreList_RenderHTML serves from. Type code 2 reads
     * articleNews, 512 reads picNewsList, 1 reads albumNewsList, and any other code reads
     * otherNewsList.
     */
    List<News> picNewsList = new ArrayList<News>();
    List<News> articleNews = new ArrayList<>();
    List<News> albumNewsList = new ArrayList<>();
    List<News> otherNewsList = new ArrayList<>();

    /**
     * Returns the list flow to its first-request state: ready again, buckets empty, no types seen.
     * newsList and newsIdIndexMap are left untouched.
     */
    final void reset() {
        ready = true;
        picNewsList.clear();
        articleNews.clear();
        otherNewsList.clear();
        albumNewsList.clear();
        seenIds.clear();
    }

    final void requestData(String id, String callbackId) {
        useAlbumIfNoNews();
        NewsSdkHelper.fetchData(id, callbackId, new ResultCallback(this));
    }

    /**
     * Returns null for an unknown callback id, and also for an id mapped to null.
     */
    final String getCachedValue(String callbackId) {
        if (cachedValues.containsKey(callbackId)) {
            return cachedValues.get(callbackId);
        }
        return null;
    }

    /**
     * Acts only on picture-detail items. setImageNews is posted to the view's queue so it runs on
     * the UI thread, whatever thread calls this.
     */
    void postPicDetail(DetailedNews news) {
        if (news != null && news.getDetailType().compareTo(News.NewsDetailType.picDetail) == 0) {
            if (webView != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.setImageNews(news.getPictures());
                    }
                });
            }
        }
    }

    static final class JSInterface {
        final OlympicNewsWebViewWrapper wrapper;


        public JSInterface(final OlympicNewsWebViewWrapper olympicNewsWebViewWrapper) {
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
            // A null or blank id returns early without counting an open.
            if (contentId == null || contentId.trim().isEmpty()) {
                return;
            }
            // The count changes on the bridge thread, but the open itself is posted to the main
            // thread.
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
            // Only an empty or null id is rejected, so a whitespace id still opens. Unlike
            // showDetailWithExtra, this path is not counted and opens directly on the calling
            // thread.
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
            // Finishes the host activity unless it is already finishing, which ends the page.
            if (wrapper.activity != null && !wrapper.activity.isFinishing()) {
                wrapper.activity.finish();
            }
        }

        @JavascriptInterface
        public void getPic(float x, float y, int width, int height, String url, int index) {
        }

        @JavascriptInterface
        public int netWorkType() {
            // Returns 1 for any connected type (ethernet, mobile or wifi) and 0 otherwise.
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
            // The URL goes to the SDK dependence if one is registered, and an item carrying the
            // URL is then also opened through openOnews regardless.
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
            // Starts an id fetch for the page; NewsCallback receives the result.
            wrapper.loadNewsById(newsId);
        }

        @JavascriptInterface
        public void getEuroCupMoreList_RenderHTML(String displayType,
                                                  String moreType, String cType, String cb) {
            // Each call first triggers a data request while ready is true. Then one of two things
            // happens: a non-empty bucket for a type not seen before is answered locally, or
            // fetchMore is asked at offset 0. Example: the first call with a type whose code is 2
            // and a non-empty articleNews posts that list, sets ready false and records the type.
            // A second call with the same type finds it in seenIds and fetches from offset 0 with
            // ready false.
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
                // ready is cleared before the callback is posted, so later calls on this wrapper
                // skip requestData until reset.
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
            // The type is recorded in both branches, so even a type that was fetched rather than
            // served is never read from the buckets again.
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
            // Ethernet is reported as "wifi"; a disconnected or unknown state gives an empty
            // string.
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
            // The callback receives the bridge rather than the wrapper. Unlike the list paths, no
            // default album item is applied, so wrapper.news is passed as it stands.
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
}
