/*
 * A settings-card ViewPager that can page through its cards on a timer. Auto play runs through a
 * main-looper Handler: startAutoPlay posts AutoPlayRunnable after a delay unless the state is
 * finished, and stopAutoPlay marks it stopped and removes any pending post. The adapter, the
 * page-change listener and the runnable are each built with this pager, so they reach its
 * package-level state fields. setIndicator should come after the cards are loaded. It sizes the
 * indicator, picks the start page and shows it, and it halts auto play when that page is the
 * system-lock card.
 */
package com.pelvinex.core.settings.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.pelvinex.core.settings.control.SettingCard;

import java.util.ArrayList;
import java.util.List;

/**
 * 锁屏设置卡片的ViewPager,会自动翻页
 */
public class CustomViewPager extends ViewPager {

    /**
     * Delay in milliseconds before the posted runnable fires; each startAutoPlay call schedules
     * exactly one run this far ahead.
     */
    private static final int AUTOPLAY_INTERVAL = 3000; // 自动轮播间隔
    private static final int AUTOPLAY_NONE = 0; // 轮播的状态：未启动
    private static final int AUTOPLAY_STOPPED = 1; // 轮播的状态：已停止
    private static final int AUTOPLAY_FINISHED = 2; // 轮播的状态：轮播已结束

    /**
     * Of the three states, only AUTOPLAY_FINISHED stops startAutoPlay from posting; setCards
     * resets the state to AUTOPLAY_NONE and stopAutoPlay sets AUTOPLAY_STOPPED.
     */
    int autoPlayState = AUTOPLAY_NONE;
    int savedPosition = -100;
    IndicatorView indicator;
    /**
     * When true, setIndicator keeps a start position that lies before the system-lock card instead
     * of moving to that card.
     */
    boolean forceFirstCard = false;


    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 卡片列表
     */
    List<SettingCard> cards = new ArrayList<SettingCard>();

    private CardPagerAdapter pageAdapter;

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPager();
    }

    private void initPager() {
        pageAdapter = new CardPagerAdapter(this);
        setAdapter(pageAdapter);
        addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener, the handler and the
     * runnable already exist when initPager registers them.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new CardPageChangeListener(this);

    /**
     * 开始自动滑动:带延时
     */
    public void startAutoPlay() {
        // A stopped or never-started pager can still be scheduled; calling this twice without
        // stopAutoPlay queues two posts of the same runnable.
        if (autoPlayState != AUTOPLAY_FINISHED) {
            handler.postDelayed(autoPlayRunnable,
                    AUTOPLAY_INTERVAL);
        }
    }

    Runnable autoPlayRunnable = new AutoPlayRunnable(this);

    /**
     * 停止自动、手动轮播
     */
    public void stopAutoPlay() {
        autoPlayState = AUTOPLAY_STOPPED;
        handler.removeCallbacks(autoPlayRunnable);
    }

    /**
     * 设置cards
     */
    public void setCards(List<SettingCard> cards) {
        // 重新加载cards
        autoPlayState = AUTOPLAY_NONE;
        // Resetting the state first lets startAutoPlay schedule again with the new cards even if
        // an earlier round had finished.
        pageAdapter.setCards(cards);
    }

    int currentPosition;
    int pageCount;

    /**
     * 如果当前可见的Viewpager有系统锁屏,就停止轮播
     */
    private void onPageChecked(final int pagePosition) {
        if (cards != null && pagePosition <= cards.size()) {
            // Reads the card at currentPosition, so the pager stops cycling once it rests on a
            // LockerSysLockCard.
            SettingCard card = cards.get(currentPosition);
            if (card instanceof LockerSysLockCard) {
                stopAutoPlay();
            }
        }
    }

    public void setIndicator(IndicatorView indicator) {
        this.indicator = indicator;
        pageCount = pageAdapter.getCount();
        indicator.setPageCount(pageCount);

        // Clamps a stale position to the last page, e.g. a saved position 5 with 3 pages becomes
        // 2.
        if (currentPosition >= pageCount) {
            currentPosition = pageCount - 1;
        }

        // 如果currentPosition在系统锁屏card的前面,就跳转到系统锁屏card
        int pos = findSysLockCardIndex();
        if (pos!=-1) {
            // Example: with the system-lock card at index 2 and currentPosition 0, the pager opens
            // on page 2 unless forceFirstCard is set.
            if (currentPosition < pos && !forceFirstCard) {
                currentPosition = pos;
            }
        }

        setCurrentItem(currentPosition);
        // Needs a non-empty cards list, because the card at currentPosition is fetched directly to
        // report it as shown.
        cards.get(currentPosition).onShow();
        onPageChecked(currentPosition);
        indicator.setCurrentPage(currentPosition);
    }

    @Override
    public void scrollTo(int x, int y) {
        // 只有一页的时候就不滑动
        if (pageCount != 1) {
            super.scrollTo(x, y);
        }
    }

    /**
     * 寻找系统锁屏的位置,没有找到返回-1
     */
    private int findSysLockCardIndex() {
        int index = -1;
        if (cards != null) {
            int iter = 0;
            // Returns the index of the first matching card only; later system-lock cards are
            // ignored.
            for (SettingCard card : cards) {
                if (card instanceof LockerSysLockCard) {
                    index = iter;
                    break;
                }
                iter += 1;
            }
        }
        return index;
    }
}
