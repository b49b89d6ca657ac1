/*
 * Hosts a full-screen article detail panel: a vertical layout with a top bar (close button and
 * centred status text) above a frame that holds one NewsDetailContainer at a time. showDetail
 * builds a fresh container for each article and replaces any visible one through clearDetail. It
 * then reveals the panel either at once or with a 200 ms slide in from the right; hide slides it
 * back out, or removes it at once when the SDK config disables animation. handleBack lets the
 * container consume back presses first and otherwise hides the panel. The fields showing,
 * detailContainer and forwardTouch are package-private, so helper objects built with this layout
 * can reach them.
 */
package com.cmcm.newsviewsdk.ui.news;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.newsviewsdk.ColorRes;
import com.cmcm.newsviewsdk.DrawableIds;
import com.cmcm.newsviewsdk.callback.DetailBackHandler;
import com.cmcm.newsviewsdk.StringRes;
import com.cmcm.newsviewsdk.sdk.NewsViewSdk;
import com.cmcm.newsviewsdk.sdk.SdkConfig;
import com.cmcm.newsviewsdk.util.DensityUtil;
import com.cmcm.newsviewsdk.util.NewsUtils;
import com.cmcm.newsviewsdk.util.SwipeListener;
import com.cmcm.newsviewsdk.util.ViewHelper;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;

public class NewsDetailLayout extends LinearLayout {
    /**
     * Frame below the top bar that holds the current detail container; it is emptied by
     * clearDetail and by the non-animated hide.
     */
    ViewGroup contentContainer;
    NewsDetailContainer detailContainer;
    NewsDetailListener listener;
    private SwipeListener touchInterceptor;
    /**
     * Set true by showDetail; in this class it is reset only on the non-animated hide path.
     */
    boolean showing = false;
    ImageView closeButton;
    private TextView emptyText;
    private FrameLayout topBar;
    /**
     * Given to every new detail container in showDetail, so each container reports back to this
     * layout.
     */
    private ContainerListener containerListener = new DetailContainerListener(this);
    ContainerCallback containerCallback = new DetailContainerCallback(this);
    /**
     * Taken from NewsUtils.isValid(news) on each showDetail; while true, onInterceptTouchEvent
     * skips the swipe handler.
     */
    boolean forwardTouch;

    public boolean isShowing() {
        return showing;
    }

    public NewsDetailLayout(Context context) {
        super(context);
        init(context, null);
    }

    public NewsDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NewsDetailLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Builds the view tree once: the top bar is added before the content frame, so the vertical
     * orientation places the bar above the content. The panel starts GONE until showDetail reveals
     * it.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setGravity(Gravity.LEFT);
        setBackgroundColor(android.graphics.Color.TRANSPARENT);
        setFocusable(false);
        setClickable(false);
        setVisibility(View.GONE);
        // Read from the SDK singleton only at construction; setTopBarVisible can change it later.
        boolean hidden = NewsViewSdk.getInstance().isTopBarHidden();
        FrameLayout topBar = new FrameLayout(context);
        topBar.setClickable(true);
        topBar.setBackgroundColor(getResources().getColor(ColorRes.DETAIL_BACKGROUND));

