/*
 * Tells WeatherBgFiles the weather background download has finished once Volley reports success;
 * the response object itself is never read.
 */
package com.pelvinex.sdk.lightcontent;

import com.android.volley.Response;
import com.pelvinex.download.storage.WeatherBgFiles;

class WeatherBgSuccessListener implements Response.Listener {
    final LightDataProvider provider;

    WeatherBgSuccessListener(LightDataProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onResponse(Object response) {
        WeatherBgFiles.onDownloadFinished();
    }
}
