package com.pelvinex.download.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.IOException;

/**
 * Downloads the weather backgrounds' zip to a temporary file and unpacks it into their folder;
 * the answer is the folder.
 */
public class WeatherBgRequest extends Request<File> {
    private final Response.Listener<File> listener;
    private final File zipTemp;
    private final File folder;

    public WeatherBgRequest(String url, Response.Listener listener, Response.ErrorListener errorListener,
                            File zipTemp, String folder) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
        this.zipTemp = zipTemp;
        this.folder = new File(folder);
    }

    @Override
    protected Response<File> parseNetworkResponse(NetworkResponse response) {
        try {
            FileDownloads.write(zipTemp, response.data);
            FileDownloads.unzip(zipTemp, folder);
            zipTemp.delete();
            return Response.success(folder, HttpHeaderParser.parseCacheHeaders(response));
        } catch (IOException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(File response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
