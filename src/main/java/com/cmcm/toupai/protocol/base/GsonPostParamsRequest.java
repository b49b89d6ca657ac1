/*
 * Sends the given params as a form body and the given map as the request headers. Logs the URL,
 * headers and params through VolleyLog when the request is built.
 */
package com.cmcm.toupai.protocol.base;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GsonPostParamsRequest<T> extends GsonRequest<T> {

	private HashMap<String, String> params = null;
	private HashMap<String, String> header = null;
    /**
     * Both maps are stored by reference and iterated here, so neither may be null; entries added
     * after construction are still sent.
     */
    public GsonPostParamsRequest(int method, String url,
                                 Response.Listener<T> listener, Response.ErrorListener errorListener, Class<T> clazz,
                                 HashMap<String, String> params, HashMap<String, String> header) {
        super(method, url, listener, errorListener, clazz);
        this.params = params;
        this.header = header;
        VolleyLog.d("url=%s", url);
        Iterator<Map.Entry<String, String>> it = header.entrySet().iterator();
        VolleyLog.d(">-- header start --<");
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            VolleyLog.d("%s=%s", entry.getKey(), entry.getValue());
        }
        VolleyLog.d(">-- header end --<");
        it = params.entrySet().iterator();
        VolleyLog.d(">-- params start --<");
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            VolleyLog.d("%s=%s", entry.getKey(), entry.getValue());
        }
        VolleyLog.d(">-- params end --<");
    }

    /**
     * Overrides GsonRequest's JSON content type, since the body is form fields.
     */
    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded";
    }

	@Override
	protected Map<String, String> getParams() {
		return this.params;
	}

	/**
	 * Returned in place of Volley's empty default header map.
	 */
	@Override
	public Map<String, String> getHeaders() {
		return header;
	}
}
