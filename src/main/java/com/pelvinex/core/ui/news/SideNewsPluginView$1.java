/*
 * Broadcast receiver that refreshes the plugin view's weather entry, passing true, on any
 * broadcast it receives. If the weather holder or its entry is missing, it does nothing.
 */
package com.pelvinex.core.ui.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvinex.core.weather.WeatherNewsEntry;

class SideNewsPluginView$1 extends BroadcastReceiver {
  final SideNewsPluginView pluginView;

  SideNewsPluginView$1(SideNewsPluginView pluginView) {
    this.pluginView = pluginView;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (this.pluginView.weatherHolder != null) {
      WeatherNewsEntry weatherEntry = this.pluginView.weatherHolder.getWeatherEntry();
      if (weatherEntry != null) {
        weatherEntry.refresh(true);
      }
    }
  }
}
