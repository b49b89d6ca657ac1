/*
 * A news detail fragment that opens an article's original page in its own web view, shows a
 * progress view while the page loads, and in some cases posts a delayed timeout task. setupWebView
 * builds the web view and attaches its page client, chrome client and touch listener.
 * showNewsDetail then loads the URL, records it in currentUrl and schedules the timeout through
 * initController. Events that match currentUrl either store a font size or, once per instance,
 * mark the page as loaded. onDestroyView removes any pending timeout task from handler2.
 */
package com.cmcm.onews.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.cmcm.onews.event.NewsEvent;
import com.cmcm.onews.event.PageRefreshEvent;
import com.cmcm.onews.event.PageUrlEvent;
import com.cmcm.onews.event.EventDispatcher;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.sdk.LogUtil;
import com.cmcm.onews.sdk.NewsSdk;
import com.cmcm.onews.ui.DetailWebview;
import com.cmcm.onews.util.NetworkUtils;

public class NewsOnePageFluxDetailFragment extends NewsOnePageDetailFragment {
    DetailWebview detailWebView;
    final int STATE_ACTIVE = 1;
    final int STATE_IDLE = 0;
    final int STATE_UNSET = -1;
    private String currentUrl;
    private boolean eventHandled = false;
    boolean hasLoaded = false;
    int loadState = 0;
    int pendingFontSize;
    int rssTimeout = 0;
    private Runnable timeoutRunnable;
    
    /**
     * The news is stored as a Serializable and the scenario as a Parcelable, under the
     * colon-prefixed keys shown.
     */
    public static NewsOnePageFluxDetailFragment newInstance2(ONews news, ONewsScenario scenario, int from, String docId, String upack) {
        NewsOnePageFluxDetailFragment fragment = new NewsOnePageFluxDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(":scenario", scenario);
        args.putInt(":from", from);
        args.putSerializable(":news", news);
        args.putString(":related_contentid", docId);
        args.putString(":related_upack", upack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected DetailWebview getWebView() {
        return this.detailWebView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("NewsWebViewFluxDetailFragment mONews=" + this.news);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.log("NewsOnePageFluxDetailFragment onDestroyView");
        // Removing the runnable keeps the timeout from firing after the view is gone.
        if (this.timeoutRunnable != null) {
            LogUtil.log("NewsOnePageFluxDetailFragment onDestroyView  removeCallbacks ");
            this.handler2.removeCallbacks(this.timeoutRunnable);
            this.timeoutRunnable = null;
        }
    }

    @Override
    protected void showNewsDetail(ONews news) {
        // A value of 0 is View.VISIBLE.
        this.progressView.setVisibility(0);
        EventDispatcher.notifyLoading(true);
        if (this.news.originalurl() != null) {
            // The suffix is added to the original URL. For example, "a/b" with displayMode 2 and
            // action "0x08" becomes "a/b?fontSize=2", while "a/b?x=1" becomes
            // "a/b?x=1&fontSize=2".
            String urlWithParameter = this.news.originalurl() + removeAdView();
            LogUtil.log("urlWithParameter : " + urlWithParameter);
            getWebView().loadUrl(urlWithParameter);
            this.currentUrl = urlWithParameter;
        }
        // This runs even when no URL was loaded.
        initController();
    }

    /**
     * Returns an empty string unless the action is "0x08". In that case it returns a fontSize
     * query parameter taken from displayMode, joined with "?" or "&" depending on whether the URL
     * already has a query.
     */
    private String removeAdView() {
        if (!"0x08".equals(this.news.action())) {
            return "";
        }
        String parameters = this.news.originalurl().contains("?") ? "&" : "?";
        String fontSizeStr = "fontSize=";
        int fontSize = this.displayMode;
        return parameters + fontSizeStr + fontSize;
    }

    private void initController() {
        // The timeout is scheduled only for the CN version, with a network available and a cached
        // config. Otherwise no runnable is posted and rssTimeout keeps its previous value.
        if (NewsSdk.INSTAMCE.isCNVersion() && NetworkUtils.isNetworkAvailable(getContext()) && NewsSdk.INSTAMCE.getCachedRssTimeOutCfg() != null) {
            this.rssTimeout = 0;
            if (NetworkUtils.isWifi(getContext())) {
                this.rssTimeout = NewsSdk.INSTAMCE.getCachedRssTimeOutCfg().getWifiTimeout();
            } else {
                this.rssTimeout = NewsSdk.INSTAMCE.getCachedRssTimeOutCfg().getMobileTimeout();
            }
            // Schedule the timeout check for the loading page
            this.timeoutRunnable = new RssTimeoutRunnable(this);
            // postDelayed treats the chosen Wi-Fi or mobile timeout as milliseconds.
            this.handler2.postDelayed(this.timeoutRunnable, this.rssTimeout);
        }
    }

    @Override
    protected void setupWebView() {
        try {
            // The web view is built on the application context. Any exception here is only
            // printed, which can leave detailWebView null.
            this.detailWebView = new DetailWebview(NewsSdk.INSTAMCE.getAppContext(), null);
            if (this.detailWebView != null) {
                this.detailWebView.setWebViewClient(new DetailWebViewClient(this));
                prepareNews();
                renderArticle();
                setupContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void prepareNews() {
        WebSettings webSettings = getWebView().getSettings();
        if (webSettings != null) {
            // Appends a token to the existing user agent instead of replacing it.
            webSettings.setUserAgentString(webSettings.getUserAgentString() + " Liebao");
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);
            // These file-URL access setters require API 16 or later.
            if (Build.VERSION.SDK_INT >= 16) {
                webSettings.setAllowUniversalAccessFromFileURLs(false);
                webSettings.setAllowFileAccessFromFileURLs(false);
            }
            // setDisplayZoomControls requires API 11 or later.
            if (Build.VERSION.SDK_INT >= 11) {
                webSettings.setDisplayZoomControls(false);
            }
        }
    }

    private void renderArticle() {
        getWebView().setWebChromeClient(new DetailChromeClient(this));
    }

    private void setupContent() {
        getWebView().setOnDetailWebviewTouchListener(new DetailTouchListener(this));
    }

    @Override
    public void onEventInUiThread(NewsEvent event) {
        // No events are handled once the fragment is finishing.
        if (!isFinishing()) {
            if (event instanceof PageUrlEvent) {
                // The font size is kept only when the event's URL equals the URL this fragment
                // loaded.
                if (!TextUtils.isEmpty(this.currentUrl) && this.currentUrl.equals(((PageUrlEvent) event).getUrl())) {
                    this.pendingFontSize = ((PageUrlEvent) event).getFontSize();
                }
            } else if (event instanceof PageRefreshEvent) {
                // A refresh is accepted when currentUrl is empty or equals the event's URL.
                if (!(TextUtils.isEmpty(this.currentUrl) || this.currentUrl.equals(((PageRefreshEvent) event).getUrl()))) {
                    return;
                }
                // eventHandled limits the ready message and the loaded notification to one time
                // per instance, because nothing shown resets the flag.
                if (!this.eventHandled) {
                    scheduleReadyMessage();
                    EventDispatcher.notifyLoaded();
                    this.eventHandled = true;
                }
            } else {
                // Any other event type goes to the parent class.
                super.onEventInUiThread(event);
            }
        }
    }
}
