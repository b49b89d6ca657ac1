/*
 * Listens for the weather update alarm broadcast, records that it fired via WeatherActionRecorder,
 * then asks WeatherUpdateAlarm to refresh weather for the alarm given to the constructor. Null
 * intents and other actions are ignored; the action match ignores case.
 */
package com.obsarel.weather.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obsarel.weather.internal.logic.WeatherActionRecorder;

class WeatherAlarmReceiver
  extends BroadcastReceiver
{
  final WeatherUpdateAlarm updateAlarm;
  
  WeatherAlarmReceiver(WeatherUpdateAlarm paramUpdateAlarm)
  {
    this.updateAlarm = paramUpdateAlarm;
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if ((paramIntent == null) || (!"com.obsarel.weather.receiver.AlarmWeatherUpdate".equalsIgnoreCase(paramIntent.getAction()))) {
      return;
    }
    WeatherActionRecorder.recordAction(WeatherUpdateAlarm.appContext, "com.obsarel.weather.receiver.AlarmWeatherUpdate");
    WeatherUpdateAlarm.refreshWeather(this.updateAlarm, false);
  }
}
