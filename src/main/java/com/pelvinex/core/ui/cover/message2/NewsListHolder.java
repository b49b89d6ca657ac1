/*
 * Hosts the shared news channel view inside a cover list row and animates the row between a
 * compact card and an expanded list. The constructor takes the channel view from NewsManager and
 * moves it into this row's root layout. It also saves the original content height, container top
 * margin and tab offset that later animation steps scale from. animateIn and animateOut run a
 * value animator whose listeners receive a progress value, and applyAnimationProgress maps
 * progress from 0 (card) to 1 (expanded) onto tab offset, alpha, height, margins and background. A
 * "more" button opens a popup whose clear item dismisses the primary message.
 */
package com.pelvinex.core.ui.cover.message2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.cmcm.newsviewsdk.ui.channel.NewsChannelTab;
import com.cmcm.notificationlib.model.NotificationInfo;
import com.pelvinex.core.cover.data.kmessage.KMessageManagerWrapper;
import com.pelvinex.core.report.event.StatReporter;
import com.pelvinex.core.ui.cover.widget.MessageWidgetController;
import com.pelvinex.core.ui.cover.widget.WidgetRecord;
import com.pelvinex.core.ui.news.NewsManager;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.core.util.CameraStats;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.news.controller.NewsController;
import com.pelvinex.news.controller.NewsListener;
import com.cms.plugin.locker.R;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class NewsListHolder extends CoverInfoHolder implements View.OnClickListener {

    private static final String TAG = NewsListHolder.class.getSimpleName();

    /**
     * The container's live layout params, changed in place as the animation runs.
     */
    private ViewGroup.MarginLayoutParams containerParams;

    // 包含新闻列表内容
    private View channelRoot;

    // 新闻列表的 Tab
    NewsChannelTab channelTab;

    private View moreButton;

    private PopupWindow popupWindow;

    // 控制更多按钮弹出框的位置
    private int popupYOffset = 0;

    private View contentView;

    private FrameLayout container;
    
    /**
     * Changed in place; its height is rewritten on every animation step.
     */
    private ViewGroup.LayoutParams contentParams;

    // 保存和计算新闻列表的偏移量
    private int tabTranslation;
    private int contentHeight;
    /**
     * Height param minus the view's current height. Before the first layout getHeight returns 0,
     * so the delta is then the whole height: a param of 120 gives a delta of 120, and a height of
     * 240 at progress 1.
     */
    private int contentHeightDelta;
    /**
     * Original top margin; it shrinks to 0 as progress reaches 1.
     */
    private int containerTopMargin;

    /**
     * Listener objects are kept in fields so the same instances are registered on every bind.
     */
    private WidgetRecord messageWidgetListener = new WidgetRecordListener(this);
    private NewsListener newsListener = new NewsListenerAdapter(this);

    /**
     * Side margin at progress 0; it becomes inner padding at progress 1.
     */
    private int sidePadding;

    public NewsListHolder(View itemView) {
        super(itemView);

        sidePadding = itemView.getResources().getDimensionPixelOffset(R.dimen.a7);
        container = (FrameLayout) itemView.findViewById(R.id.d7);
        containerParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();

        NewsManager newsManager = NewsManager.getInstance();
        // One channel view comes from the singleton, so each row that hosts it takes it from the
        // row that held it before.
        channelRoot = NewsManager.getInstance().getChannelView();

        if (newsManager != null) {
            newsManager.preload();
        }

        // Everything below, including adding the channel view to this row, is skipped when no
        // child carries the tag "locker_channel"; contentView then stays null and animation steps
        // do nothing.
        channelTab = (NewsChannelTab) channelRoot.findViewWithTag("locker_channel");
        if (channelTab != null) {
            // 获取内容控件，保存原始的高度参数
            contentView = itemView.findViewById(R.id.x3);
            contentParams = contentView.getLayoutParams();

            moreButton = itemView.findViewById(R.id.x4);
            // Hidden on Android N and later, though it still gets the click listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                moreButton.setVisibility(View.GONE);
            }
            moreButton.setOnClickListener(this);

            // The tab starts 40dp below its resting place and moves up to 0 as progress reaches 1.
            tabTranslation = DensityUtil.dpToPx(40.0F);
            contentHeight = contentParams.height;
            contentHeightDelta = contentHeight - contentView.getHeight();

            containerTopMargin = containerParams.topMargin;

            // 设置页签初始偏移量
            channelTab.setTranslationY(this.tabTranslation);

            ViewParent viewParent = channelRoot.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(channelRoot);
            }
            ((FrameLayout) rootLayout).addView(channelRoot);
        }

    }

    /**
     * Static, and touches only CameraStats.
     */
    public static void markNewsShown() {
        CameraStats.getInstance().setEnabled(true);
    }

    @Override
    public void bindMessage(NotificationInfo notificationInfo) {
        super.bindMessage(notificationInfo);
        MessageWidgetController.addSwipeListener(this.messageWidgetListener);
        NewsController.getInstance().addListener(this.newsListener);
    }

    /**
     * Duration scales with the progress passed in, at 360 ms for the full range; progress 0.5
     * gives 180 ms. The listener receives the starting progress.
     */
    void animateIn(float progress) {
        ValueAnimator animator = ObjectAnimator.ofFloat(progress);
        animator.setDuration((int) (360 * progress));
        animator.addUpdateListener(new AnimateInListener(this, progress));
        animator.start();
    }

    /**
     * Uses the remaining distance, so progress 0.25 gives 0.75 and 270 ms, with an accelerating
     * curve.
     */
    void animateOut(float progress) {
        float reverseProgress = 1.0f - progress;

        ValueAnimator animator = ObjectAnimator.ofFloat(reverseProgress);
        animator.setDuration((int) (360 * reverseProgress));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new AnimateOutListener(this, progress));
        animator.start();
    }

    /**
     * Does nothing until the constructor has found the tab and set contentView.
     */
    void applyAnimationProgress(float progress, boolean end) {
        // 设置控件属性
        if (this.contentView != null) {

            // 当前不透明度透明度
            int currentAlpha = (int) (0xCC + ((double) progress * (0xFF - 0xCC)));

            if (this.channelTab != null) {
                this.channelTab.setTranslationY((1 - progress) * this.tabTranslation);
            }

            // 设置上下圆角矩形透明度
            float alpha = end ? 1 - 2 * progress : 0.6f - progress;
            if (end) {
                alpha = ((alpha) > 0.6f) ? 0.6f : alpha;
            }
            alpha = alpha < 0 ? 0 : alpha;
            this.contentView.setAlpha(alpha);

            // 设置新闻内容距离顶部的量
            if (this.contentParams != null) {
                this.contentParams.height = this.contentHeight + (int) (this.contentHeightDelta * progress);
                this.contentView.setLayoutParams(this.contentParams);
            }

            if (this.container != null) {

                // 当不透明度动画未开始，添加整体的圆角
                if (progress == 0f) {
                    this.container.setBackgroundResource(R.drawable.q);
                } else {

                    // 设置中间不透明度
                    this.container.setBackgroundColor(Color.argb(currentAlpha, (0xFF), (0xFF), (0XFF)));
                    // 当不透明度动画结束，隐藏控制透明度的矩形块
                    if (progress == 1f) {
                        // Only an exact 1 hides the content view; any lower progress brings it
                        // back.
                        this.contentView.setVisibility(View.GONE);
                    } else if (this.contentView.getVisibility() == View.GONE) {
                        this.contentView.setVisibility(View.VISIBLE);
                    }
                }

            }

            // 设置外边距
            if (this.containerParams != null && this.container != null) {
                // Margins shrink as progress grows, and padding equals sidePadding minus the
                // margin, so the total side inset stays sidePadding. With 24 px and progress 0.25
                // the margin is 18 and the padding 6.
                float targetProgress = 1f - progress;

                containerParams.leftMargin = (int) (sidePadding * targetProgress);
                containerParams.rightMargin = (int) (sidePadding * targetProgress);
                containerParams.topMargin = (int) (containerTopMargin * targetProgress);

                this.container.setPadding(sidePadding - containerParams.leftMargin, 0, sidePadding - containerParams.rightMargin, 0);
            }
        }
    }

    /**
     * The popup is built on the first call and reused after that; the vertical offset is a fixed
     * -20.
     */
    private void showMorePopup() {
        if (this.popupWindow != null) {
            this.popupWindow.showAsDropDown(this.moreButton, this.popupYOffset,
                    -20);
        } else {

            popupYOffset = context.getResources().getDimensionPixelSize(R.dimen.cz);
            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(R.layout.fk, null);
            contentView.findViewById(R.id.yq).setOnClickListener(this);

            this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            this.popupWindow.setFocusable(true);
            // A non-null background lets the focusable popup close on an outside touch or the back
            // key.
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            this.popupWindow.showAsDropDown(this.moreButton, this.popupYOffset, -20);
        }
    }

    @Override
    public void onClick(View v) {
        // The more button and the popup's clear item both send clicks here, told apart by view id.
        switch (v.getId()) {
            case R.id.x4:
                this.showMorePopup();
                StatReporter.report(9,  5, "", "");
                break;
            case R.id.yq:
                this.onClearClicked();
                break;
        }
    }

    /**
     * Reached only from the popup's clear item, which exists only once the popup has been created,
     * so popupWindow is set here.
     */
    private void onClearClicked() {
        this.popupWindow.dismiss();
        ActivityTimeRecorder.getInstance().setRecording(false);
        KMessageManagerWrapper.getInstance().dismissPrimary();
        StatReporter.report(10,  5, "", "");
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // Closes an open popup so it does not stay on screen after the row is hidden.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

}
