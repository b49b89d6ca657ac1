package com.obsarel.weather.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * HTTP for the weather module.
 */
public class NetHelper {

    /** Plain GETs, run on the caller's thread. */
    public static class HttpRequester {

        /**
         * Returns the body as text, or null when the request failed. headers may be null; a
         * non-null out map receives the response headers (first value of each).
         */
        public static String get(String url, int timeoutMs, Map<String, String> headers, Map<String, String> out) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(timeoutMs);
                conn.setReadTimeout(timeoutMs);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                if (out != null) {
                    for (Map.Entry<String, java.util.List<String>> field : conn.getHeaderFields().entrySet()) {
                        if (field.getKey() != null && !field.getValue().isEmpty()) {
                            out.put(field.getKey(), field.getValue().get(0));
                        }
                    }
                }
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
                in.close();
                return body.toString("UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
