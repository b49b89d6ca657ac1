package com.obsarel.weather.internal.ui;

import android.view.LayoutInflater;
import android.view.View;

import com.obsarel.weather.internal.ui.pulltorefresh.ObservableScrollView;

/**
 * A card of the weather page's card list.
 */
public interface WeatherCard {
    View getView(LayoutInflater inflater, View convertView);

    View getCardView();

    void onStateChanged(int scrollState);

    void refresh();

    void clearRefreshing();

    void onDestroy();

    void onChildLayout(View parent, int l, int t, int r, int b, int oldl, int oldt, int oldr, int oldb);

    void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);
}
