package com.pelvinex.core.ui.news.card;

import android.view.View;

/**
 * The host of news cards: shows or hides the card area and shows a view in it.
 */
public interface NewsCardCallback {
    void setCardVisible(boolean visible);

    void showView(View view);
}
