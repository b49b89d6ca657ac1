package com.pelvinex.core.settings.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvinex.core.settings.control.SettingCard;
import com.pelvinex.core.util.DensityUtil;

import java.util.List;

/**
 * The settings card pager with its page dots below; hidden while there is no card to show.
 */
public class ViewPagerIndicator extends LinearLayout {
    private static final float PAGER_HEIGHT_DP = 150.0F;
    private static final float DOTS_MARGIN_DP = 8.0F;

    private CustomViewPager pager;
    private IndicatorView indicator;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.pager = new CustomViewPager(context);
        addView(this.pager, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(PAGER_HEIGHT_DP)));
        this.indicator = new IndicatorView(context);
        this.indicator.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = DensityUtil.dp2px(DOTS_MARGIN_DP);
        addView(this.indicator, lp);
        setVisibility(View.GONE);
    }

    public void setCards(List<SettingCard> cards) {
        this.pager.setCards(cards);
        if (cards == null || cards.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        this.pager.setIndicator(this.indicator);
        this.pager.startAutoPlay();
    }

    public void reset() {
        this.pager.stopAutoPlay();
        this.pager.currentPosition = 0;
        this.pager.forceFirstCard = false;
    }

    public void stop() {
        this.pager.stopAutoPlay();
    }
}
