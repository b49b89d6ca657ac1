package com.pelvinex.download.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.IOException;

/**
 * Downloads the over-charge ring into a file; the answer is the file.
 */
public class OverChargeRingRequest extends Request<File> {
    private final File target;

    public OverChargeRingRequest(File target, String url) {
        super(Method.GET, url, null);
        this.target = target;
    }

    @Override
    protected Response<File> parseNetworkResponse(NetworkResponse response) {
        try {
            FileDownloads.write(target, response.data);
            return Response.success(target, HttpHeaderParser.parseCacheHeaders(response));
        } catch (IOException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(File response) {
    }
}
