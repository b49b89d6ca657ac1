/*
 * Turns a Volley error into the caller's callback, checking connectivity at failure time. When
 * offline it asks the host module to keep the network active and calls networkUnavailable; any
 * other failure passes the error message, which Volley may leave null, to onError.
 */
package com.pelvinex.sdk.lightcontent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cm.plugin.locker.plugin.LockerHostDelegate;
import com.pelvinex.core.util.ConnectivityUtils;

class ProviderErrorListener implements Response.ErrorListener {
    final LightDataProvider provider;
    final ILightDataResponseListener listener;

    ProviderErrorListener(LightDataProvider provider,ILightDataResponseListener listener){
        this.provider = provider;
        this.listener = listener;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if(!ConnectivityUtils.isNetworkAvailable(provider.mContext)){
            LockerHostDelegate.getModule().keepNetworkActive();
            listener.networkUnavailable();

        }else{
            listener.onError(volleyError.getMessage());
        }

    }
}
