/*
 * Opens a click URL in a portrait web view that can show over the lock screen, with a
 * retry/loading overlay under the title bar. startActivity puts the URL in an extra. onCreate
 * reads it, builds the views, starts the load and picks the first overlay state.
 * NativeWebViewClient then moves the overlay between loading, error and hidden as pages start,
 * fail and finish. The back key and back view step back through web history before closing.
 * onDestroy clears and destroys the web view.
 */
package com.cmcm.baidu.feed.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.baidu.feed.AnimRes;
import com.cmcm.baidu.feed.FeedViewIds;
import com.cmcm.baidu.feed.FeedLayoutIds;
import com.cmcm.baidu.feed.util.NetworkUtil;

public class BaiDuFeedNewsDetailActivity extends Activity implements View.OnClickListener {

    /**
     * Appended to the WebView's default user agent, after a single space, in initWebView.
     */
    public static final String TAG_USER_AGENT = "Liebao";
    /**
     * Extra key that startActivity writes the click URL under and parseDataIntent reads it back
     * from.
     */
    public static final String BAIDU_FEED_AD_CLICK_URL = "baidu_feed_click_url";

    private RelativeLayout mContainerView;
    private ImageView mBackView;
    WebView mWebView;
    Context mContext;
    private View mRetryView;
    private TextView mRetryTextView;
    private RelativeLayout mTitleView;
    private View mLoadingView;
    private Animation mLoadingAnim;

    /**
     * When null or empty, nothing is loaded and initStatus shows the error state.
     */
    private String mAdClickUrl;
    /**
     * Set by onReceivedError, cleared by onPageStarted and read in onPageFinished to choose
     * between error and page.
     */
    private boolean mPageError;

    public static void startActivity(Context context, String clickUrl) {
        Intent intent = new Intent(context, BaiDuFeedNewsDetailActivity.class);
        intent.putExtra(BAIDU_FEED_AD_CLICK_URL, clickUrl);

        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so it is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContext = this;
        // These flags let the page appear over the lock screen and dismiss a non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        setContentView(FeedLayoutIds.feedNewsDetail);

        // Order matters: parseDataIntent must run before initView, because initView ends in
        // loadUrl, which needs mAdClickUrl. initStatus comes last because it uses the overlay
        // views that initView creates.
        parseDataIntent();
        initView();
        initStatus();
    }

