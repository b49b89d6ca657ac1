package com.cmcm.onews.transport;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/**
 * Opens the connections of HttpRequest; DEFAULT uses URL.openConnection.
 */
public interface ConnectionFactory {
    HttpURLConnection openConnection(URL url) throws IOException;

    HttpURLConnection openConnection(URL url, Proxy proxy) throws IOException;

    ConnectionFactory DEFAULT = new ConnectionFactory() {
        @Override
        public HttpURLConnection openConnection(URL url) throws IOException {
            return (HttpURLConnection) url.openConnection();
        }

        @Override
        public HttpURLConnection openConnection(URL url, Proxy proxy) throws IOException {
            return (HttpURLConnection) url.openConnection(proxy);
        }
    };
}
