package com.cmcm.onews.transport;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Writes a request body to the connection's output stream in one charset.
 */
public class RequestWriter extends BufferedOutputStream {
    private final Charset charset;

    public RequestWriter(OutputStream stream, String charset, int bufferSize) {
        super(stream, bufferSize);
        this.charset = Charset.forName(charset == null || charset.length() == 0 ? "UTF-8" : charset);
    }

    public RequestWriter write(String value) throws IOException {
        byte[] bytes = value.getBytes(charset);
        super.write(bytes, 0, bytes.length);
        return this;
    }
}