        closeButton = new ImageView(context);
        closeButton.setImageResource(DrawableIds.CLOSE_ICON);
        // The same 10 dp padding is applied to the close button and to the status text.
        int padding = DensityUtil.dpToPx(context, 10);
        closeButton.setPadding(padding, padding, padding, padding);
        closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        topBar.addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        TextView emptyText = new TextView(context);
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        emptyText.setTextColor(context.getResources().getColor(ColorRes.DETAIL_TITLE_TEXT));
        emptyText.setPadding(padding, padding, padding, padding);
        emptyText.setText(StringRes.DEFAULT_TEXT);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        topBar.addView(emptyText, lp);
        this.emptyText = emptyText;
        addView(topBar, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // On API levels above 18 with a translucent status bar configured, a top padding of the
        // status bar height keeps the bar's content below the system status bar.
        if (Build.VERSION.SDK_INT > 18 && NewsViewSdk.getInstance().getConfig() != null && NewsViewSdk.getInstance().getConfig().isTranslucentStatusBar()) {
            topBar.setPadding(0, DensityUtil.getStatusBarHeight(context), 0, 0);
        }
        this.topBar = topBar;
        if (hidden) {
            this.topBar.setVisibility(View.GONE);
        }
        contentContainer = new FrameLayout(context);
        addView(contentContainer, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // The handler receives this layout and is consulted for every intercepted touch unless
        // forwardTouch is set.
        touchInterceptor = new TopBarTouchHandler(this, context);
    }

    /**
     * Overrides the hidden setting that init read from the SDK.
     */
    public void setTopBarVisible(boolean visible) {
        if (topBar != null) {
            topBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    final void showCloseButton() {
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    public void show(ONewsScenario scenario, ONews news, boolean preloaded) {
        showDetail(scenario, news, preloaded, true);
    }

    /**
     * Order matters: an already visible panel is torn down first, which sends onDetailHidden and
     * clears the old container's stack, before a new container is created. clearDetail also sets
     * visibility to GONE, and showWithAnimation then makes the panel visible again.
     */
    public void showDetail(ONewsScenario scenario, ONews news, boolean preloaded,
                           boolean animation) {
        showCloseButton();
        showing = true;
        if (getVisibility() == VISIBLE) {
            clearDetail();
        }
        detailContainer = new NewsDetailContainer(getContext());
        detailContainer.setListener(containerListener);
        // This is computed even when news is null.
        forwardTouch = NewsUtils.isValid(news);
        if (null != news) {
            DetailData detailData = new DetailData(scenario, news);
            // A preloaded article is marked finished, so its data is treated as already loaded;
            // otherwise it is marked suspended.
            if (preloaded) {
                detailData.markFinished();
            } else {
                detailData.markSuspended();
            }
            detailContainer.showDetail(detailData);
        } else {
            // With no article, the new container only receives a null title.
            clearDetailData();
        }
        detailContainer.setBackgroundColor(android.graphics.Color
                .argb(255, 255, 255, 255));
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lp.weight = 1f;
        contentContainer.addView(detailContainer, lp);

        showWithAnimation(animation);

        // onDetailShown fires right after the animation starts, not when it ends.
        if (listener != null) {
            listener.onDetailShown();
        }
        ViewHelper.refresh(this);
    }

    /**
     * The non-animated branch runs when the config exists and disables animation, or when the
     * caller passes false. Because && binds tighter than ||, a null config with animation true
     * takes the animated path.
     */
    private void showWithAnimation(boolean animation) {
        SdkConfig sdkConfig = NewsViewSdk.getInstance().getConfig();
        if (sdkConfig != null && sdkConfig.isNoAnimation() || !animation) {
            setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onVisibilityChanged(true, 200);
            }
        } else {
            // The slide starts one full width to the right (fromX 1 relative to self) and ends at
            // 0. Both branches report 200 as the duration to onVisibilityChanged.
            setVisibility(View.INVISIBLE);
            final TranslateAnimation ta = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    1,
                    Animation.RELATIVE_TO_SELF,
                    0,
                    Animation.RELATIVE_TO_SELF,
                    0,
                    Animation.RELATIVE_TO_SELF,
                    0
            );
            ta.setDuration(200);
            ta.setInterpolator(new DecelerateInterpolator());
            ta.setAnimationListener(new HideAnimationListener(this));
            clearAnimation();
            startAnimation(ta);
            if (listener != null) {
                listener.onVisibilityChanged(true, 200);
            }
        }
    }

    /**
     * Without a config this always animates. The non-animated path tears everything down at once
     * and resets showing.
     */
    public void hide() {
        if (null != NewsViewSdk.getInstance().getConfig() && NewsViewSdk.getInstance().getConfig().isNoAnimation()) {
            if (listener != null) {
                listener.onDetailHidden();
            }
            setVisibility(View.GONE);
            contentContainer.removeAllViews();
            this.detailContainer = null;
            showing = false;
            if (listener != null) {
                listener.onVisibilityChanged(false, 200);
            }
        } else {
            // Slides from 0 to one full width to the right. On this path the method itself neither
            // removes the views nor resets showing.
            final TranslateAnimation ta = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0,
                    Animation.RELATIVE_TO_SELF,
                    1,
                    Animation.RELATIVE_TO_SELF,
                    0,
                    Animation.RELATIVE_TO_SELF,
                    0
            );
            ta.setDuration(200);
            ta.setInterpolator(new DecelerateInterpolator());
            ta.setAnimationListener(new ShowAnimationListener(this));
            // Dropping the container before the slide makes handleBack return false while the
            // panel is sliding out.
            this.detailContainer = null;
            clearAnimation();
            startAnimation(ta);
            if (listener != null) {
                listener.onVisibilityChanged(false, 200);
            }
        }
    }

    /**
     * Immediate teardown with no animation, reported with a duration of 0. It does not reset
     * showing.
     */
    public void clearDetail() {
        if (listener != null) {
            listener.onDetailHidden();
        }
        setVisibility(View.GONE);

        contentContainer.removeAllViews();
        if (detailContainer != null) {
            detailContainer.clearStack();
        }
        detailContainer = null;
        if (listener != null) {
            listener.onVisibilityChanged(false, 0);
        }
    }

    /**
     * Returns true whenever a container is present: either the container consumed the back press,
     * or the SDK back handler (if one is set) is notified and the panel hides. It returns false
     * when no container is present, so the caller can handle back itself. For example, a second
     * press during the hide slide returns false, because hide has already nulled detailContainer.
     */
    public boolean handleBack() {
        if (detailContainer != null) {
            if (detailContainer.onBackPressed()) {
                return true;
            } else {
                DetailBackHandler handler = NewsViewSdk.getInstance().getBackHandler();
                if (handler != null) {
                    handler.onBack();
                }
            }
            hide();
            return true;
        } else {
            return false;
        }
    }

    public void setListener(NewsDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The swipe handler is bypassed while forwardTouch is set
        if (forwardTouch) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Otherwise the swipe handler sees every event, and a true result claims the gesture
            // from the children.
            boolean interceptByTouchHandler = touchInterceptor.handleTouch(ev);
            return interceptByTouchHandler ? true : super.onInterceptTouchEvent(ev);
        }
    }

    public void clearDetailData() {
        if (detailContainer != null) {
            // The cast selects the String overload of onTitleChanged for the null argument.
            detailContainer.onTitleChanged((String) null);
        }
    }

    /**
     * Passing true restores the default text and removes the click action. Passing false shows the
     * retry text and makes the text refresh the container that is current at click time.
     */
    final void setErrorMode(boolean error) {
        if (error) {
            emptyText.setText(StringRes.DEFAULT_TEXT);
            emptyText.setOnClickListener(null);
        } else if (emptyText != null) {
            emptyText.setText(StringRes.RETRY_TEXT);
            emptyText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detailContainer != null) {
                        detailContainer.refreshDetail();
                    }
                }
            });
        }
    }

}
