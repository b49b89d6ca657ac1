/*
 * Volley request that turns a JSON response body into an instance of a given class with Gson and
 * hands it to a listener. The cache lifetime passed at construction chooses how the cache entry is
 * built: 0 keeps Volley's entry derived from the headers, and any other value goes through
 * CustomHttpHeaderParser to fix the expiry. The shorter constructors default to GET, and the
 * shortest one also uses cacheTime 0.
 */
package com.pelvinex.sdk.utils;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

public class GsonRequest<T> extends Request<T> {

    private Gson             mGson     = new Gson();
    private Class<T>         mClass;
    private final Response.Listener<T> mListener;
    private long             mCacheTime;

    public GsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener,long cacheTime) {
        super(method, url, errorListener);
        this.mClass = clazz;
        this.mListener = listener;
        this.mCacheTime = cacheTime;
    }

    public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener, 
                       Response.ErrorListener errorListener, long cacheTime) {
        this(Method.GET, url, clazz, listener, errorListener, cacheTime);
    }
    
    
    /**
     * GET with cacheTime 0, so caching follows whatever the server headers say.
     */
    public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, clazz, listener, errorListener, 0);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the body with the charset parsed from the response headers; an unsupported
            // charset name throws UnsupportedEncodingException, which is caught below.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Any non-zero lifetime overrides the headers: for example, mCacheTime 300000 gives an
            // entry that expires five minutes after parsing.
            Cache.Entry entry = mCacheTime == 0L ? HttpHeaderParser.parseCacheHeaders(response)
                                                           : CustomHttpHeaderParser.parseCacheHeaders(response, mCacheTime);
            return Response.success(mGson.fromJson(jsonString, mClass), entry);
        } catch (UnsupportedEncodingException e) {
            // The error is delivered to the error listener passed to the constructor, not to
            // mListener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }
}
