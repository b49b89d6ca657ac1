/*
 * Runnable that, when run, destroys the drawing cache of the owning weekly card's curve view.
 */
package com.obsarel.weather.internal.ui.weekly;

class CacheClearTask implements Runnable {
    final WeeklyWeatherCard owner;

    CacheClearTask(WeeklyWeatherCard owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.curveView.destroyDrawingCache();
    }
}
