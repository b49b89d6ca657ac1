/*
 * Builds and drives an embeddable news screen: a root FrameLayout stacking a channel tab view, a
 * detail layout and an empty FrameLayout published through the static containerRef. The host calls
 * the ContainerLifecycle methods, most of which forward to the tab view and an optional page
 * controller; createView must run first and destroyView last. Two broadcast receivers, registered
 * in createView and removed in destroyView, let broadcasts replace the channel list or open the
 * detail view. On each resume the detail layout is moved into the root or, when the SDK config
 * enables detaching, into the root's grandparent.
 */
package com.cmcm.newsviewsdk.sdk;

import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.cmcm.newsviewsdk.channelmanager.bean.NewsChannelBean;
import com.cmcm.newsviewsdk.channelmanager.utils.ChannelManagerUtils;
import com.cmcm.newsviewsdk.channelmanager.utils.ChannelStateUtils;
import com.cmcm.newsviewsdk.callback.DetailBackHandler;
import com.cmcm.newsviewsdk.model.NewsItem;
import com.cmcm.newsviewsdk.ui.PageController;
import com.cmcm.newsviewsdk.ui.news.NewsDetailLayout;
import com.cmcm.newsviewsdk.ui.news.NewsTabView;
import com.cmcm.newsviewsdk.util.ToastUtil;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;

import java.lang.ref.WeakReference;
import java.util.List;

public class NewsViewContainer implements ContainerLifecycle {
    /**
     * Static, so it points at the container of whichever instance ran createView last; weak, so
     * this field alone does not keep that view alive; nulled in destroyView.
     */
    public static WeakReference<FrameLayout> containerRef;
    public static final String ACTION_CHANNEL_UPDATED = "com.alterel.receiver.channelUpdate";
    private static final String ACTION_SHOW_DETAIL = "com.alterel.receiver.showDetail";
    /**
     * initialIndex and swipeEnabled are read only in createView, so setChannelIndex and
     * setSwipeEnabled take effect only when called before it.
     */
    private int initialIndex = 0;
    private boolean swipeEnabled = false;
    private Context context;
    private NewsChannelBean channelBean;
    private int defaultPosition = 0;
    NewsTabView tabView;
    NewsDetailLayout detailLayout;
    PageController pageView;
    FrameLayout rootLayout;
    ContainerListener listener;
    View overlayView;
    private UpdateChannelReceiver updateChannelReceiver;
    private ShowDetailReceiver showDetailReceiver;

    /**
     * A null channelBean makes createView select the channel at defaultPosition (0) instead.
     */
    public NewsViewContainer(Context context, int channel, NewsChannelBean channelBean) {
        this.context = context;
        this.channelBean = channelBean;
    }

    public NewsViewContainer(Context context, int channel) {
        this(context, channel, null);
    }

    @Override
    public void createView() {
        rootLayout = new FrameLayout(context);

        ToastUtil.attach(rootLayout);

        // Children are added in drawing order: tab view at the bottom, detail layout above it, and
        // the full-size empty container last, on top of both.
        tabView = NewsTabView.create(context, initialIndex, new TabChangeListener(this));
        tabView.setChannelListener(new TabSwipeListener(this));
        tabView.setShowExtraChannel(swipeEnabled);
        rootLayout.addView(tabView);

        detailLayout = new NewsDetailLayout(context);
        detailLayout.setListener(new DetailListener(this));
        rootLayout.addView(detailLayout);
        final List<NewsChannelBean> newsData = ChannelManagerUtils.getChannels(context);
        // With no channel given, the first entry of the channel list is used, so that list must
        // not be empty here.
        if (channelBean == null) {
            channelBean = newsData.get(defaultPosition);
        }
        tabView.setChannels(newsData, channelBean);
        registerUpdateReceiver(context);
        registerDetailReceiver(context);

        FrameLayout container = new FrameLayout(context);
        rootLayout.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        containerRef = new WeakReference<>(container);
    }

    @Override
    public void detachView() {
        if (tabView != null) {
            tabView.onStop();
        }
    }

    public boolean isTabOpen() {
        return tabView == null ? false : tabView.hasContent();
    }

    public boolean isDetailShowing() {
        return detailLayout != null ? detailLayout.isShowing() : false;
    }

    /**
     * Returns false only when no detail layout exists; item must be non-null. Passes true as the
     * third argument, where ShowDetailReceiver passes false.
     */
    public boolean openDetail(NewsItem item) {
        if (detailLayout != null) {
            detailLayout.show(item.getScenario(), item.getNews(), true);
            return true;
        } else {
            return false;
        }
    }

    public void setDetailEnabled(boolean enable) {
        if (detailLayout != null) {
            detailLayout.setTopBarVisible(enable);
        }
    }

    public void setTabsVisible(boolean visible) {
        if (tabView != null) {
            tabView.refreshCurrentChannel(visible, true);
        }
    }

