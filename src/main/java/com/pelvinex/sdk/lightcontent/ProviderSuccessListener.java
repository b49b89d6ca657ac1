/*
 * Forwards a Volley success to the caller's listener. A null result is reported as an error, and
 * its URL's cache entry is deleted so the next request for that URL goes back to the network.
 */
package com.pelvinex.sdk.lightcontent;

import com.android.volley.Response;

class ProviderSuccessListener implements Response.Listener {
    final LightDataProvider provider;
    final ILightDataResponseListener listener;
    final String url;

    ProviderSuccessListener(LightDataProvider provider,ILightDataResponseListener listener,String url){
        this.provider = provider;
        this.listener = listener;
        this.url = url;

    }
    @Override
    public void onResponse(Object response) {

        if(response ==null){
            listener.onError("get data failed from service");
            provider.deleteCache(this.url);
        }else{
            listener.onSuccess(response);
        }
    }
}
