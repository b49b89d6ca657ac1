package com.pelvinex.core.settings.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pelvinex.core.settings.control.SettingCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the settings card pager, one per card.
 */
class CardPagerAdapter extends PagerAdapter {
    final CustomViewPager pager;

    CardPagerAdapter(CustomViewPager pager) {
        this.pager = pager;
    }

    void setCards(List<SettingCard> cards) {
        this.pager.cards = cards != null ? new ArrayList<SettingCard>(cards) : new ArrayList<SettingCard>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.pager.cards == null ? 0 : this.pager.cards.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.pager.cards.get(position).getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
