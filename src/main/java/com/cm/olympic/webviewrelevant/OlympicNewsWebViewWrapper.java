package com.cm.olympic.webviewrelevant;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cm.gags.common.ContextProvider;
import com.cm.olympic.newsbean.DetailedNews;
import com.cm.olympic.newsbean.News;
import com.cm.olympic.sdk.NewsSdkHelper;
import com.cm.olympic.utils.NewsUtils;
import com.cm.olympic.utils.SearchWordManager;
import com.cmcm.onews.model.ActionNames;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.sdk.NewsUISdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OlympicNewsWebViewWrapper {
    OlympicNewsWebView webView;
    News news;
    Activity activity;
    private HashMap<String, Integer> newsIndexMap = new HashMap<>();
    private List<News> newsList = new ArrayList<>();
    private HashMap<String, String> newsIdIndexMap = new HashMap<String, String>();
    static int detailOpenCount = 0;
    private ONewsScenario scenario;
    HashMap<String, String> cachedValues = new HashMap<String, String>();
    LinkedList<String> seenIds = new LinkedList<String>();
    Handler mainHandler = new Handler(Looper.getMainLooper());
    boolean ready = true;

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

    public OlympicNewsWebView createWebView(News.NewsDetailType type) {
        if (webView != null) {
            webView = null;
        }
        webView = new OlympicNewsWebView(activity);
        boolean isImageLoadModeOn = NewsUtils.getImageLoadMode() == 1;
        webView.getSettings().setLoadsImagesAutomatically(isImageLoadModeOn);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);

        //support cache
        webView.getSettings().setAppCacheEnabled(true);
        // 开启 Database storage API 功能
        webView.getSettings().setDatabaseEnabled(true);
        String cacheDirPath = activity.getDir("database", 0).getPath();
        webView.getSettings().setDatabasePath(cacheDirPath);
        webView.setTag("webview_encode");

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
        webView.addJavascriptInterface(new OlympicNewsWebViewWrapper$JSInterface(this), "news");

        //load detailed news.
        String url = NewsUtils.buildNewsUrl(activity, type);
        webView.loadUrl(url);
        return webView;
    }

    final void requestNewsDetail() {
        ContentCallback callHandler = new ContentCallback(this);
        NewsSdkHelper.fetchNewsDetail(news, callHandler);
    }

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

    void openOnews(ONews oNews) {
        NewsUISdk.INSTAMCE.addCustomIntentFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NewsUISdk.INSTAMCE.openOnews(ContextProvider.getContext(), scenario, oNews, ActionNames.getActionName(oNews.action()), 89);
    }

    void loadNewsById(String newsid) {
        useAlbumIfNoNews();
        NewsSdkHelper.fetchNews(newsid, this.news, new NewsCallback(this));
    }

    /**
     * A page given no news of its own (the olympic tab) stands for the album "album_v2_3".
     */
    private void useAlbumIfNoNews() {
        if (news == null) {
            ONewsScenario oscenario = ONewsScenario.of((byte) 1, (byte) 1, (byte) 49);
            news = new News(oscenario);
            news.setClickType("2");
            news.setClickParam("album_v2_3");
            news.setAction("0x8000");
            news.setCType("0x20000");
        }
    }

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
        String js = "javascript:" + callbackId + "(" + NewsUtils.encodeForJs(result).replace("%", "%25") + ")";
        webView.loadUrl(js);
    }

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

    final void requestMoreNews(String id, int offset, News news, String type, String calltype, String callbackId) {
        useAlbumIfNoNews();
        NewsSdkHelper.fetchMore(id, offset, ready, callbackId, type, new PageCallback(this, type));
    }

    List<News> picNewsList = new ArrayList<News>();
    List<News> articleNews = new ArrayList<>();
    List<News> albumNewsList = new ArrayList<>();
    List<News> otherNewsList = new ArrayList<>();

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

    final String getCachedValue(String callbackId) {
        if (cachedValues.containsKey(callbackId)) {
            return cachedValues.get(callbackId);
        }
        return null;
    }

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
}
