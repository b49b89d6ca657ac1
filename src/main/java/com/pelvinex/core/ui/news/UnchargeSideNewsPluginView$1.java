/*
 * Forces a refresh of the news plugin view's weather entry whenever a broadcast arrives. The
 * intent is never inspected, and the refresh is skipped when the view has no weather source or the
 * source has no current entry.
 */
package com.pelvinex.core.ui.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvinex.core.weather.WeatherNewsEntry;

class UnchargeSideNewsPluginView$1
  extends BroadcastReceiver
{
  final UnchargeSideNewsPluginView pluginView;
  
  UnchargeSideNewsPluginView$1(UnchargeSideNewsPluginView paramUnchargeSideNewsPluginView)
  {
    this.pluginView = paramUnchargeSideNewsPluginView;
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if (this.pluginView.weatherNewsSource != null)
    {
      WeatherNewsEntry localEntry = this.pluginView.weatherNewsSource.getWeatherNews();
      if (localEntry != null) {
        // Reads the source field at delivery time, so a source assigned after registration is
        // still used.
        localEntry.refresh(true);
      }
    }
  }
}
