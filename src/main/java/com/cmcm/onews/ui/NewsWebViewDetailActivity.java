/*
 * Shows a news article's original URL in a WebView with an accelerated progress bar, share and
 * back buttons, and read-depth tracking. start() packs news, scenario and entrance into an Intent.
 * onCreate must build the views before parseIntent, which loads the URL and arms a timeout message
 * on the main-thread handler. Scroll changes keep readProgress current. onPause reports read time
 * from the inherited timer, and onDestroy stores read depth and share state through
 * LocalServiceSdk.
 */
package com.cmcm.onews.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.sdk.BadUrlInfo;
import com.cmcm.onews.sdk.DetailsPageStyle;
import com.cmcm.onews.sdk.LayoutIds;
import com.cmcm.onews.sdk.LogUtil;
import com.cmcm.onews.sdk.NewsSdk;
import com.cmcm.onews.sdk.NewsUISdk;
import com.cmcm.onews.sdk.StringIds;
import com.cmcm.onews.sdk.ViewIds;
import com.cmcm.onews.sdk.WebViewClientProxy;
import com.cmcm.onews.service.LocalServiceSdk;
import com.cmcm.onews.transport.DeviceInfo;
import com.cmcm.onews.ui.report.DetailActionReporter;
import com.cmcm.onews.ui.widget.NewsDetailActivityErrView;
import com.cmcm.onews.util.NetworkUtils;

public class NewsWebViewDetailActivity extends NewsBaseActivity {

    /**
     * Static, so it is shared by every instance: it blocks a second share chooser until onResume
     * clears it.
     */
    public static boolean sharing = false;

    ONews news;
    WebView webView = null;
    ProgressBar progressBar;
    /**
     * Tracks the highest raw progress received and the lowest value already shown; computeProgress
     * and updateProgress use it to keep the bar from moving backwards.
     */
    private ProgressTracker progressTracker = new ProgressTracker(this);
    /**
     * Percentage of the page brought into view; -1 until first measured, and saved in onDestroy.
     */
    private int readProgress = -1;
    private String pageSource;
    private String channelId;
    private String extraInfo;
    NewsDetailActivityErrView errorView;
    WebViewClientProxy webViewClientProxy = NewsUISdk.INSTAMCE.getWebViewClientProxy();

