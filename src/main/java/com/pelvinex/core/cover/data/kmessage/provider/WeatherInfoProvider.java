package com.pelvinex.core.cover.data.kmessage.provider;

import android.content.Context;

import com.pelvinex.core.cover.data.kmessage.card.CardCallback;
import com.pelvinex.core.cover.data.kmessage.model.CardMessage;
import com.pelvinex.core.ui.cover.CoverStatusManager;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.pelvinex.weather.data.WeatherDataManager;

/**
 * Keeps one weather message on the lock screen: the city with the current weather. Each push
 * replaces the previous message with the latest data.
 */
public class WeatherInfoProvider extends BaseProvider implements CardCallback {
    private static volatile WeatherInfoProvider instance;

    private CardMessage current;

    private WeatherInfoProvider() {
    }

    public static WeatherInfoProvider getInstance() {
        if (instance == null) {
            synchronized (WeatherInfoProvider.class) {
                if (instance == null) {
                    instance = new WeatherInfoProvider();
                }
            }
        }
        return instance;
    }

    public void pushWeatherForecastInfoMessage() {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        WeatherDataManager data = WeatherDataManager.getInstance(context);
        if (!data.hasData() || !CoverStatusManager.isCoverActive()) {
            return;
        }
        CardMessage message = new CardMessage(this);
        message.setShowInDrawer(false);
        message.setSticky(false);
        message.setShowPopup(false);
        message.setTitle(data.getCityName());
        message.setContent(data.getSummary());
        CardMessage previous = current;
        current = message;
        if (previous != null) {
            postMessage(-1, previous);
        }
        postMessage(1, message);
    }

    @Override
    public void onCardShown(CardMessage card) {
    }

    @Override
    public void onCardClick(CardMessage card) {
    }

    @Override
    public void onCardDismissed(CardMessage card) {
        if (card == current) {
            current = null;
        }
    }
}
