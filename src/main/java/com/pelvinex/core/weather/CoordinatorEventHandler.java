package com.pelvinex.core.weather;

import com.alterel.security_cn.cluster.weather.listener.ICoordinatorUIEventListener;

/**
 * The container's coordinator listener; registered with the manager, it keeps the container
 * reachable.
 */
class CoordinatorEventHandler implements ICoordinatorUIEventListener {
    final WeatherContainer container;

    CoordinatorEventHandler(WeatherContainer container) {
        this.container = container;
    }

    /** The page's UI events need nothing of the container. */
    @Override
    public void onUIEvent(int eventType) {
    }
}
