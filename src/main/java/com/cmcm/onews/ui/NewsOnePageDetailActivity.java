/*
 * Shows one news article in a detail screen: it picks a layout from the entry source, applies
 * optional SDK page styling, then either adds a detail fragment or shows an error view, depending
 * on connectivity and the article's content. Events from the shared event stream drive the rest:
 * scroll events slide the header, action and error events switch views or send reports, URL events
 * open a browser, and anything else goes to the fragment. The static fromType is shared by every
 * instance and decides which report variant is sent, how back navigation ends and how related
 * articles are opened. onPause sends read-time reports and adds the timer's elapsed value into a
 * running total before resetting the timer.
 */
package com.cmcm.onews.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.onews.stats.AppEntryReport;
import com.cmcm.onews.report.ContentReport;
import com.cmcm.onews.stats.PageOpenReport;
import com.cmcm.onews.stats.PushReportBuilder;
import com.cmcm.onews.theme.ColorUtils;
import com.cmcm.onews.event.ActionEvent;
import com.cmcm.onews.event.BottomBarEvent;
import com.cmcm.onews.event.ErrorEvent;
import com.cmcm.onews.event.NewsEvent;
import com.cmcm.onews.event.OpenUrlEvent;
import com.cmcm.onews.event.ReadProgressEvent;
import com.cmcm.onews.event.ScrollEvent;
import com.cmcm.onews.fragment.NewsOnePageDetailFragment;
import com.cmcm.onews.fragment.NewsOnePageFluxDetailFragment;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.report.ReportManager;
import com.cmcm.onews.sdk.DetailsPageStyle;
import com.cmcm.onews.sdk.LayoutIds;
import com.cmcm.onews.sdk.LogUtil;
import com.cmcm.onews.sdk.NewsSdk;
import com.cmcm.onews.sdk.NewsUISdk;
import com.cmcm.onews.sdk.StringIds;
import com.cmcm.onews.sdk.ThemeColors;
import com.cmcm.onews.sdk.ViewIds;
import com.cmcm.onews.ui.report.DetailActionReporter;
import com.cmcm.onews.ui.widget.NewsDetailActivityErrView;
import com.cmcm.onews.ui.widget.ShareDialog;
import com.cmcm.onews.util.NetworkUtils;

public class NewsOnePageDetailActivity extends NewsBaseActivity {
    /**
     * Entry-source code that every instance shares. onCreate overwrites it from the ":from" extra
     * (default 50), and openRelatedNews, reporting and back handling all read it. Values checked
     * here are 4, 50, 55, 56, 89 and 99.
     */
    public static int fromType = 1;

    /**
     * Article being shown, read from the ":news" extra. When it or the scenario is missing,
     * onCreate finishes before any view is set up.
     */
    ONews news;
    private ONewsScenario scenario;
    private FragmentManager fragmentManager;

    private RelativeLayout headerLayout;
    ImageView logoView;
    /**
     * Set by animateHeader once a slide starts; the header listeners receive this activity and may
     * read it.
     */
    boolean isAnimating = false;
    private LinearLayout commentBar;

    private NewsOnePageDetailFragment detailFragment;

    private FrameLayout fragmentContainer;
    private String relatedContentId;
    private String relatedUpack;
    private NewsDetailActivityErrView errorView;
    private String pushId;
    /**
     * Tracks whether the header is on screen, so repeated scroll events in the same direction
     * start no new animation.
     */
    private boolean headerVisible = true;

    /**
     * 从哪个页面打开的相关新闻
     */
    public int relatedFrom = 0;
    /**
     * 阅读总时长
     */
    private int readTimeAll = 0;
    /**
     * Last click type, set by ActionEvent or to 1 by the share button, and exposed through
     * getClickType.
     */
    int clickType = 0;

    /**
     * Does nothing but log when the context, article or scenario is null. The caller's flag is
     * added on top of the extras.
     */
    public static void launch(Context context, ONews n, ONewsScenario s, int from, int flag) {
        if (context != null && n != null && s != null) {
            Intent intent = new Intent(context, NewsOnePageDetailActivity.class);

            intent.putExtra(":news", n);
            intent.putExtra(":scenario", s);
            intent.putExtra(":from", from);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as a service or the application.
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(flag);
            context.startActivity(intent);
            NewsUISdk.INSTAMCE.getOnewsDetailAcitivityListener().onActivityLaunch(intent);

        } else {
            if (LogUtil.enabled) LogUtil.debug("从首页新闻列表页进来 崩溃了 有空指针异常");
        }
    }