    private void parseDataIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mAdClickUrl = intent.getStringExtra(BAIDU_FEED_AD_CLICK_URL);
        }
    }

    private void initView() {
        mContainerView = (RelativeLayout) findViewById(FeedViewIds.container);
        mTitleView = (RelativeLayout) findViewById(FeedViewIds.titleView);
        mLoadingAnim = AnimationUtils.loadAnimation(mContext, AnimRes.loading);

        mBackView = (ImageView) findViewById(FeedViewIds.backView);
        mWebView = (WebView) findViewById(FeedViewIds.webView);
        mBackView.setOnClickListener(this);

        // The retry overlay is inflated apart from the main layout and holds both the retry text
        // and the loading view.
        mRetryView = View.inflate(mContext, FeedLayoutIds.feedRetry, null);
        mRetryTextView = (TextView) mRetryView.findViewById(FeedViewIds.retryText);
        mLoadingView = mRetryView.findViewById(FeedViewIds.loadingView);
        mRetryTextView.setOnClickListener(this);

        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        // Placing the overlay below the title bar keeps the back view visible and clickable while
        // the overlay covers the page area.
        params.addRule(RelativeLayout.BELOW, mTitleView.getId());
        mContainerView.addView(mRetryView, params);

        initWebView();

        loadUrl();
    }

    /**
     * The load has already been requested by now. For example, offline with a valid URL gives the
     * error state here, and a later onPageFinished also keeps the error shown while the network is
     * still unavailable.
     */
    private void initStatus() {
        if (!NetworkUtil.isNetworkAvailable(mContext) || mWebView == null ||
                TextUtils.isEmpty(mAdClickUrl)) {
            showErr();
        } else {
            showLoading();
        }
    }

    private void initWebView() {
        if (mWebView != null) {
            mWebView.setWebViewClient(new NativeWebViewClient());
            WebSettings webSettings = mWebView.getSettings();
            if (webSettings != null) {
                try {
                    String old_agent = webSettings.getUserAgentString();
                    // The result is the old user agent string, a space, then "Liebao".
                    String new_agent = old_agent + " " + TAG_USER_AGENT;
                    webSettings.setUserAgentString(new_agent);
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setBuiltInZoomControls(true);
                    webSettings.setLoadWithOverviewMode(true);
                    webSettings.setUseWideViewPort(true);
                    webSettings.setDefaultTextEncodingName("UTF-8");
                    webSettings.setUseWideViewPort(true);
                    webSettings.setDomStorageEnabled(true);
                    webSettings.setDisplayZoomControls(false);

                    // These setters first appear in API 16 and setMixedContentMode in API 21, so
                    // the version checks keep older devices from calling methods they lack.
                    if (Build.VERSION.SDK_INT >= 16) {
                        webSettings.setAllowUniversalAccessFromFileURLs(false);
                        webSettings.setAllowFileAccessFromFileURLs(false);
                    }
                    if (Build.VERSION.SDK_INT >= 21) {
                        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void loadUrl() {
        if (mWebView != null && !TextUtils.isEmpty(mAdClickUrl)) {
            mWebView.loadUrl(mAdClickUrl);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // cleanWebView nulls mWebView, so any later backEvent or retry click sees null and simply
        // finishes or does nothing.
        cleanWebView();
        finish();
    }

    private void cleanWebView() {
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.clearFormData();
            mWebView.clearHistory();

            // The WebView is detached from its parent before destroy so the view tree no longer
            // refers to it.
            ViewGroup view = (ViewGroup) mWebView.getParent();
            if (view != null) {
                view.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override public void onClick(View v) {
        // The back view is matched by id and the retry text by reference; retrying shows the
        // loading state and reloads the same URL.
        if (v.getId() == FeedViewIds.backView) {
            backEvent();
        } else if (v == mRetryTextView) {
            showLoading();
            if (mWebView != null && !TextUtils.isEmpty(mAdClickUrl)) {
                mWebView.loadUrl(mAdClickUrl);
            }
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;

        switch (keyCode) {
            // The back key is always consumed here, so the default behaviour of finishing at once
            // never runs.
            case KeyEvent.KEYCODE_BACK:
                backEvent();
                handled = true;
                break;

            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    /**
     * Steps back through the WebView history while there is any; the activity finishes only when
     * there is none or the web view is gone.
     */
    private void backEvent() {
        if (mWebView == null) {
            finish();
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Loading state: the overlay is visible with the retry text hidden and the loading view
     * animating.
     */
    private void showLoading() {
        mRetryView.setVisibility(View.VISIBLE);
        mRetryTextView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.startAnimation(mLoadingAnim);
    }

    /**
     * Error state: the overlay shows the retry text, and the loading animation is stopped and
     * hidden.
     */
    final void showErr() {
        mRetryView.setVisibility(View.VISIBLE);
        mRetryTextView.setVisibility(View.VISIBLE);
        mLoadingView.clearAnimation();
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * Detail state: both the animation and the whole overlay are hidden so the page shows through.
     */
    final void showDetail() {
        mLoadingView.clearAnimation();
        mLoadingView.setVisibility(View.GONE);
        mRetryView.setVisibility(View.GONE);
    }

    /**
     * 本地实现的web页面管理器
     */
    class NativeWebViewClient extends WebViewClient {

        /**
         * Hands SSL errors straight to the base WebViewClient, whose default handling cancels the
         * load.
         */
        @Override public void onReceivedSslError(WebView view, SslErrorHandler handler,
                SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            // The flag is set before onPageFinished runs for the failed load, so that callback
            // keeps the error state up.
            mPageError = true;
            showErr();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Resetting at each page start stops an earlier failure from hiding a later successful
            // load.
            mPageError = false;
            super.onPageStarted(view, url, favicon);
        }

        @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link opens in this same WebView; returning true means the WebView does not
            // also handle the URL itself.
            view.loadUrl(url);
            return true;
        }

        @Override public void onPageFinished(WebView view, String url) {
            // Network and load errors are checked again here, so being offline or a failed load
            // keeps the retry view up instead of revealing the page.
            if (mPageError || !NetworkUtil.isNetworkAvailable(mContext)) {
                showErr();
            } else {
                mWebView.setVisibility(View.VISIBLE);
                showDetail();
            }
        }
    }
}
