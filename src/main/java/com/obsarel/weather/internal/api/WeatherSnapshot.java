package com.obsarel.weather.internal.api;

import com.obsarel.weather.internal.logic.KWeatherType;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One answer of the weather server, read from its JSON:
 * {"city":"..","cityCode":"..","time":secs,
 *  "current":{"temp":21,"type":0,"wind":3,"desc":"..","aqi":50,"summary":".."},
 *  "daily":[{"date":"yyyy-MM-dd","type":0,"high":25,"low":12,"humidity":40,"wind":3,"pressure":1013,
 *            "visibility":10,"uv":3}, ..],
 *  "hourly":[{"hour":14,"type":0,"temp":20,"wind":2,"precipitation":10}, ..],
 *  "sun":{"sunrise":"06:30","sunset":"18:10"},
 *  "alerts":[{"type":1,"level":2,"city":"..","time":secs,"desc":".."}, ..],
 *  "error":".."}
 * The first daily entry is today.
 */
public class WeatherSnapshot {
    private final String json;
    private String cityName;
    private String cityCode;
    private long updateTime;
    private int temperature;
    private KWeatherType weatherType = KWeatherType.UNKNOWN;
    private int windLevel;
    private String weatherDesc;
    private int aqi = -1;
    private String summary;
    private String errorMessage = "";
    private WeatherDailyData[] daily = new WeatherDailyData[0];
    private WeatherHourlyData[] hourly = new WeatherHourlyData[0];
    private WeatherSunPhaseTimeData sunPhase;
    private WeatherAlertData[] alerts = new WeatherAlertData[0];

    private WeatherSnapshot(String json) {
        this.json = json;
    }

    public static WeatherSnapshot parse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        WeatherSnapshot s = new WeatherSnapshot(json);
        s.cityName = root.optString("city", null);
        s.cityCode = root.optString("cityCode", null);
        s.updateTime = root.optLong("time", System.currentTimeMillis() / 1000);
        s.errorMessage = root.optString("error", "");
        JSONObject current = root.optJSONObject("current");
        if (current != null) {
            s.temperature = current.optInt("temp");
            s.weatherType = KWeatherType.fromId(current.optInt("type", -1));
            s.windLevel = current.optInt("wind");
            s.weatherDesc = current.optString("desc", null);
            s.aqi = current.optInt("aqi", -1);
            s.summary = current.optString("summary", null);
        }
        JSONArray dailyArray = root.optJSONArray("daily");
        if (dailyArray != null) {
            s.daily = new WeatherDailyData[dailyArray.length()];
            for (int i = 0; i < dailyArray.length(); i++) {
                JSONObject d = dailyArray.getJSONObject(i);
                s.daily[i] = new WeatherDailyData(d.optString("date", null), KWeatherType.fromId(d.optInt("type", -1)),
                        optInt(d, "high"), optInt(d, "low"), optInt(d, "humidity"), optInt(d, "wind"),
                        optInt(d, "pressure"), optInt(d, "visibility"), optInt(d, "uv"));
            }
        }
        JSONArray hourlyArray = root.optJSONArray("hourly");
        if (hourlyArray != null) {
            s.hourly = new WeatherHourlyData[hourlyArray.length()];
            for (int i = 0; i < hourlyArray.length(); i++) {
                JSONObject h = hourlyArray.getJSONObject(i);
                s.hourly[i] = new WeatherHourlyData(h.optInt("hour"), KWeatherType.fromId(h.optInt("type", -1)),
                        optInt(h, "temp"), optInt(h, "wind"), optInt(h, "precipitation"));
            }
        }
        JSONObject sun = root.optJSONObject("sun");
        if (sun != null) {
            s.sunPhase = new WeatherSunPhaseTimeData(sun.optString("sunrise", null), sun.optString("sunset", null));
        }
        JSONArray alertArray = root.optJSONArray("alerts");
        if (alertArray != null) {
            s.alerts = new WeatherAlertData[alertArray.length()];
            for (int i = 0; i < alertArray.length(); i++) {
                JSONObject a = alertArray.getJSONObject(i);
                s.alerts[i] = new WeatherAlertData(a.optInt("type"), a.optInt("level", 1), a.optString("city", s.cityName),
                        a.optLong("time"), a.optString("desc", null));
            }
        }
        return s;
    }

    private static int optInt(JSONObject o, String key) {
        return o.has(key) && !o.isNull(key) ? o.optInt(key) : Integer.MIN_VALUE;
    }

    public String toJson() {
        return json;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getTemperature() {
        return temperature;
    }

    public KWeatherType getWeatherType() {
        return weatherType;
    }

    public int getWindLevel() {
        return windLevel;
    }

    public String getWeatherDesc() {
        return weatherDesc != null ? weatherDesc : weatherType.getWeatherDesc();
    }

    public int getAqi() {
        return aqi;
    }

    public String getSummary() {
        return summary;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** The first count days, today first. */
    public WeatherDailyData[] getDailyData(int count) {
        int n = Math.max(0, Math.min(count, daily.length));
        WeatherDailyData[] result = new WeatherDailyData[n];
        System.arraycopy(daily, 0, result, 0, n);
        return result;
    }

    public WeatherDailyData getDay(int index) {
        return index >= 0 && index < daily.length ? daily[index] : null;
    }

    public WeatherHourlyData[] getHourlyData(int count) {
        int n = Math.max(0, Math.min(count, hourly.length));
        WeatherHourlyData[] result = new WeatherHourlyData[n];
        System.arraycopy(hourly, 0, result, 0, n);
        return result;
    }

    public WeatherSunPhaseTimeData getSunPhaseData() {
        return sunPhase;
    }

    public WeatherAlertData[] getAlertData() {
        return alerts.clone();
    }
}
