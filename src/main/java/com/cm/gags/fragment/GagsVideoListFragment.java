/*
 * Shows a pull-to-refresh list of channel videos and pages through them with an offset taken from
 * each response. It also manages inline playback, a scroll-to-top back bar and show-time
 * reporting. requestData builds a request through buildRequest. handleResponse replaces or appends
 * adapter items, while handleLoadError picks between the error page, a finished pull and an error
 * event. The first load runs from loadDataIfReady once the inherited resumed, viewReady and
 * userVisible flags line up, and page visibility drives receiver registration, reporting and the
 * clicked-video check.
 */
package com.cm.gags.fragment;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.gags.adapter.GagsVideoListAdapter;
import com.cm.gags.adapter.ItemViewHolder;
import com.cm.gags.common.ThreadUtils;
import com.cm.gags.common.log.LogConfig;
import com.cm.gags.common.log.LogManager;
import com.cm.gags.view.GGYouTubePlayerView;
import com.cmcm.onews.theme.ColorUtils;
import com.cmcm.onews.event.EventDispatcher;
import com.cmcm.onews.event.NightModeChangedEvent;
import com.cmcm.onews.fragment.NewsBaseFragment;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.pulltorefresh.Mode;
import com.cmcm.onews.pulltorefresh.NewsListView;
import com.cmcm.onews.report.PageReport;
import com.cmcm.onews.sdk.DrawableIds;
import com.cmcm.onews.sdk.IONewsScenarioHeader;
import com.cmcm.onews.sdk.LayoutIds;
import com.cmcm.onews.sdk.LogUtil;
import com.cmcm.onews.sdk.NewsUISdk;
import com.cmcm.onews.sdk.StringIds;
import com.cmcm.onews.sdk.ThemeColors;
import com.cmcm.onews.sdk.ViewIds;
import com.cmcm.onews.ui.wave.NewsItemRootLayout;
import com.cmcm.onews.ui.widget.CmViewAnimator;
import com.cmcm.onews.ui.widget.MareriaProgressBar;
import com.cmcm.onews.util.DimenUtils;
import com.cmcm.toupai.protocol.request.VideoListRequestFactory;
import com.cmcm.toupai.protocol.base.BaseResponse;
import com.cmcm.toupai.protocol.model.ChannelVideoInfo;
import com.cmcm.toupai.protocol.reponse.ChannelVideoInfoResponse;
import com.cmcm.toupai.protocol.request_cn.VideoDetailRequest;
import com.cmcm.toupai.report.ListPageShowTimeItem;
import com.cmcm.toupai.report.ListViewReport;
import com.cmcm.toupai.report.ReportMan;

import java.util.ArrayList;
import java.util.List;

public class GagsVideoListFragment extends NewsBaseFragment {
    private LinearLayout loadingContainer;
    private MareriaProgressBar topProgressBar, bottomProgressBar;
    private TextView errorText, subTitleText;
    private ImageView errorImage;
    CmViewAnimator viewAnimator;
    ListView innerListView;
    boolean isActive = false;
    NewsListView pullToRefreshList;
    GagsVideoListAdapter adapter;
    private ListPageShowTimeItem pageShowTimeItem;
    /**
     * pullLoadFirst, pullLoadDown and showRefreshing read isPullLoading, and pullLoadUp reads
     * isLoadingMore, each dropping its request while its flag is set. The flags are volatile so a
     * write from another thread is seen, and onDestroyView clears all three.
     */
    private volatile boolean isPullLoading = false;
    private volatile boolean isLoadingMore = false;
    volatile boolean isRequesting = false;
    private NewsItemRootLayout rootLayout;
    /**
     * 46 dp is converted to pixels once, when the class loads; it is the distance the back bar
     * slides above its resting place when hidden.
     */
    private static final int topBarHeight = DimenUtils.dpToPx(46);
    private View contentView;
    private int initialOffset = Integer.MIN_VALUE;
    private RelativeLayout backBar;
    private ObjectAnimator translationAnimator;
    /**
     * Set from the latest successful response that carries videos, stamped on each of those videos
     * and passed to the list and show-time reports; it stays null until such a response arrives.
     */
    protected String upack;
    private PageReport pageReport = null;

