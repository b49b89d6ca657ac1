/*
 * Side-screen page with a header (a location label and two settings buttons) above a
 * pull-to-refresh list of card objects, starting with a weather card. getRootView inflates the
 * root view lazily, and the cards are created on the first onSelected after that. Page show and
 * hide register and unregister a weather-data broadcast receiver that rewrites the location label.
 * Shown, hidden, selected and deselected events are passed on to the cards. When scrolling stops,
 * scroll-aware cards are notified and cards at least a third visible are reported; pull to refresh
 * refreshes every card.
 */
package com.pelvinex.core.ui.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvinex.core.ui.extrascreen.AstroCardView;
import com.pelvinex.core.ui.extrascreen.CalendarCardView;
import com.pelvinex.core.ui.extrascreen.ICardView;
import com.pelvinex.core.ui.extrascreen.ICardView.CARD_TYPE;
import com.pelvinex.core.ui.extrascreen.ScrollAwareCard;
import com.pelvinex.core.ui.extrascreen.WeatherCardView;
import com.pelvinex.core.ui.news.listener.CardActionListener;
import com.pelvinex.core.ui.news.callback.CardCallback;
import com.pelvinex.core.ui.news.card.NewsCardListener;
import com.pelvinex.core.ui.news.view.NewsPluginView;
import com.pelvinex.core.ui.news.report.ClickTracker;
import com.pelvinex.core.ui.pulltorefresh.OnRefreshListener;
import com.pelvinex.core.ui.pulltorefresh.PullToRefreshBase;
import com.pelvinex.core.ui.pulltorefresh.PullToRefreshListView;
import com.pelvinex.core.ui.setting.KnobSettingView3;
import com.pelvinex.sdk.application.LockerApplication;
import com.pelvinex.sdk.application.LockerDataManager;
import com.pelvinex.weather.data.WeatherDataManager;
import com.cms.plugin.locker.R;
import com.drarivik.screensavernew.util.SideScreenStateReporter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 侧屏
 *
 */
public class SideMainListPluginView extends NewsPluginView implements View.OnClickListener, OnRefreshListener<ListView> {

    /**
     * Also used as the page title, through setTitle in the constructor.
     */
    public static final String TAG = SideMainListPluginView.class.getSimpleName();

    // 外部传递的上下文
    Context context = null;

    // 外部卡片上下文接口
    CardCallback cardHost = null;

    PullToRefreshListView refreshView;

    ListView listView;
    MainListAdapter adapter;

    CalendarCardView calendarCard;
    AstroCardView astroCard;

    private View rootView;
    private WeatherCardView weatherCard;
    private TextView locationText;
    private String defaultLocation;

    private CardState cardState = new CardState();

    // 是否产生过滚动
    boolean scrolled;

    // 列表是否到达倒底
    boolean reachedEnd;

    // 全局卡片相应接口回调
    private NewsCardListener cardCallback = null;

    // 卡片点击回调
    CardActionListener actionListener;

    // /////////////////////////////////////////////////////////////////////
    // 内部状态
    private boolean firstLoad = true;

    /**
     * Shared by openSettings and openSettingsPanel, so a tap on either is ignored within 1000 ms
     * of the last accepted tap on either.
     */
    private long lastSettingsClickTime = 0L;

    /**
     * 0 means no pending scroll; requestScrollToTop sets 1 and requestScrollToBottom sets 2.
     * onSelected adds the value to the header count for setSelection and then clears it. At first
     * load, a nonzero value makes loadCards add all cards at once.
     */
    private int pendingScrollPosition = 0;

    /**
     * Counts taps on the location label. It changes only there and through setClickCount.
     */
    private int clickCount = 0;

    /**
     * Non-null from registration until unregisterWeatherReceiver, which stops repeated onPageShow
     * calls from registering a second receiver.
     */
    private BroadcastReceiver weatherReceiver = null;

    private PluginViewListener pluginListener = new SideMainListPluginListener(this);

    // /////////////////////////////////////////////////////////////////////
    // 界面显示与卡片交互

