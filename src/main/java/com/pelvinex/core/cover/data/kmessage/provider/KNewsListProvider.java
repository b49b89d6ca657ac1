/*
 * Schedules and gates news loading for the cover. refreshNews checks the feature flag, scheduler
 * activity and foreground state, while requestRefresh only checks that a network is available.
 * Both refresh the cover if news is showing and post the refresh task to BackgroundThread.
 * fetchNewsByNetwork chooses a path from SDK initialization and connection type and records
 * numeric codes in ProviderStatus. MyHandler runs follow-up steps, including showing the list,
 * stopping updates, stopping the SDK and removing the listener, on its looper thread.
 */
package com.pelvinex.core.cover.data.kmessage.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cmcm.newsviewsdk.callback.DataCallback;
import com.cmcm.newsviewsdk.sdk.NewsSDKDataSource;
import com.cmcm.newsviewsdk.sdk.NewsViewSdk;
import com.cmcm.newsviewsdk.ui.ChannelModeHelper;
import com.pelvinex.core.cover.data.kmessage.KMessageManagerWrapper;
import com.pelvinex.core.cover.data.kmessage.model.EmptyMessage;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.ui.cover.CoverTaskScheduler;
import com.pelvinex.core.ui.cover.CoverHost;
import com.pelvinex.core.ui.cover.message2.NewsListHolder;
import com.pelvinex.core.ui.dialog.DialogToast;
import com.pelvinex.core.ui.news.NewsManager;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.core.util.ConnectivityUtils;
import com.pelvinex.news.controller.NewsController;
import com.pelvinex.sdk.application.LockerApplication;
import com.pelvinex.sdk.application.LockerConfiger;
import com.cms.plugin.locker.R;

import java.lang.ref.WeakReference;

public class KNewsListProvider extends BaseProvider {

    /**
     * Lazy double-checked singleton; the constructor reads the context and news flag once, so
     * later changes to the flag are not seen.
     */
    public static KNewsListProvider getInstance() {
        if (instance == null) {
            synchronized (KNewsListProvider.class) {
                if (instance == null) {
                    instance = new KNewsListProvider();
                }
            }
        }
        return instance;
    }

    private static final String TAG = KNewsListProvider.class.getSimpleName();

    private DataCallback sdkListener = new NewsSdkListener(this);

    /**
     * A fresh post of this same runnable happens on every scheduleRefresh.
     */
    private Runnable refreshTask = new NewsRefreshTask(this);

    private Context context;

    private boolean newsFeatureEnabled;

    /**
     * Message codes: 1 runs stopNewsUpdate, 2 runs showNewsList, 3 runs unregisterListener, and 4
     * runs stopNewsSdk.
     */
    MyHandler handler = new MyHandler(this);

    private static volatile KNewsListProvider instance = null;

    private boolean loading = false;

    private KNewsListProvider() {
        this.context = LockerApplication.getContext();
        this.newsFeatureEnabled = LockerConfiger.isOpenNewsFeature();
    }

    final void unregisterListener() {
        NewsSDKDataSource.getInstance().removeListener(sdkListener);
    }

    public void refreshNews() {
        // When gated off, only status 2 is recorded and no refresh is scheduled.
        if (!isNewsEnabled()) {
            ProviderStatus.getInstance()
                    .setStatus(2);
        } else {
            // In channel mode 2 the controller state is reset before the refresh is queued.
            if (ChannelModeHelper.getMode() == 2) {
                NewsController.getInstance()
                        .resetState();
            }
            scheduleRefresh();
        }
    }

    private void scheduleRefresh() {
        // The visible cover is refreshed immediately, before the background task runs.
        refreshCoverIfNeeded();
        BackgroundThread.getInstance()
                .post(refreshTask);
    }

    private boolean isNewsEnabled() {
        return newsFeatureEnabled
                && CoverTaskScheduler.getInstance()
                        .isActive()
                && ActivityTimeRecorder.getInstance()
                        .isInForeground();
    }

    private void resetNewsManager() {
        NewsManager.getInstance()
                .reset();
    }

    private EmptyMessage createEmptyMessage() {
        EmptyMessage mi = new EmptyMessage(null);
        mi.setHighPriority(false);
        mi.setSilent(false);
        return mi;
    }

    /**
     * SDK initialized: Wi-Fi takes fetchOnWifi, mobile takes fetchOnCellular, and no connection
     * records status 3. SDK not initialized: any network starts initNewsFetch, otherwise status 4
     * is recorded. Wi-Fi is tested first, so a device with both connections takes the Wi-Fi path.
     */
    final void fetchNewsByNetwork() {
        if (NewsViewSdk.getInstance()
                .isInitialized()) {
            if (ConnectivityUtils.isWifiConnected(context)) {
                fetchOnWifi();
            } else if (ConnectivityUtils.isMobileConnected(context)) {
                fetchOnCellular();
            } else {
                ProviderStatus.getInstance()
                        .setStatus(3);
            }
        } else if (ConnectivityUtils.isNetworkAvailable(context)) {
            initNewsFetch();
        } else {
            ProviderStatus.getInstance()
                    .setStatus(4);
        }
    }

    private void registerNewsCallbacks() {
        NewsSDKDataSource.getInstance()
                .addListener(sdkListener);
        NewsManager.getInstance()
                .init(context,
                        new NewsSuccessCallback(this),
                        new NewsFailureCallback(this),
                        new NewsCancelCallback(this),
                        2);
    }