    /**
     * Needs a prior createView, since tabView and rootLayout are used without null checks. The
     * detail layout is removed from whatever parent it has, which matters when updateDetailParent
     * moved it outside the root.
     */
    @Override
    public void destroyView() {
        unregisterUpdateReceiver(context);
        unregisterDetailReceiver(context);

        ToastUtil.detach();
        tabView.onDestroy();
        tabView = null;
        detachDetail();
        ViewParent view = rootLayout.getParent();
        if (view != null && view instanceof ViewGroup) {
            ((ViewGroup) view).removeView(rootLayout);
        }
        rootLayout.removeAllViews();
        containerRef = null;
        rootLayout = null;
        context = null;
    }

    @Override
    public void startView() {
        if (tabView != null) {
            tabView.setChannelListener2();
        }
    }

    @Override
    public void resumeView() {
        if (tabView != null) {
            tabView.onShow();
        }
        if (pageView != null) {
            pageView.onShow();
        }
        // Runs on every resume so the detail layout follows the current detach setting before the
        // back check below.
        updateDetailParent();

        // If the detail is still showing when the view returns and the SDK is not paused, the
        // configured DetailBackHandler receives onBack.
        if (detailLayout != null && detailLayout.isShowing() && !NewsViewSdk.getInstance().isPaused()){
            DetailBackHandler handler = NewsViewSdk.getInstance().getBackHandler();
            if (handler != null){
                handler.onBack();
            }
        }
    }

    @Override
    public void stopView() {
        if (tabView != null) {
            tabView.onHide();
        }
        if (pageView != null) {
            pageView.onHide();
        }
        // Stopping also performs the pause step, so the tab's click count rises on every stop as
        // well as on every direct pauseView.
        pauseView();
    }

    @Override
    public void removeFromParent() {
        detachDetail();
        if (rootLayout != null) {
            ViewParent view = rootLayout.getParent();
            if (view != null && view instanceof ViewGroup) {
                ((ViewGroup) view).removeView(rootLayout);
            }
        }
    }

    @Override
    public void pauseView() {
        if (tabView != null) {
            tabView.incrementClickCount();
        }
    }

