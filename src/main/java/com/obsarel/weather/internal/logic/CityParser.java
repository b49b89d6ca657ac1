package com.obsarel.weather.internal.logic;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the answer of the city search: {"cities":[{"name":"..","key":"..","display":".."}, ..]}.
 */
public class CityParser {

    public ArrayList<CityInfo> parse(String response) throws JSONException {
        ArrayList<CityInfo> result = new ArrayList<CityInfo>();
        if (response == null) {
            return result;
        }
        JSONArray cities = new JSONObject(response).optJSONArray("cities");
        for (int i = 0; cities != null && i < cities.length(); i++) {
            JSONObject city = cities.getJSONObject(i);
            String key = city.optString("key", null);
            if (key != null) {
                result.add(new CityInfo(city.optString("name", null), key, city.optString("display", null)));
            }
        }
        return result;
    }
}