    /**
     * Marks news as shown and posts an empty placeholder message with code 1.
     */
    final void showNewsList() {
        NewsListHolder.markNewsShown();
        ProviderStatus.getInstance()
                .setNewsVisible(true);
        EmptyMessage mi = createEmptyMessage();
        postMessage(1, mi);
    }

    final void stopNewsUpdate() {
        resetNewsManager();
        NewsSDKDataSource.getInstance()
                .requestChannel(0);
    }

    private void refreshCoverIfNeeded() {
        boolean showing = NewsManager.getInstance()
                .isShowing();
        if (showing) {
            CoverHost.getInstance()
                    .refresh();
        }
    }

    private void fetchOnWifi() {
        ProviderStatus.getInstance()
                .setStatus(5);
        // One-minute minimum between fetches on Wi-Fi; status 21 records that the interval had not
        // yet passed.
        long interval = 1000 * 60;
        boolean result = fetchIfExpired(interval);
        if (!result) {
            ProviderStatus.getInstance()
                    .setStatus(21);
        }
    }

    /**
     * The loading flag selects a one-minute interval (statuses 6/22) or a one-hour interval
     * (7/23). Example: last fetch 30 minutes ago and not loading gives 1800000 ms against 3600000
     * ms, so there is no refresh and status 23. Loading is cleared afterwards, so the short
     * interval applies only once per startLoading.
     */
    private void fetchOnCellular() {
        boolean showing = isLoading();
        if (showing) {
            ProviderStatus.getInstance()
                    .setStatus(6);
            long interval = 1000 * 60;
            boolean result = fetchIfExpired(interval);
            if (!result) {
                ProviderStatus.getInstance()
                        .setStatus(22);
            }
        } else {
            ProviderStatus.getInstance()
                    .setStatus(7);
            long interval = 1000 * 60 * 60;
            boolean result = fetchIfExpired(interval);
            if (!result) {
                ProviderStatus.getInstance()
                        .setStatus(23);
            }
        }
        stopLoading();
    }

    /**
     * Refreshes only when elapsed time strictly exceeds the interval. For example, with an
     * interval of 60000 ms, a fetch 61000 ms ago refreshes, while one exactly 60000 ms ago does
     * not. Returns whether a refresh ran.
     */
    private boolean fetchIfExpired(long interval) {
        long millis = System.currentTimeMillis();
        long last = ActivityTimeRecorder.getInstance()
                .getLastFetchTime();
        long motion = millis - last;
        // 如果达到要求，则开始获取新闻
        boolean result = false;
        if (motion > interval) {
            NewsSDKDataSource.getInstance()
                    .refresh();
            ActivityTimeRecorder.getInstance()
                    .setLastFetchTime(System.currentTimeMillis());
            // Queued rather than called, so stopNewsSdk runs later on the handler's thread.
            handler.sendEmptyMessage(4);
            result = true;
        }
        // Runs whether or not a refresh happened: with no primary message, showNewsList is queued;
        // otherwise news is marked shown directly without posting a placeholder.
        boolean exists = KMessageManagerWrapper.getInstance()
                .hasPrimaryMessage();
        if (!exists) {
            handler.sendEmptyMessage(2);
        } else {
            NewsListHolder.markNewsShown();
            ProviderStatus.getInstance()
                    .setNewsVisible(true);
        }
        return result;
    }

    private void initNewsFetch() {
        registerNewsCallbacks();
        // Because message 1 is queued after registration, stopNewsUpdate runs only once the
        // callbacks are in place.
        handler.sendEmptyMessage(1);
    }

    public boolean isLoading() {
        return loading;
    }

    public void startLoading() {
        this.loading = true;
    }

    public void stopLoading() {
        this.loading = false;
    }

    /**
     * Unlike refreshNews, this skips the enabled check and the channel-mode reset. Without a
     * network it shows toast m1 and records status 20.
     */
    public void requestRefresh() {
        if (ConnectivityUtils.isNetworkAvailable(context)) {
            scheduleRefresh();
        } else {
            DialogToast.makeText(context,
                    R.string.m1,
                    2500)
                    .show();
            ProviderStatus.getInstance()
                    .setStatus(20);
        }
    }

    final void stopNewsSdk() {
        NewsViewSdk.getInstance()
                .getDataService()
                .stop();
    }

    static class MyHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding the provider; once it is cleared,
         * messages are ignored.
         */
        private WeakReference providerRef;

        MyHandler(KNewsListProvider kNewsListProvider) {
            providerRef = new WeakReference(kNewsListProvider);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            KNewsListProvider kNewsListProvider =
                    (KNewsListProvider) providerRef.get();
            if (kNewsListProvider != null) {
                // Cases 1 and 2 return. Case 4 falls out of the switch to the check below, which
                // is false for it. Message 3 is handled only by that separate if.
                switch (msg.what) {
                    case 1:
                        kNewsListProvider.stopNewsUpdate();
                        return;
                    case 2:
                        kNewsListProvider.showNewsList();
                        return;
                    case 4:
                        kNewsListProvider.stopNewsSdk();
                }
                if (msg.what == 3) {
                    kNewsListProvider.unregisterListener();
                }
            }
        }
    }
}
