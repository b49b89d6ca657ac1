package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.obsarel.weather.callback.WeatherListener;

/**
 * The place of an ad on the weather page. It stays hidden: the weather module has no ad source
 * of its own.
 */
public class AdCard extends BaseCardView {
    private final Context context;
    private WeatherListener callback;

    public AdCard(Context context) {
        this.context = context;
    }

    public void setAdCallback(WeatherListener callback) {
        this.callback = callback;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, View convertView) {
        FrameLayout frame = new FrameLayout(this.context);
        frame.setVisibility(View.GONE);
        return frame;
    }

    public void refreshAd() {
    }

    /** Where the ad shows on screen, or null while there is none. */
    public int[] getAdLocation() {
        View view = getCardView();
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    public void releaseAd() {
        this.callback = null;
    }
}