    public SideMainListPluginView(Context context, CardCallback cardCallback, CardActionListener listener) {
        // The context is used for inflation, resources and the receiver. cardHost must be non-null
        // before either settings action runs, because openSettings and openSettingsPanel call it
        // without a check.
        this.context = context;
        this.cardHost = cardCallback;
        this.actionListener = listener;
        setTitle(TAG);
    }

    @Override
    public boolean onPageShow() {
        // This runs on every show; the null check inside registerWeatherReceiver turns repeats
        // into no-ops.
        registerWeatherReceiver();
        // The city may have changed while the page was hidden, when no change broadcast reached it.
        if (locationText != null) {
            updateLocation();
        }
        return true;
    }

    @Override
    public void onPageHide() {
        // While hidden there is no receiver, so a city change made meanwhile is picked up only by
        // the update in onPageShow.
        unregisterWeatherReceiver();
    }

    @Override
    public View getRootView() {
        // Inflated once with no parent and bound once; later calls return the same view.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.cv, null);
            bindViews(rootView);
        }
        return rootView;
    }

    private void bindViews(View root) {
        ViewGroup headerView = (ViewGroup) root.findViewById(R.id.oh);
        Resources resources = context.getResources();
        // Read before the updateLocation call below, because it is the fallback text when no city
        // name is available.
        defaultLocation = resources.getString(R.string.k0);
        // If the header is absent, the location label and settings buttons stay unbound, but the
        // list below is still set up.
        if (headerView != null) {
            ImageView knobSettingButton = (ImageView) headerView.findViewById(R.id.ol);
            ImageView primarySettingButton = (ImageView) headerView.findViewById(R.id.oi);
            locationText = (TextView) headerView.findViewById(R.id.oj);
            locationText.setOnClickListener(this);
            updateLocation();
            if (knobSettingButton != null) {
                knobSettingButton.setOnClickListener(this);
            }
            if (primarySettingButton != null) {
                primarySettingButton.setOnClickListener(this);
            }
        }
        // The refresh list is required: it is used without a null check, and its refreshable view
        // becomes listView.
        refreshView = (PullToRefreshListView) root.findViewById(R.id.og);
        refreshView.setOnRefreshListener(this);
        listView = (ListView) refreshView.getRefreshableView();
        // The adapter starts empty. Cards are added by loadCards on the first selection.
        adapter = new MainListAdapter(this);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns null for positions outside the card list, which the check below
                // handles. Only weather and calendar cards react to taps, and only the weather tap
                // is recorded, with code 1.
                ICardView card = (ICardView) parent.getAdapter().getItem(position);
                if (card != null) {
                    if (card.getCardType() == ICardView.CARD_TYPE.CARD_WEATHER) {
                        if (actionListener != null) {
                            actionListener.onWeatherClick();
                        }
                        ClickTracker.recordClick(1);
                    } else if (card.getCardType() == ICardView.CARD_TYPE.CARD_CALENDAR) {
                        if (actionListener != null) {
                            actionListener.onCalendarClick();
                        }
                    }
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll activity marks the page as scrolled until the next onSelected resets
                // the flag.
                scrolled = true;
                // Only once the list has come to rest: scroll-aware cards get their positions
                // first, then visible cards are reported.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    notifyCardsScrolled();
                    reportVisibleCards();
                }
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    // When the user starts dragging, SideScreenStateReporter is set to state 5.
                    SideScreenStateReporter.setState(5);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                scrolled = true;
                // Set once the last item is on screen, for example first 1 plus 2 visible equals 3
                // items. It is also set for an empty list, where 0 + 0 == 0. It stays set until
                // onSelected.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    reachedEnd = true;
                }
            }
        });
    }

    /**
     * On every idle scroll, reports each on-screen card that isItemVisible finds at least 33.3%
     * visible, so the same card can be reported many times. Child i maps to adapter position
     * firstVisible - headerCount + i, and isItemVisible adds the header count back. With 1 header,
     * first visible 3 and i 0, the position is 2 and list index 3 is checked.
     */
    final void reportVisibleCards() {
        int firstVisibleItem = listView.getFirstVisiblePosition();
        int nHeaderCount = listView.getHeaderViewsCount();
        int nVisibleCount = listView.getChildCount();
        for (int i = 0; i < nVisibleCount; i++) {
            View itemView = listView.getChildAt(i);
            if (itemView != null) {
                int position = firstVisibleItem - nHeaderCount + i;
                if (isItemVisible(listView, position, 33.3f)) {
                    ICardView card = (ICardView) itemView.getTag();
                    reportCardShown(card);
                }
            }
        }
    }

    /**
     * Each child whose tag is a ScrollAwareCard receives its own top together with the list's top
     * and bottom.
     */
    final void notifyCardsScrolled() {
        int nVisibleCount = listView.getChildCount();
        int listTop = listView.getTop();
        int listBottom = listView.getBottom();
        for (int i = 0; i < nVisibleCount; i++) {
            View itemView = listView.getChildAt(i);
            if (itemView != null) {
                ICardView card = (ICardView) itemView.getTag();
                if (card instanceof ScrollAwareCard) {
                    ScrollAwareCard swipeCard = (ScrollAwareCard) card;
                    swipeCard.onCardScrolled(itemView.getTop(), listTop, listBottom);
                }
            }
        }
    }

    private void reportCardShown(ICardView card) {
        if (card != null) {
            CARD_TYPE cardType = card.getCardType();
            // Weather, calendar and astro cards are reported with codes 1, 2 and 3; any other type
            // is not reported.
            switch (cardType) {
                case CARD_WEATHER:
                    ClickTracker.reportShow(1);
                    break;
                case CARD_CALENDAR:
                    ClickTracker.reportShow(2);
                    break;
                case CARD_ASTRO:
                    ClickTracker.reportShow(3);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void setCardCallback(NewsCardListener callback) {
        // Used only when the primary settings button is tapped; with no callback set, that tap
        // does nothing.
        cardCallback = callback;
    }

    @Override
    protected void onShown() {
        super.onShown();

        // Card容器可见
        if (cardHost != null) {
            cardHost.setCardVisible(true);
        }

        // 列表显示卡片可见
        if (listView != null) {
            // Only rows currently on screen are told. For example, first 2 and last 4 visit child
            // views 0 to 2; rows without a card tag are skipped.
            int topItemIndex = listView.getFirstVisiblePosition();
            int bottomItemIndex = listView.getLastVisiblePosition();
            for (int i = topItemIndex; i <= bottomItemIndex; i++) {
                View itemView = listView.getChildAt(i - topItemIndex);
                if (itemView != null) {
                    ICardView cardView = (ICardView) itemView.getTag();
                    if (cardView != null) {
                        cardView.onShow();
                    }
                }
            }
        }

    }

    @Override
    protected void onHidden() {
        super.onHidden();

        // Card容器不可见
        if (cardHost != null) {
            cardHost.setCardVisible(false);
        }

        // 列表显示卡片不可见
        if (listView != null) {
            // Mirrors onShown: the same on-screen rows receive onHide.
            int topItemIndex = listView.getFirstVisiblePosition();
            int bottomItemIndex = listView.getLastVisiblePosition();
            for (int i = topItemIndex; i <= bottomItemIndex; i++) {
                View itemView = listView.getChildAt(i - topItemIndex);
                if (itemView != null) {
                    ICardView cardView = (ICardView) itemView.getTag();
                    if (cardView != null) {
                        cardView.onHide();
                    }
                }
            }
        }

    }

    public void requestScrollToTop() {
        // Takes effect on the next onSelected; with no header views, the list then selects
        // position 1.
        pendingScrollPosition = 1;
    }

    public void requestScrollToBottom() {
        // Takes effect on the next onSelected; with no header views, the list then selects
        // position 2.
        pendingScrollPosition = 2;
    }

    @Override
    public void onSelected() {
        super.onSelected();
        // From here on, both flags describe scrolling since this selection.
        this.scrolled = false;
        this.reachedEnd = false;
        // 初始化卡片
        initCardsOnce();
        // Cards are created before the pending value is used. A nonzero value has therefore
        // already made loadCards add every card, so the target row exists.
        if (listView != null && pendingScrollPosition != 0) {
            listView.requestFocusFromTouch();
            listView.setSelection(listView.getHeaderViewsCount() + pendingScrollPosition);
            pendingScrollPosition = 0;
        }
        if (listView != null) {
            listView.postDelayed(new DelayedScrollTask(this), 200);
        }
        // 激活卡片的Selected
        if (listView != null) {
            // listView and adapter are set together in bindViews, so checking listView covers
            // adapter. Every card receives onSelected, not only the visible ones.
            int cardCount = adapter.getCount();
            for (int i = 0; i < cardCount; i++) {
                ICardView cardView = (ICardView) adapter.getItem(i);
                if (cardView != null) {
                    cardView.onSelected();
                }
            }
        }
    }

    private void initCardsOnce() {
        // firstLoad is cleared only once the adapter exists, so a selection before the root view
        // is built does not use up the one-time load.
        if (firstLoad) {
            if (adapter != null) {
                firstLoad = false;
                loadCards();
            }
        }
    }

    private void scrollToTop() {
        // 回滚到顶部
        if (listView != null) {
            // Position 0 is the first header if there is one, otherwise the first card.
            listView.setSelection(0);
        }
    }

    private void loadCards() {
        // The weather card is always added first, so it sits at index 0 and gets the first-row
        // background.
        weatherCard = new WeatherCardView(this.context);
        adapter.addCard(weatherCard);
        // A pending scroll needs the later rows, so the calendar and astro cards are added now.
        // Otherwise only the weather card shows at once, and ShowCardsTask is posted to run 300 ms
        // later.
        if (pendingScrollPosition != 0) {
            calendarCard = new CalendarCardView(this.context, cardHost, listView);
            astroCard = new AstroCardView(this.context, cardHost);
            adapter.addCard(calendarCard);
            adapter.addCard(astroCard);
            // addCard does not notify the list, so it is invalidated after the cards are added.
            adapter.notifyDataSetInvalidated();
        } else {
            adapter.notifyDataSetInvalidated();
            listView.postDelayed(new ShowCardsTask(this), 300);
        }
    }

    public void onLoadStart() {

    }

    public void onLoadEnd() {

    }

    @Override
    public void onDeselected() {
        super.onDeselected();

        // 激活卡片的Deselected
        if (listView != null) {
            // As in onSelected, every card in the adapter is told, not only the visible ones.
            int cardCount = adapter.getCount();
            for (int i = 0; i < cardCount; i++) {
                ICardView cardView = (ICardView) adapter.getItem(i);
                if (cardView != null) {
                    cardView.onDeselected();
                }
            }
        }

        // 回滚到顶部
        scrollToTop();

    }

    public int getClickCount() {
        return this.clickCount;
    }

    public void setClickCount(int count) {
        this.clickCount = count;
    }

    @Override
    public void onClick(View v) {
        // The ids are the ones bound in bindViews: primary settings button, knob settings button
        // and location label, each with its own action.
        int id = v.getId();
        if (id == R.id.oi) {
            if (cardCallback != null) {
                cardCallback.onPanelButtonClick();
            }
        } else if (id == R.id.ol) {
            openSettings(this.context);
        } else if (id == R.id.oj) {
            // The counter rises on every tap, even one that the 1000 ms debounce in
            // openSettingsPanel then ignores.
            this.clickCount += 1;
            openSettingsPanel(this.context);
        }
    }

    private void registerWeatherReceiver() {
        if (weatherReceiver == null) {
            // Any broadcast the filter matches just rereads the city name. A receiver registered
            // on a context runs on the main thread by default.
            weatherReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    updateLocation();
                }
            };
            // A failed registration is printed and otherwise ignored, so the page still shows,
            // only without live location updates.
            try {
                IntentFilter intentFilter = new IntentFilter("action_com_cmcm_pelvinex_weather_7days_weatherdatas_change");
                context.registerReceiver(weatherReceiver, intentFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void unregisterWeatherReceiver() {
        if (weatherReceiver != null) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which is caught here. The field is cleared either way, so the next show
                // registers a new receiver.
                context.unregisterReceiver(weatherReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            weatherReceiver = null;
        }
    }

    final void updateLocation() {
        // The city name comes from WeatherDataManager through the application context; null or
        // empty falls back to defaultLocation. locationText must already be bound, since it is
        // written without a check.
        WeatherDataManager mgr = WeatherDataManager.getInstance(LockerApplication.getContext());
        String location = mgr.getCityName();
        if (location == null || location.isEmpty()) {
            locationText.setText(defaultLocation);
        } else {
            locationText.setText(location);
        }
    }

    ////////////////////////////////////////////////
    // Listener
    ///////////////////////////////////////////////

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (listView != null) {
            // The end task is posted first, 1500 ms ahead. Then every card is refreshed in adapter
            // order and the list is rebuilt. refresh is called on each item without a null check.
            listView.postDelayed(new RefreshEndTask(this), 1500);
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                ICardView card = (ICardView) adapter.getItem(i);
                card.refresh();
            }
            adapter.notifyDataSetInvalidated();
        }
    }

    private void openSettings(Context context) {
        // Uses wall-clock time from Calendar. With an accepted tap at 5000 ms, a tap at 5800 gives
        // 800 and is ignored; one at 6001 gives 1001 and opens the view.
        long uptimeMillis = Calendar.getInstance().getTimeInMillis();
        if (uptimeMillis - this.lastSettingsClickTime > 1000L) {
            this.lastSettingsClickTime = uptimeMillis;
            // The view is built with the context from LockerDataManager, not with the context
            // parameter.
            cardHost.showView(new KnobSettingView3(LockerDataManager.getInstance().getContext(), cardHost));
        }
    }

    private void openSettingsPanel(Context context) {
        long timeMillis = Calendar.getInstance().getTimeInMillis();
        if (timeMillis - this.lastSettingsClickTime > 1000L) {
            // Writes the shared timestamp, so this also blocks openSettings for the next 1000 ms.
            // The extra true argument is the only difference from how openSettings builds
            // KnobSettingView3.
            this.lastSettingsClickTime = timeMillis;
            Context securityContext = LockerDataManager.getInstance().getContext();
            cardHost.showView(new KnobSettingView3(securityContext, cardHost, true));
        }
    }

    public boolean isScrolled() {
        // Both flags are set by the scroll listener and reset by onSelected.
        return scrolled;
    }

    public boolean isReachedEnd() {
        return reachedEnd;
    }

    /**
     * position is an adapter position without headers; adding the header count gives the list
     * position. Rows outside the visible range are not visible. Rows strictly between first and
     * last count as visible if their view exists, is VISIBLE and has height above zero. A lone
     * visible row counts without measuring.
     */
    public static boolean isItemVisible(ListView listView, int position, float visibleRate) {
        boolean visible = false;
        int top = listView.getFirstVisiblePosition();
        int bottom = listView.getLastVisiblePosition();
        int headerOrcount = listView.getHeaderViewsCount();
        int finalIndex = headerOrcount + position;
        if (finalIndex < top || finalIndex > bottom) {
            return visible;
        }
        if (finalIndex > top && finalIndex < bottom) {
            // 范围之内为可见
            View itemView = listView.getChildAt(finalIndex - top);
            if (itemView == null || itemView.getVisibility() != View.VISIBLE || itemView.getHeight() <= 0) {
                return visible;
            }
            return true;
        } else if (top == bottom && top == finalIndex) {
            return true;
        }
        // 滚动头需要检测卡片可显示比率
        if (finalIndex == top) {
            View itemView = listView.getChildAt(finalIndex - top);
            if (itemView != null) {
                int offsetBottom = itemView.getTop() + itemView.getHeight();
                int itemHeight = itemView.getHeight();
                // For the top row, the share is the part below the list's top edge. Height 300 at
                // top -200 gives bottom 100, about 33.33%, which passes 33.3; top -210 gives 30%,
                // which fails.
                if (offsetBottom * 100.0f / itemHeight >= visibleRate) {
                    return true;
                }
            }
        }
        // 滚动尾需要检测卡片可显示比率
        if (finalIndex == bottom) {
            View itemView = listView.getChildAt(finalIndex - top);
            if (itemView != null) {
                int height = listView.getHeight();
                int itemTop = itemView.getTop();
                int itemHeight = itemView.getHeight();
                // For the bottom row, the share is the part above the list's bottom edge. List
                // height 1000, row top 800 and height 300 give 200/300, about 66.7%.
                if ((height - itemTop) * 100.0f / itemHeight >= visibleRate) {
                    return true;
                }
            }
        }
        return visible;
    }

    /**
     * 数据适配器
     */
    static class MainListAdapter extends BaseAdapter {
        /**
         * Gives the adapter the plugin view's context, for creating row containers and loading
         * resources.
         */
        final SideMainListPluginView pluginView;
        /**
         * Rows appear in the order of addCard calls; index 0 gets a different background.
         */
        private ArrayList<ICardView> cards = new ArrayList<>();

        public MainListAdapter(SideMainListPluginView pluginView) {
            this.pluginView = pluginView;
        }

        public void addCard(ICardView card) {
            // Does not notify the list; callers invalidate after adding.
            this.cards.add(card);
        }

        @Override
        public int getCount() {
            return this.cards.size();
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions return null, which the callers check.
            if ((position >= 0) && (position < this.cards.size())) {
                return this.cards.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Item ids are the positions themselves.
            return position;
        }

        @Override
        public View getView(int position, View container, ViewGroup parent) {
            View itemView;
            // Every row is a FrameLayout wrapper built from the application context. On reuse, the
            // card previously tagged on the wrapper gets onHide before the new card is bound.
            if (container == null) {
                itemView = new FrameLayout(this.pluginView.context.getApplicationContext());
            } else {
                ICardView lastVisibleCard = (ICardView) container.getTag();
                if (lastVisibleCard != null) {
                    lastVisibleCard.onHide();
                }
                itemView = container;
            }
            FrameLayout wrapper = (FrameLayout) itemView;
            wrapper.removeAllViews();
            bindCard(position, this.cards.get(position), wrapper);
            return itemView;
        }

        private void bindCard(int position, ICardView cardView, ViewGroup wrapper) {
            wrapper.removeAllViews();
            // 复用ICardView作为View.Taget
            View cardView2 = cardView.getView();
            if (cardView2 != null) {
            // 从Card原有容器中移除
                ViewGroup parentView = (ViewGroup)cardView2.getParent();
                if (parentView != null) {
                    parentView.removeView(cardView2);
                }
                // 放入列表容器
                wrapper.addView(cardView2);
                // The card is stored as the wrapper's tag; the scroll, show and visibility code
                // read it back from the child views.
                wrapper.setTag(cardView);
                applyCardBackground(wrapper, position);
                // Each bind counts as showing the card, so onShow runs again whenever a row is
                // rebound.
                cardView.onShow();
            }
        }

        private void applyCardBackground(ViewGroup cardContainer, int position) {
            Resources resource = this.pluginView.context.getResources();
            Drawable background = resource.getDrawable(R.drawable.ag);
            // The first row gets a solid color when its wrapper is visible; every other row gets
            // the drawable.
            if (cardContainer.getVisibility() == View.VISIBLE && position == 0) {
                cardContainer.setBackgroundColor(resource.getColor(R.color.ix));
            } else {
                // setBackground exists from API 16; older versions use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    cardContainer.setBackground(background);
                } else {
                    cardContainer.setBackgroundDrawable(background);
                }
            }
        }
    }
}
