/*
 * Volley request that turns a response body into an object of the given class. It unzips gzip
 * bodies itself and passes bodies flagged with X-Video-Crypt=1 through
 * ProtocolUtil.getRawResponseData. It then parses the JSON with GsonObject.fromJson. Parsing
 * happens in parseNetworkResponse on Volley's worker thread; deliverResponse then hands the object
 * to the listener.
 */
package com.cmcm.toupai.protocol.base;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.cm.gags.ProtocolUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public class GsonRequest<T> extends Request<T> {
    /** Charset for request. */
    protected static final String PROTOCOL_CHARSET = "utf-8";

    /** Content type for request. */
    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    private final Response.Listener<T> mListener;
    private Class<T> types;

    public GsonRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener, Class<T> clazz) {
        super(method, url, errorListener);
        this.mListener = listener;
        this.types = clazz;
    }

    /**
     * Reads two bytes as a big-endian value; the gzip magic bytes 0x1f, 0x8b give 0x1f8b.
     */
    private int getShort(byte[] data) {
        return (data[0] << 8) | data[1] & 0xff;
    }

    /**
     * Only data starting with 0x1f8b is unzipped; other data is read as is. Lines are joined
     * without separators, and a read error returns the text read so far. Data shorter than two
     * bytes throws before the try, and parseNetworkResponse turns that into a ParseError.
     */
    private String getRealString(byte[] data) {
        int head = getShort(new byte[] { data[0], data[1] });
        boolean isGZip = head == 0x1f8b;
        StringBuilder sb = new StringBuilder();
        InputStream in = null;
        try {
            in = new ByteArrayInputStream(data);
            if (isGZip) {
                in = new GZIPInputStream(in);
            }
            // Decodes with the platform default charset, not the response's charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in), 1000);
            String line = reader.readLine();
            while (line != null) {
                sb.append(line);
                line = reader.readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    /**
     * Only a Content-Encoding of exactly "gzip" goes through getRealString; otherwise the charset
     * from the headers is used. Any exception, including from ProtocolUtil or GsonObject, becomes
     * a ParseError for the error listener.
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> retResponse = null;
        try {
            String jsonString = null;
            String gzip = response.headers.get("Content-Encoding");
            if (gzip != null && gzip.equals("gzip")) {
                jsonString = getRealString(response.data);
            } else {
                jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            }
            String encrypt = response.headers.get("X-Video-Crypt");
            if (encrypt != null && encrypt.equals("1")) {
                ProtocolUtil protocal = new ProtocolUtil();
                jsonString = protocal.getRawResponseData(jsonString);
            }
            VolleyLog.d("json:%s", jsonString);
            retResponse = Response.success(GsonObject.fromJson(jsonString, types), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception je) {
            je.printStackTrace();
            retResponse = Response.error(new ParseError(je));
        }
        return retResponse;
    }

    /**
     * GsonPostParamsRequest overrides this with form encoding.
     */
    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }
}
