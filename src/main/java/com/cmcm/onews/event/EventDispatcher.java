package com.cmcm.onews.event;

import android.text.TextUtils;
import android.util.Base64;
import android.util.LruCache;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.util.BackgroundThread;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Announces loaded news to the detail views. A record is announced (DataLoadedEvent) once its
 * page is ready: records given before flush() wait until then. A record given again with its
 * body, for one already shown, is merged into the shown one first. The detail page's script
 * requests (images, links, height, actions) are posted as events on the main thread.
 */
public class EventDispatcher {
    private static final Map<String, ONews> shown = new LinkedHashMap<>();
    private static final List<ONews> pending = new ArrayList<>();
    private static boolean pageReady;
    /** The news waiting for the template page to load. */
    private static ONews preparing;
    private static final LruCache<String, String> images = new LruCache<>(32);

    public static void dispatchNews(ONews news) {
        if (news == null) {
            return;
        }
        ONews target;
        boolean post;
        synchronized (EventDispatcher.class) {
            String id = news.contentid();
            ONews known = id == null ? null : shown.get(id);
            if (known != null && known != news) {
                merge(known, news);
                target = known;
            } else {
                target = news;
                if (id != null) {
                    shown.put(id, news);
                }
            }
            post = pageReady;
            if (!post && !pending.contains(target)) {
                pending.add(target);
            }
        }
        if (post) {
            EventBus.getInstance().post(new DataLoadedEvent(target));
        }
    }

    /**
     * The detail page is ready: waiting records are announced.
     */
    public static void flush() {
        List<ONews> list;
        synchronized (EventDispatcher.class) {
            pageReady = true;
            list = new ArrayList<>(pending);
            pending.clear();
        }
        for (ONews n : list) {
            EventBus.getInstance().post(new DataLoadedEvent(n));
        }
    }

    /**
     * A new detail page is being set up: records wait for its flush().
     */
    public static synchronized void reset() {
        pageReady = false;
        pending.clear();
        shown.clear();
    }

    public static void dispatchLoading(boolean loading) {
        EventBus.getInstance().post(new LoadStateEvent(loading, false));
    }

    public static void dispatchFailed() {
        EventBus.getInstance().post(new LoadStateEvent(false, true));
    }

    /**
     * Posts an event to the listeners on the main thread.
     */
    public static void post(NewsEvent event) {
        ONewsEventManager.getInstance().post(event);
    }

    public static void postAction(int clickType) {
        post(new ActionEvent(clickType));
    }

    public static void postArticleReady() {
        post(new ShowLayoutEvent());
    }

    public static void postError(int code) {
        postError(code, (byte) 0);
    }

    public static void postError(int code, byte category) {
        post(new ListErrorEvent(code, category));
    }

    public static void postLoadFailed() {
        post(new LoadStateEvent(false, true));
    }

    public static void postLoading(boolean loading) {
        post(new LoadStateEvent(loading, false));
    }

    public static void postPrepareLayout(ONews news) {
        synchronized (EventDispatcher.class) {
            preparing = news;
        }
    }

    /**
     * The template page has loaded: a news that waited for it is laid out now.
     */
    public static void notifyLoaded() {
        ONews waiting;
        synchronized (EventDispatcher.class) {
            waiting = preparing;
            preparing = null;
        }
        if (waiting != null) {
            post(new DataLoadedEvent(waiting));
        }
        post(new LoadStateEvent(false, false));
    }

    public static void notifyLoading(boolean loading) {
        post(new LoadStateEvent(loading, false));
    }

    public static void openOriginal(String url) {
        post(new OpenUrlEvent(url));
    }

    public static void goRelated(String url) {
        post(new NewsOpenEvent(url));
    }

    public static void setWebViewHeight(int height) {
        post(new NewsLayoutHeightEvent(height));
    }

    /**
     * Loads an image of the detail page and posts it for the element dom as
     * {"dom": ..., "src": "data:image;base64,..."}. With cacheOnly only images loaded before are
     * sent.
     */
    public static void loadImage(final String url, final String dom, final boolean cacheOnly) {
        String cached = images.get(url);
        if (cached != null) {
            postImage(dom, cached);
            return;
        }
        if (cacheOnly) {
            return;
        }
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                String data = download(url);
                if (data != null) {
                    images.put(url, data);
                    postImage(dom, data);
                }
            }
        });
    }

    private static void postImage(String dom, String data) {
        try {
            JSONObject json = new JSONObject();
            json.put("dom", dom);
            json.put("src", data);
            post(new NewsImageEvent(json.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return "data:image;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void merge(ONews to, ONews from) {
        if (!TextUtils.isEmpty(from.body())) {
            to.body(from.body());
        }
        if (!TextUtils.isEmpty(from.headimage())) {
            to.headimage(from.headimage());
        }
        if (!TextUtils.isEmpty(from.bodyimages())) {
            to.bodyimages(from.bodyimages());
        }
        if (!TextUtils.isEmpty(from.pubtime())) {
            to.pubtime(from.pubtime());
        }
        if (!TextUtils.isEmpty(from.source())) {
            to.source(from.source());
        }
    }
}
