/*
 * Hosts a swipeable set of per-channel news lists under a channel tab strip, fed by a
 * TabDataSourceWrapper that calls back through the DataCallback methods. List updates from those
 * callbacks reach only the list at currentIndex: full loads replace its items, more and refresh
 * results append, and cached results prepend, each batch first rebuilt by updateNewsList through
 * the data source. Alongside the UI it keeps session timing (pageStartTime, pauseTime,
 * pausedSeconds) and per-channel maps of show time, stay time, item counts and clicks, which
 * switchToChannel, onPauseTrack and resetToFirstChannel turn into stay and switch reports before
 * clearing them. onShow and onHide bracket a visible session: onShow resets counters and places a
 * visible ad card, and onHide sends the page exposure report. Instances built through create own a
 * registered data source, which onDestroy unregisters.
 */
package com.cmcm.newsviewsdk.ui.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alterel.security_cn.cluster.ad.AdCommander;
import com.alterel.security_cn.cluster.adsdk.AdDelegate;
import com.cmcm.newsviewsdk.IdRes;
import com.cmcm.newsviewsdk.StringRes;
import com.cmcm.newsviewsdk.ad.AdSwitch;
import com.cmcm.newsviewsdk.ad.AdViewProvider;
import com.cmcm.newsviewsdk.callback.DataCallback;
import com.cmcm.newsviewsdk.channelmanager.bean.NewsChannelBean;
import com.cmcm.newsviewsdk.channelmanager.utils.ChannelManagerUtils;
import com.cmcm.newsviewsdk.common.AdExperiment;
import com.cmcm.newsviewsdk.cache.ChannelSeqCache;
import com.cmcm.newsviewsdk.common.DeviceFeatures;
import com.cmcm.newsviewsdk.datasource.DataLoadCallback;
import com.cmcm.newsviewsdk.datasource.ItemValidator;
import com.cmcm.newsviewsdk.datasource.TabDataSourceWrapper;
import com.cmcm.newsviewsdk.model.AdCard;
import com.cmcm.newsviewsdk.model.AdFeedItem;
import com.cmcm.newsviewsdk.model.FeedItem;
import com.cmcm.newsviewsdk.model.ImageItem;
import com.cmcm.newsviewsdk.model.NewsItem;
import com.cmcm.newsviewsdk.model.TopBarActions;
import com.cmcm.newsviewsdk.report.ChannelShowReport;
import com.cmcm.newsviewsdk.report.ChannelStayReport;
import com.cmcm.newsviewsdk.report.ChannelSwitchReport;
import com.cmcm.newsviewsdk.report.ClickReport;
import com.cmcm.newsviewsdk.report.PageExposureReport;
import com.cmcm.newsviewsdk.report.ReportFlusher;
import com.cmcm.newsviewsdk.sdk.ChannelData;
import com.cmcm.newsviewsdk.sdk.ListSizeStats;
import com.cmcm.newsviewsdk.sdk.NewsViewSdk;
import com.cmcm.newsviewsdk.sdk.SdkConfig;
import com.cmcm.newsviewsdk.ui.ChannelListener;
import com.cmcm.newsviewsdk.ui.ChannelModeHelper;
import com.cmcm.newsviewsdk.ui.FullScreenVideoWrapper;
import com.cmcm.newsviewsdk.ui.channel.NewsChannelTab;
import com.cmcm.newsviewsdk.ui.channel.TabListener;
import com.cmcm.newsviewsdk.util.DensityUtil;
import com.cmcm.newsviewsdk.util.NetworkUtil;
import com.cmcm.newsviewsdk.util.ToastUtil;
import com.cmcm.onews.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NewsTabView extends LinearLayout implements DataCallback {
    FullScreenVideoWrapper fullScreenVideo;
    /**
     * Latched by checkAutoRefresh so the auto-refresh task is posted at most once until
     * setChannelListener2 clears it.
     */
    private boolean refreshPending;
    /**
     * Per-session counters reset in onShow, filled by countVisibleItems and attachAd, and sent by
     * reportExposure; being shorts, they wrap past 32767.
     */
    private short refreshCount;
    private short clickCount;
    private short pictureShowCount;
    private short pictureCount;
    private short contentCount;
    private short totalCount;
    private int scrollState;
    /**
     * Time the current channel was last entered through onChannelEntered, onStop included; onShow
     * turns the gap since then into pausedSeconds and resets this to 0.
     */
    private long pauseTime;
    /**
     * Seconds subtracted from the time since pageStartTime when a stay is reported, then zeroed.
     */
    private int pausedSeconds;
    /**
     * Screen state sampled in onShow; while false, onHide sends no exposure report and attachAd
     * does nothing.
     */
    private boolean screenOn;
    private long sessionStartTime;
    /**
     * Set on every onDataUpdated; reportExposure measures stay from it when it is later than
     * sessionStartTime.
     */
    private long lastDataTime;
    ExposureTracker exposureTracker;
    /**
     * Set to the hide time in onHide, or 0 when the screen was off, and read by shouldRefreshAd.
     */
    private long visibleStartTime;
    /**
     * Zeroed in onHide; shouldRefreshAd needs 30 s to have passed since this value.
     */
    private long refreshTimeStamp;
    boolean scrolled;
    private int reportChannelType;
    private int reportSceneType;
    private long lastRefreshTime;
    long lastShowTime;
    private long pageStartTime;
    private boolean resumed;
    /**
     * Channel id of the last switch report; -1 means none yet, so the next qualifying stay is
     * always reported.
     */
    private int lastReportedChannel;
    private BroadcastReceiver networkReceiver;
    private boolean hasUpdated;
    private boolean firstLoad;
    /**
     * Channel id as a decimal string mapped to its position in channels; rebuilt by setChannels
     * and searched in reverse by findChannelKey.
     */
    private Map<String, Integer> channelIndexById;
    /**
     * Largest item count seen per channel id since the last reportChannelStats.
     */
    private Map<String, Integer> maxItemCounts;
    /**
     * Seconds each channel was shown, summed by reportChannelStay.
     */
    private Map<String, Integer> channelShowDurations;
    /**
     * Clicks per channel id, counted by onPageVisible.
     */
    private Map<String, Integer> channelClickCounts;
    private String currentChannelKey;
    /**
     * Seconds per channel id noted by onChannelLeave; reportChannelStats subtracts them from the
     * show time.
     */
    private Map<String, Integer> channelStayTimes;
    private long channelEnterTime;
    private boolean showExtraChannel;
    GagsVideoListView videoListView;
    private FrameLayout channelContainer;
    Context context;
    /**
     * Lists keyed by pager position, not by channel id; cleared whenever setChannels installs a
     * new adapter.
     */
    Map<Integer, NewsListView> listViews;
    List<NewsChannelBean> channels;
    TabDataSourceWrapper dataSource;
    private RefreshTimer refreshHelper;
    View adView;
    private View channelPlaceholder;
    private NewsChannelTab channelTab;
    int currentIndex;
    int currentChannelId;
    ChannelListener channelListener;
    int exposeItems;
    private ViewPager.OnPageChangeListener  pageChangeListener;
    private View.OnClickListener clickListener;
    private ScreenPreViewPager viewPager;

    /**
     * Only the private constructor, used by create, builds the maps, data source, tab strip and
     * pager; the public constructors set defaults and the click handler only, so those fields stay
     * null for views made this way.
     */
    public NewsTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.lastReportedChannel = -1;
        this.scrollState = 0;
        this.hasUpdated = false;
        this.firstLoad = true;
        this.fullScreenVideo = null;
        this.showExtraChannel = false;
        this.screenOn = false;
        this.refreshPending = false;
        this.pageChangeListener = new ChannelPageChangeListener(this);
        this.lastRefreshTime = 0L;
        this.networkReceiver = null;
        this.scrolled = false;
        this.exposureTracker = new ExposureTracker(this);
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action key comes from the view's action_tag tag; an empty tag or no
                // registered TopBarActions makes the click a no-op.
                String key = (String) v.getTag(IdRes.action_tag);
                if (!TextUtils.isEmpty(key)) {
                    TopBarActions actions = NewsViewSdk.getInstance().getTopBarActions();
                    if (actions != null) {
                        if ("back".equals(key)) {
                            actions.onBack();
                        } else if ("icon".equals(key)) {
                            // The icon click is reported before the host's handler runs.
                            new ClickReport().forIcon().report();
                            actions.onIcon();
                        }
                    }
                }
            }
        };
        this.context = context;
    }

    /**
     * Same defaults as the two-argument form; no layout is built here either.
     */
    public NewsTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.lastReportedChannel = -1;
        this.scrollState = 0;
        this.hasUpdated = false;
        this.firstLoad = true;
        this.fullScreenVideo = null;
        this.showExtraChannel = false;
        this.screenOn = false;
        this.refreshPending = false;
        this.pageChangeListener = new ChannelPageChangeListener(this);
        this.lastRefreshTime = 0L;
        this.networkReceiver = null;
        this.scrolled = false;
        this.exposureTracker = new ExposureTracker(this);
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = (String) v.getTag(IdRes.action_tag);
                if (!TextUtils.isEmpty(key)) {
                    TopBarActions actions = NewsViewSdk.getInstance().getTopBarActions();
                    if (actions != null) {
                        if ("back".equals(key)) {
                            actions.onBack();
                        } else if ("icon".equals(key)) {
                            new ClickReport().forIcon().report();
                            actions.onIcon();
                        }
                    }
                }
            }
        };
        this.context = context;
    }

    private NewsTabView(Context context, TabListener listener) {
        super(context);
        this.lastReportedChannel = -1;
        this.scrollState = 0;
        this.hasUpdated = false;
        this.firstLoad = true;
        this.fullScreenVideo = null;
        this.showExtraChannel = false;
        this.screenOn = false;
        this.refreshPending = false;
        this.pageChangeListener = new ChannelPageChangeListener(this);
        this.lastRefreshTime = 0L;
        this.networkReceiver = null;
        this.scrolled = false;
        this.exposureTracker = new ExposureTracker(this);
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = (String) v.getTag(IdRes.action_tag);
                if (!TextUtils.isEmpty(key)) {
                    TopBarActions actions = NewsViewSdk.getInstance().getTopBarActions();
                    if (actions != null) {
                        if ("back".equals(key)) {
                            actions.onBack();
                        } else if ("icon".equals(key)) {
                            new ClickReport().forIcon().report();
                            actions.onIcon();
                        }
                    }
                }
            }
        };
        // Vertical, so the tab container, when added, sits above the pager.
        setOrientation(1);
        this.listViews = new HashMap();
        this.channelIndexById = new HashMap();
        this.channels = new ArrayList();
        this.maxItemCounts = new HashMap();
        this.channelShowDurations = new HashMap();
        this.channelClickCounts = new HashMap();
        this.channelStayTimes = new HashMap();
        this.context = context;
        // The data source is registered at once so DataCallback methods can arrive; onDestroy is
        // the matching unregister.
        this.dataSource = new TabDataSourceWrapper(this);
        this.dataSource.register();
        this.dataSource.setTabView(this);
        this.refreshHelper = RefreshTimer.getInstance();
        this.channelTab = new NewsChannelTab(context);
        this.channelTab.setTag("locker_channel");
        this.channelTab.setTabListener(listener);
        this.channelContainer = new FrameLayout(context);
        // -1 is opaque white; the tab strip is full width and 38 dp high.
        this.channelContainer.setBackgroundColor(-1);
        this.channelContainer.addView(this.channelTab, new ViewGroup.LayoutParams(-1, DensityUtil.dp(38)));
        // The tab strip is shown only when a config exists and is not in locker mode; without a
        // config it is left out.
        if (NewsViewSdk.getInstance().getConfig() != null && !NewsViewSdk.getInstance().getConfig().isLockerMode()) {
            addView(this.channelContainer);
        }
        this.viewPager = new ScreenPreViewPager(context);
        this.viewPager.setBackgroundColor(-1);
        // Cleared first so the pager carries only the channel page listener.
        this.viewPager.clearOnPageChangeListeners();
        this.viewPager.addOnPageChangeListener(this.pageChangeListener);
        this.viewPager.setTag("locker_news_list_content");
        addView(this.viewPager);
        // In locker mode the pager cannot be swiped, so only code changes the page.
        if (NewsViewSdk.getInstance().getConfig() != null && NewsViewSdk.getInstance().getConfig().isLockerMode()) {
            this.viewPager.setSwipeEnabled(false);
            this.viewPager.setBackgroundColor(-1);
        }
    }

    /**
     * Use this factory rather than the public constructors: it runs the private constructor, which
     * builds the layout and registers the data source, then creates the full-screen video wrapper
     * for the given from value.
     */
    public static NewsTabView create(Context context, int from, TabListener listener) {
        NewsTabView view = new NewsTabView(context, listener);
        view.initFullScreenVideo(context, from);
        return view;
    }

    /**
     * Does nothing unless a config exists and is enabled; it passes the config's preload flag and
     * the caller's flag on to showChannel, then reports the config's channel id as a string.
     */
    private void reportCurrentChannel(boolean visible) {
        SdkConfig config = NewsViewSdk.getInstance().getConfig();
        if (config != null && config.isEnabled()) {
            boolean preload = config.isPreload();
            int channelId = config.getChannelId();
            showChannel(channelId, preload, visible);
            NewsViewController.getInstance().reportChannel("" + channelId);
        }
    }

    public void incrementClickCount() {
        this.clickCount = (short) (this.clickCount + 1);
    }

    /**
     * Returns false when there is no config or when showChannel cannot find its views.
     */
    public boolean refreshCurrentChannel(boolean visible, boolean autoLoad) {
        SdkConfig config = NewsViewSdk.getInstance().getConfig();
        if (config == null) {
            return false;
        }
        return showChannel(config.getChannelId(), visible, autoLoad);
    }

    /**
     * Looks up the list with the channel id used as a pager key and returns false if that list,
     * the tab strip or the placeholder is missing. When visible, the placeholder is hidden (4 is
     * INVISIBLE), the tab strip shown and swiping enabled; otherwise the reverse. The list's
     * active flag follows visible.
     */
    private boolean showChannel(int channelId, boolean visible, boolean autoLoad) {
        NewsListView view = this.listViews.get(Integer.valueOf(channelId));
        if (this.channelTab == null || this.channelPlaceholder == null || view == null) {
            return false;
        }
        // A switch happens only when autoLoad is set and the id differs from currentChannelId;
        // switchToChannel then treats the value as a position.
        if (this.currentChannelId != channelId && autoLoad) {
            switchToChannel(channelId);
        }
        if (visible) {
            this.channelPlaceholder.setVisibility(4);
            this.channelTab.setVisibility(0);
            this.viewPager.setSwipeEnabled(true);
            view.setActive(true);
        } else {
            this.channelPlaceholder.setVisibility(0);
            this.channelTab.setVisibility(4);
            this.viewPager.setSwipeEnabled(false);
            view.setActive(false);
        }
        return true;
    }

    private void initFullScreenVideo(Context context, int from) {
        this.fullScreenVideo = new FullScreenVideoWrapper(context, from);
    }

    /**
     * Closes out the old page and opens the new one, and does nothing when index equals
     * currentIndex. The new position must map to a channel id in channelIndexById, because that
     * key is parsed as an int for currentChannelId.
     */
    private void switchToChannel(int index) {
        if (index != this.currentIndex) {
            String channelId = findChannelKey(this.currentIndex);
            NewsListView prev = this.listViews.get(Integer.valueOf(this.currentIndex));
            if (prev != null) {
                if (!TextUtils.isEmpty(channelId)) {
                    // Records the leaving list's item count so reportChannelStats can report how
                    // far the channel grew.
                    updateMaxItemCount(channelId, prev.getItemCount());
                }
                prev.onPause();
                prev.showEmpty();
            }
            // Visible time is whole seconds since pageStartTime minus the seconds spent away. E.g.
            // page opened at 0 s, pausedSeconds 20, switch at 125.4 s: 125 − 20 = 105 s reported.
            int exposureSeconds = (int) ((System.currentTimeMillis() - this.pageStartTime) / 1000L);
            int visibleSeconds = exposureSeconds - this.pausedSeconds;
            this.pausedSeconds = 0;
            reportChannelStay(channelId, visibleSeconds);
            // Stay must be added first, because reportChannelStats reads channelShowDurations and
            // then clears every map.
            reportChannelStats(channelId);
            this.pageStartTime = System.currentTimeMillis();
            // onChannelVisible gets the new position, while onChannelEntered still sees the old
            // currentIndex because the update comes after it.
            onChannelVisible(index);
            onChannelEntered();
            this.currentIndex = index;
            this.channelTab.selectTab(this.currentIndex);
            this.currentChannelId = Integer.valueOf(findChannelKey(this.currentIndex)).intValue();
        }
    }

    /**
     * Shallow copy so in-place rebuilds by updateNewsList leave the data source's list alone; null
     * stays null.
     */
    private List<FeedItem> copyList(List<FeedItem> list) {
        if (list == null) {
            return null;
        }
        return new ArrayList(list);
    }

    /**
     * Pushes the data source's list for a channel into the list at the given position. The channel
     * is initialised first when the source holds nothing for it; the shown list is replaced only
     * when isSameNewsList says so, after which it is rebuilt, scrolled by ScrollToItemTask and
     * handed to exposure tracking.
     */
    private void loadChannelNews(int index, String tag) {
        NewsListView view = this.listViews.get(Integer.valueOf(index));
        if (view != null && !TextUtils.isEmpty(tag)) {
            if (!this.dataSource.hasChannelData(tag)) {
                this.dataSource.initChannel(tag);
            }
            List<FeedItem> newsData = copyList(this.dataSource.getChannelData(tag));
            if (isSameNewsList(newsData, view)) {
                reportLoad(view, tag, newsData);
                // tag must parse as an int here, since Integer.valueOf throws otherwise.
                updateNewsList(Integer.valueOf(tag).intValue(), newsData, view.getItems(), true, true, true);
                view.setItems(newsData);
                view.post(new ScrollToItemTask(this, view, tag));
                this.exposureTracker.track(newsData);
            }
        }
    }

    /**
     * Chooses the list's state from data age and contents; tags that do not parse are logged and
     * skipped. If isShowAdAllowed passes (connected and the channel's data stale), content is
     * shown, or the empty view when there is no data; otherwise only an empty data set brings up
     * the loading view. Both state-changing branches stamp lastRefreshTime.
     */
    private void reportLoad(NewsListView list, String tag, List<FeedItem> newsData) {
        boolean valid = true;
        if (list != null && !TextUtils.isEmpty(tag)) {
            int tagInt = 0;
            try {
                tagInt = Integer.valueOf(tag);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                valid = false;
            }
            if (valid) {
                if (isShowAdAllowed(tagInt)) {
                    this.lastRefreshTime = System.currentTimeMillis();
                    list.showContent();
                    if (newsData == null || newsData.isEmpty()) {
                        list.showEmpty();
                    }
                } else if (newsData == null || newsData.isEmpty()) {
                    this.lastRefreshTime = System.currentTimeMillis();
                    list.showLoading();
                }
            }
        }
    }

    /**
     * Adds seconds to the channel's show total and sends a switch report from lastReportedChannel
     * to this channel. Skipped when seconds < 1, the id is empty, onShow has not set resumed, or
     * the channel is the one last reported, so time is counted once per switch. E.g. last −1,
     * channel 3 with 12 s: total 12, report (−1 → 3), last becomes 3.
     */
    private void reportChannelStay(String channelId, int seconds) {
        if (seconds >= 1 && !TextUtils.isEmpty(channelId) && this.resumed) {
            int currentId = Integer.valueOf(channelId).intValue();
            if (this.lastReportedChannel != currentId) {
                if (this.channelShowDurations.containsKey(channelId)) {
                    this.channelShowDurations.put(channelId, Integer.valueOf(this.channelShowDurations.get(channelId).intValue() + seconds));
                } else {
                    this.channelShowDurations.put(channelId, Integer.valueOf(seconds));
                }
                new ChannelSwitchReport().set(this.lastReportedChannel, currentId).report();
                this.lastReportedChannel = currentId;
            }
        }
    }

    /**
     * Reverse lookup by a linear scan of channelIndexById; returns "" when no id maps to the
     * position.
     */
    private String findChannelKey(int channelIndex) {
        for (String id : this.channelIndexById.keySet()) {
            if (this.channelIndexById.get(id).intValue() == channelIndex) {
                return id;
            }
        }
        return "";
    }

    /**
     * The first update after a reset turns firstLoad off and hasUpdated on; reportChannelStats
     * sets both back.
     */
    @Override
    public void onDataUpdated(ChannelData data) {
        onChannelNewsLoaded(data.channelId, data.newsList);
        if (this.firstLoad) {
            this.firstLoad = false;
            this.hasUpdated = true;
        }
        this.lastDataTime = System.currentTimeMillis();
    }

    /**
     * When the channel's local list is empty, the item at data.state is removed from the current
     * list; otherwise the list stays as it is and a toast explains the failure.
     */
    @Override
    public void onChannelDataChecked(ChannelData data) {
        if (this.dataSource.getChannelListOrEmpty(data.channelId).isEmpty()) {
            onItemError(data.channelId, data.state);
        } else {
            showNoNetworkToast();
        }
    }

    /**
     * Load-more results go through the append path of onChannelMoreNews.
     */
    @Override
    public void onMoreLoaded(ChannelData data) {
        onChannelMoreNews(data.channelId, data.newsList);
    }

    /**
     * Refresh results use the same append path as load-more results.
     */
    @Override
    public void onRefreshed(ChannelData data) {
        onChannelMoreNews(data.channelId, data.newsList);
    }

    @Override
    public void onDataReady(ChannelData data) {
        onItemUpdated(data.channelId, data.state);
    }

    @Override
    public void onUpdateFailed(ChannelData data) {
        onItemStateChanged(data.channelId, data.state);
    }

    @Override
    public void onCacheLoaded(ChannelData data) {
        onChannelNewsInserted(data.channelId, data.newsList);
    }

    /**
     * Load-more and load-error both set the list's error state from data.state.
     */
    @Override
    public void onLoadMore(ChannelData data) {
        onItemLoadState(data.channelId, data.state);
    }

    @Override
    public void onLoadError(ChannelData data) {
        onItemLoadState(data.channelId, data.state);
    }

    /**
     * Throws NumberFormatException for an id that is not a number.
     */
    private boolean isChannelZero(String channelId) {
        return Integer.valueOf(channelId).intValue() == 0;
    }

    /**
     * Full-size video list whose callback is bound to this view.
     */
    final GagsVideoListView createVideoList() {
        GagsVideoListView list = new GagsVideoListView(getContext());
        list.setCallback(new VideoListCallback(this));
        list.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return list;
    }

    /**
     * Adds the provider's ad view to the container and keeps it in adView; returns null and
     * changes nothing when the container is null or no ad view is available.
     */
    public View attachAdView(ViewGroup container) {
        if (container != null) {
            this.adView = AdViewProvider.getInstance().getAdView();
            if (this.adView != null) {
                container.addView(this.adView);
                return this.adView;
            }
        }
        return null;
    }

    /**
     * Does nothing for a channel not in the tab strip. The page listener is removed while the
     * pager moves, so its callback does not also run for this change; the switch and data load are
     * done directly instead.
     */
    public void selectChannel(NewsChannelBean channel) {
        int pos = this.channelTab.indexOf(channel);
        if (pos >= 0) {
            this.viewPager.clearOnPageChangeListeners();
            this.viewPager.setCurrentItem(pos);
            this.viewPager.addOnPageChangeListener(this.pageChangeListener);
            switchToChannel(pos);
            loadChannelNews(pos, String.valueOf(channel.getId()));
        }
    }

    /**
     * When already on position 0, switchToChannel(0) does nothing, so that page's stay is reported
     * here instead. Pause bookkeeping is cleared, list 0 and the tab strip return to the start,
     * and resumed false with lastReportedChannel −1 make the next stay count as a fresh session.
     */
    public void resetToFirstChannel() {
        if (this.currentIndex == 0) {
            int exposureSeconds = (int) ((System.currentTimeMillis() - this.pageStartTime) / 1000L);
            reportChannelStay(findChannelKey(0), exposureSeconds - this.pausedSeconds);
        }
        this.pausedSeconds = 0;
        this.pauseTime = 0L;
        this.viewPager.setCurrentItem(0);
        switchToChannel(0);
        NewsListView view = this.listViews.get(0);
        if (view != null) {
            view.scrollTo(0);
        }
        this.channelTab.scrollToStart();
        this.resumed = false;
        this.lastReportedChannel = -1;
        if (this.videoListView != null) {
            this.videoListView.stop();
        }
    }

    /**
     * Same closing steps as a page switch but for currentChannelId; the page clock restarts
     * without changing pages.
     */
    public void onPauseTrack() {
        int exposureSeconds = (int) ((System.currentTimeMillis() - this.pageStartTime) / 1000L);
        int visibleSeconds = exposureSeconds - this.pausedSeconds;
        this.pausedSeconds = 0;
        reportChannelStay(String.valueOf(this.currentChannelId), visibleSeconds);
        reportChannelStats(String.valueOf(this.currentChannelId));
        this.pageStartTime = System.currentTimeMillis();
    }

    /**
     * Builds one stay report for the channel, then clears all per-channel maps and the load flags.
     * Duration is show seconds minus the seconds noted by onChannelLeave; below 1 the method
     * returns early and nothing is cleared.
     */
    private void reportChannelStats(String channelId) {
        NewsListView view = this.listViews.get(0);
        int counts = view != null ? view.getItemCount() : 0;
        if (!TextUtils.isEmpty(channelId)) {
            // E.g. shown 90 s with 30 s in the stay map gives a duration of 60 s.
            int duration = this.channelShowDurations.containsKey(channelId) ? this.channelShowDurations.get(channelId).intValue() : 0;
            if (this.channelStayTimes.containsKey(channelId)) {
                duration -= this.channelStayTimes.get(channelId).intValue();
            }
            if (duration < 1) {
                return;
            }
            int newsCount = 0;
            if (this.maxItemCounts.containsKey(channelId)) {
                int itemCount = this.maxItemCounts.get(channelId).intValue();
                // For the channel at position 0 the count is the larger of the stored maximum and
                // list 0's current count; other channels use the stored maximum, and 0 when none
                // was stored.
                newsCount = findChannelKey(0).equals(channelId) ? Math.max(itemCount, counts) : itemCount;
            }
            int clickCount = this.channelClickCounts.containsKey(channelId) ? this.channelClickCounts.get(channelId).intValue() : 0;
            List<FeedItem> data = this.dataSource.getChannelData(channelId);
            // Only the first total items of the source's list are classified: a NewsItem whose
            // type is not 5 counts as news, and among the rest an AdFeedItem counts as an ad. E.g.
            // maximum 10 with 8 items in the source scans 8.
            int total = Math.min(newsCount, data != null ? data.size() : 0);
            int adCount = 0;
            int newsCount2 = 0;
            for (int i = 0; i < total; i++) {
                FeedItem item = data.get(i);
                if (!(item instanceof NewsItem) || ((NewsItem) item).getItemType() == 5) {
                    if (item instanceof AdFeedItem) {
                        adCount++;
                    }
                } else {
                    newsCount2++;
                }
            }
            // The report carries currentChannelId, and each count is cast to short.
            new ChannelStayReport().setDuration((short) duration).setNewsCount((short) newsCount2).setAdCount((short) adCount).setClickCount((short) clickCount).setChannelId(this.currentChannelId).report();
        }
        // Reached after a report or when channelId is empty, so every channel's counters start
        // over.
        this.maxItemCounts.clear();
        this.channelClickCounts.clear();
        this.channelShowDurations.clear();
        this.channelStayTimes.clear();
        this.currentChannelKey = "";
        this.channelEnterTime = 0L;
        this.hasUpdated = false;
        this.firstLoad = true;
    }

    /**
     * True only with a config of type 2, the global ad switch on and channel id 0; a null config
     * or channel gives false.
     */
    private boolean shouldShowAd(NewsChannelBean channel) {
        SdkConfig config = NewsViewSdk.getInstance().getConfig();
        return (config == null || channel == null || config.getType() != 2 || !AdSwitch.isEnabled() || channel.getId() != 0) ? false : true;
    }

    /**
     * Starts stay timing for id; onChannelLeave adds the elapsed seconds to channelStayTimes.
     */
    public void setCurrentChannelKey(String id) {
        this.channelEnterTime = System.currentTimeMillis();
        this.currentChannelKey = id;
    }

    /**
     * May post the auto-refresh first. Whole seconds since channelEnterTime are then added to the
     * current key's stay total, e.g. entered at 10 s and left at 41.8 s adds 31 s. The key is
     * kept, so another call without setCurrentChannelKey counts from the same start again.
     */
    public void onChannelLeave() {
        checkAutoRefresh();
        if (!TextUtils.isEmpty(this.currentChannelKey)) {
            int seconds = (int) ((System.currentTimeMillis() - this.channelEnterTime) / 1000L);
            if (this.channelStayTimes.containsKey(this.currentChannelKey)) {
                int value = this.channelStayTimes.get(this.currentChannelKey).intValue();
                this.channelStayTimes.put(this.currentChannelKey, Integer.valueOf(value + seconds));
                return;
            }
            this.channelStayTimes.put(this.currentChannelKey, Integer.valueOf(seconds));
        }
    }

    /**
     * Ignored for null or empty input. With no channel given, the start channel is the match for
     * currentChannelId, with currentIndex moved to it, or else the first one. The list is copied,
     * the id 47 entry dropped unless showExtraChannel is set, the id-to-position map rebuilt, the
     * lists cleared and the adapter replaced; the start channel is selected 500 ms later through
     * DelayedChannelSelect.
     */
    public void setChannels(List<NewsChannelBean> channels, NewsChannelBean channel) {
        if (channels != null && channels.size() >= 1) {
            if (channel == null) {
                // the last channel matching the current id wins
                int matchPos = -1;
                int M = channels.size();
                for (int i = 0; i < M; i++) {
                    if (channels.get(i).getId() == this.currentChannelId) {
                        matchPos = i;
                    }
                }
                if (matchPos != -1) {
                    this.currentIndex = matchPos;
                    channel = channels.get(this.currentIndex);
                } else {
                    channel = channels.get(0);
                }
            }
            this.channels.clear();
            this.channels.addAll(channels);
            for (int i2 = 0; i2 < this.channels.size(); i2++) {
                NewsChannelBean single = this.channels.get(i2);
                // Only the first id-47 entry is removed, because the loop stops after a removal.
                if (!this.showExtraChannel && single.getId() == 47) {
                    this.channels.remove(i2);
                    break;
                }
            }
            this.channelTab.setChannels(this.channels);
            this.channelIndexById.clear();
            int N = this.channels.size();
            for (int i3 = 0; i3 < N; i3++) {
                NewsChannelBean item = this.channels.get(i3);
                if (item != null) {
                    this.channelIndexById.put("" + item.getId(), Integer.valueOf(i3));
                }
            }
            this.listViews.clear();
            // Setting null before the new adapter makes the pager drop the pages built by the old
            // one.
            this.viewPager.setAdapter(null);
            this.viewPager.setAdapter(new ChannelPagerAdapter(this));
            postDelayed(new DelayedChannelSelect(this, channel), 500L);
        }
    }

    /**
     * While the SDK is not active it calls reportCurrentChannel with false; in every case it
     * clears refreshPending so checkAutoRefresh can post again.
     */
    public void setChannelListener2() {
        if (!NewsViewSdk.getInstance().isActive()) {
            reportCurrentChannel(false);
        }
        this.refreshPending = false;
    }

    /**
     * On API 20 and up the screen counts as on if any display is in a state other than STATE_OFF
     * (1); older versions ask PowerManager.
     */
    public static boolean isScreenOn2(Context context) {
        boolean isScreenOn;
        if (Build.VERSION.SDK_INT >= 20) {
            isScreenOn = false;
            for (Display display : ((DisplayManager) context.getSystemService("display")).getDisplays()) {
                if (display.getState() != 1) {
                    isScreenOn = true;
                }
            }
        } else {
            isScreenOn = ((PowerManager) context.getSystemService("power")).isScreenOn();
        }
        return isScreenOn;
    }

    /**
     * Starts a visible session: counters and exposure tracking reset, report types and screen
     * state are sampled, and resumed is set so stays can be reported.
     */
    public void onShow() {
        this.exposureTracker.reset();
        this.refreshCount = (short) 0;
        this.clickCount = (short) 0;
        this.pictureShowCount = (short) 0;
        this.pictureCount = (short) 0;
        this.contentCount = (short) 0;
        this.totalCount = (short) 0;
        this.exposeItems = 0;
        this.reportChannelType = getChannelReportType();
        this.reportSceneType = getSceneType();
        this.screenOn = isScreenOn2(getContext());
        this.sessionStartTime = System.currentTimeMillis();
        this.resumed = true;
        // If onChannelEntered ran since the last show, the gap becomes pausedSeconds and
        // pageStartTime is kept; otherwise the page clock restarts. E.g. pauseTime at 50 s and
        // show at 80 s excludes 30 s.
        if (this.pauseTime != 0) {
            this.pausedSeconds = (int) ((System.currentTimeMillis() - this.pauseTime) / 1000);
        } else {
            this.pageStartTime = System.currentTimeMillis();
        }
        this.pauseTime = 0L;
        // Forced ad placement on list 0, then video playback and the show report for channels 0
        // and 47.
        attachAd(this.listViews.get(Integer.valueOf(0)), null, true);
        onChannelShowCheck();
        onChannelEnteredReport();
    }

    /**
     * Registers a one-shot connectivity receiver only when none exists and the network is down.
     * When the network returns, the current list's items are tracked again and the receiver
     * removes itself. A registration error is logged and leaves the field set.
     */
    final synchronized void registerNetworkReceiver() {
        Context context = getContext();
        if (context != null && this.networkReceiver == null && !NetworkUtil.isNetworkAvailable(context, false)) {
            this.networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context2, Intent intent) {
                    if (NetworkUtil.isNetworkAvailable(context2, true)) {
                        NewsListView view = NewsTabView.this.listViews == null ? null : NewsTabView.this.listViews.get(Integer.valueOf(NewsTabView.this.currentIndex));
                        if (view != null) {
                            NewsTabView.this.exposureTracker.track(view.getItems(), false);
                        }
                        NewsTabView.this.unregisterNetworkReceiver();
                    }
                }
            };
            try {
                context.registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * The field is cleared only when unregistering succeeds; synchronized with register so the two
     * do not interleave.
     */
    final synchronized void unregisterNetworkReceiver() {
        Context context = getContext();
        if (context != null && this.networkReceiver != null) {
            try {
                context.unregisterReceiver(this.networkReceiver);
                this.networkReceiver = null;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Ends a visible session. With the screen on it restarts the refresh timer when ready, stamps
     * visibleStartTime and sends the exposure report; with it off it only zeroes visibleStartTime.
     * In both cases the network receiver is removed and refreshTimeStamp zeroed.
     */
    public void onHide() {
        long now = System.currentTimeMillis();
        if (this.screenOn && this.refreshHelper.isReady()) {
            this.refreshHelper.pause();
            this.refreshHelper.resume();
        }
        if (!this.screenOn) {
            this.visibleStartTime = 0L;
        } else {
            this.visibleStartTime = now;
            reportExposure(now);
        }
        unregisterNetworkReceiver();
        this.refreshTimeStamp = 0L;
    }

    /**
     * Type 1 gives 6, type 2 the config's variant, type 5 gives 8 when canShowVideo passes and 7
     * otherwise; any other type or no config gives 0. canShowVideo itself needs type 5, so other
     * types never reach 8.
     */
    private int getChannelReportType() {
        SdkConfig config = NewsViewSdk.getInstance().getConfig();
        if (config != null) {
            if (config.getType() == 1) {
                return 6;
            }
            if (config.getType() == 2) {
                return config.getVariant();
            }
            return (config.getType() != 5 || canShowVideo()) ? canShowVideo() ? 8 : 0 : 7;
        }
        return 0;
    }

    /**
     * Maps types 1, 2, 4 and 5 to 1, 2, 4 and 3; any other type or no config gives 0.
     */
    private int getSceneType() {
        SdkConfig config = NewsViewSdk.getInstance().getConfig();
        if (config == null) {
            return 0;
        }
        if (config.getType() == 1) {
            return 1;
        }
        if (config.getType() == 2) {
            return 2;
        }
        if (config.getType() == 4) {
            return 4;
        }
        return config.getType() == 5 ? 3 : 0;
    }

    /**
     * Collects counts from the current list through countVisibleItems and sends one exposure
     * report with the session counters.
     */
    private void reportExposure(long now) {
        if (this.listViews != null) {
            // Millisecond spans are cast to short, so anything past 32767 ms wraps. Stay is
            // measured from the last data arrival when that came after the session started, else
            // from the session start.
            short duration = (short) (int) (now - this.sessionStartTime);
            short stayDuration = this.lastDataTime > this.sessionStartTime ? (short) (int) (now - this.lastDataTime) : duration;
            // Load duration is the gap from lastShowTime to the last data arrival.
            short loadDuration = (short) (int) (this.lastDataTime - this.lastShowTime);
            NewsListView view = this.listViews.get(Integer.valueOf(this.currentIndex));
            countVisibleItems(view);
            PageExposureReport report = new PageExposureReport();
            report.setClickCount(this.clickCount);
            report.setExposeCount(this.exposeItems);
            report.setPictureShowCount(this.pictureShowCount);
            // Unshown pictures are the pictures counted minus those counted as shown.
            report.setUnshownPictureCount(this.pictureCount - this.pictureShowCount);
            report.setContentCount(this.contentCount);
            report.setTotalCount(this.totalCount);
            report.setLoadDuration(loadDuration);
            report.setStayDuration(stayDuration);
            report.setChannelType(this.reportChannelType);
            report.setSceneType(this.reportSceneType);
            List<FeedItem> items = view == null ? null : view.getItems();
            report.setHasContent(items != null && items.size() > 0);
            report.setChannelId(this.currentChannelId);
            report.report();
        }
    }

    /**
     * For items inside the visible range: each NewsItem counts toward total and content and
     * receives the exposure calls, a long stay adding to refreshCount. Each ImageItem counts, and
     * counts as shown only if already shown.
     */
    private void countVisibleItem(FeedItem item) {
        if (item != null) {
            if (item instanceof NewsItem) {
                this.contentCount = (short) (this.contentCount + 1);
                this.totalCount = (short) (this.totalCount + 1);
                ((NewsItem) item).onExposed();
                if (((NewsItem) item).isLongStay()) {
                    this.refreshCount = (short) (this.refreshCount + 1);
                }
                ((NewsItem) item).onVisibleEnd();
            } else if (item instanceof ImageItem) {
                this.pictureCount = (short) (this.pictureCount + 1);
                if (((ImageItem) item).isShown()) {
                    this.pictureShowCount = (short) (this.pictureShowCount + 1);
                    ((ImageItem) item).markShown();
                }
            }
        }
    }

    /**
     * For items off screen: a NewsItem always adds to total but counts as content, with the
     * exposure calls, only if it was shown earlier. ImageItems follow the same rule as on-screen
     * ones.
     */
    private void countInvisibleItem(FeedItem item) {
        if (item != null) {
            if (item instanceof NewsItem) {
                this.totalCount = (short) (this.totalCount + 1);
                if (((NewsItem) item).isShown()) {
                    this.contentCount = (short) (this.contentCount + 1);
                    ((NewsItem) item).onExposed();
                    if (((NewsItem) item).isLongStay()) {
                        this.refreshCount = (short) (this.refreshCount + 1);
                    }
                    ((NewsItem) item).onVisibleEnd();
                }
            } else if (item instanceof ImageItem) {
                this.pictureCount = (short) (this.pictureCount + 1);
                if (((ImageItem) item).isShown()) {
                    this.pictureShowCount = (short) (this.pictureShowCount + 1);
                    ((ImageItem) item).markShown();
                }
            }
        }
    }

    /**
     * Walks every item; positions from first to last visible, inclusive, go to countVisibleItem
     * and the rest to countInvisibleItem. E.g. 10 items with 2..4 visible gives 3 visible and 7
     * off screen.
     */
    private void countVisibleItems(NewsListView listView) {
        if (listView != null) {
            List<FeedItem> data = listView.getItems();
            if (data != null && data.size() > 0) {
                int N = data.size();
                int firstVisible = listView.getFirstVisible();
                int lastVisible = listView.getLastVisible();
                for (int i = 0; i < N; i++) {
                    FeedItem item = data.get(i);
                    if (item != null) {
                        if (i >= firstVisible && i <= lastVisible) {
                            countVisibleItem(item);
                        } else {
                            countInvisibleItem(item);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends a show report for channels with id 47 or 0; positions outside channels are ignored.
     */
    public void onChannelVisible(int index) {
        if (this.channels.size() > index && index >= 0) {
            NewsChannelBean channelBean = this.channels.get(index);
            if (channelBean.getId() == 47 || channelBean.getId() == 0) {
                ChannelShowReport.of(channelBean.getId()).report();
            }
        }
    }

    private void onChannelEnteredReport() {
        if (this.channels.size() > this.currentIndex && this.currentIndex >= 0) {
            NewsChannelBean channelBean = this.channels.get(this.currentIndex);
            if (channelBean.getId() == 47 || channelBean.getId() == 0) {
                ChannelShowReport.of(channelBean.getId()).report();
            }
        }
    }

    /**
     * Starts video playback when the current channel is 0, video is allowed and a video list
     * exists.
     */
    private void onChannelShowCheck() {
        if (this.channels.size() > this.currentIndex && this.currentIndex >= 0) {
            NewsChannelBean channelBean = this.channels.get(this.currentIndex);
            if (canShowVideo() && channelBean.getId() == 0 && this.videoListView != null) {
                this.videoListView.play(null, true);
            }
        }
    }

    /**
     * Stamps pauseTime, which onShow uses to exclude away time. Channel 47, and channel 0 when
     * video is allowed, pause the video list; other channels get onEnter on their list when one
     * exists. Channels 47 and 0 also begin a show report.
     */
    public void onChannelEntered() {
        if (this.channels.size() > this.currentIndex && this.currentIndex >= 0) {
            this.pauseTime = System.currentTimeMillis();
            NewsChannelBean channelBean = this.channels.get(this.currentIndex);
            if (channelBean.getId() == 47) {
                stopVideoPlayback2();
            } else if (canShowVideo() && channelBean.getId() == 0) {
                stopVideoPlayback2();
            } else if (this.currentIndex < this.listViews.size() && this.listViews.containsKey(Integer.valueOf(this.currentIndex)) && this.listViews.get(Integer.valueOf(this.currentIndex)) != null) {
                this.listViews.get(Integer.valueOf(this.currentIndex)).onEnter();
            }
            if (channelBean.getId() == 47 || channelBean.getId() == 0) {
                ChannelShowReport.of(channelBean.getId()).begin();
            }
        }
    }

    private void stopVideoPlayback2() {
        if (this.videoListView != null) {
            this.videoListView.pause();
        }
    }

    /**
     * Needs a config of type 5, supported device features and an available network; devices whose
     * model name contains Vivo or vivo also need API 21 or newer.
     */
    final boolean canShowVideo() {
        boolean canShow = false;
        SdkConfig config = NewsViewSdk.getInstance().getConfig();
        boolean isVivo = Build.MODEL.contains("Vivo") || Build.MODEL.contains("vivo");
        if (config != null) {
            canShow = false;
            if ((!isVivo || Build.VERSION.SDK_INT >= 21) && config.getType() == 5 && DeviceFeatures.isSupported() && NetworkUtil.isNetworkAvailable(getContext(), false)) {
                canShow = true;
            }
        }
        return canShow;
    }

    /**
     * Runs onChannelEntered for its pause stamp and video pause, then leaves full screen.
     */
    public void onStop() {
        onChannelEntered();
        if (this.fullScreenVideo != null) {
            this.fullScreenVideo.exitFullScreen();
        }
    }

    /**
     * Connected gives the request-failed text, otherwise the network-unavailable text.
     */
    public void showNoNetworkToast() {
        String message = NetworkUtil.isConnected(getContext()) ? getResources().getString(StringRes.request_failed_tip) : getResources().getString(StringRes.network_unavailable_tip);
        ToastUtil.show(message);
    }

    /**
     * channelId must be mapped in channelIndexById, since the lookup is unboxed unchecked; only
     * the list at currentIndex is updated.
     */
    public void onItemUpdated(String channelId, int index) {
        if (this.channelIndexById.get(channelId).intValue() == this.currentIndex && this.listViews.containsKey(Integer.valueOf(this.currentIndex))) {
            NewsListView view = this.listViews.get(Integer.valueOf(this.currentIndex));
            if (view != null) {
                view.updateItem(index);
            }
        }
    }

    /**
     * Same current-channel gate and mapping rule as onItemUpdated; sets the list's load state.
     */
    public void onItemStateChanged(String channelId, int index) {
        if (this.channelIndexById.get(channelId).intValue() == this.currentIndex && this.listViews.containsKey(Integer.valueOf(this.currentIndex))) {
            NewsListView view = this.listViews.get(Integer.valueOf(this.currentIndex));
            if (view != null) {
                view.setLoadState(index);
            }
        }
    }

    /**
     * Same gate; sets the list's error state.
     */
    public void onItemLoadState(String channelId, int index) {
        if (this.channelIndexById.get(channelId).intValue() == this.currentIndex && this.listViews.containsKey(Integer.valueOf(this.currentIndex))) {
            NewsListView view = this.listViews.get(Integer.valueOf(this.currentIndex));
            if (view != null) {
                view.setErrorState(index);
            }
        }
    }

    /**
     * Same gate; removes the item at the given index.
     */
    public void onItemError(String channelId, int index) {
        if (this.channelIndexById.get(channelId).intValue() == this.currentIndex && this.listViews.containsKey(Integer.valueOf(this.currentIndex))) {
            NewsListView view = this.listViews.get(Integer.valueOf(this.currentIndex));
            if (view != null) {
                view.removeItem(index);
            }
        }
    }

    /**
     * False when the current position has no list.
     */
    public boolean hasContent() {
        NewsListView list = this.listViews.get(Integer.valueOf(this.currentIndex));
        if (list == null) {
            return false;
        }
        return list.hasItems();
    }

    /**
     * Replaces the current list's items with a rebuilt copy when the channel is current, then
     * scrolls and tracks exposure. For any mapped channel it also records the first load time in
     * ChannelSeqCache, which isShowAdAllowed compares against.
     */
    public void onChannelNewsLoaded(String channelId, List<FeedItem> list) {
        if (list != null && this.channelIndexById.containsKey(channelId)) {
            if (this.channelIndexById.get(channelId).intValue() == this.currentIndex && this.listViews.containsKey(Integer.valueOf(this.currentIndex))) {
                NewsListView view = this.listViews.get(Integer.valueOf(this.currentIndex));
                if (view == null) {
                    return;
                }
                List<FeedItem> copied = copyList(list);
                updateNewsList(Integer.valueOf(channelId).intValue(), copied, view.getItems(), true, true, true);
                view.setItems(copied);
                view.post(new ScrollToNewsTask(this, view, channelId));
                this.exposureTracker.track(copied);
            }
            // Only a missing or non-positive stored time is replaced, so the first load time is
            // kept.
            if (ChannelSeqCache.getInstance().getTime(channelId) <= 0L) {
                long now = System.currentTimeMillis();
                ChannelSeqCache.getInstance().setTime(channelId, now);
            }
        }
    }

    /**
     * Keeps the largest count per channel since the last reportChannelStats, e.g. 12 then 9 keeps
     * 12.
     */
    final void updateMaxItemCount(String channelId, int counts) {
        if (this.maxItemCounts.containsKey(channelId)) {
            if (this.maxItemCounts.get(channelId).intValue() < counts) {
                this.maxItemCounts.put(channelId, Integer.valueOf(counts));
            }
        } else {
            this.maxItemCounts.put(channelId, Integer.valueOf(counts));
        }
    }

    /**
     * Appends a rebuilt copy to the current channel's list; the rebuild gets the old size and
     * leaves paging state alone.
     */
    public void onChannelMoreNews(String channelId, List<FeedItem> list) {
        if (list != null && this.channelIndexById.containsKey(channelId) && this.channelIndexById.get(channelId).intValue() == this.currentIndex) {
            NewsListView view = this.listViews.get(Integer.valueOf(this.currentIndex));
            if (view != null) {
                List<FeedItem> oldData = view.getItems();
                boolean hadData = oldData != null && oldData.size() > 0;
                List<FeedItem> copied = copyList(list);
                updateNewsList(Integer.valueOf(channelId).intValue(), copied, oldData, true, false, false);
                view.appendItems(copied);
                // Scrolls to the top only with a config, outside locker mode, and in channel mode
                // 1.
                if (!(NewsViewSdk.getInstance().getConfig() == null || NewsViewSdk.getInstance().getConfig().isLockerMode() || ChannelModeHelper.getMode() != 1)) {
                    view.scrollTo(0);
                }
                // Exposure is tracked here only when the list was empty, as the appended items
                // then make up the whole list.
                if (!hadData) {
                    this.exposureTracker.track(copied);
                }
            }
        }
    }

    /**
     * Unchecked map lookup, so the id must be mapped.
     */
    public void onChannelRefreshed(String channelId) {
        if (this.channelIndexById.get(channelId).intValue() == this.currentIndex) {
            NewsListView view = this.listViews.get(Integer.valueOf(this.currentIndex));
            if (view != null) {
                view.refresh();
            }
        }
    }

    // Returns true when the shown list should be replaced by the new one.
    private boolean isSameNewsList(List<FeedItem> newList, NewsListView list) {
        if (list == null || newList == null) {
            return false;
        }
        List<FeedItem> oldList = list.getItems();
        if (oldList == null || oldList.size() <= 0) {
            return true;
        }
        // Only the first ImageItem's position is validated; if ItemValidator rejects it, the list
        // is replaced.
        List<FeedItem> nList = new ArrayList<>(newList);
        List<FeedItem> oList = new ArrayList<>(oldList);
        List<FeedItem> validImages = new ArrayList<>();
        boolean hasValidate = false;
        int pos = 0;
        Iterator<FeedItem> iterator = oList.iterator();
        while (iterator.hasNext()) {
            FeedItem feedItem = iterator.next();
            if (feedItem != null && (feedItem instanceof ImageItem)) {
                validImages.add(feedItem);
                if (!hasValidate) {
                    if (!ItemValidator.isValid(pos)) {
                        return true;
                    }
                    hasValidate = true;
                }
            }
            pos++;
        }
        // An old list without images is always replaced.
        if (validImages.size() <= 0) {
            return true;
        }
        // On a size mismatch the old images are dropped so their slots do not count. E.g. old [n1,
        // img, n2] against new [n1, n2] becomes [n1, n2], equal in size.
        if (oList.size() != nList.size()) {
            oList.removeAll(validImages);
        }
        // Compares at most the first 30 positions by identity; a mismatch counts unless both items
        // are ImageItems. In the example above the old list is kept (false) when n1 and n2 are the
        // same objects.
        if (oList.size() == nList.size()) {
            int N = Math.min(oList.size(), 30);
            for (int i = 0; i < N; i++) {
                FeedItem o = oList.get(i);
                FeedItem n = nList.get(i);
                if (o != n && (o == null || n == null || !(o instanceof ImageItem) || !(n instanceof ImageItem))) {
                    return true;
                }
            }
            return false;
        }
        // Sizes still differ, so the list is replaced.
        return true;
    }

    /**
     * True only when the screen was on at show time, the SDK is not active, at least 100 ms have
     * passed since visibleStartTime and at least 30 s since refreshTimeStamp. E.g.
     * visibleStartTime 1000 and now 1050 gives false; refreshTimeStamp 0 after onHide passes the
     * 30 s check.
     */
    private boolean shouldRefreshAd() {
        boolean should = false;
        if (this.screenOn && !NewsViewSdk.getInstance().isActive()) {
            long now = System.currentTimeMillis();
            boolean elapsed = now - this.visibleStartTime >= 100L;
            if (!elapsed || now - this.refreshTimeStamp >= 30000L) {
                should = elapsed;
            }
        }
        return should;
    }

    /**
     * Sets refreshPending on the first call even when nothing is posted; only report type 6
     * (config type 1) posts AutoRefreshTask.
     */
    private void checkAutoRefresh() {
        if (!this.refreshPending) {
            this.refreshPending = true;
            if (getChannelReportType() != 6) {
                return;
            }
            post(new AutoRefreshTask(this));
        }
    }

    /**
     * Non-forced placement: the card is marked only if it already sits in list 0's visible range.
     */
    public void onAdLoaded(final AdCard adCard) {
        NewsListView view = this.listViews == null ? null : this.listViews.get(0);
        if (view != null) {
            attachAd(view, adCard, false);
        }
    }

    /**
     * Needs screenOn and a list, and a forced call also needs shouldRefreshAd. Only the visible
     * range is scanned, and only when it lies inside the data.
     */
    private void attachAd(NewsListView list, AdCard adCard, boolean force) {
        if (this.screenOn && (shouldRefreshAd() || !force) && list != null) {
            List<FeedItem> data = list.getItems();
            if (data != null && !data.isEmpty()) {
                int firstVisible = list.getFirstVisible();
                int lastVisible = list.getLastVisible();
                if (firstVisible >= 0 && lastVisible < data.size()) {
                    AdCard singleAdCard = adCard;
                    for (int i = firstVisible; i <= lastVisible; i++) {
                        FeedItem item = data.get(i);
                        // A slot holding the given card is marked. A forced call installs a card
                        // only once its ad view exists; otherwise the loop moves on, and later
                        // slots are compared against the card created here.
                        if (item instanceof AdCard) {
                            if (item != null && item == singleAdCard) {
                                list.markAd(i);
                                this.pictureShowCount = (short) (this.pictureShowCount + 1);
                                return;
                            }
                            // no card supplied: create one for the first visible ad slot
                            if (force && singleAdCard == null) {
                                AdDelegate.getAdSdk().reportAdView(getAdPlacementId(), 0, 1, null);
                                singleAdCard = AdCard.create(getAdPositionKey());
                                singleAdCard.setLoadCallback(new AdLoadCallback(this, list));
                            }
                            if (force && singleAdCard != null && singleAdCard.getAdView() != null) {
                                list.setAdCard(i, singleAdCard);
                                this.pictureShowCount = (short) (this.pictureShowCount + 1);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * One fixed id for config type 2, another for every other type, and an empty string without a
     * config.
     */
    private String getAdPlacementId() {
        SdkConfig config = NewsViewSdk.getInstance().getConfig();
        if (config == null) {
            return "";
        }
        if (config.getType() == 2) {
            return "700012";
        }
        return "700010";
    }

    /**
     * Types 2 and 4 pick by ad experiment variant A, B or neither; type 5 picks between two keys
     * by variant B when either is enabled in the plugin, else a fallback key; all other types
     * share one key.
     */
    private String getAdPositionKey() {
        SdkConfig config = NewsViewSdk.getInstance().getConfig();
        if (config == null) {
            return "";
        }
        int type = config.getType();
        if (type == 2 || type == 4) {
            if (AdExperiment.isVariantA()) {
                return "116219";
            }
            if (AdExperiment.isVariantB()) {
                return "116261";
            }
            return "116203";
        } else if (type != 5) {
            return "116270";
        } else {
            if (isPluginEnabled("116200") || isPluginEnabled("116262")) {
                if (AdExperiment.isVariantB()) {
                    return "116262";
                }
                return "116200";
            }
            return "116191";
        }
    }

    /**
     * Asks the ad plugin through AdCommander with a fixed command code and the position id; a
     * missing method gives false, and an empty id gives false without a call.
     */
    private boolean isPluginEnabled(String positionId) {
        if (TextUtils.isEmpty(positionId)) {
            return false;
        }
        try {
            return ((Boolean) AdCommander.invokePlugin(6955216, new Object[]{positionId})).booleanValue();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True as soon as any ImageItem is found; a null or image-free list gives false.
     */
    private boolean hasAdItem(List<FeedItem> data) {
        if (data != null) {
            Iterator<FeedItem> iterator = data.iterator();
            while (iterator.hasNext()) {
                FeedItem item = iterator.next();
                if (item != null && (item instanceof ImageItem)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Same as updateNewsListWithSource with no source.
     */
    private void updateNewsList(int channelId, List<FeedItem> newData, List<FeedItem> oldData, boolean appendImage, boolean resetIndex, boolean resetCount) {
        updateNewsListWithSource(channelId, newData, oldData, appendImage, resetIndex, resetCount, null);
    }

    /**
     * Rebuilds newData in place: it records the new size in the SDK's stats, resets paging when
     * asked, keeps only NewsItems as input and swaps in the data source's built feed. If the build
     * returns null or empty, newData keeps its original items, images included.
     */
    final void updateNewsListWithSource(int channelId, List<FeedItem> newData, List<FeedItem> oldData, boolean appendImage, boolean resetIndex, boolean resetCount, DataLoadCallback source) {
        ListSizeStats stats = NewsViewSdk.getInstance().getListSizeStats();
        if (stats != null) {
            stats.record(channelId, newData == null ? 0 : newData.size());
        }
        if (resetIndex && this.dataSource != null) {
            this.dataSource.resetPageState(channelId);
        }
        if (resetCount && this.dataSource != null) {
        }
        if (newData != null) {
            List<FeedItem> original = new ArrayList<>();
            // ImageItems lose their listener and are left out of the rebuild input.
            for (FeedItem item : newData) {
                if (item != null) {
                    if (item instanceof NewsItem) {
                        original.add(item);
                    } else if (item instanceof ImageItem) {
                        ((ImageItem) item).setListener(null);
                    }
                }
            }
            List<FeedItem> result = null;
            // appendImage selects buildFeed; otherwise buildFeedWithCount also gets the old list's
            // size, e.g. 20 when adding to 20 shown items.
            if (appendImage) {
                result = this.dataSource.buildFeed(0, original, true);
            } else {
                int oldSize = oldData == null ? 0 : oldData.size();
                result = this.dataSource.buildFeedWithCount(0, original, true, oldSize);
            }
            if (result != null && result.size() > 0) {
                // Cleared and refilled rather than reassigned, because callers hold this list and
                // hand it to the view next.
                newData.clear();
                newData.addAll(result);
            }
        }
    }

    /**
     * Prepends a rebuilt copy to the current channel's list; the rebuild gets the old size and
     * leaves paging state alone.
     */
    public void onChannelNewsInserted(String channelId, List<FeedItem> list) {
        if (list != null && this.channelIndexById.containsKey(channelId) && this.channelIndexById.get(channelId).intValue() == this.currentIndex) {
            NewsListView view = this.listViews.get(Integer.valueOf(this.currentIndex));
            if (view != null) {
                List<FeedItem> copied = copyList(list);
                updateNewsList(Integer.valueOf(channelId).intValue(), copied, view.getItems(), false, false, false);
                view.prependItems(copied);
            }
        }
    }

    /**
     * Wraps listener once; the wrapper goes to every existing list and is kept in channelListener.
     */
    public void setChannelListener(ChannelListener listener) {
        ChannelListenerAdapter channelListenerAdapter = new ChannelListenerAdapter(this, listener);
        for (NewsListView newsListView : this.listViews.values()) {
            newsListView.setChannelListener(channelListenerAdapter);
        }
        this.channelListener = channelListenerAdapter;
    }

    /**
     * Counts a click for the channel, which reportChannelStats sends as its click count, then
     * flushes pending reports.
     */
    public void onPageVisible(String channelId) {
        if (this.channelClickCounts.containsKey(channelId)) {
            int value = this.channelClickCounts.get(channelId).intValue();
            this.channelClickCounts.put(channelId, Integer.valueOf(value + 1));
        } else {
            this.channelClickCounts.put(channelId, 1);
        }
        ReportFlusher.flush();
    }

    /**
     * True when connected and the channel's stored load time is set and older than the interval:
     * getRefreshInterval on Wi-Fi, otherwise 30 minutes. E.g. a load 40 minutes ago on mobile data
     * gives true, 10 minutes ago gives false.
     */
    private boolean isShowAdAllowed(int index) {
        boolean isAllowed = false;
        if (NetworkUtil.isConnected(getContext(), false)) {
            long lastUpdate = ChannelSeqCache.getInstance().getTime(index);
            if (lastUpdate != 0L && System.currentTimeMillis() - lastUpdate >= (NetworkUtils.isWifi(getContext()) ? getRefreshInterval() : 1800000L)) {
                isAllowed = true;
            }
        }
        return isAllowed;
    }

    private long getRefreshInterval() {
        // Setting from the sec_screensaver section, defaulting to 600000 ms, which is 10 minutes.
        return NewsViewSdk.getInstance().getSettings().getLong("sec_screensaver", "key_refresh_news_span_wifi", 600000L);
    }

    /**
     * dataSource is nulled after unregistering, so loadChannelNews, reportChannelStats and the
     * other users of dataSource must not run afterwards.
     */
    public void onDestroy() {
        onStop();
        this.dataSource.unregister();
        this.dataSource = null;
        if (this.fullScreenVideo != null) {
            this.fullScreenVideo.exitFullScreen();
            this.fullScreenVideo = null;
        }
    }

    /**
     * Persists the flag; it filters channel 47 only on the next setChannels call.
     */
    public void setShowExtraChannel(boolean isShow) {
        this.showExtraChannel = isShow;
        ChannelManagerUtils.setShowExtra(getContext(), this.showExtraChannel);
    }

}
