package com.cm.gags.video.proxy;

import android.content.Context;
import android.net.Uri;

import com.cm.gags.common.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Local cache of videos: with the cache allowed, a video is fetched once into the cache folder and
 * played from there; otherwise its own address is played.
 */
public class ProxyServer {
    public interface Callback {
        void onParsed(String url);

        void onFailed(int code);
    }

    private final File dir;

    public ProxyServer(Context context) {
        dir = new File(context.getCacheDir(), "video_cache");
    }

    public void parseUrl(final String url, final Map<String, String> headers, final Callback callback, boolean useCache) {
        if (!useCache || !url.startsWith("http")) {
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    callback.onParsed(url);
                }
            });
            return;
        }
        final File file = new File(dir, Integer.toHexString(url.hashCode()));
        ThreadUtils.postToBackground(new Runnable() {
            @Override
            public void run() {
                final boolean ok = file.exists() || fetch(url, headers, file);
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onParsed(Uri.fromFile(file).toString());
                        } else {
                            callback.onFailed(-2);
                        }
                    }
                });
            }
        });
    }

    private boolean fetch(String url, Map<String, String> headers, File file) {
        File part = new File(dir, file.getName() + ".part");
        try {
            dir.mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            if (conn.getResponseCode() != 200) {
                conn.disconnect();
                return false;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            return part.renameTo(file);
        } catch (Exception e) {
            part.delete();
            return false;
        }
    }
}
