/*
 * Runnable that marks the weather page as resumed on the given WeatherMainLayout, has the cards
 * layout run pauseCards, and resumes the shared weather animation.
 */
package com.obsarel.weather.internal.ui;

import com.obsarel.weather.internal.logic.DebugLog;
import com.obsarel.weather.internal.ui.anim.WeatherAnimator;

class WeatherRestoreTask implements Runnable {
    final WeatherMainLayout layout;

    WeatherRestoreTask(WeatherMainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.weatherPageResumed = true;
        DebugLog.d(WeatherMainLayout.TAG, "(2). 天气恢复显示");

        if (layout.cardsLayout != null) {
            layout.cardsLayout.pauseCards();
        }

        WeatherAnimator.getInstance().resumeAnimation();
    }
}