    /**
     * Registered only while the page is active. The boolean extra defaults to true, so a broadcast
     * without it counts as shown. On hide it ends timing, flushes pending reports with a null item
     * and stops the current player; on show it restarts timing and sends a list report only if the
     * page is active.
     */
    private BroadcastReceiver visibleChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("NEWS_UI_VISIBLE_CHANGED")) {
                // A broadcast can still arrive after the fragment has left its activity, and the
                // work is dropped then.
                if (isDetached() || isFinishing()) {
                    return;
                }
                boolean show = intent.getBooleanExtra("NEWS_UI_VISIBLE_CHANGED_PARAM", true);
                LogManager.getInstance().log(LogConfig.LOG_TYPE.LOG_TYPE_MAIN_UI, String.format("GagsVideoListFragment NewsVisibleChangedReceiver! show:%b", show));
                if (!show) {
                    endShowTimeReport();
                    ReportMan.getInstance().report(null, true);
                    GGYouTubePlayerView gtypv = adapter.getCurrentPlayerView();
                    if (gtypv != null) {
                        gtypv.stopAndShowCover();
                    }
                } else {
                    startShowTimeReport();
                    if (isActive) {
                        ReportMan.getInstance().report(ListViewReport.createHomeListReport("1", "", upack), true);
                    }
                }
            }
        }
    };
    /**
     * Paging cursor sent with each request. It starts null and is replaced only by a successful
     * response that carries videos, so an empty page keeps the previous cursor.
     */
    private String nextOffset = null;

    public static NewsBaseFragment newInstance(ONewsScenario scenario) {
        LogManager.getInstance().log(LogConfig.LOG_TYPE.LOG_TYPE_MAIN_UI, "GagsVideoListFragment newInstance");
        return newInstance(new GagsVideoListFragment(), scenario);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void startShowTimeReport() {
        // Each call starts a fresh timing item; endShowTimeReport ends it and nulls the field, so
        // a second end call does nothing.
        pageShowTimeItem = new ListPageShowTimeItem("10", upack, "1");
        pageShowTimeItem.startTimeReport();
    }

    protected void endShowTimeReport() {
        if (pageShowTimeItem != null) {
            pageShowTimeItem.endTimeReport();
            pageShowTimeItem = null;
        }
    }

    /**
     * Both branches swallow RuntimeException because unregisterReceiver throws when the receiver
     * is not registered. That can happen here since onPageVisibilityChanged(false), onDetach and
     * onDestroyView may each unregister in turn. Without a context nothing happens.
     */
    private void registerVisibleReceiver(boolean register) {
        Context context = getContext();
        if (context != null) {
            if (register) {
                try {
                    IntentFilter filter = new IntentFilter("NEWS_UI_VISIBLE_CHANGED");
                    context.registerReceiver(visibleChangeReceiver, filter);
                } catch (RuntimeException e) {

                }
            } else {
                try {
                    context.unregisterReceiver(visibleChangeReceiver);
                } catch (RuntimeException e) {
                }
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (LogUtil.DEBUG) {
            LogUtil.debug("GagsVideoListFragment onCreateView ");
        }
        LogManager.getInstance().log(LogConfig.LOG_TYPE.LOG_TYPE_MAIN_UI, "onCreateView");
        contentView = inflater.inflate(LayoutIds.videoListFragment, container, false);
        viewAnimator = (CmViewAnimator) contentView.findViewById(ViewIds.viewAnimator);

        topProgressBar = (MareriaProgressBar) contentView.findViewById(ViewIds.topProgressBar);

        backBar = (RelativeLayout) contentView.findViewById(ViewIds.backBar);
        // Tapping the back bar jumps the inner list to its first row, scrolls the pull-to-refresh
        // wrapper to the top and hides the bar with no animation time.
        backBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                innerListView.setSelection(0);
                pullToRefreshList.scrollToTop();
                hideBackButton(0);
            }
        });

        loadingContainer = (LinearLayout) contentView.findViewById(ViewIds.loadingContainer);
        bottomProgressBar = (MareriaProgressBar) contentView.findViewById(ViewIds.bottomProgressBar);
        rootLayout = (NewsItemRootLayout) contentView.findViewById(ViewIds.rootLayout);
        // Tapping the root layout retries loading through showRefreshing, which ignores the tap
        // while a pull load is marked running.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRefreshing();
            }
        });

        errorText = (TextView) contentView.findViewById(ViewIds.errorText);
        errorImage = (ImageView) contentView.findViewById(ViewIds.errorImage);
        subTitleText = (TextView) contentView.findViewById(ViewIds.subTitleText);

        pullToRefreshList = (NewsListView) contentView.findViewById(ViewIds.listView);
        // Mode.BOTH lets the list be pulled from both the top and the bottom.
        pullToRefreshList.setMode(Mode.BOTH);
        // setOverScrollMode exists only from API level 9, hence the check.
        if (Build.VERSION.SDK_INT >= 9) {
            pullToRefreshList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        pullToRefreshList.setRefreshEnabled(true);
        pullToRefreshList.setOnRefreshListener(new VideoListRefreshListener(this));
        pullToRefreshList.setOnScrollListener(new NewsScrollListener());
        innerListView = (ListView) pullToRefreshList.getRefreshableView();
        innerListView.setSelector(DrawableIds.listSelector);
        innerListView.setDivider(null);
        innerListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        innerListView.setFooterDividersEnabled(false);
        innerListView.setHeaderDividersEnabled(false);
        innerListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 为ListView设置空视图
        View emptyView = LayoutInflater.from(getContext()).inflate(LayoutIds.listEmptyView, null);
        TextView emptyViewText = (TextView) emptyView.findViewById(ViewIds.emptyText);
        emptyViewText.setText(getResources().getString(StringIds.emptyListText));
        pullToRefreshList.setEmptyView(emptyView);

        // The scenario header is optional and is added only when the SDK supplies a provider.
        IONewsScenarioHeader header = NewsUISdk.INSTANCE.getIONewsScenarioHeader();
        if (header != null) {
            pullToRefreshList.addHeader(header.getHeaderView(scenario));
        }

        pageReport = new PageReport(scenario);
        pageReport.start();
        adapter = new GagsVideoListAdapter(getContext());
        pullToRefreshList.setAdapter(adapter);

        // requestData and handleResponse also switch to child 2; pullLoadFirst shows child 0, and
        // child 1 holds the error text and image.
        viewAnimator.setDisplayedChild(2);
        // loadDataIfReady needs resumed true, together with userVisible and a false viewReady, so
        // resumed is set before that call.
        resumed = true;
        if (NewsUISdk.INSTANCE.isCanLoadNewsData()) {
            loadDataIfReady();
        }
        // isBackShown starts false, so this call flips it and moves the bar above the top
        // instantly.
        hideBackButton(0);
        // applyTheme touches the text views and root layout, so it runs only after they are looked
        // up above.
        applyTheme();
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible can be the last missing condition for the first load.
        loadDataIfReady();
    }

    @Override
    public void onPageVisibilityChanged(boolean active) {
        super.onPageVisibilityChanged(active);
        LogManager.getInstance().log(LogConfig.LOG_TYPE.LOG_TYPE_MAIN_UI, "GagsVideoListFragment active:%b", active);
        // Leaving clears the SDK's clicked video and the adapter's active holder, ends timing and
        // unregisters the receiver. Entering handles any clicked video, reports the list, starts
        // timing and registers the receiver.
        isActive = active;
        if (!active) {
            NewsUISdk.INSTAMCE.setClickedVideoInfo(null);
            if (adapter != null) {
                adapter.setActiveHolder((ItemViewHolder) null);
            }
            endShowTimeReport();
            registerVisibleReceiver(false);
        } else {
            checkClickedVideo();
            ReportMan.getInstance().report(ListViewReport.createHomeListReport("1", "", upack), true);
            startShowTimeReport();
            registerVisibleReceiver(true);
        }
    }

    @Override
    public void onResume() {
        LogManager.getInstance().log(LogConfig.LOG_TYPE.LOG_TYPE_MAIN_UI, "GagsVideoListFragment onResume");
        super.onResume();
        // Calls the animator directly, skipping the isBackShown check, so every resume snaps the
        // bar to its hidden position regardless of the flag.
        animateBackButton(false, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogManager.getInstance().log(LogConfig.LOG_TYPE.LOG_TYPE_MAIN_UI, "GagsVideoListFragment onPause");
        if (backBar != null) {
            hideBackButton(150);
        }
        // The adapter is created in onCreateView, so this expects the view to have been built. A
        // playing player is stopped and shows its cover; any other player is only paused.
        GGYouTubePlayerView gtypv = adapter.getCurrentPlayerView();
        if (gtypv != null) {
            if (gtypv.isPlayerPlaying()) {
                gtypv.stopAndShowCover();
            } else {
                gtypv.pausePlayer();
            }
        }
    }

    @Override
    public void onPageExit() {
        if (LogUtil.DEBUG) {
            LogUtil.debug("startLoadData");
        }
        loadDataIfReady();
    }


    private void loadDataIfReady() {
        if (LogUtil.DEBUG) {
            if (scenario != null) {
                LogUtil.debug("isInitialize  " + resumed + "  isLoadFirst " + viewReady + "  isVisibleToUser " + userVisible);
            }
        }
        // Example: resumed and userVisible are true and viewReady is false, so items are cleared,
        // viewReady is set and pullLoadFirst runs. A later call from setUserVisibleHint or
        // onPageExit then finds viewReady true and does nothing.
        if (resumed && !viewReady && userVisible) {
            if (adapter != null) {
                adapter.clearItems();
            }
            viewReady = true;
            pullLoadFirst();
        }
    }

    final void showRefreshing() {
        if (isPullLoading) {
            return;
        }
        // INVISIBLE keeps the container's space in the layout while the bottom spinner runs;
        // hideLoadingBar reverses each of these steps.
        loadingContainer.setVisibility(View.INVISIBLE);
        rootLayout.setBackgroundResource(DrawableIds.rootBackgroundDefine);
        bottomProgressBar.setVisibility(View.VISIBLE);
        bottomProgressBar.startSpinner();
        requestFirstPage();
    }

    private void hideLoadingBar() {
        loadingContainer.setVisibility(View.VISIBLE);
        // Restores the background for the current define mode, undoing the fixed background that
        // showRefreshing set.
        applyHeaderBackground();
        bottomProgressBar.setVisibility(View.GONE);
        bottomProgressBar.stopSpinner();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        registerVisibleReceiver(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogManager.getInstance().log(LogConfig.LOG_TYPE.LOG_TYPE_MAIN_UI, "GagsVideoListFragment onDestroyView");
        registerVisibleReceiver(false);
        // Clears the in-flight flags so a recreated view can start loading again.
        isPullLoading = isLoadingMore = isRequesting = false;
    }

    private void pullLoadFirst() {
        if (LogUtil.DEBUG) {
            LogUtil.trace("pullLoadFirst  " + isPullLoading);
        }
        if (isPullLoading) {
            return;
        }
        viewAnimator.setDisplayedChild(0);
        requestFirstPage();
    }

    private void requestFirstPage() {
        requestData(true);
    }

    /**
     * Pull from the top: skipped while isPullLoading is set; otherwise sends a refresh request
     * whose result replaces the list.
     */
    final void pullLoadDown() {
        if (LogUtil.DEBUG) {
            LogUtil.trace("pullLoadDown  " + isPullLoading);
        }
        if (isPullLoading) {
            return;
        }
        requestData(true);
    }

    /**
     * Pull from the bottom: skipped while isLoadingMore is set; otherwise sends a request whose
     * result is appended.
     */
    final void pullLoadUp() {
        if (LogUtil.DEBUG) {
            LogUtil.debug("pullLoadUp");
        }
        if (isLoadingMore) {
            return;
        }
        requestData(false);
    }

    @Override
    protected void handleClearOffline() {
        super.handleClearOffline();
    }

    /**
     * hideBackButton sets this true and showBackButton sets it false, so each animates only when
     * the flag holds the other value; both also reset scrollDistance.
     */
    private boolean isBackShown = false;

    private void showBackButton(long duration) {
        if (isBackShown) {
            isBackShown = false;
            scrollDistance = 0;
            animateBackButton(true, duration);
            if (LogUtil.DEBUG) {
                LogUtil.debug("showBack");
            }
        }
    }

    private void hideBackButton(long duration) {
        if (!isBackShown) {
            isBackShown = true;
            scrollDistance = 0;
            animateBackButton(false, duration);
            if (LogUtil.DEBUG) {
                LogUtil.debug("hideBack");
            }
        }
    }

    /**
     * Slides the bar along translationY between -topBarHeight and 0; a duration of 0 jumps
     * straight to the end value.
     */
    private void animateBackButton(boolean show, long duration) {
        if (backBar != null) {
            if (show) {
                translationAnimator = ObjectAnimator.ofFloat(backBar, "translationY", -topBarHeight, 0);
            } else {
                translationAnimator = ObjectAnimator.ofFloat(backBar, "translationY", 0, -topBarHeight);
            }
            translationAnimator.setDuration(duration);
            translationAnimator.start();
        }
    }

    /**
     * Removing the pending runnable first keeps a single hide timer, restarting the 5000 ms delay
     * on each idle stop; handler is inherited.
     */
    final void scheduleHideBack() {
        handler.removeCallbacks(hideBackRunnable);
        handler.postDelayed(hideBackRunnable, 5000);
    }

    private Runnable hideBackRunnable = new Runnable() {
        @Override
        public void run() {
            hideBackButton(150);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * First visible position recorded when an upward scroll deep in the list begins. onScroll
     * measures the climb from it, and showing or hiding the bar resets it to 0.
     */
    int scrollDistance = 0;

    class NewsScrollListener implements AbsListView.OnScrollListener {
        private int lastFirstVisibleItem;

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // A stop at position 0 or 1 hides the bar now; a stop anywhere else hides it five
            // seconds later.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (lastFirstVisibleItem == 1 || lastFirstVisibleItem == 0) {
                    hideBackButton(150);
                } else {
                    scheduleHideBack();
                }
                GGYouTubePlayerView gtypv = adapter.getCurrentPlayerView();
                if (gtypv != null) {
                    // getGlobalVisibleRect returns false when no part of the player is on screen,
                    // so a player scrolled fully out of view is stopped.
                    Rect rect = new Rect();
                    if (!gtypv.getGlobalVisibleRect(rect)) {
                        gtypv.stopAndShowCover();
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Scrolling down hides the bar; scrolling up counts only when the previous first
            // position was beyond 20.
            if (lastFirstVisibleItem < firstVisibleItem && firstVisibleItem != 1) {
                hideBackButton(150);
            } else if (lastFirstVisibleItem > firstVisibleItem && lastFirstVisibleItem > 20) {
                // Example: moving up from 30 records 30. At 28 the climb is 2 and nothing happens,
                // while at 27 it is 3 and the bar is shown.
                if (scrollDistance == 0) {
                    scrollDistance = lastFirstVisibleItem;
                }

                if (scrollDistance - firstVisibleItem > 2) {
                    showBackButton(150);
                } else if (scrollDistance - firstVisibleItem < 0) {
                    scrollDistance = 0;
                }
            }

            // Near the top the bar always hides, whatever the scroll direction.
            if (lastFirstVisibleItem == 0 || lastFirstVisibleItem == 1
                    || firstVisibleItem == 0 || firstVisibleItem == 1) {
                hideBackButton(150);
            }

            if (LogUtil.DEBUG) {
                LogUtil.debug("onScroll " + scrollDistance);
            }
            // Stored last so the next call compares against this position.
            lastFirstVisibleItem = firstVisibleItem;
        }
    }


    @Override
    protected void handleNightModeChanged(NightModeChangedEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        applyTheme();
    }

    private void applyTheme() {
        errorText.setTextColor(ColorUtils.getColor(ThemeColors.textColor));
        subTitleText.setTextColor(ColorUtils.getColor(ThemeColors.textColor));
        applyHeaderBackground();
    }

    private void applyHeaderBackground() {
        if (NewsUISdk.INSTAMCE.isEnableDefineMode()) {
            rootLayout.setBackgroundDrawable(ColorUtils.getDrawable(DrawableIds.rootBackgroundDefine));
        } else {
            rootLayout.setBackgroundDrawable(ColorUtils.getDrawable(DrawableIds.rootBackgroundNormal));
        }
    }



    /**
     * Direction is empty for an empty list, "3" for a refresh and "2" for loading more. For
     * example, 12 items with refresh false gives "2", sent with the stored nextOffset. The
     * remaining arguments are fixed.
     */
    protected VideoListRequestFactory buildRequest(boolean refresh) {
        String direction = "";
        if (adapter.getCount() > 0) {
            if (refresh) {
                direction = "3";
            } else {
                direction = "2";
            }
        }
        if ("1".equals(direction)) {
            adapter.clearItems();
            nextOffset = "";
        }

        VideoListRequestFactory request = VideoListRequestFactory.create("", direction, "",
                2, 6, nextOffset, null, 1);
        return request;
    }

    /**
     * Makes sure child 2 is shown, then sends the request with a callback built from this fragment
     * and the refresh flag.
     */
    public void requestData(boolean refresh) {
        if (2 != viewAnimator.getDisplayedChild()) {
            viewAnimator.setDisplayedChild(2);
        }
        VideoListRequestFactory request = buildRequest(refresh);
        request.request(new DataRequestCallback(this, refresh));
    }

    void handleLoadError(Throwable e, boolean refresh) {
        // Apart from finishing the pull, only error code -1 changes what the user sees.
        if (refresh) {
            topProgressBar.stopSpinner();

            // Refreshing an empty list with code -1 switches to child 1, fills the error text and
            // image and restores the loading container; other codes only stop the top spinner.
            if (adapter.getCount() == 0) {
                if (e instanceof BaseResponse.ResponseException &&
                        ((BaseResponse.ResponseException) e).getErrorCode() == -1) {
                    hideLoadingBar();
                    viewAnimator.setDisplayedChild(1);
                    errorText.setText(StringIds.loadErrorText);
                    errorImage.setImageResource(DrawableIds.loadErrorImage);
                }
            } else {
                // With items already shown, code -1 posts an error for the scenario's category,
                // and the pull is always completed so its indicator stops.
                if (e instanceof BaseResponse.ResponseException && ((BaseResponse.ResponseException) e).getErrorCode() == -1) {
                    EventDispatcher.postError(-1, scenario.getCategory());
                }
                pullToRefreshList.onRefreshComplete();
            }
        } else {
            // When loading more, code -1 calls revealEmpty(false) and posts an error without a
            // category; other codes change nothing.
            if (e instanceof BaseResponse.ResponseException &&
                    ((BaseResponse.ResponseException) e).getErrorCode() == -1) {
                pullToRefreshList.revealEmpty(false);
                EventDispatcher.postError(-1);
            }

        }
    }

    /**
     * A null adapter or null data only ensures child 2 is shown and returns, without completing
     * the pull.
     */
    protected void handleResponse(ChannelVideoInfoResponse data, boolean refresh) {
        if (adapter == null) {
            if (2 != viewAnimator.getDisplayedChild()) {
                viewAnimator.setDisplayedChild(2);
            }
            return;
        }

        if (data == null) {
            if (2 != viewAnimator.getDisplayedChild()) {
                viewAnimator.setDisplayedChild(2);
            }
            return;
        }

        // A failed response skips the list update but still reaches the pull completion below.
        if (data.isSucc()) {
            if (adapter.getCount() > 0) {
            }
            List<ChannelVideoInfo> videos = data.data;

            if (videos != null && videos.size() > 0) {
                // The response's upack is stamped on every video so item reports made later carry
                // it.
                upack = data.upack;
                for (ChannelVideoInfo video : videos) {
                    video.setUPack(upack);
                }
                // The adapter receives a fresh list copied from the response.
                final ArrayList<ChannelVideoInfo> list = new ArrayList<ChannelVideoInfo>();
                list.addAll(videos);
                if (refresh) {
                    adapter.updateVideos(list, false);
                } else {
                    adapter.appendVideos(list, false);
                }
                // The cursor advances only after the videos are applied.
                nextOffset = data.offset;
            }

            if (!data.haveMore()) {
                LogManager.getInstance().log(LogConfig.LOG_TYPE.LOG_TYPE_MAIN_UI, "HomeFragment requestNewData refresh:%b succ no more!", refresh);
            }
        }

        // A refresh completes the top pull; loading more always calls revealEmpty(false), whether
        // or not more pages remain.
        if (refresh) {
            pullToRefreshList.onRefreshComplete();
        } else {
            if (!data.haveMore()) {
            }
            pullToRefreshList.revealEmpty(false);
        }
    }

    /**
     * Asks for details of a clicked video; VideoDetailCallback is built from this fragment and the
     * video.
     */
    private void requestVideoDetail(final ChannelVideoInfo info) {
        VideoDetailRequest request = VideoDetailRequest.createVideoDetailRequest("10", info.getVideoID());
        request.request(new VideoDetailCallback(this, info));
    }

    /**
     * The SDK's clicked video is cleared before use so it is handled once. If the adapter has
     * items and removeVideo succeeds, playback is posted; otherwise the details are requested.
     */
    private void checkClickedVideo() {
        ChannelVideoInfo clickedVideInfo = NewsUISdk.INSTAMCE.getClickedVideoInfo();
        if (clickedVideInfo != null) {
            NewsUISdk.INSTAMCE.setClickedVideoInfo(null);
            if (adapter != null && adapter.getCount() > 0 && adapter.removeVideo(clickedVideInfo)) {
                if (2 != viewAnimator.getDisplayedChild()) {
                    viewAnimator.setDisplayedChild(2);
                }
                playVideoDelayed(clickedVideInfo);
            } else {
                requestVideoDetail(clickedVideInfo);
            }
        }
    }

    /**
     * PlayVideoTask is posted to the main thread with a 100 ms delay rather than run at once.
     */
    private void playVideoDelayed(final ChannelVideoInfo info) {
        ThreadUtils.postDelayedToMain(new PlayVideoTask(this, info), 100);
    }

}
