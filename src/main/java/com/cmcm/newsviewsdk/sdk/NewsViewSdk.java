package com.cmcm.newsviewsdk.sdk;

import android.content.Context;

import com.cmcm.newsviewsdk.callback.DetailBackHandler;
import com.cmcm.newsviewsdk.data.NewsDataService;
import com.cmcm.newsviewsdk.image.ImageLoader;
import com.cmcm.newsviewsdk.model.TopBarActions;
import com.cmcm.newsviewsdk.ui.news.NewsDetailContainer;
import com.cmcm.newsviewsdk.ui.news.ScrollReporter;
import com.cmcm.onews.sdk.NewsSdk;
import com.cmcm.onews.storage.ONewsProvider;

/**
 * Entry of the lock-screen news SDK: holds the configuration, the data service, the image loader,
 * the host's callbacks and the one news view container, and tracks whether the news page is
 * visible, paused or in the background.
 */
public class NewsViewSdk {
    private static NewsViewSdk instance;

    private Context context;
    private SdkConfig config = new SdkConfig();
    private final NewsDataService dataService = new NewsDataService();
    private ListSizeStats listSizeStats;
    private final ScrollReporter scrollReporter = new ScrollReporter();
    private ImageLoader imageLoader;
    private NewsSettings settings;
    private TopBarActions topBarActions;
    private DetailBackHandler backHandler;
    private NewsViewContainer container;
    private NewsDetailContainer detailContainer;
    private boolean topBarHidden = true;
    private boolean visible;
    private boolean paused;
    private boolean background;

    public static synchronized NewsViewSdk getInstance() {
        if (instance == null) {
            instance = new NewsViewSdk();
        }
        return instance;
    }

    /**
     * Binds the SDK to the application; the older SDK shares the context for its loaders.
     */
    public synchronized void init(Context context, SdkConfig config) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (config != null) {
            this.config = config;
        }
        this.settings = new NewsSettings(this.context);
        NewsSdk.INSTAMCE.setContext(this.context);
        ONewsProvider.init(this.context);
    }

    public boolean isInitialized() {
        return context != null;
    }

    public Context getContext() {
        return context;
    }

    public SdkConfig getConfig() {
        return config;
    }

    public void setConfig(SdkConfig config) {
        this.config = config;
    }

    public boolean isNewSdkEnabled() {
        return config != null && config.isNewSdkEnabled();
    }

    public NewsDataService getDataService() {
        return dataService;
    }

    public ListSizeStats getListSizeStats() {
        return listSizeStats;
    }

    public void setListSizeStats(ListSizeStats stats) {
        this.listSizeStats = stats;
    }

    public ScrollReporter getScrollReporter() {
        return scrollReporter;
    }

    public synchronized ImageLoader getImageLoader() {
        if (imageLoader == null && context != null) {
            imageLoader = new ImageLoader(context);
        }
        return imageLoader;
    }

    public NewsSettings getSettings() {
        return settings;
    }

    public TopBarActions getTopBarActions() {
        return topBarActions;
    }

    public void setTopBarActions(TopBarActions actions) {
        this.topBarActions = actions;
    }

    public DetailBackHandler getBackHandler() {
        return backHandler;
    }

    public void setBackHandler(DetailBackHandler handler) {
        this.backHandler = handler;
    }

    public boolean isTopBarHidden() {
        return topBarHidden;
    }

    public void setTopBarHidden(boolean hidden) {
        this.topBarHidden = hidden;
    }

    /**
     * Creates the view container once; later calls return the same one.
     */
    public synchronized NewsViewContainer createContainer(Context context, int channel) {
        if (container == null) {
            container = new NewsViewContainer(context, channel);
            container.createView();
        }
        return container;
    }

    public NewsViewContainer getContainer() {
        return container;
    }

    public synchronized void releaseContainer() {
        if (container != null) {
            container.destroyView();
            container = null;
        }
    }

    public NewsDetailContainer getDetailContainer() {
        return detailContainer;
    }

    public void setDetailContainer(NewsDetailContainer detailContainer) {
        this.detailContainer = detailContainer;
    }

    /**
     * A detail page is open over the list.
     */
    public boolean isActive() {
        return container != null && container.isDetailShowing();
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isBackground() {
        return background;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    public boolean isVisible() {
        return visible;
    }

    public void notifyVisibilityChanged(boolean visible) {
        this.visible = visible;
        if (container != null) {
            container.onVisibilityChanged(visible);
        }
    }

    /**
     * True when the news view used the back key.
     */
    public boolean handleBackKey() {
        return container != null && container.onBackPressed();
    }
}
