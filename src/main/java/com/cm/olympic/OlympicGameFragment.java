/*
 * Hosts a web view built by OlympicNewsWebViewWrapper inside a container from its layout, and
 * reports how long the page was visible. A connectivity receiver registered on the application
 * context in onCreate, and unregistered in onDetach, reattaches a new web view after the network
 * returns. When the page is hidden, it sends the visible time, the detail-open count and two
 * counters read from preferences to the NewsSdk dependence. It then resets the counters and drops
 * the web view and wrapper references.
 */
package com.cm.olympic;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cm.gags.common.ContextProvider;
import com.cm.gags.common.log.LogConfig;
import com.cm.gags.common.log.LogManager;
import com.cm.olympic.newsbean.News;
import com.cm.olympic.utils.NewsUtils;
import com.cm.olympic.webviewrelevant.OlympicNewsWebViewWrapper;
import com.cmcm.onews.event.NightModeChangedEvent;
import com.cmcm.onews.fragment.NewsBaseFragment;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.sdk.LayoutIds;
import com.cmcm.onews.sdk.NewsSdk;
import com.cmcm.onews.sdk.ViewIds;
import com.cmcm.onews.util.NetworkInfoHelper;

public class OlympicGameFragment extends NewsBaseFragment {

    private View rootView;

    /**
     * Package-visible so that ConnectionChangeReceiver can reattach a web view using these.
     */
    RelativeLayout container;
    WebView webView;
    OlympicNewsWebViewWrapper webViewWrapper = null;

    private boolean visible = false;
    private long visibleStartTime = 0;

    /**
     * Starts true; ConnectionChangeReceiver updates it and rebuilds the web view only when it
     * flips from false to true.
     */
    boolean networkConnected = true;
    private BroadcastReceiver connectionReceiver;

    public static NewsBaseFragment newInstance(ONewsScenario scenario) {
        LogManager.getInstance().log(LogConfig.LOG_TYPE.LOG_TYPE_MAIN_UI, "GagsVideoListFragment newInstance");
        return newInstance(new OlympicGameFragment(), scenario);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerConnectionReceiver();
    }

    private void setReporting(boolean isReporting) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the system adds it.
        rootView = inflater.inflate(LayoutIds.olympic_game_fragment, container, false);
        this.container = (RelativeLayout) rootView.findViewById(ViewIds.web_container);
        // The wrapper survives view recreation unless reportVisibleDuration has cleared it.
        if (webViewWrapper == null) {
            webViewWrapper = new OlympicNewsWebViewWrapper(getActivity());
        }
        webView = webViewWrapper.createWebView(News.NewsDetailType.newsDetail);
        attachWebView(this.container, webView);

        return rootView;
    }

    /**
     * Left empty without calling super; visibility is tracked through onPageVisibilityChanged
     * instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    @Override
    public void onPageVisibilityChanged(boolean isVisible) {
        super.onPageVisibilityChanged(isVisible);
        visible = isVisible;
        if (isVisible) {
            // Start time read by reportVisibleDuration, which runs on the next hide.
            visibleStartTime = System.currentTimeMillis();
        } else {
            reportVisibleDuration();
        }
    }

    @Override
    public void onResume() {
        LogManager.getInstance().log(LogConfig.LOG_TYPE.LOG_TYPE_MAIN_UI, "GagsVideoListFragment onResume");
        super.onResume();
    }

    void attachWebView(RelativeLayout container, WebView webView) {
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        // A view can have only one parent, so it is detached first; removeAllViews also removes
        // any other children of that old parent.
        ViewGroup webViewParent = (ViewGroup) webView.getParent();
        if (webViewParent != null) {
            webViewParent.removeAllViews();
        }
        if (null != container && null != webView) {
            container.addView(webView, lp);
        }
    }

    private void registerConnectionReceiver() {
        // Registered on the application context, so it outlives the fragment's views and has to be
        // unregistered in onDetach.
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        connectionReceiver = new ConnectionChangeReceiver(this);
        ContextProvider.getContext().registerReceiver(connectionReceiver, intentFilter);
    }

    @Override
    protected void handleNightModeChanged(NightModeChangedEvent event) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {

        super.onDetach();
        unregisterConnectionReceiver();

    }

    private void reportVisibleDuration() {
        // For example, 30 s visible with a stored await time of 12 s gives visibleDuration 30 and
        // visibleDurationFirstPage 18. All preference values are read before resetStatistics
        // zeroes them.
        long visibleDurationMillis = System.currentTimeMillis() - visibleStartTime;
        int visibleDuration = NewsUtils.toSeconds(visibleDurationMillis);
        int visibleDurationFirstPage =
                visibleDuration
                        - NetworkInfoHelper.getPrefs(ContextProvider.getContext()).getInt("olympic_game_await_time", 0);
        int opendetailCount = 0;
        if (webViewWrapper != null) {
            opendetailCount = webViewWrapper.getDetailOpenCount();
        }
        int awaitTime = NetworkInfoHelper.getPrefs(ContextProvider.getContext()).getInt("olympic_game_await_time", 0);
        int newsClickTimes = NetworkInfoHelper.getPrefs(ContextProvider.getContext()).getInt("olympic_game_news_clicks", 0);
        if (NewsSdk.INSTAMCE.getDependence() != null) {
            NewsSdk.INSTAMCE.getDependence().reportVisibleStats(visibleDuration, visibleDurationFirstPage, opendetailCount,
                    awaitTime, newsClickTimes);
        }
        // resetStatistics runs before the wrapper is cleared, so its detail-open count is reset
        // too. Afterwards the references are dropped, and onCreateView or the connectivity
        // receiver creates new ones.
        resetStatistics();
        setReporting(false);
        webView = null;
        webViewWrapper = null;
    }

    private void unregisterConnectionReceiver() {
        // Null only if onCreate never ran.
        if (connectionReceiver != null) {
            ContextProvider.getContext().unregisterReceiver(connectionReceiver);
        }
    }

    private void resetStatistics() {
        if (webViewWrapper != null) {
            webViewWrapper.resetDetailOpenCount();
        }
        // Also zeroes the start count, which this fragment never reads.
        NetworkInfoHelper.getPrefs(ContextProvider.getContext()).putInt("olympicgame_start_times", 0);
        NetworkInfoHelper.getPrefs(ContextProvider.getContext()).putInt("olympic_game_await_time", 0);
        NetworkInfoHelper.getPrefs(ContextProvider.getContext()).putInt("olympic_game_news_clicks", 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogManager.getInstance().log(LogConfig.LOG_TYPE.LOG_TYPE_MAIN_UI, "GagsVideoListFragment onDestroyView");
    }

    @Override
    protected void handleClearOffline() {
        super.handleClearOffline();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
