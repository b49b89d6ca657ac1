package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelvinex.core.ui.cover.panel.CoverPanel;
import com.pelvinex.core.ui.news.NewsManager;
import com.pelvinex.core.ui.news.card.NewsCardCallback;
import com.pelvinex.core.ui.news.card.NewsCardListener;
import com.pelvinex.core.weather.WeatherContainer;

/**
 * The card page of the cover with content: the news card (card 2) is the news view of the news
 * module, the weather cards (3 to 5) the weather page of a WeatherContainer; each is handed to the
 * page through the news card callback.
 */
class CoverWidgetPanel extends CoverPanel {
    static final int CARD_NEWS = 2;

    final CoverCardState cardState;
    final Context context;
    final int mode;
    final ViewGroup container;
    final NewsCardListener cardListener;
    final NewsCardCallback cardCallback;
    private WeatherContainer weatherContainer;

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
    }

    @Override
    public void onPageLeft() {
        super.onPageLeft();
        NewsManager.getInstance().onInvisible();
    }

    @Override
    protected void closeCard() {
        super.closeCard();
        cardCallback.setCardVisible(false);
    }
}
