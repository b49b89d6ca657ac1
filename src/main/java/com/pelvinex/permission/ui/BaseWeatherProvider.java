package com.pelvinex.permission.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The logo's slide ends with both pictures at their final place.
 */
class BaseWeatherProvider extends AnimatorListenerAdapter {
    final LogoSwitchView view;

    BaseWeatherProvider(LogoSwitchView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.progress = 1.0f;
        view.invalidate();
    }
}
