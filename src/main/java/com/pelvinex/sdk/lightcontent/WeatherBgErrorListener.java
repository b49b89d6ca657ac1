/*
 * Receives errors from the weather background download and ignores them, so a failed download
 * triggers no callback or cleanup.
 */
package com.pelvinex.sdk.lightcontent;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WeatherBgErrorListener implements Response.ErrorListener {

    final LightDataProvider provider;

    WeatherBgErrorListener(LightDataProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
