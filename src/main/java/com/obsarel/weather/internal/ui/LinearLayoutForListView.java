/*
 * Vertical layout that holds the weather cards, keeps them in a list beside its child views, and
 * forwards scroll, layout and data events to them. The constructors set the card margin and build
 * the card objects, but no card is added until start runs. start adds four cards at once and posts
 * a task to run 300 ms later. Data updates reach most cards directly and also go through a second
 * delayed task. Refreshes and layout passes are posted to the view queue after removing any
 * pending copy, so each runnable is queued at most once.
 */
package com.obsarel.weather.internal.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.obsarel.weather.callback.ViewHost;
import com.obsarel.weather.callback.WeatherListener;
import com.obsarel.weather.internal.logic.DebugLog;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.hourly.HourlyCard;
import com.obsarel.weather.internal.ui.hourly.ScrollableView;
import com.obsarel.weather.internal.ui.hourly.WeatherHourlyCardView;
import com.obsarel.weather.internal.ui.lifeindex.LifeIndexCard;
import com.obsarel.weather.internal.ui.overlay.ViewDelegate;
import com.obsarel.weather.internal.ui.pulltorefresh.ObservableScrollView;
import com.obsarel.weather.internal.ui.pulltorefresh.ScrollListener;
import com.obsarel.weather.internal.ui.weekly.WeeklyWeatherCard;
import com.obsarel.weather.util.ScreenMetrics;

import java.util.ArrayList;
import java.util.List;

