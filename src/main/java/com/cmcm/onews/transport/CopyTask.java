package com.cmcm.onews.transport;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a stream into another with the request's buffer size, then closes the source; a close
 * failure is ignored when the request says so.
 */
class CopyTask {
    private final HttpRequest request;
    private final Closeable closeable;
    private final boolean ignoreCloseErrors;
    private final InputStream input;
    private final OutputStream output;

    CopyTask(HttpRequest request, Closeable closeable, boolean ignoreCloseErrors, InputStream input, OutputStream output) {
        this.request = request;
        this.closeable = closeable;
        this.ignoreCloseErrors = ignoreCloseErrors;
        this.input = input;
        this.output = output;
    }

    HttpRequest call() {
        boolean failed = false;
        try {
            byte[] buffer = new byte[request.bufferSize];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return request;
        } catch (IOException e) {
            failed = true;
            throw new HttpRequest.HttpRequestException(e);
        } finally {
            try {
                closeable.close();
            } catch (IOException e) {
                if (!failed && !ignoreCloseErrors) {
                    throw new HttpRequest.HttpRequestException(e);
                }
            }
        }
    }
}