    /**
     * onChannelLeave is sent only when the detail layout was visible, and before the tabs reset to
     * the first channel; the overlay view is removed only when a page controller exists.
     */
    @Override
    public void clearOverlay() {
        if (tabView != null) {
            if (detailLayout != null) {
                if (detailLayout.getVisibility() == View.VISIBLE) {
                    tabView.onChannelLeave();
                }
            }
            tabView.resetToFirstChannel();
        }
        if (detailLayout != null) {
            detailLayout.clearDetail();
        }
        if (pageView != null) {
            pageView.clearPage();
            rootLayout.removeView(overlayView);
            overlayView = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        // True means the press was handled. If no page controller consumes it, a present config
        // with the app in the foreground and full-screen or detach mode on gives false without
        // asking the detail layout; otherwise the result is detailLayout.handleBack, or false with
        // no detail. Example: no page, no config, detail closes itself, so true.
        boolean ret = true;

        if (pageView == null || !pageView.onBackPressed()) {
            if (NewsViewSdk.getInstance().getConfig() != null
                    && !NewsViewSdk.getInstance().isBackground()
                    && (NewsViewSdk.getInstance().getConfig().isFullScreenMode()
                    || NewsViewSdk.getInstance().getConfig().isDetachEnabled())) {
                ret = false;
            } else if (detailLayout == null || !detailLayout.handleBack()) {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public View getView() {
        return rootLayout;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (tabView != null) {
            tabView.onPauseTrack();
        }
    }

    @Override
    public void setChannelIndex(int index) {
        this.initialIndex = index;
    }

    @Override
    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    @Override
    public void setListener(ContainerListener listener) {
        this.listener = listener;
    }

    /**
     * Makes the view invisible and slides it in from its right edge.
     *
     * @param view
     */
    private void hideWithAnimation(final View view) {
        // RELATIVE_TO_SELF with fromX 1 means one view width to the right: a 300 px wide view
        // starts 300 px right of its place and settles at 0 over 150 ms, slowing as it goes.
        view.setVisibility(View.INVISIBLE);
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                1,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                0);
        anim.setDuration(150);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setAnimationListener(new AnimationListener(this, view));
        view.startAnimation(anim);
    }

    /**
     * Moves the view from its place to one width right (0 to 1 relative to itself) over 150 ms; a
     * null view returns at once and its callback is never passed on.
     */
    final void showWithAnimation(View view, AnimationEndCallback callback) {
        if (null == view) {
            return;
        } else {
            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0,
                    Animation.RELATIVE_TO_SELF,
                    1,
                    Animation.RELATIVE_TO_SELF,
                    0,
                    Animation.RELATIVE_TO_SELF,
                    0);
            anim.setDuration(150);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setAnimationListener(new ShowAnimationListener(this, view, callback));
            view.startAnimation(anim);
        }
    }

    private void registerUpdateReceiver(Context context) {
        if (context != null) {
            updateChannelReceiver = new UpdateChannelReceiver(this);
            IntentFilter filter = new IntentFilter(ACTION_CHANNEL_UPDATED);
            registerAppReceiver(context, updateChannelReceiver, filter);
        }
    }

    /**
     * From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so only broadcasts from
     * this app reach it; older releases use the two-argument form.
     */
    private static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Skips when no receiver is held or context is null; clearing the field makes a second call a
     * no-op rather than a second unregisterReceiver, which would throw.
     */
    private void unregisterUpdateReceiver(Context context) {
        if (updateChannelReceiver != null) {
            if (context != null) {
                context.unregisterReceiver(updateChannelReceiver);
                updateChannelReceiver = null;
            }
        }
    }

    private void registerDetailReceiver(Context context) {
        if (context != null) {
            showDetailReceiver = new ShowDetailReceiver(this);
            IntentFilter filter = new IntentFilter(ACTION_SHOW_DETAIL);
            registerAppReceiver(context, showDetailReceiver, filter);
        }
    }

    private void unregisterDetailReceiver(Context context) {
        if (showDetailReceiver != null) {
            if (context != null) {
                context.unregisterReceiver(showDetailReceiver);
                showDetailReceiver = null;
            }
        }
    }

    private boolean shouldDetachDetail() {
        SdkConfig config = NewsViewSdk.getInstance().getConfig();
        return config == null ? false : config.isDetachEnabled();
    }

    /**
     * With detach enabled the target is the root's grandparent: if the root sits in host A inside
     * B, the detail becomes a child of B next to A. Without a root parent nothing moves. Otherwise
     * the detail returns into rootLayout. Each branch removes it from its old parent first,
     * because a view that has a parent cannot be added again. rootLayout and detailLayout are read
     * before any null check, so createView must have run.
     */
    private void updateDetailParent() {
        if (shouldDetachDetail()) {
            // parent container
            ViewGroup parent = (ViewGroup) rootLayout.getParent();
            if (parent != null) {
                parent = (ViewGroup) parent.getParent();
            }

            // detail view
            ViewParent detailParent = detailLayout.getParent();
            if (parent != null && detailParent != parent) {
                // remove from the current parent
                if (detailParent != null && detailParent instanceof ViewGroup) {
                    ((ViewGroup) detailParent).removeView(detailLayout);
                }

                // add to the specific parent
                parent.addView(detailLayout);
            }
        } else {
            // detail view
            ViewParent detailParent = detailLayout.getParent();
            if (rootLayout != null && detailLayout != null && detailParent != rootLayout) {
                // remove from the current parent
                if (detailParent != null && detailParent instanceof ViewGroup) {
                    ((ViewGroup) detailParent).removeView(detailLayout);
                }

                // add to the root view
                rootLayout.addView(detailLayout);
            }
        }
    }

    /**
     * Called from destroyView and removeFromParent, so the detail layout leaves whichever parent
     * updateDetailParent chose.
     */
    private void detachDetail() {
        if (detailLayout != null) {
            ViewParent parent = detailLayout.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(detailLayout);
            }
        }
    }

    public static class UpdateChannelReceiver extends BroadcastReceiver {
        final NewsViewContainer container;

        public UpdateChannelReceiver(NewsViewContainer container) {
            super();
            this.container = container;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while ChannelStateUtils reports an update in progress are
            // ignored.
            if (ChannelStateUtils.isUpdating()) {
                return;
            }

            if (container.tabView != null) {
                List<NewsChannelBean> data = ChannelManagerUtils.getChannels(context);
                // A missing or negative channel_id gives a null bean, so setChannels gets no
                // channel to select; a null or empty channel list leaves the tabs unchanged.
                int id = intent.getIntExtra("channel_id", -1);
                intent.getBooleanExtra("channel_change", false);
                NewsChannelBean bean = (id < 0) ? null : ChannelManagerUtils.getChannelById(data, id);
                if (data != null && data.size() > 0) {
                    container.tabView.setChannels(data, bean);
                }
            }
        }
    }

    public static class ShowDetailReceiver extends BroadcastReceiver {
        final NewsViewContainer container;

        public ShowDetailReceiver(NewsViewContainer container) {
            super();
            this.container = container;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // tabView is null after destroyView, so this check stops late broadcasts; both extras
            // must be present before the detail opens.
            if (container.tabView != null) {
                ONewsScenario scenario = (ONewsScenario) intent.getParcelableExtra("news_scenario");
                ONews news = (ONews) intent.getSerializableExtra("news_data");
                if (scenario != null && news != null) {
                    container.detailLayout.show(scenario, news, false);
                }
            }
        }
    }
}