public final class LinearLayoutForListView extends LinearLayout implements
        ScrollListener {
    /**
     * Cards in the order used for every broadcast. insertCard adds to this list with the same
     * index it gives addView.
     */
    List<WeatherCard> cards = new ArrayList<WeatherCard>();
    Context context;

    /**
     * Posted by scheduleRefresh and holds this layout.
     */
    private final Runnable updateRunnable = new RefreshCardsTask(this);

    /**
     * Shared by every card view that is added: full width, wrapped height, and the 5 dp top margin
     * set in initMargins.
     */
    private LinearLayout.LayoutParams cardLayoutParams = new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    private RealTimeWeatherCard realTimeCard = null;
    AdCard adCard = null;
    private AlertCard alertCard = null;
    private HourlyCard hourlyCard = null;
    private TomorrowCard tomorrowCard = null;
    WeeklyWeatherCard weeklyCard = null;
    LifeIndexCard lifeIndexCard = null;
    private ViewDelegate presenter = null;
    private ScrollableView scrollView;
    private boolean scrolling = false;

    /**
     * Set on the first pauseCards call and never cleared here, so later pauseCards calls do
     * nothing.
     */
    private boolean destroyed = false;
    private Runnable layoutRunnable = new LayoutPassTask(this);
    /**
     * Guards start so the initial cards are added only once.
     */
    private boolean initialized = false;
    private int lastIndex = -1;
    private int tempIndex = -1;

    public LinearLayoutForListView(Context context) {
        super(context);
        this.context = context;
        initMargins();
        createCards();
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initMargins();
        createCards();
    }

    @TargetApi(11)
    public LinearLayoutForListView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initMargins();
        createCards();
    }

    private void initMargins() {
        ScreenMetrics.dpToPx(10.0F);

        int margin5dp = ScreenMetrics.dpToPx(5.0F);
        cardLayoutParams.setMargins(0, margin5dp, 0, 0);
    }

    public void addCard(WeatherCard card, int index) {
        // An index of -1 means append. Anything below -1 is ignored and no card is added.
        if (index >= -1) {
            insertCard(card, index);
        }
    }

    private void insertCard(WeatherCard card, int index) {
        // A card may return a view it built earlier that is still attached elsewhere, so the view
        // is detached first because addView rejects a child that already has a parent.
        View cardView = card.getView(LayoutInflater.from(context), null);
        if (cardView != null) {
            ViewParent parent = cardView.getParent();
            if (parent instanceof ViewGroup) {
                DebugLog.e("LinearLayoutForListView",
                        "Parent not null: " + cardName(card));
                ((ViewGroup) parent).removeView(cardView);
            }
            if (cardView.getParent() != null) {
                DebugLog.e("LinearLayoutForListView",
                        "Parent still not null: " + cardName(card));
            }
            // When a scrollable view is set, an hourly card view is handed it before being added.
            if ((cardView instanceof WeatherHourlyCardView)
                    && scrollView != null) {
                ((WeatherHourlyCardView) cardView).onScrollableAttached(scrollView);
            }
            // An index at or past the child count becomes -1, which addView treats as append. For
            // example, index 5 with 3 children appends at the end.
            int viewIndex = index >= getChildCount() ? -1 : index;
            try {
                addView(cardView, viewIndex, cardLayoutParams);
            } catch (IllegalStateException e) {
                DebugLog.e("LinearLayoutForListView",
                        "Parent addView IllegalStateException: "
                                + cardName(card));
            }
            // The same rule applies to the list: -1 or an index past its end appends, otherwise
            // the card is inserted and later cards shift down.
            if ((index == -1) || (index >= cards.size())) {
                cards.add(card);
            } else {
                cards.add(index, card);
            }
            // Base cards get this layout so they can find the scroll parent and request layout
            // passes.
            if (card instanceof BaseCardView) {
                ((BaseCardView) card).setListView(this);
            }
        }
    }

    public void addCard(WeatherCard card) {
        addCard(card, -1);
    }

    /**
     * Does nothing unless onScrollStateChanged has set scrolling. Each base card first recomputes
     * its position, then every card clears its refreshing flag. Resetting scrolling lets the next
     * state change be forwarded again.
     */
    public void resumeCards() {
        if (scrolling) {
            if ((this.cards != null) && (this.cards.size() > 0)) {
                for (WeatherCard card1 : cards) {
                    if (card1 instanceof BaseCardView) {
                        ((BaseCardView) card1).updatePosition();
                    }
                }
            }
            if ((this.cards != null) && (this.cards.size() > 0)) {
                for (WeatherCard card1 : cards) {
                    card1.clearRefreshing();
                }
            }
            scrolling = false;
        }
    }

    /**
     * On the first call only, each card is asked to refresh, which a base card does by posting its
     * onRefresh. A whole-layout refresh is then queued.
     */
    public void pauseCards() {
        if (!destroyed) {
            destroyed = true;
            if ((this.cards != null) && (this.cards.size() > 0)) {
                for (WeatherCard card : cards) {
                    card.refresh();
                }
            }
            scheduleRefresh();
        }
    }

    /**
     * Builds the card objects before any view exists. The real-time card gets the delegate, which
     * setLoadListener later connects to a controller.
     */
    private void createCards() {
        this.realTimeCard = new RealTimeWeatherCard(context);
        this.adCard = new AdCard(context);

        this.alertCard = new AlertCard(context);

        this.hourlyCard = new HourlyCard(context);
        this.tomorrowCard = new TomorrowCard(context);
        this.weeklyCard = new WeeklyWeatherCard(context);
        this.lifeIndexCard = new LifeIndexCard(context);
        this.presenter = new ViewDelegate();
        realTimeCard.setDelegate(presenter);
    }

    /**
     * Adds the real-time, alert, hourly and tomorrow cards in that order, posts DelayedStartTask
     * to run 300 ms later and queues a layout pass. Later calls do nothing.
     */
    public void start(boolean isDaytime) {
        if (!initialized) {
            addCard(realTimeCard);
            addCard(alertCard);
            addCard(hourlyCard);
            addCard(tomorrowCard);
            postDelayed(new DelayedStartTask(this), 300);
            scheduleLayoutPass();
            initialized = true;
        }
    }

    public void setAdCallback(WeatherListener listener) {
        if (adCard != null) {
            adCard.setAdCallback(listener);
        }
    }

    public void setLoadListener(ViewHost controller) {
        if (presenter != null) {
            presenter.setController(controller);
        }
    }

    public void refreshCards() {
        if (this.adCard != null) {
            adCard.refreshAd();
        }
        if (this.realTimeCard != null) {
            realTimeCard.refreshContent();
        }
    }

    /**
     * Returns null when there is no ad card, otherwise the ad card's own result.
     */
    public int[] getAdLocation() {
        if (adCard == null) {
            return null;
        } else {
            return adCard.getAdLocation();
        }
    }

    public void releaseAd() {
        if (this.adCard != null) {
            adCard.releaseAd();
        }
    }

    /**
     * Builds the log label for a card: a fixed name for known cards, the class's simple name for
     * any other card, and "null" for null.
     */
    private String cardName(WeatherCard card) {
        return (card == realTimeCard ? "RealTimeWeather"
                : card == adCard ? "ad"
                        : card == alertCard ? "Alert"
                                : (card == hourlyCard ? "Hourly"
                                        : card == tomorrowCard ? "Tomorrow"
                                                : card == weeklyCard ? "Weekly"
                                                        : (card != null ? card
                                                                .getClass()
                                                                .getSimpleName()
                                                                : "null")));
    }

    public void updateCards(WeatherDailyData[] dailyData,
            WeatherAlertData[] alertDatas, WeatherHourlyData[] hourlyData,
            WeatherSunPhaseTimeData sunPhaseData) {
        // Posts a task with the same arrays to run 300 ms later, then updates every data card now
        // except the weekly and life-index cards.
        postDelayed(new DelayedUpdateTask(this, dailyData,
                alertDatas, hourlyData, sunPhaseData), 300);
        if ((this.cards != null) && (this.cards.size() > 0)) {
            for (WeatherCard card : cards) {
                if ((card instanceof WeatherDataCard)
                        && !((card instanceof WeeklyWeatherCard) || card instanceof LifeIndexCard)) {
                    DebugLog.d("LinearLayoutForListView",
                            "Updating card: " + cardName(card));
                    ((WeatherDataCard) card).updateData(dailyData, alertDatas,
                            hourlyData, sunPhaseData);
                }
            }
        } else {
            DebugLog.e("LinearLayoutForListView",
                    "Updating cards failed: no cards");
        }
    }

    public void scheduleRefresh() {
        if ((this.cards != null) && (this.cards.size() > 0)) {
            this.removeCallbacks(updateRunnable);
            this.post(updateRunnable);
        }
    }

    /**
     * Only the first state change is forwarded. Later ones return early until resumeCards clears
     * scrolling.
     */
    public void onScrollStateChanged(int scrollState) {
        if (!scrolling) {
            scrolling = true;
        } else {
            return;
        }
        if ((this.cards != null) && (this.cards.size() > 0)) {
            for (WeatherCard card : cards) {
                card.onStateChanged(scrollState);
            }
        }
    }

    /**
     * Forwarded to every card on each scroll change, without the scrolling gate used above.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int l, int t,
            int oldl, int oldt) {
        if ((this.cards != null) && (this.cards.size() > 0)) {
            for (WeatherCard card : cards) {
                card.onScrollChanged(scrollView, l, t, oldl, oldt);
            }
        }
    }

    public final void onChildLayout(View parent, int l, int t, int r, int b,
            int oldl, int oldt, int oldr, int oldb) {
        if ((this.cards != null) && (this.cards.size() > 0)) {
            for (WeatherCard card : cards) {
                card.onChildLayout(parent, l, t, r, b, oldl, oldt, oldr, oldb);
            }
        }
    }

    /**
     * Removing before posting merges repeated requests into one pending layout pass, for example
     * when several cards change visibility.
     */
    public void scheduleLayoutPass() {
        removeCallbacks(layoutRunnable);
        post(layoutRunnable);
    }
}
