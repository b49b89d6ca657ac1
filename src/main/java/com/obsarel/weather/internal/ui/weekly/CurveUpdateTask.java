/*
 * Runnable that carries high and low value arrays plus an animation flag and, when run, passes
 * them to the owning card's curve view if that view has been set.
 */
package com.obsarel.weather.internal.ui.weekly;

class CurveUpdateTask implements Runnable {
    final WeeklyWeatherCard owner;
    final int[] highs;
    final int[] lows;
    final boolean animated;

    CurveUpdateTask(WeeklyWeatherCard owner, int[] highs, int[] lows, boolean animated) {
        this.owner = owner;
        this.highs = highs;
        this.lows = lows;
        this.animated = animated;
    }

    @Override
    public final void run() {
        if (owner.curveView != null) {
            owner.curveView.setCurveData(this.highs, this.lows, this.animated);
        }
    }
}
