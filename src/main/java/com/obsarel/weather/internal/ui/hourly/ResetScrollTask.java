package com.obsarel.weather.internal.ui.hourly;

/**
 * After the finger left the hourly card, a content pulled past an end springs back.
 */
class ResetScrollTask implements Runnable {
    final WeatherHourlyCardView view;

    ResetScrollTask(WeatherHourlyCardView view) {
        this.view = view;
    }

    @Override
    public void run() {
        BounceHorizontalScrollView scroll = this.view.scrollView;
        if (scroll == null || scroll.getChildCount() == 0) {
            return;
        }
        int maxX = Math.max(0, scroll.getChildAt(0).getWidth() - scroll.getWidth());
        int x = scroll.getScrollX();
        if (x < 0) {
            scroll.smoothScrollTo(0, 0);
        } else if (x > maxX) {
            scroll.smoothScrollTo(maxX, 0);
        }
    }
}
