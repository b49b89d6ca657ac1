/*
 * Serves as the single process-wide entry point for the news UI. Each use* method configures the
 * underlying NewsSdk for a target, then sets up the image caches and, for the CN build, background
 * init tasks. openOnews maps a news item's action code to one of four launches: a detail page, a
 * browser VIEW intent or a stub activity, marking the item read after any of them. initNews
 * inflates the tab strip and pager, wires them to a new adapter and keeps them only through weak
 * references, which later tab, scroll and load calls read back. The remaining members hold
 * callbacks and flags read elsewhere, plus a locked list of open detail activities that
 * finishDetails closes together.
 */
package com.cmcm.onews.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cm.gags.IToupaiService;
import com.cm.gags.common.ContextProvider;
import com.cm.gags.common.log.LogManager;
import com.cm.gags.util.NetWorkReceiver;
import com.cm.gags.util.ToupaiServiceProvider;
import com.cm.olympic.utils.NewsUtils;
import com.cm.plugin.stub.ActivityStubOnMainProcessSgrTop0;
import com.cmcm.onews.bitmapcache.DiskCacheHolder;
import com.cmcm.onews.bitmapcache.ImageLoaderHolder;
import com.cmcm.onews.fragment.NewsBaseFragment;
import com.cmcm.onews.infoc.InfocCallBack;
import com.cmcm.onews.model.ActionNames;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.service.LocalServiceSdk;
import com.cmcm.onews.ui.NewsOnePageDetailActivity;
import com.cmcm.onews.ui.NewsPageAdapter;
import com.cmcm.onews.ui.NewsViewPager;
import com.cmcm.onews.ui.NewsWebViewDetailActivity;
import com.cmcm.onews.ui.indicator.PagerSlidingTabStrip;
import com.cmcm.onews.util.BackgroundThread;
import com.cmcm.toupai.protocol.model.ChannelVideoInfo;
import com.cmcm.toupai.report.ReportMan;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public enum NewsUISdk {
    @Deprecated INSTAMCE;

    /**
     * INSTANCE is the same constant as INSTAMCE, so both names reach one object and every field
     * below is shared across the process.
     */
    public static final NewsUISdk INSTANCE = INSTAMCE;
    public static final String NEWSUIVISIBLECHANGED = "NEWS_UI_VISIBLE_CHANGED";
    public static final String NEWSUIVISIBLECHANGED_PARAM = "NEWS_UI_VISIBLE_CHANGED_PARAM";
    /**
     * These views and the adapter are null until initNews runs, and get() can return null once the
     * caller drops its own references and they are collected.
     */
    private WeakReference<View> newsListView;
    private WeakReference<View> newsPagerRef;
    private WeakReference<View> newsTabStrip;
    private WeakReference<View> newsTabView;
    private WeakReference<NewsPageAdapter> pageAdapterRef;
    public IONewsScenarioHeader mIONewsScenarioHeader;
    private InfocReportCallback infocReportCallback;
    private int tabTitleHeight;
    private boolean showNewsTabChangedAnim = true;
    private boolean showTouPaiVideo = true;
    private boolean showOlympic = false;
    private InfocCallBack infocCallBack;
    private OnShareCallBack shareCallBack = null;
    private WebViewClientProxy webViewClientProxy;
    private boolean canLoadNewsData = false;
    /**
     * Consulted first by the five-argument openOnews; when it returns true, the built-in launch
     * and the read marking are both skipped.
     */
    CustomOpenNews customOpenNews = null;
    OnBackClickListener onBackClickListener = null;
    OpenBrowserListener openBrowserListener = null;
    /**
     * Bit mask passed to the launches for actions 1, 2 and 8 and added to the action 16 intent;
     * the action 512 intent does not receive it.
     */
    int customIntentFlag = 0;
    /**
     * Kept separately so unregisterONewsDetailAcitivityFinish can restore it; action 16 starts its
     * activity through whichever listener is current.
     */
    DefaultOnewsDetailAcitivityListener defaultDetailListener = new DefaultOnewsDetailAcitivityListener(this);
    OnewsDetailAcitivityListener onewsDetailAcitivityListener = this.defaultDetailListener;
    DetailsPageStyle oNewsDetailsPageStyle = null;
    /**
     * Guarded by lock in register, unRegister and finishDetails.
     */
    private List<Activity> activities = new ArrayList();
    private Object lock = new Object();
    private long newsOpenTimeout = 30000L;
    private ChannelVideoInfo clickedVideoInfo = null;
    private ToupaiLogoCallBack toupaiLogoCallBack = null;
    private boolean defineMode = false;
    private boolean enableUnderLine = true;
    private boolean detailPageShowShareIcons = true;

    /**
     * Each use* method configures NewsSdk first, so getAppContext and the version checks in
     * initSdkComponents see the chosen target, then returns this for chaining.
     */
    public NewsUISdk useDomestic(Context context) {
        NewsSdk.INSTAMCE.useDomestic(context);
        initSdkComponents(context);
        return this;
    }

    public NewsUISdk useOverseasIN(Context context) {
        NewsSdk.INSTAMCE.useOverseasIN(context);
        initSdkComponents(context);
        return this;
    }

    public NewsUISdk useOverseas(Context context) {
        NewsSdk.INSTAMCE.useOverseas(context);
        initSdkComponents(context);
        return this;
    }

    public NewsUISdk useDevelop(Context context) {
        NewsSdk.INSTAMCE.useDevelop(context);
        initSdkComponents(context);
        return this;
    }

    public NewsUISdk useAlbumDevelop(Context context) {
        NewsSdk.INSTAMCE.useAlbumDevelop(context);
        initSdkComponents(context);
        return this;
    }

    public IToupaiService getToupaiService() {
        return ToupaiServiceProvider.get();
    }

    /**
     * Sent through NewsSdk's app context, so a use* method must have run before this; receivers
     * read the boolean under NEWSUIVISIBLECHANGED_PARAM.
     */
    public void onNewsUIVisibleChanged(boolean visible) {
        Intent intent = new Intent(NEWSUIVISIBLECHANGED);
        intent.putExtra(NEWSUIVISIBLECHANGED_PARAM, visible);
        NewsSdk.INSTAMCE.getAppContext().sendBroadcast(intent);
    }

    /**
     * Cache setup runs synchronously on the caller's thread, while the init tasks are only posted
     * and may still be running after this returns. A CN build with product id "1" posts both
     * tasks.
     */
    private void initSdkComponents(Context context) {
        ImageLoaderHolder.init(context);
        DiskCacheHolder.init(context, "news_v3");
        if (NewsSdk.INSTANCE.isCNVersion()) {
            BackgroundThread.post(new CnVersionInitTask(this));
        }
        if (NewsSdk.INSTANCE.isCNVersion() && "1".equals(NewsSdk.INSTANCE.getProductId())) {
            BackgroundThread.post(new ProductInitTask(this, context));
        }
    }

    /**
     * Uses source in place of the news limit as the from value; a bad action string or any
     * exception while opening yields false.
     */
    @Deprecated
    public boolean openOnewsWithSource(Context activity, ONewsScenario scenario, ONews news, int source, Bundle bundle) {
        boolean flag = false;
        try {
            // the action is a hex string, optionally prefixed with "0x"
            flag = openOnews(activity, scenario, news, news.action().startsWith("0x") ? Integer.parseInt(news.action().substring(2), 16) : Integer.parseInt(news.action(), 16), source);
        } catch (Exception e) {
        }
        return flag;
    }

    public boolean openOnews(Context activity, ONewsScenario scenario, ONews news) {
        boolean flag = false;
        try {
            // Example: action "0x10" strips the prefix and parses "10" as hex, giving 16, the VIEW
            // case; "2" gives 2, the one-page detail. A null or non-hex action throws, is caught,
            // and returns false.
            flag = openOnews(activity, scenario, news, news.action().startsWith("0x") ? Integer.parseInt(news.action().substring(2), 16) : Integer.parseInt(news.action(), 16), NewsSdk.INSTAMCE.getNewsLimit());
        } catch (Exception e) {
        }
        return flag;
    }

    public boolean openOnews(Context activity, ONewsScenario scenario, ONews news, int type) {
        return openOnews(activity, scenario, news, type, NewsSdk.INSTAMCE.getNewsLimit());
    }

    public NewsUISdk addCustomOpenNews(CustomOpenNews customOpenNews) {
        this.customOpenNews = customOpenNews;
        return this;
    }

    public NewsUISdk setOnBackClickListener(OnBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
        return this;
    }

    public OnBackClickListener getOnBackClickListener() {
        return this.onBackClickListener;
    }

    public void setOnShareCallBack(OnShareCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;
    }

    public OnShareCallBack getOnShareCallBack() {
        return this.shareCallBack;
    }

    public ToupaiLogoCallBack getToupaiLogoCallBack() {
        return this.toupaiLogoCallBack;
    }

    public void setToupaiLogoCallBack(ToupaiLogoCallBack callBack) {
        this.toupaiLogoCallBack = callBack;
    }

    public NewsUISdk setOpenBrowserListener(OpenBrowserListener openBrowserListener) {
        this.openBrowserListener = openBrowserListener;
        return this;
    }

    public boolean openBrowser(String url) {
        if (this.openBrowserListener != null) {
            return this.openBrowserListener.openBrowser(url);
        }
        return false;
    }

    public void addCustomIntentFlag(int flags) {
        // Flags accumulate by OR: adding 1 and then 4 leaves 5. Nothing in this class clears them.
        this.customIntentFlag |= flags;
    }

    public int getCustomIntentFlag() {
        return this.customIntentFlag;
    }

    /**
     * Returns true when the custom handler or a built-in case launched something; false for an
     * unknown action or an empty original url in cases 1 and 16.
     */
    public boolean openOnews(Context context, ONewsScenario scenario, ONews news, int action, int from) {
        if (this.customOpenNews != null && this.customOpenNews.openOnews(context, scenario, news, action, from)) {
            return true;
        }
        Intent jumpTo;
        switch (action) {
            case 1:
                if (TextUtils.isEmpty(news.originalurl())) {
                    return false;
                }
                NewsWebViewDetailActivity.start(context, news, scenario, this.customIntentFlag);
                break;
            case 2:
            case 8:
                NewsOnePageDetailActivity.launch(context, news, scenario, from, this.customIntentFlag);
                break;
            case 16:
                if (TextUtils.isEmpty(news.originalurl())) {
                    return false;
                }
                Uri uri = Uri.parse(news.originalurl());
                jumpTo = new Intent("android.intent.action.VIEW", uri);
                jumpTo.addFlags(this.customIntentFlag);
                // This fixed flag is added after the custom flags, and prepareIntent adjusts the
                // intent before it is started.
                jumpTo.addFlags(268435456);
                NewsUtils.prepareIntent(jumpTo);
                INSTAMCE.getOnewsDetailAcitivityListener().startActivity(jumpTo);
                break;
            case 512:
                jumpTo = new Intent(context, ActivityStubOnMainProcessSgrTop0.class);
                jumpTo.putExtra(":news", news);
                // The extra flag is added only when context is not an Activity.
                if (!(context instanceof Activity)) {
                    jumpTo.addFlags(268435456);
                }
                context.startActivity(jumpTo);
                break;
            default:
                return false;
        }
        // The in-memory flag is set before persisting, so the caller's news object already reads
        // as read; already-read items are not persisted again.
        if (!news.isRead()) {
            news.isread(1);
            LocalServiceSdk.markRead(context, news.contentid(), scenario);
        }
        return true;
    }

    public void registerONewsDetailAcitivityFinish(OnewsDetailAcitivityListener onewsDetailAcitivityListener) {
        this.onewsDetailAcitivityListener = onewsDetailAcitivityListener;
    }

    public void unregisterONewsDetailAcitivityFinish(OnewsDetailAcitivityListener onewsDetailAcitivityListener) {
        this.onewsDetailAcitivityListener = this.defaultDetailListener;
    }

    public OnewsDetailAcitivityListener getOnewsDetailAcitivityListener() {
        return this.onewsDetailAcitivityListener;
    }

    public NewsUISdk setONewsDetailsPageStyle(DetailsPageStyle oNewsDetailsPageStyle) {
        this.oNewsDetailsPageStyle = oNewsDetailsPageStyle;
        return this;
    }

    public DetailsPageStyle getONewsDetailsPageStyle() {
        return this.oNewsDetailsPageStyle;
    }

    /**
     * Example: with three activities tracked, a fourth register clears the list first, so it then
     * holds only the new one. An activity already in the list is not added twice.
     */
    public void register(Activity activity) {
        synchronized (this.lock) {
            // keep only a few detail pages tracked
            if (this.activities.size() > 2) {
                this.activities.clear();
            }
            if (!this.activities.contains(activity)) {
                this.activities.add(activity);
            }
        }
    }

    public void unRegister(Activity activity) {
        synchronized (this.lock) {
            if (this.activities != null) {
                this.activities.remove(activity);
            }
        }
    }

    /**
     * Each finish is wrapped on its own so one exception does not stop the rest; the list is
     * emptied afterwards, whether or not every finish succeeded.
     */
    public void finishDetails() {
        synchronized (this.lock) {
            if (this.activities != null && !this.activities.isEmpty()) {
                for (Activity activity : this.activities) {
                    try {
                        activity.finish();
                    } catch (Exception e) {
                    }
                }
                this.activities.clear();
            }
        }
    }

    /**
     * Repeats the disk cache setup under the same name before applying the memory cache size in
     * bytes, both using NewsSdk's app context.
     */
    public void setVolleyMemCache(int memCacheMaxByteSize) {
        DiskCacheHolder.init(NewsSdk.INSTAMCE.getAppContext(), "news_v3");
        ImageLoaderHolder.setMemCacheSize(NewsSdk.INSTAMCE.getAppContext(), memCacheMaxByteSize);
    }

    public void setVolleyImageCache(com.android.volley.toolbox.ImageLoader.ImageCache imageCache) {
        ImageLoaderHolder.setImageCache(NewsSdk.INSTAMCE.getAppContext(), imageCache);
    }

    public NewsUISdk setNewsOpenTimeout(long newsOpenTimeout) {
        this.newsOpenTimeout = newsOpenTimeout;
        return this;
    }

    public long getNewsOpenTimeout() {
        return this.newsOpenTimeout;
    }

    public NewsUISdk setWebViewClientProxy(WebViewClientProxy webViewClientProxy) {
        this.webViewClientProxy = webViewClientProxy;
        return this;
    }

    public WebViewClientProxy getWebViewClientProxy() {
        return this.webViewClientProxy;
    }

    /**
     * Builds, but does not start, an intent for actions 1, 2 and 8, compared in their ActionNames
     * string form. Returns null for a null context, a null news item or any other action. Unlike
     * openOnews, it neither consults customOpenNews nor marks the item read.
     */
    public Intent getOpenNewsIntent(Context context, ONewsScenario scenario, ONews one, String checkOutTable, Bundle checkOutData) {
        Intent intent = null;
        if (context == null || one == null) {
            LogUtil.e("\u83b7\u53d6\u65b0\u95fb\u5217\u8868\u9875intent, \u6709\u7a7a\u6307\u9488\u5f02\u5e38");
            return null;
        } else if (ActionNames.toActionString(2).equals(one.action()) || ActionNames.toActionString(8).equals(one.action())) {
            intent = new Intent(context, NewsOnePageDetailActivity.class);
        } else if (ActionNames.toActionString(1).equals(one.action())) {
            intent = new Intent(context, NewsWebViewDetailActivity.class);
        } else {
            return null;
        }
        intent.putExtra(":news", one);
        intent.putExtra(":scenario", scenario);
        intent.putExtra(":from", NewsSdk.INSTAMCE.getNewsLimit());
        intent.putExtra(":tab_infoc_table", checkOutTable);
        intent.putExtra(":tab_infoc_data", checkOutData);
        // As in openOnews, this fixed flag is added only for a non-Activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(67108864);
        }
        return intent;
    }

    public void setInfocCallBack(InfocCallBack infocCallBack) {
        this.infocCallBack = infocCallBack;
    }

    public void detailReadTime(long readTime, ONews one, ONewsScenario scene) {
        if (this.infocCallBack != null) {
            this.infocCallBack.onDetailReadTime(readTime, one, scene);
        }
    }

    public void setInfocReportCallback(InfocReportCallback infocReportCallback) {
        this.infocReportCallback = infocReportCallback;
    }

    public InfocReportCallback getInfocReportCallback() {
        return this.infocReportCallback;
    }

    /**
     * Must run before getNewsTabView, getNewsListView, moveTabByIndex, openGagsVideoTab or
     * startLoadNewsData can find anything. Views are inflated with the app context and no parent,
     * and only weak references are kept, so the caller must attach and hold them. tabTitleHeight
     * and the animation flag are read here, so set them beforehand.
     */
    public void initNews(FragmentManager fragmentManager) {
        ContextProvider.init(NewsSdk.INSTAMCE.getAppContext());
        LogManager.getInstance().init("");
        ReportMan.getInstance().reset();
        NetWorkReceiver.register(NewsSdk.INSTAMCE.getAppContext());
        View newsTabView = LayoutInflater.from(NewsSdk.INSTAMCE.getAppContext()).inflate(LayoutIds.newsTabLayout, null);
        PagerSlidingTabStrip newsTabStrip = (PagerSlidingTabStrip) newsTabView.findViewById(ViewIds.tabStrip);
        this.newsTabView = new WeakReference(newsTabView);
        this.newsTabStrip = new WeakReference(newsTabStrip);
        View newsPageView = LayoutInflater.from(NewsSdk.INSTAMCE.getAppContext()).inflate(LayoutIds.newsPagerLayout, null);
        NewsViewPager newsViewPager = (NewsViewPager) newsPageView.findViewById(ViewIds.viewPager);
        this.newsListView = new WeakReference(newsPageView);
        this.newsPagerRef = new WeakReference(newsViewPager);
        NewsPageAdapter pageAdapter = new NewsPageAdapter(NewsSdk.INSTAMCE.getAppContext(), fragmentManager);
        this.pageAdapterRef = new WeakReference(pageAdapter);
        newsViewPager.setAdapter(pageAdapter);
        newsTabStrip.setViewPager(newsViewPager);
        // A height of zero or less leaves the strip's inflated layout height unchanged.
        if (this.tabTitleHeight > 0) {
            newsTabStrip.setLayoutParams(new LinearLayout.LayoutParams(-1, this.tabTitleHeight));
        }
        newsTabStrip.setShowTabChangedAnim(this.showNewsTabChangedAnim);
    }

    public void setCanLoadNewsData(boolean canLoadNewsData) {
        this.canLoadNewsData = canLoadNewsData;
    }

    public boolean isCanLoadNewsData() {
        return this.canLoadNewsData;
    }

    /**
     * The flag is set before the pager is checked, so it is recorded even when initNews never ran.
     * The visible current fragment then gets onPageExit only if the pager is alive, its adapter
     * has pages and the current index lies within 0 to count minus one.
     */
    public void startLoadNewsData() {
        this.canLoadNewsData = true;
        if (this.newsPagerRef != null) {
            NewsViewPager newsPager = (NewsViewPager) this.newsPagerRef.get();
            if (newsPager != null) {
                NewsPageAdapter adapter = (NewsPageAdapter) newsPager.getAdapter();
                if (adapter != null && adapter.getCount() > 0) {
                    int currentIndex = newsPager.getCurrentItem();
                    if (currentIndex < adapter.getCount() && currentIndex >= 0) {
                        NewsBaseFragment baseFragment = adapter.getCurrentFragment();
                        if (baseFragment != null && baseFragment.isVisible()) {
                            baseFragment.onPageExit();
                        }
                    }
                }
            }
        }
    }

    public void setTabTitleHeight(int tabTitleHeight) {
        this.tabTitleHeight = tabTitleHeight;
    }

    /**
     * Stored for the next initNews and applied at once if the strip built earlier is still
     * reachable.
     */
    public void setShowNewsTabChangedAnim(boolean showNewsTabChangedAnim) {
        this.showNewsTabChangedAnim = showNewsTabChangedAnim;
        if (this.newsTabStrip != null) {
            View newsTabStrip = (View) this.newsTabStrip.get();
            if (newsTabStrip != null) {
                ((PagerSlidingTabStrip) newsTabStrip).setShowTabChangedAnim(showNewsTabChangedAnim);
            }
        }
    }

    public void setShowTouPaiVideo(boolean showTouPaiVideo) {
        this.showTouPaiVideo = showTouPaiVideo;
    }

    public boolean isShowTouPaiVideo() {
        return this.showTouPaiVideo;
    }

    public void setShowOlympic(boolean isShow) {
        this.showOlympic = isShow;
    }

    public boolean isShowOlympic() {
        return this.showOlympic;
    }

    public View getNewsTabView() {
        if (this.newsTabView != null) {
            return (View) this.newsTabView.get();
        }
        return null;
    }

    public View getNewsListView() {
        if (this.newsListView != null) {
            return (View) this.newsListView.get();
        }
        return null;
    }

    /**
     * Moves the strip and the pager to the same index; an exception from either, such as a
     * collected view returning null, is printed rather than rethrown.
     */
    public void moveTabByIndex(int index) {
        if (this.newsTabStrip != null && this.newsPagerRef != null) {
            try {
                ((PagerSlidingTabStrip) this.newsTabStrip.get()).selectTab(index);
                ((NewsViewPager) this.newsPagerRef.get()).setCurrentItem(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void cancelNewsViewHorizonScroll(boolean cancelScroll) {
        if (this.newsPagerRef != null) {
            ((NewsViewPager) this.newsPagerRef.get()).setTouchBlocked(cancelScroll);
        }
    }

    public boolean isEnableDefineMode() {
        return this.defineMode;
    }

    /**
     * Forwards to LocalServiceSdk only when the value actually changes, so setting the current
     * value again does nothing.
     */
    @UiThread
    public void setEnableDefineMode(boolean enable) {
        if (this.defineMode != enable) {
            this.defineMode = enable;
            LocalServiceSdk.setDefineMode(this.defineMode);
        }
    }

    public IONewsScenarioHeader getIONewsScenarioHeader() {
        return this.mIONewsScenarioHeader;
    }

    public void setIONewsScenarioHeader(IONewsScenarioHeader mIONewsScenarioHeader) {
        this.mIONewsScenarioHeader = mIONewsScenarioHeader;
    }

    public void setEnableIndicatorUnderLine(boolean enableIndicatorUnderLine) {
        this.enableUnderLine = enableIndicatorUnderLine;
    }

    public boolean isEnableUnderLine() {
        return this.enableUnderLine;
    }

    public boolean isDetailPageShowShareIcons() {
        return this.detailPageShowShareIcons;
    }

    public void setIsDetailPageShowShareIcons(boolean detailPageShowShareIcons) {
        this.detailPageShowShareIcons = detailPageShowShareIcons;
    }

    /**
     * The clicked video is stored before the pager moves, so it is already set when the pager
     * reaches the adapter's video tab index. Exceptions are printed rather than rethrown.
     */
    public void openGagsVideoTab(ChannelVideoInfo channelVideoInfo) {
        if (this.newsTabStrip != null && this.newsPagerRef != null && this.pageAdapterRef != null) {
            try {
                int position = ((NewsPageAdapter) this.pageAdapterRef.get()).getVideoTabIndex();
                setClickedVideoInfo(channelVideoInfo);
                ((ViewPager) this.newsPagerRef.get()).setCurrentItem(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ChannelVideoInfo getClickedVideoInfo() {
        return this.clickedVideoInfo;
    }

    public void setClickedVideoInfo(ChannelVideoInfo clickedVideoInfo) {
        this.clickedVideoInfo = clickedVideoInfo;
    }
}
