package com.pelvinex.core.ui.news;

import android.content.Context;
import android.view.View;

import com.cmcm.newsviewsdk.listener.ViewRemovedListener;
import com.cmcm.newsviewsdk.model.TopBarActions;
import com.cmcm.newsviewsdk.sdk.NewsSDKDataSource;
import com.cmcm.newsviewsdk.sdk.NewsViewSdk;
import com.cmcm.newsviewsdk.sdk.NewsViewContainer;
import com.cmcm.newsviewsdk.sdk.SdkConfig;
import com.pelvinex.sdk.application.LockerApplication;

/**
 * The lock screen's news: binds the news SDK to the host, owns the news view container and
 * follows its page's lifecycle and visibility.
 */
public class NewsManager {
    private static NewsManager instance;

    private Context context;
    private int pageType;
    private boolean visible;
    private boolean coverShown;
    private boolean shown;
    private int clickCount;
    private ViewRemovedListener viewCallback;

    public static synchronized NewsManager getInstance() {
        if (instance == null) {
            instance = new NewsManager();
        }
        return instance;
    }

    /**
     * The callbacks come from the host page: a TopBarActions handles the top bar, a
     * ViewRemovedListener hears when the news view leaves the page.
     */
    public void init(Context context, Object topBarCallback, Object eventCallback, Object viewCallback, int pageType) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.pageType = pageType;
        NewsViewSdk sdk = NewsViewSdk.getInstance();
        if (!sdk.isInitialized()) {
            sdk.init(this.context, new SdkConfig().setType(pageType == 0 ? 1 : pageType));
        }
        if (topBarCallback instanceof TopBarActions) {
            sdk.setTopBarActions((TopBarActions) topBarCallback);
        }
        this.viewCallback = viewCallback instanceof ViewRemovedListener ? (ViewRemovedListener) viewCallback : null;
    }

    /**
     * Binds to the given context, or the application's, when no page has called init yet.
     */
    private Context ensureContext(Context given) {
        if (context == null) {
            Context app = given != null ? given : LockerApplication.getContext();
            if (app != null) {
                init(app, null, null, null, pageType);
            }
        }
        return context;
    }

    public View createView() {
        if (ensureContext(null) == null) {
            return null;
        }
        NewsViewContainer container = NewsViewSdk.getInstance().createContainer(context, 0);
        container.removeFromParent();
        return container.getView();
    }

    /**
     * The news view with its channel tab (tagged "locker_channel" when shown), made on first use.
     */
    public View getChannelView() {
        View view = getNewsView();
        if (view == null) {
            view = createView();
        }
        return view;
    }

    /**
     * Makes the news view and asks for the first channel ahead of showing it.
     */
    public void preload() {
        if (ensureContext(null) == null) {
            return;
        }
        if (NewsViewSdk.getInstance().getContainer() == null) {
            createView();
        }
        NewsSDKDataSource.getInstance().requestChannelWithCache(0);
    }

    /**
     * Back to the first channel with no detail open, and not shown.
     */
    public void reset() {
        shown = false;
        clearCache();
    }

    public boolean isShowing() {
        return visible || coverShown;
    }

    public void onCoverShown() {
        if (coverShown) {
            NewsViewContainer container = NewsViewSdk.getInstance().getContainer();
            if (container != null) {
                container.resumeView();
            }
        }
    }

    public View getNewsView() {
        NewsViewContainer container = NewsViewSdk.getInstance().getContainer();
        return container == null ? null : container.getView();
    }

    public void onViewCreated() {
        NewsViewContainer container = NewsViewSdk.getInstance().getContainer();
        if (container != null) {
            container.startView();
        }
    }

    public void onResume() {
        NewsViewSdk.getInstance().setPaused(false);
        NewsViewContainer container = NewsViewSdk.getInstance().getContainer();
        if (container != null) {
            container.resumeView();
        }
    }

    public void onPause() {
        NewsViewSdk.getInstance().setPaused(true);
        NewsViewContainer container = NewsViewSdk.getInstance().getContainer();
        if (container != null) {
            container.stopView();
        }
    }

    public void onDestroyView() {
        NewsViewContainer container = NewsViewSdk.getInstance().getContainer();
        if (container != null) {
            container.removeFromParent();
            if (viewCallback != null) {
                viewCallback.onViewRemoved(container.getView());
            }
        }
    }

    /**
     * Asks for count news of channel 0 when the host has none shown yet.
     */
    public void requestNews(Context context, Object listener, Object scenario, Object extra, int count) {
        if (ensureContext(context) == null) {
            return;
        }
        NewsSDKDataSource.getInstance().requestChannel(0);
    }

    public boolean hasNews() {
        NewsViewContainer container = NewsViewSdk.getInstance().getContainer();
        return container != null && container.isTabOpen();
    }

    public boolean isNewsReady() {
        return NewsViewSdk.getInstance().isInitialized() && hasNews();
    }

    /**
     * A detail page is open that back should close first.
     */
    public boolean hasNewsHistory() {
        NewsViewContainer container = NewsViewSdk.getInstance().getContainer();
        return container != null && container.isDetailShowing() && container.onBackPressed();
    }

    public void clearCache() {
        NewsViewContainer container = NewsViewSdk.getInstance().getContainer();
        if (container != null) {
            container.clearOverlay();
        }
    }

    public void onVisible() {
        visible = true;
        NewsViewSdk.getInstance().notifyVisibilityChanged(true);
    }

    public void onInvisible() {
        visible = false;
        NewsViewSdk.getInstance().notifyVisibilityChanged(false);
    }

    public boolean isVisible() {
        return visible;
    }

    public void refresh() {
        NewsSDKDataSource.getInstance().refresh();
    }

    public void markShown() {
        shown = true;
    }

    public boolean isShown() {
        return shown;
    }

    public void setCoverShown(boolean coverShown) {
        this.coverShown = coverShown;
    }

    public boolean isCoverShown() {
        return coverShown;
    }

    public void recordClick() {
        clickCount++;
    }

    public int getClickCount() {
        return clickCount;
    }
}
