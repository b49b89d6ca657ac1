package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelvinex.core.ui.cover.panel.CoverPanel;
import com.pelvinex.core.ui.news.NewsManager;
import com.pelvinex.core.ui.news.SideMainListPluginView;
import com.pelvinex.core.ui.news.callback.CardCallback;
import com.pelvinex.core.ui.news.card.NewsCardCallback;
import com.pelvinex.core.ui.news.card.NewsCardListener;
import com.pelvinex.core.ui.news.listener.CardActionListener;
import com.pelvinex.core.ui.news.page.NewsSettingBase;
import com.pelvinex.core.ui.news.view.NewsPluginView;
import com.pelvinex.core.weather.WeatherContainer;

/**
 * The card page of the cover with content: the news card (card 2) is the news view of the news
 * module, the weather cards (3 to 5) the weather page of a WeatherContainer; each is handed to the
 * page through the news card callback. Entered without a card, the page shows the side list
 * (weather, calendar and astro cards); a page that the list or the weather page opens (settings,
 * a detail) takes its place until it is closed or the card page is left.
 */
class CoverWidgetPanel extends CoverPanel implements CardCallback, CardActionListener {
    static final int CARD_NEWS = 2;

    final CoverCardState cardState;
    final Context context;
    final int mode;
    final ViewGroup container;
    final NewsCardListener cardListener;
    final NewsCardCallback cardCallback;
    private WeatherContainer weatherContainer;
    private SideMainListPluginView sidePage;
    private NewsPluginView openedPage;

    CoverWidgetPanel(CoverCardState cardState, Context context, int mode, ViewGroup container,
                     NewsCardListener cardListener, NewsCardCallback cardCallback) {
        this.cardState = cardState;
        this.context = context;
        this.mode = mode;
        this.container = container;
        this.cardListener = cardListener;
        this.cardCallback = cardCallback;
    }

    @Override
    public void showCard(boolean animate, byte type) {
        super.showCard(animate, type);
        cardState.setCardType(type == CARD_NEWS ? 2 : 1);
        if (type == CARD_NEWS) {
            View news = NewsManager.getInstance().getNewsView();
            if (news == null) {
                news = NewsManager.getInstance().createView();
            }
            if (news != null) {
                cardCallback.showView(news);
                cardCallback.setCardVisible(true);
            }
        } else if (type >= 3 && type <= 5) {
            if (weatherContainer == null) {
                weatherContainer = new WeatherContainer(context);
                weatherContainer.setNewsCallback(this);
            }
            weatherContainer.bindWeatherView(type);
            cardCallback.showView(weatherContainer);
            cardCallback.setCardVisible(true);
        }
    }

    @Override
    public void onPageEntered() {
        super.onPageEntered();
        NewsManager.getInstance().onVisible();
        if (getShownCard() < 0) {
            showSidePage();
        }
    }

    @Override
    public void onPageLeft() {
        super.onPageLeft();
        NewsManager.getInstance().onInvisible();
        closeOpenedPage();
        if (sidePage != null) {
            sidePage.onDeselected();
            sidePage.onPageHide();
        }
    }

    private void showSidePage() {
        closeOpenedPage();
        if (sidePage == null) {
            sidePage = new SideMainListPluginView(context, this, this);
            sidePage.setCardCallback(cardListener);
        }
        cardCallback.showView(sidePage.getRootView());
        sidePage.onPageShow();
        sidePage.onSelected();
    }

    private void closeOpenedPage() {
        if (openedPage != null) {
            openedPage.hide();
            openedPage.destroyWebView();
            if (openedPage instanceof NewsSettingBase) {
                ((NewsSettingBase) openedPage).onPageDestroy();
            }
            openedPage = null;
        }
    }

    @Override
    public void setCardVisible(boolean visible) {
        cardCallback.setCardVisible(visible);
    }

    @Override
    public void showView(NewsPluginView view) {
        if (view.initialize()) {
            closeOpenedPage();
            openedPage = view;
            cardCallback.showView(view.getRootView());
            view.show();
            view.loadUrl();
        }
    }

    @Override
    public void onClose() {
        showSidePage();
    }

    @Override
    public void onPageStart(boolean stopped) {
    }

    @Override
    public void onRemoved() {
        showSidePage();
    }

    @Override
    public void onWeatherClick() {
        showCard(false, (byte) 3);
    }

    @Override
    public void onCalendarClick() {
    }

    @Override
    protected void closeCard() {
        super.closeCard();
        cardCallback.setCardVisible(false);
    }
}
