/*
 * Builds a horizontal channel tab bar: a scrolling row of fixed-width text tabs with a coloured
 * indicator strip under it, plus an edit icon on the right when the SDK config enables editing.
 * setChannels rebuilds the tab views and the channels list together, and tags each tab with its
 * index so onClick can map it back to a channel for the TabListener. Selecting a tab, by click or
 * by selectTab, recolours it, slides the indicator under it in 200 ms and scrolls the row when the
 * tab sits near either edge.
 */
package com.cmcm.newsviewsdk.ui.channel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.newsviewsdk.report.ClickReport;
import com.cmcm.newsviewsdk.DrawableIds;
import com.cmcm.newsviewsdk.IdRes;
import com.cmcm.newsviewsdk.channelmanager.bean.NewsChannelBean;
import com.cmcm.newsviewsdk.sdk.NewsViewSdk;
import com.cmcm.newsviewsdk.sdk.SdkConfig;
import com.cmcm.newsviewsdk.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道tab栏控件
 */
public class NewsChannelTab extends LinearLayout implements View.OnClickListener {
    private HorizontalScrollView scrollView;
    private LinearLayout tabContainer;
    private ImageView indicator;
    private TabListener tabListener;
    /**
     * Kept in the same order as the tabs in tabContainer; the index tagged on each tab is a
     * position in this list.
     */
    private List<NewsChannelBean> channels;
    private int tabWidth;

    private TextView selectedTab;
    /**
     * Static, so every instance shares it; each init assigns the same dp(7) value again.
     */
    private static int tabVerticalPadding;

    public NewsChannelTab(Context context) {
        super(context);
        init(context);
    }

    public NewsChannelTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewsChannelTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Window x positions in pixels: a newly highlighted tab whose left edge lies right of
     * scrollRightThreshold or left of scrollLeftThreshold makes the row scroll.
     */
    private int scrollLeftThreshold, scrollRightThreshold;

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        channels = new ArrayList<>();

        tabVerticalPadding = DensityUtil.dp(7);

        // Screen width less 40 dp, split so five and a half tabs fit; e.g. a 1080 px screen where
        // dp(40) gives 120 yields 960 / 5.5 = 174.5, truncated to 174, so the thresholds become 87
        // and 817.
        tabWidth = (int) ((DensityUtil.getScreenSize().x - DensityUtil.dp(40)) / 5.5);
        scrollLeftThreshold = (int) (tabWidth * 0.5);
        scrollRightThreshold = (int) (tabWidth * 4.7);

        scrollView = new HorizontalScrollView(context);
        LinearLayout.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(lp);
        scrollView.setHorizontalScrollBarEnabled(false);

        // Vertical column inside the scroll view, tab row on top and indicator below, so both
        // scroll together.
        LinearLayout scrollChildren = new LinearLayout(context);
        scrollChildren.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollChildren.setOrientation(LinearLayout.VERTICAL);

        tabContainer = new LinearLayout(context);
        tabContainer.setGravity(Gravity.CENTER_VERTICAL);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollChildren.addView(tabContainer);

        indicator = new ImageView(context);
        // One tab wide and 3 dp tall; it starts under the first tab and moves only through
        // translationX.
        indicator.setLayoutParams(new ViewGroup.LayoutParams(tabWidth, DensityUtil.dp(3)));
        indicator.setPadding(DensityUtil.dp(8), 0, DensityUtil.dp(8), 0);
        indicator.setImageDrawable(new ColorDrawable(Color.argb(255, 6, 139, 231)));
        scrollChildren.addView(indicator);

        scrollView.addView(scrollChildren);

        FrameLayout container = new FrameLayout(context);
        container.addView(scrollView);
        LayoutParams scrollParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollParams.weight = 1;
        container.setLayoutParams(scrollParams);
        addView(container);

