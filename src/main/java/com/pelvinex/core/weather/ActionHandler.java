package com.pelvinex.core.weather;

import com.alterel.security_cn.cluster.weather.listener.OnActionListener;

/**
 * The container's action listener: an action on the weather view opens the weather settings.
 */
class ActionHandler implements OnActionListener {
    final WeatherContainer container;

    ActionHandler(WeatherContainer container) {
        this.container = container;
    }

    @Override
    public void onAction(int action) {
        container.openSettings(container.context);
    }
}