    /**
     * 相关新闻跳转
     *
     */
    public void openRelatedNews(ONews n, ONewsScenario s, String contentid, String upack) {
        // Related articles open as a new activity and this one finishes afterwards. finish() still
        // runs when startActivity throws, because the exception is caught first.
        if (n != null && s != null && !TextUtils.isEmpty(contentid)) {
            if (NewsUISdk.INSTAMCE.getONewsDetailsPageStyle() != null) {
                // The custom transition is applied only when both the enter and exit animation ids
                // are zero or more.
                if (NewsUISdk.INSTAMCE.getONewsDetailsPageStyle().getEnterAnim() >= 0 && NewsUISdk
                        .INSTAMCE.getONewsDetailsPageStyle().getExitAnim() >= 0) {
                    overridePendingTransition(NewsUISdk.INSTAMCE.getONewsDetailsPageStyle().getEnterAnim(),
                            NewsUISdk.INSTAMCE.getONewsDetailsPageStyle().getExitAnim());
                }
            }
            try {
                Intent intent = new Intent(NewsSdk.INSTAMCE.getAppContext(), NewsOnePageDetailActivity.class);
                intent.putExtra(":news", n);
                intent.putExtra(":scenario", s);
                intent.putExtra(":related_contentid", contentid);
                intent.putExtra(":related_upack", upack);

                // The alternate source 89 is passed on, so the new screen keeps the alternate
                // layout. Every other source becomes 55, the related-news code.
                if (fromType == 89) {
                    intent.putExtra(":from", 89);
                } else {
                    intent.putExtra(":from", 55);
                }


                // With a custom flag set, the current intent's flags are copied first, so the new
                // screen starts with the same launch flags plus the custom one.
                if (NewsUISdk.INSTAMCE.getCustomIntentFlag() != 0) {
                    intent.addFlags(getIntent().getFlags());
                    intent.addFlags(NewsUISdk.INSTAMCE.getCustomIntentFlag());
                }

                // Keeps the first screen's source along a chain of related articles. Example: from
                // source 56, relatedFrom is 0, so 56 is passed on; the next hop then passes
                // relatedFrom 56 again, which later makes handleBackFinish finish directly.
                if (relatedFrom != 0) {
                    intent.putExtra(":related_from", relatedFrom);
                } else {
                    intent.putExtra(":related_from", fromType);
                }
                startActivity(intent);
                LogUtil.info("打开一个关联新闻");
            } catch (Exception e) {
                LogUtil.info("打开关联新闻出错了");
                e.printStackTrace();
            }

            finish();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }

        // fromType must be read before setContentView, because it selects the layout.
        fromType = intent.getIntExtra(":from", 50);

        if (fromType == 89) {
            setContentView(LayoutIds.activity_news_onepage_detail_alt);
        } else {
            setContentView(LayoutIds.activity_news_onepage_detail);
        }
        // Needs the content view to be set already, since it looks up the header background view.
        setHeaderBackground();

        //安全性检查
        if (true) try {
            String type = getIntent().getStringExtra("SecurityCheck");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        try {
            scenario = (ONewsScenario) intent.getParcelableExtra(":scenario");
            news = (ONews) intent.getSerializableExtra(":news");
            relatedContentId = intent.getStringExtra(":related_contentid");
            relatedUpack = intent.getStringExtra(":related_upack");
            relatedFrom = intent.getIntExtra(":related_from", 0);

            // Push entries (source 4) send a push-behaviour report and an app-entry report once,
            // on creation.
            if (fromType == 4) {
                reportPushBehavior(intent.getStringExtra(":pushid"), news.contentid());
                reportAppEntry();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (news == null || scenario == null) {
            finish();
            return;
        }

        // initViews must run before showContentOrError, which uses the error view, the fragment
        // container and the fragment manager that it looks up.
        initViews();
        showContentOrError(false);
        initAnimator();
        reportOpenDetail(fromType);

        ReportManager.start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Looks up the views and wires the click listeners. SDK page styling overrides layout defaults
     * only where a value is set: a background resource id above 0 wins over a nonzero colour, and
     * each icon changes only when its id is above 0.
     */
    private void initViews() {
        fragmentManager = getSupportFragmentManager();

        logoView = (ImageView) findViewById(ViewIds.detail_logo);
        headerLayout = (RelativeLayout) findViewById(ViewIds.detail_header);
        if (NewsUISdk.INSTAMCE.getONewsDetailsPageStyle() != null) {
            DetailsPageStyle pageStyle = NewsUISdk.INSTAMCE.getONewsDetailsPageStyle();
            if (pageStyle.getBackgroundResId() > 0) {
                headerLayout.setBackgroundResource(pageStyle.getBackgroundResId());
            } else if (pageStyle.getBackgroundColor() != 0) {
                headerLayout.setBackgroundColor(pageStyle.getBackgroundColor());
            }
            if (pageStyle.getShareIconResId() > 0) {
                ImageView shareicon = (ImageView) findViewById(ViewIds.detail_share_icon);
                shareicon.setBackgroundResource(pageStyle.getShareIconResId());
            }
            if (pageStyle.getBackIconResId() > 0) {
                ImageView backicon = (ImageView) findViewById(ViewIds.detail_back_icon);
                backicon.setBackgroundResource(pageStyle.getBackIconResId());
            }
            if (pageStyle.getCommentIconResId() > 0) {
                ImageView backicon = (ImageView) findViewById(ViewIds.detail_comment_icon);
                backicon.setBackgroundResource(pageStyle.getCommentIconResId());
            }
        }
        commentBar = (LinearLayout) findViewById(ViewIds.detail_comment_bar);
        fragmentContainer = (FrameLayout) findViewById(ViewIds.detail_fragment_container);
        errorView = (NewsDetailActivityErrView) findViewById(ViewIds.detail_error_view);

        findViewById(ViewIds.detail_back).setOnClickListener(new BackClickListener(this));

        commentBar.setOnClickListener(new CommentBarClickListener(this));
        // The alternate layout (source 89) gets no share click listener.
        if (fromType != 89)
            findViewById(ViewIds.detail_share).setOnClickListener(new ShareClickListener(this));
        findViewById(ViewIds.detail_define_mode).setOnClickListener(new DefineModeClickListener(this));

        // The define-mode button keeps its listener but is hidden right after it is set.
        findViewById(ViewIds.detail_define_mode).setVisibility(View.GONE);

        /*错误状态的两个按钮*/
        errorView.setSecondaryClickListener(new ErrorBackClickListener(this));
        errorView.setPrimaryClickListener(new RetryClickListener(this));
    }

    /**
     * Sends one detail-action report whose variant depends on the entry source; it does not change
     * any view. Checks run in order: push first, then source 55 or both related ids present, then
     * 56, then the plain report. Example: source 56 with both related ids set takes the related
     * branch.
     */
    final void loadDetailContent() {
        if (fromType == 4) {
            DetailActionReporter.reportPush(news, scenario, pushId);
        } else if (fromType == 55 || (!TextUtils.isEmpty(relatedContentId) && !TextUtils.isEmpty(relatedUpack))) {
            DetailActionReporter.reportRelated(news, scenario, relatedContentId, relatedUpack);
        } else if (fromType == 56) {
            DetailActionReporter.reportWithContentId(news, scenario, relatedContentId);
        } else {
            DetailActionReporter.reportNews(news, scenario);
        }
    }

    /**
     * 根据网络，显示错误与加载中提示，的按钮点击在这里
     *
     * @param withDelay true为从错误返回，加一个同样时长个loading
     */
    void showContentOrError(boolean withDelay) {
        // The error path needs two things: no network, and content that cannot be shown offline,
        // meaning action "0x08" or an empty body. With a network connection, or with a non-"0x08"
        // article that has its body, the fragment is added.
        if (!NetworkUtils.isNetworkConnected(this)
                && ("0x08".equals(news.action()) || TextUtils.isEmpty(news.body()))) {
            // Retry path from the error button. It shows loading and hands off to RetryTask
            // after 500 ms, so the loading state stays up at least that long.
            if (withDelay) {
                showLoading();
                new Handler().postDelayed(new RetryTask(this), 500);
            } else {
                errorView.setErrorVisible(true);
                fragmentContainer.setVisibility(View.GONE);
            }
        } else {
            fragmentContainer.setVisibility(View.VISIBLE);
            errorView.setErrorVisible(false);
            addDetailFragment();
        }

    }

    /**
     * Articles whose action is "0x08" get the flux fragment, all others the plain one. Both use
     * the same tag. Each call adds a new fragment rather than replacing one.
     */
    void addDetailFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if ("0x08".equals(news.action())) {
            detailFragment = NewsOnePageFluxDetailFragment.newInstance2(news, scenario,
                    fromType, relatedContentId, relatedUpack);
        } else {
            detailFragment = NewsOnePageDetailFragment.newInstance(news, scenario, fromType,
                    relatedContentId, relatedUpack);
        }
        transaction.add(ViewIds.detail_fragment_container, detailFragment, NewsOnePageDetailFragment.class.getSimpleName());
        transaction.commit();
    }

    /**
     * Events are ignored once the activity is finishing. The chain checks the known event types
     * first; only an unmatched event is forwarded to the fragment.
     */
    @Override
    protected void logReceived(final NewsEvent event) {
        super.logReceived(event);
        if (isFinishing()) {
            return;
        }
        if (event instanceof ScrollEvent) {
            if (detailFragment != null) {
                final ScrollEvent scrollDirectionEvent = (ScrollEvent) event;
                // The scroll view is taken from the first fragment in the manager, so this depends
                // on the detail fragment being the first fragment added.
                View view = ((NewsOnePageDetailFragment) fragmentManager.getFragments().get(0)).getScrollView();
                animateHeader(view, (byte) scrollDirectionEvent.getDirection());
            }
        } else if (event instanceof ReadProgressEvent) {
            reportOpenDetail(((ReadProgressEvent) event).getType());
        } else if (event instanceof ActionEvent) {
            // An action event records the click type, sends content action 3, then the detail
            // report, the same steps the share button takes.
            clickType = ((ActionEvent) event).getClickType();
            if (news != null && !TextUtils.isEmpty(news.contentid())) {
                reportContentAction(3, news.contentid());
            }
            loadDetailContent();
        } else if (event instanceof ErrorEvent) {
            // When the network is up, the error view shows loading instead of the error. The
            // fragment container is hidden in both cases.
            if (NetworkUtils.isNetworkConnected(this)) {
                errorView.setLoadingVisible(true);
            } else {
                errorView.setErrorVisible(true);
            }
            fragmentContainer.setVisibility(View.GONE);
            LogUtil.debug("注意：收到一个错误Contentid");
        } else if (event instanceof BottomBarEvent) {
            final boolean isHidden = ((BottomBarEvent) event).isHidden();
            if (commentBar != null) {
                // INVISIBLE keeps the bar's space in the layout, so the content does not jump when
                // the bar hides.
                commentBar.setVisibility(isHidden ? View.INVISIBLE : View.VISIBLE);
            }
        } else if (event instanceof OpenUrlEvent) {
            ReportManager.recordClick();
            String url = ((OpenUrlEvent) event).getUrl();
            // Tries the fixed external browser first and falls back to openUrl only when it is not
            // installed.
            boolean success = openInFastBrowser(url);
            if (success) {
                ReportManager.recordFastBrowserOpen();
            } else {
                openUrl(url);
            }
        } else {
            if (detailFragment != null)
                detailFragment.onEventInUiThread(event);
        }
    }

    private void showLoading() {
        errorView.showLoading();
    }

    /**
     * Swaps the loading state for the error state and hides the content.
     */
    final void hideLoading() {
        errorView.showError();
        fragmentContainer.setVisibility(View.GONE);
    }

    /**
     * An empty URL shows a toast. Otherwise the SDK browser hook gets the first chance; only when
     * it returns false is a generic ACTION_VIEW intent started, with failures only printed.
     */
    public void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            showToast(getString(StringIds.invalid_url));
        } else {
            if (!NewsUISdk.INSTAMCE.openBrowser(url)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true only after the explicit browser activity was started. resolveActivity checks
     * first that the component exists, so startActivity is called only when it can resolve.
     */
    private boolean openInFastBrowser(String url) {
        boolean success = false;
        if (!TextUtils.isEmpty(url)) {
            Intent intentC = new Intent();
            intentC.setAction(Intent.ACTION_VIEW);
            intentC.setClassName("com.drarivik.browser_fast", "com.drarivik.browser.screen.BrowserActivity");
            intentC.setData(Uri.parse(url));

            if (getPackageManager().resolveActivity(intentC, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivity(intentC);
                success = true;
            }

        }
        return success;
    }

    /**
     * Direction 1 slides the header up and out; direction 2 slides it back. Example: with a header
     * height of 120 px, hiding animates translationY from 0 to -120 over 300 ms, and showing goes
     * from -120 back to 0. When the header is already in the requested state the method returns
     * before isAnimating is set.
     */
    public void animateHeader(final View view, final byte direction) {
        if (view == null || headerLayout == null)
            return;
        final RelativeLayout targetView = headerLayout;
        float[] yNew = new float[2];
        LogUtil.debug("mIsAnim ---->" + isAnimating);
        switch (direction) {
            case 1:
                if (headerVisible) {
                    yNew[0] = 0;
                    yNew[1] = -headerLayout.getHeight();
                    // The logo is hidden when the slide starts, not when it ends.
                    logoView.setVisibility(View.GONE);

                    headerVisible = false;

                    LogUtil.debug("onScrollUp ---->3");
                    ObjectAnimator headerAnim = ObjectAnimator.ofFloat(targetView, "translationY", yNew);
                    headerAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                    headerAnim.setDuration(300);
                    headerAnim.start();

                    headerAnim.addListener(new HeaderHideEndListener(this));
                } else {
                    return;
                }

                break;

            case 2:
                if (!headerVisible) {
                    yNew[0] = -headerLayout.getHeight();
                    yNew[1] = 0;

                    headerVisible = true;
                    LogUtil.debug("onScrollDown ---->3");
                    ObjectAnimator headerAnim = ObjectAnimator.ofFloat(targetView, "translationY", yNew);
                    headerAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                    headerAnim.setDuration(300);
                    headerAnim.start();

                    headerAnim.addListener(new ShowHeaderAnimation(this));

                } else {
                    return;
                }
                break;
            default:
                break;
        }

        isAnimating = true;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Clears the static share guard, so the share button works again after the chooser closes and
     * this screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.info("come in 8");
        shareInProgress = false;
        NewsUISdk.INSTAMCE.getOnewsDetailAcitivityListener().onActivityResume(this);
    }

    /**
     * An SDK back listener that returns true takes over completely. Otherwise the default back
     * handling runs, then the source-based finish. That finish passes false so the listener is not
     * asked twice.
     */
    @Override
    public void onBackPressed() {
        if (NewsUISdk.INSTAMCE.getOnBackClickListener() != null && NewsUISdk.INSTAMCE.getOnBackClickListener()
                .onBackClick(this)) {
            return;
        }

        super.onBackPressed();
        LogUtil.info("come in 10");
        handleBackFinish(false);
    }

    /**
     * Source 99 skips all pause reporting and listener calls.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.info("come in 9");

        if (fromType != 99) {
            if (detailFragment != null && detailFragment.isReportEnabled()) {

                reportEvent(2);

                // The order matters: reportReadTime reads timer.getElapsed() again, so it must run
                // before timer.reset(). Each pause adds the session to the total; for example,
                // elapsed values of 40 and then 25 leave readTimeAll at 65.
                if (timer != null && news != null && scenario != null) {
                    if (NewsSdk.INSTANCE.getDependence() != null)
                        NewsSdk.INSTANCE
                                .getDependence()
                                .reportRead(scenario.getScenarioType(), timer.getElapsed(), news.contentid(),
                                        NetworkUtils.getNetworkType(NewsSdk.INSTAMCE.getAppContext()), news.title());
                    NewsUISdk.INSTAMCE.detailReadTime(timer.getElapsed(), news, scenario);
                    readTimeAll += timer.getElapsed();
                    reportReadTime();
                    timer.reset();
                }
            }
            if (ReportManager.hasPendingReport()) {
                if (NewsSdk.INSTANCE.getDependence() != null)
                    NewsSdk.INSTANCE.getDependence().reportPending(ReportManager.getPendingAction(), ReportManager
                            .getPendingTime(), ReportManager.getPendingSource());
                // The pending report is sent once when a dependence exists, then cleared.
                ReportManager.clearPending();
            }
            NewsUISdk.INSTAMCE.getOnewsDetailAcitivityListener().onActivityPause(this);
        }
    }

    /**
     * 点击返回按钮的时候走这里
     */
    final void onBackClick() {
        // Back button and error-view back button both end here, so the SDK back listener gets a
        // chance first.
        handleBackFinish(true);
    }

    /**
     * finish the activity
     *
     * @param btnClicked indicate that finish is called due to a button click
     */
    private void handleBackFinish(boolean btnClicked) {
        // Sources 50, 99 and 56, or a related chain that started at 56, simply finish. Any other
        // source first tries to start the SDK's back-to intent, but only when a dependence exists,
        // and then finishes even if that start throws.
        if (btnClicked && NewsUISdk.INSTAMCE.getOnBackClickListener() != null && NewsUISdk.INSTAMCE
                .getOnBackClickListener().onBackClick(this)) {
            return;
        }

        if (50 == fromType || 99 == fromType ||
                56 == fromType || 56 == relatedFrom) {
            finish();
            return;
        } else {
            if (NewsSdk.INSTAMCE.getDependence() != null) {
                try {
                    startActivity(NewsSdk.INSTAMCE.getDetailsBackTo());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            finish();
            return;
        }
    }

    /**
     * The subject and chooser title use the title, and the body text is the content. Below API 23
     * the flags are replaced with NO_HISTORY. A missing handler is caught and only printed.
     */
    public void shareText(String content, String title) {
        Intent intentText = new Intent(Intent.ACTION_SEND);
        intentText.setType("text/plain");
        intentText.putExtra(Intent.EXTRA_SUBJECT, title);
        intentText.putExtra(Intent.EXTRA_TEXT, content);
        if (Build.VERSION.SDK_INT < 23) {
            intentText.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }

        try {
            startActivity(Intent.createChooser(intentText, title));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Static guard that stops repeated share taps from opening several choosers. The share button
     * sets it and onResume clears it.
     */
    public static boolean shareInProgress = false;

    /**
     * The alpha keyframes 1, 1, 1, 1, 0 are evenly spaced, so the layout stays opaque for the
     * first three quarters of the animation's duration and fades out in the last quarter. The
     * duration is not set here.
     */
    private void initAnimator() {
        contentLayout = (RelativeLayout) findViewById(ViewIds.content_layout);
        messageView = (TextView) findViewById(ViewIds.message_text);
        hideAnimator = ObjectAnimator.ofFloat(contentLayout, "alpha", new float[]{1.0F, 1.0F, 1.0F, 1.0F, 0.0F});
    }

    /**
     * Posting through runOnUiThread lets callers on any thread request a toast.
     */
    public void showToast(String text) {
        runOnUiThread(new ToastTask(this, text));
    }

    /**
     * 上报阅读时长
     */
    private void reportReadTime() {
        // Unlike loadDetailContent, source 55 alone does not pick the related branch; here only
        // the presence of both related ids does. Each variant carries the timer's current elapsed
        // value.
        if (fromType == 4) {
            DetailActionReporter.reportPush(news, timer.getElapsed(), pushId);
        } else {
            if (!TextUtils.isEmpty(relatedContentId) && !TextUtils.isEmpty(relatedUpack)) {
                DetailActionReporter.reportRelated(news, scenario, timer.getElapsed(), relatedContentId, relatedUpack);
            } else if (fromType == 56) {
                DetailActionReporter.reportWithContentId(news, scenario, timer.getElapsed(), relatedContentId);
            } else {
                DetailActionReporter.reportNews(news, scenario, timer.getElapsed());
            }
        }
    }

    public int getClickType() {
        return clickType;
    }

    /**
     * Sum of the elapsed values added on each reporting pause; it is not reset during the
     * activity's life.
     */
    public int getReadTimeTotal() {
        return readTimeAll;
    }

    /**
     * This field, not the ":pushid" extra, is what the push report variants send.
     */
    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    /**
     * Ignored when no article is loaded.
     */
    public void setNewsCtype(String ctype) {
        if (news != null) {
            news.ctype(ctype);
        }
    }


    /* ========================== 以下为上报相关方法 ===================== */
    private void reportPushBehavior(String ppid, String contentid) {
        // Sends the push id with behaviour code 2, then a push report that carries the content id
        // and the current time in whole seconds. Any exception is caught, so reporting never stops
        // onCreate.
        try {
            NewsSdk.INSTAMCE.reportPushMessageBehavior(2, ppid);
            new PushReportBuilder().setType(2).setPushId(contentid)
                    .setTime((int) (System.currentTimeMillis() / 1000)).send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void reportAppEntry() {
        AppEntryReport entryReport = new AppEntryReport();
        entryReport.setType(4);
        entryReport.send();
        LogUtil.trace("从通知栏进入app report");
    }

    /**
     * Called with the entry source on creation, and with the event's type on each read-progress
     * event.
     */
    private void reportOpenDetail(int from) {
        new PageOpenReport()
                .setFrom(from)
                .send();
    }

    /**
     * Used here with action 1 for the comment bar and action 3 for the share button and action
     * events.
     */
    static void reportContentAction(int action, String contentid) {
        ContentReport report = new ContentReport();
        report.setAction(action);
        report.setContentId(contentid);
        report.send();
    }

    /**
     * The colour comes from the current theme's detail-header colour, applied to the background
     * view rather than the header layout.
     */
    private void setHeaderBackground() {
        findViewById(ViewIds.detail_header_bg)
                .setBackgroundColor(ColorUtils.getColor(ThemeColors.detail_header_background));
    }

    /**
     * Each listener class holds the activity in a field and forwards the click to it.
     */
    static class BackClickListener implements View.OnClickListener {

        /**
         * The activity this listener acts on
         */
        final NewsOnePageDetailActivity activity;

        BackClickListener(final NewsOnePageDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final View view) {
            activity.onBackClick();
        }
    }

    static class CommentBarClickListener implements View.OnClickListener {

        final NewsOnePageDetailActivity activity;

        CommentBarClickListener(final NewsOnePageDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final View view) {
            // Despite being on the comment bar, this click opens the share dialog and reports
            // content action 1.
            new ShareDialog(activity).build().show();

            if (activity.news != null && !TextUtils.isEmpty(activity.news.contentid())) {
                NewsOnePageDetailActivity.reportContentAction(1, activity.news.contentid());
            }
        }
    }

    static class ShareClickListener implements View.OnClickListener {

        /**
         * The activity this listener acts on
         */
        final NewsOnePageDetailActivity activity;

        ShareClickListener(final NewsOnePageDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final View view) {
            activity.clickType = 1;
            // The guard is checked before the article, so a second tap while sharing only sends
            // the report, not a second chooser. The shared text is the article URL.
            if (!NewsOnePageDetailActivity.shareInProgress && activity.news != null) {
                NewsOnePageDetailActivity.shareInProgress = true;
                String url = activity.news.url();
                String text = activity.getResources().getString(StringIds.share_title);
                activity.shareText(url, text);
            }
            if (activity.news != null && !TextUtils.isEmpty(activity.news.contentid())) {
                NewsOnePageDetailActivity.reportContentAction(3, activity.news.contentid());
            }
            activity.loadDetailContent();
        }
    }

    static class DefineModeClickListener implements View.OnClickListener {

        final NewsOnePageDetailActivity activity;

        DefineModeClickListener(final NewsOnePageDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final View view) {
            // Flips the SDK-wide define-mode flag, so the change outlives this activity.
            NewsUISdk.INSTAMCE.setEnableDefineMode(!NewsUISdk.INSTAMCE.isEnableDefineMode());
        }
    }

    static class ErrorBackClickListener implements View.OnClickListener {

        /**
         * The activity this listener acts on.
         */
        final NewsOnePageDetailActivity activity;

        ErrorBackClickListener(final NewsOnePageDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final View view) {
            activity.onBackClick();
        }
    }

    static class RetryClickListener implements View.OnClickListener {

        /**
         * The activity this listener acts on
         */
        final NewsOnePageDetailActivity activity;

        RetryClickListener(final NewsOnePageDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final View view) {
            // Passing true sends a retry through the delayed loading path when still offline.
            activity.showContentOrError(true);
        }
    }
}