        // Decided once at construction; later config changes do not add or remove the icon.
        if (isEditButtonEnabled()) {
            // edit button
            ImageView editorIcon = new ImageView(context);
            editorIcon.setId(IdRes.channel_edit);
            editorIcon.setImageResource(DrawableIds.channel_edit);
            editorIcon.setOnClickListener(this);
            editorIcon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            editorIcon.setScaleType(ImageView.ScaleType.CENTER);
            final int padding1 = DensityUtil.dp(12);
            final int padding2 = DensityUtil.dp(2);
            editorIcon.setPadding(padding1, padding2, padding1, padding2);
            addView(editorIcon);
        }
    }

    private boolean isEditButtonEnabled() {
        SdkConfig sdkConfig = NewsViewSdk.getInstance().getConfig();

        if (sdkConfig == null) {
            return false;
        } else {
            return sdkConfig.isEditEnabled();
        }
    }

    /**
     * Only recolours and moves the indicator; unlike a click it does not notify the listener, and
     * out-of-range indexes are ignored.
     */
    public void selectTab(int index) {
        if (index >= 0 && index < tabContainer.getChildCount()) {
            View tab = tabContainer.getChildAt(index);
            highlightTab(tab);
        }
    }

    /**
     * Matches on getId() and returns the first matching position, or -1 for a null channel, an
     * empty list or no match.
     */
    public int indexOf(NewsChannelBean channel) {
        if (channels == null || channels.isEmpty() || channel == null) {
            return -1;
        }

        for (int i = 0, count = channels.size(); i < count; i++) {
            NewsChannelBean thisChannel = channels.get(i);
            if (thisChannel.getId() == channel.getId()) {
                return i;
            }
        }
        return -1;
    }

    public void setChannels(List<NewsChannelBean> channels) {
        if (channels == null || channels.isEmpty()) {
            return;
        }

        // Views and channels are cleared together so tab indexes and list positions stay in step.
        tabContainer.removeAllViews();
        this.channels.clear();

        for (NewsChannelBean channel : channels) {
            addTab(channel);
        }
    }

    private void addTab(NewsChannelBean mChannelItem) {
        // Without a context the channel is skipped and not added to channels either.
        if (getContext() == null) {
            return;
        }

        TextView tab = new TextView(getContext());
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tab.setTextColor(Color.argb(255, 34, 34, 34));
        tab.setText(mChannelItem.getDisplayName());
        tab.setPadding(0, tabVerticalPadding, 0, tabVerticalPadding);
        // Child count before adding, so the first tab gets 0 and each tag equals the tab's
        // position in channels.
        tab.setTag(IdRes.channel_tab_index, tabContainer.getChildCount());
        tab.setOnClickListener(this);
        tab.setSingleLine();
        tab.setGravity(Gravity.CENTER);
        tabContainer.addView(tab, new ViewGroup.LayoutParams(tabWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        channels.add(mChannelItem);
    }

    public void setTabListener(TabListener listener) {
        this.tabListener = listener;
    }

    @Override
    public void onClick(View view) {
        int position;
        int id = view.getId();
        // Edit clicks notify the listener and send the click report only when a listener is set,
        // then return without moving the highlight.
        if (id == IdRes.channel_edit) {
            if (tabListener != null) {
                tabListener.onEditClick();

                new ClickReport().forEntry().report();
            }
            return;
        } else {
            // Every other view using this listener is a tab from addTab, so the index tag is
            // present.
            position = (Integer) view.getTag(IdRes.channel_tab_index);
            if (position < channels.size()) {
                NewsChannelBean channel = channels.get(position);

                if (tabListener != null) {
                    tabListener.onTabClick(channel);
                }
            }
        }

        highlightTab(view);
    }

    /**
     * super still delivers the event to the children, but returning true tells the parent every
     * touch was consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Intercept all touch event
        super.dispatchTouchEvent(ev);
        return true;
    }

    private void highlightTab(View selectedTab) {
        if (selectedTab instanceof TextView) {
            if (this.selectedTab != null) {
                this.selectedTab.setTextColor(Color.argb(255, 34, 34, 34));
            }

            ((TextView) selectedTab).setTextColor(Color.argb(255, 6, 139, 231));
            this.selectedTab = (TextView) selectedTab;
        }

        selectedTab.animate().cancel();

        int[] location = new int[2];
        selectedTab.getLocationInWindow(location);
        int x = location[0];
        indicator.getLocationInWindow(location);
        int indicatorX = location[0];

        int delta = x - indicatorX;
        if (delta != 0) {
            // Window coordinates make the scroll offset cancel out; the gap is added to the
            // current translation for an absolute target, e.g. tab at 500, indicator at 150 with
            // translation 100 gives delta 350 and target 450.
            float ix = delta + indicator.getTranslationX();

            indicator.animate().translationX(ix)
                    .setDuration(200)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();

            // Moves the content by x minus the threshold: x 900, scrollX 0, threshold 817 scrolls
            // to 83; x 40, scrollX 300, threshold 87 scrolls to 253. Nothing scrolls when delta is
            // 0.
            if (x > scrollRightThreshold) {
                scrollView.smoothScrollTo(x + scrollView.getScrollX() - scrollRightThreshold, 0);
            } else if (x < scrollLeftThreshold) {
                scrollView.smoothScrollTo(x + scrollView.getScrollX() - scrollLeftThreshold, 0);
            }
        }
    }

    /**
     * Scrolls the row back only; the selected tab and the indicator position are left as they are.
     */
    public void scrollToStart() {
        scrollView.smoothScrollTo(0, 0);
    }
}
