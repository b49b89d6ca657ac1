package com.pelvinex.core.settings.ui;

import android.support.v4.view.ViewPager;

import com.pelvinex.core.settings.control.SettingCard;

/**
 * Follows the settings card pager: the card left is hidden, the one reached shown, and the
 * indicator moved; a drag by the user ends the autoplay.
 */
class CardPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final CustomViewPager pager;

    CardPageChangeListener(CustomViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        if (this.pager.cards == null || position >= this.pager.cards.size()) {
            return;
        }
        int previous = this.pager.currentPosition;
        if (previous != position && previous >= 0 && previous < this.pager.cards.size()) {
            this.pager.cards.get(previous).onHide();
        }
        this.pager.currentPosition = position;
        SettingCard card = this.pager.cards.get(position);
        card.onShow();
        if (this.pager.indicator != null) {
            this.pager.indicator.setCurrentPage(position);
        }
        if (card instanceof LockerSysLockCard) {
            this.pager.stopAutoPlay();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            this.pager.stopAutoPlay();
        }
    }
}
