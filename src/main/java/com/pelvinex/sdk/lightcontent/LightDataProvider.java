/*
 * Process-wide singleton that owns one Volley RequestQueue, built on the application context, and
 * sends every light-content network request through it. getLightDataInfo queues a GsonRequest for
 * the given class whose results pass through ProviderSuccessListener and ProviderErrorListener to
 * the caller's ILightDataResponseListener; the other two methods queue file downloads. Each
 * request is tagged with TAG, so the whole group can be cancelled with
 * RequestQueue.cancelAll(TAG). deleteCache and invalidate act on Volley's cache by URL key, and
 * ProviderSuccessListener and MonthInfoListener call deleteCache so an empty result is not served
 * again.
 */
package com.pelvinex.sdk.lightcontent;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cm.plugin.locker.plugin.LockerHostDelegate;
import com.pelvinex.download.request.OverChargeRingRequest;
import com.pelvinex.download.request.WeatherBgRequest;
import com.pelvinex.core.util.ConnectivityUtils;
import com.pelvinex.sdk.utils.GsonRequest;

import java.io.File;

public class LightDataProvider implements ILightDataProvider{

    private static final String TAG = "LightDataProvider";

    private RequestQueue mQueue = null;
    private static LightDataProvider mInstance = null;
    Context mContext;

    public static synchronized LightDataProvider getInstance(Context context){
        if(mInstance == null){
            mInstance = new LightDataProvider(context);
        }
        return mInstance;
    }
    private LightDataProvider(Context context){

        if( !(context instanceof Application)){
            mContext = context.getApplicationContext();
        }else{
            mContext = context;
        }
        mQueue = Volley.newRequestQueue(mContext);
    }


    public RequestQueue getRequestQueue(){
        return mQueue;
    }

    public void deleteCache(String url){
        mQueue.getCache().remove(url);
    }

    public void invalidate(String url){
        // With fullExpire true the entry counts as fully expired, so the next request waits for
        // the network instead of returning the cached copy first.
        mQueue.getCache().invalidate(url,true);
    }

    @Override
    public <T> void getLightDataInfo(@NonNull String api, @NonNull Class<T> responseClass,
                                     @NonNull ILightDataResponseListener<T> listener, long cacheTime){

        // When offline it asks the host module to keep the network active but still queues the
        // request; a resulting failure reaches ProviderErrorListener.
        if(!ConnectivityUtils.isNetworkAvailable(mContext)) {
            LockerHostDelegate.getModule().keepNetworkActive();
        }

        GsonRequest<T> request = new GsonRequest<T>(api,responseClass,
                new ProviderSuccessListener(this,listener,api),
                new ProviderErrorListener(this,listener),
                cacheTime);

        // A zero or negative cache time turns off Volley caching, so every call goes to the
        // network.
        if(cacheTime <= 0)
            request.setShouldCache(false);
        request.setTag(TAG);
        // Starts with a 4000 ms timeout and allows 5 retries; Volley adds the timeout times 1.0
        // after each failure, so the six attempts wait 4, 8, 16, 32, 64 and 128 seconds.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(4000, 5, 1.0f);
        request.setRetryPolicy(retryPolicy);

        mQueue.add(request);

    }

    public void getWeatherBgData(String url, File zipTemp,String bgFileFodler) {
        WeatherBgRequest weatherBgRequest = new WeatherBgRequest(url,
                new WeatherBgSuccessListener(this),
                new WeatherBgErrorListener(this),
                zipTemp,bgFileFodler);
        weatherBgRequest.setShouldCache(false);
        weatherBgRequest.setTag(TAG);
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(4000, 5, 1.0f);
        weatherBgRequest.setRetryPolicy(retryPolicy);

        mQueue.add(weatherBgRequest);
    }




    /**
     * No retry policy is set here, so Volley's default applies to this download.
     */
    public void getOverChargeRingData(File ringTemp, String url) {
        OverChargeRingRequest request = new OverChargeRingRequest( ringTemp, url);
        request.setShouldCache(false);
        request.setTag(TAG);
        mQueue.add(request);
    }
}
