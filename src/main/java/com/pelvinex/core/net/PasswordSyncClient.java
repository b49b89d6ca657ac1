package com.pelvinex.core.net;

import android.util.Log;

import com.pelvinex.core.settings.password.PasswordHelper.PasswordRecord;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends a password-recovery record to the recovery server, which mails the password to the
 * account. The server is sBaseUrl + PATH, a form POST of pkg, password, type and account.
 */
public class PasswordSyncClient {
    static final String TAG = "PasswordSyncClient";
    static final String PATH = "/locker/password/recover";
    static final int TIMEOUT_MS = 15000;

    /** Base URL of the recovery server. */
    public static volatile String sBaseUrl = "http://127.0.0.1:18095";

    /** Sends the record, on a thread of its own when async is set. */
    public void upload(final PasswordRecord record, boolean async) {
        if (record == null) {
            return;
        }
        if (!async) {
            post(record);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(record);
            }
        }, TAG).start();
    }

    /** True when the server answered 2xx. */
    boolean post(PasswordRecord record) {
        HttpURLConnection connection = null;
        try {
            byte[] body = form(record).getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(sBaseUrl + PATH).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (IOException e) {
            Log.w(TAG, "recovery upload failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String form(PasswordRecord record) throws UnsupportedEncodingException {
        return "pkg=" + encode(record.getPackageName())
                + "&password=" + encode(record.getPassword())
                + "&type=" + record.getType()
                + "&account=" + encode(record.getAccount());
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
