/*
 * Extends Volley's header parsing so that a fixed cache lifetime, given by the caller, replaces
 * the expiry the server's headers would set.
 */
package com.pelvinex.sdk.utils;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

public class CustomHttpHeaderParser extends HttpHeaderParser {

  public static Cache.Entry parseCacheHeaders(NetworkResponse response, long cacheTime) {
    Cache.Entry entry = parseCacheHeaders(response);
    // Volley's parser returns null when the headers forbid caching, and that null is passed
    // straight through.
    if (entry == null) {
      return null;
    }
    // Setting softTtl equal to ttl leaves no window where a stale entry is served while a refresh
    // runs; for example, cacheTime 60000 makes the entry expire one minute after parsing.
    entry.ttl = System.currentTimeMillis() + cacheTime;
    entry.softTtl = entry.ttl;
    return entry;
  }
}
