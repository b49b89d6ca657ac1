/*
 * Extends the form request with an optional transformed body, guarded delivery and a builder for
 * forced cache entries. When mIsEncrypt is true, getPostBody and getBody URL-encode the parameters
 * and replace them with the string from ProtocolUtil.getPostData_Buf. Otherwise Volley's default
 * form encoding is used. addMarker follows Volley's markers to record whether the response came
 * from cache and when work began.
 */
package com.cmcm.toupai.protocol.base;

import android.os.SystemClock;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.cm.gags.ProtocolUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class GsonPostParamsRequestEx<T> extends GsonPostParamsRequest<T> {
    private boolean mRequestCacheHited = false;
    private boolean mEnableForceCache = false;
    private long mRequestBeginTime = 0;
    private Class<T> types;
    /**
     * Defaults to true; BaseRequest always sets it through setEncrypt.
     */
    private boolean mIsEncrypt = true;

    public GsonPostParamsRequestEx(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener,
            Class<T> clazz, HashMap<String, String> params, HashMap<String, String> header) {
        super(method, url, listener, errorListener, clazz, params, header);
        this.types = clazz;
    }

    public void enableForceCache(boolean needCache) {
        this.mEnableForceCache = needCache;
    }

    public void setEncrypt(boolean needEncrypt) {
        this.mIsEncrypt = needEncrypt;
    }

    /**
     * Volley adds "cache-hit" when its cache dispatcher serves the request and
     * "network-queue-take" when the network dispatcher picks it up. The latter clears the flag and
     * zeroes the start time, which the check below then sets to now. So mRequestBeginTime holds
     * the first marker's time, restarted when the network leg begins.
     */
    @Override
    public void addMarker(String tag) {
        super.addMarker(tag);
        if ("cache-hit".equals(tag)) {
            mRequestCacheHited = true;
        } else if ("network-queue-take".equals(tag)) {
            mRequestCacheHited = false;
            mRequestBeginTime = 0;
        }
        if (0 == mRequestBeginTime) {
            mRequestBeginTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * An exception from the listener becomes a VolleyError sent to the error listener instead of
     * escaping Volley's delivery.
     */
    @Override
    protected void deliverResponse(T response) {
        try {
            super.deliverResponse(response);
        } catch (Exception e) {
        	super.deliverError(new VolleyError("DeliverResponse", e));
        }
    }
    
    /**
     * Exceptions thrown by the error listener are printed and swallowed.
     */
    @Override
    public void deliverError(VolleyError error) {
        try {
            super.deliverError(error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a cache entry from Date, Expires and ETag only, ignoring Cache-Control. Example: Date
     * 10:00:00 and Expires 10:05:00 give ttl = now + 300000 ms. A missing Date or Expires, or
     * Expires before Date, gives now + 60000 ms. ttl equals softTtl, so there is no background
     * refresh before expiry.
     */
    public static Cache.Entry parseCacheHeadersForce(NetworkResponse response) {
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;

        long serverDate = 0;
        long serverExpires = 0;
        long softExpire = 0;
        long ttl = 0;
        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        headerValue = headers.get("Expires");
        if (headerValue != null) {
            serverExpires = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        serverEtag = headers.get("ETag");

        if (serverDate > 0 && serverExpires >= serverDate) {
            // Default semantic for Expire header in HTTP specification is soft-expire.
            softExpire = now + (serverExpires - serverDate);
        }

        ttl = softExpire;

        // no usable Expires header: keep the entry for one minute
        if (ttl == 0) {
            ttl = now + 1000 * 60;
        }

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.ttl = ttl;
        entry.softTtl = ttl;
        entry.serverDate = serverDate;
        entry.responseHeaders = headers;

        return entry;
    }

    @Override
    public byte[] getPostBody() throws AuthFailureError {
        if (!mIsEncrypt) {
            return super.getPostBody();
        }
        byte[] result = null;

        // Volley's getPostParams returns getParams, the map BaseRequest filled. Each pair is
        // written as key=value&, leaving a trailing &. An encoding error stops the loop and keeps
        // the text written so far.
        Map<String, String> contentParams = getPostParams();
        // 把 map 的数据转换成 post 数据
        StringBuilder data = new StringBuilder();
        if (contentParams != null && contentParams.size() > 0) {
            try {
                for (Map.Entry<String, String> entry : contentParams.entrySet()) {
                    data.append(URLEncoder.encode(entry.getKey(), "utf-8"));
                    data.append('=');
                    data.append(URLEncoder.encode(entry.getValue(), "utf-8"));
                    data.append('&');
                }
            } catch (Exception e) {
            }
        }
        // With no parameters the body is null. If getPostData_Buf throws, an empty body is sent.
        if (data.length() != 0) {
            String newData = null;
            try {
                byte[] rawData = data.toString().getBytes("utf-8");
                ProtocolUtil protocal = new ProtocolUtil();
                newData = protocal.getPostData_Buf(rawData);

            } catch (Exception e) {
                newData = "";
            }
            try {
                result = newData.getBytes("utf-8");
            } catch (Exception e) {
                result = null;
            }
        }
        return result;
    }
    /**
     * Sends Volley's body path through the same logic.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        return getPostBody();
    }
    
}