    private ONewsScenario scenario;

    Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Code 1 is the open timeout armed in parseIntent, 0 hides the finished progress bar,
            // and 2 swaps the page for the error view's loading state; codes 1 and 2 also report
            // the failure.
            switch (msg.what) {
                case 1: // page open timed out
                    reportLoadError(msg);
                    break;
                case 0:
                    progressBar.setVisibility(View.GONE);
                    break;
                case 2:
                    errorView.setLoadingVisible(true);
                    webView.setVisibility(View.GONE);
                    reportLoadError(msg);
                    break;
            }
        }
    };

    public int getShareAction() {
        return shareAction;
    }

    public int getDetailFlag() {
        return detailFlag;
    }

    private int detailFlag = 0;

    int shareAction = 0;

    String shareUrl;

    /**
     * Builds a BadUrlInfo from the WebView's current URL, the bar's progress, network type, device
     * uuid and the error code in arg1. If obj holds a String array, its first entry becomes
     * failedUrl and its second overrides url. A bad cast or short array is ignored: for example, a
     * one-element array sets failedUrl, then throws at index 1, keeping the WebView URL.
     */
    private void reportLoadError(Message msg) {
        if (msg != null) {
            BadUrlInfo badUrlInfo = new BadUrlInfo();
            badUrlInfo.news = news;
            badUrlInfo.url = webView.getUrl();
            badUrlInfo.progress = progressBar.getProgress();
            badUrlInfo.network = NetworkUtils.getNetworkType(NewsSdk.INSTAMCE.getAppContext());
            DeviceInfo deviceInfo = new DeviceInfo();
            badUrlInfo.uuid = deviceInfo.getUuid();
            badUrlInfo.errorCode = (msg.arg1);
            if (msg.obj != null) {
                try {
                    String[] urls = (String[]) msg.obj;
                    badUrlInfo.failedUrl = urls[0];
                    badUrlInfo.url = urls[1];
                } catch (Exception e) {

                }
            }
            NewsSdk.INSTAMCE.reportBadUrl(badUrlInfo);
        }
    }

    /**
     * Does nothing but log if any argument is null. A context that is not an Activity needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity. The launch listener sees the finished intent
     * before it is started.
     */
    public static void start(Context context, ONews news,ONewsScenario scenario, int flag) {

        if (!((context == null) || (news == null) || (scenario == null))) {
            Intent intent = new Intent(context, NewsWebViewDetailActivity.class);
            intent.putExtra(":news", news);
            intent.putExtra(":scenario", scenario);
            intent.putExtra(":from", 1);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.addFlags(flag);
            NewsUISdk.INSTAMCE.getOnewsDetailAcitivityListener().onActivityLaunch(intent);
            context.startActivity(intent);
        } else {
            LogUtil.log("有空指针异常");
        }
    }

    /**
     * Order matters: parseIntent uses webView, so initViews must run first.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.detailLayout);
        initViews();
        parseIntent();

        NewsUISdk.INSTAMCE.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back, including from the share chooser, re-enables sharing.
        sharing = false;
        NewsUISdk.INSTAMCE.getOnewsDetailAcitivityListener().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // With entrance 99, pausing reports nothing and the pause listener is not told.
        if (entrance != 99) {
            reportEvent(2);
            if (timer != null && news != null && scenario != null) {
                if (NewsSdk.INSTANCE.getDependence() != null) {
                    NewsSdk.INSTANCE.getDependence().reportRead(scenario.getScenarioId(), timer.getElapsed(), news.contentid(), NetworkUtils.getNetworkName(NewsSdk.INSTAMCE.getAppContext()), news.title());
                }

                NewsUISdk.INSTAMCE.detailReadTime(timer.getElapsed(), news,scenario);

                reportReadTime();
                // Elapsed time is read for all reports before the timer is stopped.
                timer.stop();
            }
            NewsUISdk.INSTAMCE.getOnewsDetailAcitivityListener().onActivityPause(this);

        }

    }

    /**
     * Finishes when there is no intent or the news has no original URL. The shared link is
     * news.url(), not the loaded originalurl. Any earlier timeout is removed before one is armed,
     * so at most one stays pending. Exceptions are only printed and leave the activity open.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        try {
            scenario = intent.getParcelableExtra(":scenario");
            news = (ONews) intent.getSerializableExtra(":news");
            entrance = intent.getIntExtra(":from", 1);
            if (news != null && !TextUtils.isEmpty(news.originalurl())) {
                shareUrl = news.url();
                handler.removeMessages(1);
                Message msg = handler.obtainMessage(1);
                handler.sendMessageDelayed(msg, NewsUISdk.INSTAMCE.getNewsOpenTimeout());
                webView.loadUrl(news.originalurl());
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the optional page style, configures the WebView and wires the buttons, error view
     * and scroll listener. A background resource id takes precedence over a background color, and
     * a color of zero counts as unset.
     */
    private void initViews() {
        RelativeLayout root = (RelativeLayout) findViewById(ViewIds.rootLayout);
        if (NewsUISdk.INSTAMCE.getONewsDetailsPageStyle() != null) {
            DetailsPageStyle style = NewsUISdk.INSTAMCE.getONewsDetailsPageStyle();
            if (style.getBackgroundResId() > 0) {
                root.setBackgroundResource(style.getBackgroundResId());
            } else if (style.getBackgroundColor() != 0) {
                root.setBackgroundColor(style.getBackgroundColor());
            }

            if (style.getTopImageResource() > 0) {
                ImageView topImage = (ImageView) findViewById(ViewIds.topImage);
                topImage.setBackgroundResource(style.getTopImageResource());
            }

            if (style.getBottomImageResource() > 0) {
                ImageView bottomImage = (ImageView) findViewById(ViewIds.bottomImage);
                bottomImage.setBackgroundResource(style.getBottomImageResource());
            }

        }

        progressBar = (ProgressBar) findViewById(ViewIds.progressBar);
        webView = (WebView) findViewById(ViewIds.webView);
        errorView = (NewsDetailActivityErrView) findViewById(ViewIds.errorView);
        WebSettings webSettings = webView.getSettings();

        if (webSettings != null) {
            // " Liebao" is appended to the default user agent, not put in its place.
            webSettings.setUserAgentString(webSettings.getUserAgentString() + " Liebao");
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webSettings.setAllowUniversalAccessFromFileURLs(false);
                webSettings.setAllowFileAccessFromFileURLs(false);
            }

            // Hides the on-screen zoom buttons while pinch zoom stays on.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                webSettings.setDisplayZoomControls(false);
            }
        }
        webView.setWebViewClient(new NewsWebViewClient(this));
        webView.setWebChromeClient(new NewsWebChromeClient(this));

        findViewById(ViewIds.backButton).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                handleBack();
            }
        });

        findViewById(ViewIds.shareButton).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // shareAction is set even when the share is skipped, so a tap alone is recorded in
                // onDestroy.
                shareAction = 1;
                if (!sharing && news != null) {
                    sharing = true;
                    String subject = getResources().getString(StringIds.shareTitle);
                    LogUtil.log("shareUrl==" + shareUrl);
                    share(shareUrl, subject);
                }
            }
        });

        webView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                updateReadPercent();
            }
        });

        errorView.setSecondaryClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                handleBack();
            }
        });
    }



    // 计算粗略的加载进度
    private int computeProgress(int progress, int target) {
        // Worked with target 100: smooth is 40 and the first band ends at 33, so 30 shows 36 and
        // 33 shows 39, capped at 40. From 34 to 50 the value is shown as is. Above 50 it is scaled
        // by about 1.1, so 60 shows 66 and 95 would be 104, clamped to 100. Because of the floor
        // from lowestProgress, 34 after 33 still shows 39. A target of zero or less, or negative
        // progress, gives -1.
        final float boost = 1.2f;
        int value;
        if (target <= 0 || progress < 0) {
            value = -1;
        } else {
            if (progress >= target) {
                value = progress;
            } else {
                float adjust; // 根据不同的进度，应用不同的加速因子
                int smooth = (int) (target * 0.40);
                if (progress <= (int) (smooth / boost)) {
                    adjust = boost;
                    if ((value = (int) (progress * adjust)) > smooth) {
                        value = smooth;
                    }
                } else if (progress > (int) (smooth / boost) && progress <= (int) (target * 0.50)) {
                    value = progress;
                } else {
                    adjust = boost - 0.1f;
                    value = (int) (progress * adjust);
                }
            }

            value = value <= target ? value : target; // 确保进度不超过阀值
            // The assignment inside the conditional raises lowestProgress only when the new value
            // is higher.
            value = progressTracker.lowestProgress > value ? progressTracker.lowestProgress : (progressTracker.lowestProgress = value); // 保证进度条不会回退
        }

        return value;
    }

    /**
     * Raw progress that is not above the highest seen is ignored. At 100 or more the bar is hidden
     * after 100 ms through message 0, and the tracker is marked complete. Below that the bar is
     * shown unless the tracker is locked.
     */
    void updateProgress(int progress) {
        if (progressTracker.highestProgress < progress) {
            progressTracker.highestProgress = progress;
            int rate = 100;

            int realProgress = computeProgress(progress, rate);
            if (realProgress >= 0) {
                progressBar.setProgress(realProgress);
                if (realProgress >= 100) {
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessageDelayed(msg, 100);
                    progressTracker.complete();
                } else if (!progressTracker.progressLocked) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void share(String shareUrl, String sharetitle) {

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, sharetitle);
        intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        // setFlags replaces any flags; below API 23 only NO_HISTORY is set on the send intent.
        if (Build.VERSION.SDK_INT < 23) {
            int flag = Intent.FLAG_ACTIVITY_NO_HISTORY;
            intent.setFlags(flag);
        }

        try {
            startActivity(Intent.createChooser(intent, sharetitle));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // A listener returning true consumes the back press. Otherwise exitPage(false) skips
        // asking it again.
        if (NewsUISdk.INSTAMCE.getOnBackClickListener() == null || !NewsUISdk.INSTAMCE.getOnBackClickListener().onBackClick(this)) {
            super.onBackPressed();
            exitPage(false);
        }
    }

    final void handleBack() {
        exitPage(true);
    }

    /**
     * Any configured back-to intent is started before finishing; a failure there is printed and
     * the page still closes.
     */
    private void exitPage(boolean isBackClick) {
        if (!isBackClick || NewsUISdk.INSTAMCE.getOnBackClickListener() == null || !NewsUISdk.INSTAMCE.getOnBackClickListener().onBackClick(this)) {
            if (NewsSdk.INSTAMCE.getDetailsBackTo() != null) {
                try {
                    startActivity(NewsSdk.INSTAMCE.getDetailsBackTo());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            finish();
        }
    }

    protected void onDestroy() {
        super.onDestroy();

        NewsUISdk.INSTAMCE.unRegister(this);
        // Clears the pending timeout and hide messages so none of them touch the views after
        // destroy.
        handler.removeCallbacksAndMessages(null);

        // A page never scrolled, or still at 0, gets one last measurement before saving.
        if (readProgress <= 0) {
            updateReadPercent();
        }
        LocalServiceSdk.saveDetailState(NewsSdk.INSTAMCE.getAppContext(), news, scenario, entrance, readProgress, pageSource, getShareAction(), getDetailFlag(), channelId, extraInfo);
    }

    /**
     * Only the first matching case reports: entrance 4, then both channelId and extraInfo
     * non-empty, then entrance 56, then the plain report.
     */
    private void reportReadTime() {
        if (entrance == 4) {
            DetailActionReporter.report(news, timer.getElapsed(), pageSource);
        } else if (!TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(extraInfo)) {
            DetailActionReporter.report(news, scenario, timer.getElapsed(), channelId, extraInfo);
        } else if (entrance == 56) {
            DetailActionReporter.report(news, scenario, timer.getElapsed(), channelId);
        } else {
            DetailActionReporter.report(news, scenario, timer.getElapsed());
        }
    }

    /**
     * percent is the bottom of the visible area over the scaled content height. For example, a
     * height of 800 and a scroll of 1200 against content of 1000 at scale 2 gives 2000*100/2000 =
     * 100. If that reaches 100 while load progress is under 80, the load progress is stored
     * instead. A zero content height leaves readProgress unchanged, and once it reaches 100 it is
     * no longer updated.
     */
    final void updateReadPercent() {
        if (readProgress < 100) {
            int contentHeight = webView.getContentHeight();

            float webViewScale = webView.getScale();
            int webViewHeight = webView.getHeight();
            int webViewTop = webView.getScrollY();
            float webViewValue = contentHeight * webViewScale;
            float webViewBottom = webViewHeight + webViewTop;
            if (webViewValue != 0) {
                int percent = (int) (webViewBottom * 100 / webViewValue);
                if (percent >= 100 && progressTracker.highestProgress < 80) {
                    if (progressTracker.highestProgress < 80) {
                        readProgress = progressTracker.highestProgress;
                    }
                } else {
                    readProgress = percent;
                }
            }
        }
    }

}
