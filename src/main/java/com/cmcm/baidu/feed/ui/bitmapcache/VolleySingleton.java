/*
 * Lazily builds one Volley RequestQueue and ImageLoader and loads images through them. The queue
 * uses a 100 MB disk cache, placed in DbPath's icon directory or else the app cache directory, and
 * the loader uses an in-memory LRU bitmap cache. setAppContext should be called before the first
 * getInstance; otherwise the host application's context is used. loadImage and preLoadImage send
 * URLs to the ImageLoader, and resSetMemCache tears down the instance and rebuilds it with a new
 * memory budget.
 */
package com.cmcm.baidu.feed.ui.bitmapcache;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.alterel.security_cn.common.HostAppInfo;

import java.io.File;
import java.util.HashSet;
import java.util.WeakHashMap;

public class VolleySingleton {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile VolleySingleton sInstance = null;
    /**
     * Holds the requested memory-cache size in bytes. init overwrites it with the size actually
     * used.
     */
    private static int sCacheSize = 3 * 1024 * 1024;

    private RequestQueue mRequestQueue;
    private Cache mDiskCache;
    private ImageLoader mImageLoader;
    private Handler mMainHandler;
    private static final int DEFAULT_DISK_USAGE_BYTES = 100 * 1024 * 1024;

    /**
     * 默认空实现
     * */
    private ImageListener mDefaultImageListener = new ImageListener(){
        @Override
        public void onResponse(ImageContainer response, boolean isImmediate) {
            // Wont do anything
        }

        @Override
        public void onErrorResponse(VolleyError error) {

        }
    };

    /**
     * Reads the static ctx, so setAppContext must come before the first getInstance.
     */
    private VolleySingleton() {
        init(ctx);
    }

    /**
     * Runs only when the size changes, and builds a new instance through getInstance. Because init
     * may lower sCacheSize, asking again for a size above the limit rebuilds again.
     */
    public static void resSetMemCache(Context context, int size) {
        if (sCacheSize != size) {
            sCacheSize = size;
            synchronized (VolleySingleton.class) {
                if (sInstance != null) {
                    sInstance.release();
                }
            }
            getInstance();
        }
    }

    public static VolleySingleton getInstance() {
        if (sInstance == null) {
            synchronized (VolleySingleton.class) {
                if (sInstance == null) {
                    sInstance = new VolleySingleton();
                }
            }
        }
        return sInstance;
    }

    private static Context ctx;

    public static void setAppContext(Context context) {
        ctx = context;
    }

    /**
     * If no cache directory can be found it returns early, leaving mImageLoader null so
     * getImageLoader throws. userAgent is only used by the HttpClientStack on SDK levels below 9.
     */
    private synchronized void init(Context ctx, ImageCache memCache) {
        if (!DbPath.inited) {
            DbPath.init(ctx, ctx.getPackageName() + "_volley");
        }
        File cacheDir = null;
        String conDir = DbPath.getPictureParentDir();
        if (!TextUtils.isEmpty(conDir)) {
            cacheDir = new File(conDir);
        } else {
            cacheDir = getCacheDir(ctx);
            if (cacheDir == null) {
                return;
            }
        }

        String userAgent = "volley/0";
        try {
            String packageName = ctx.getPackageName();
            PackageInfo info = ctx.getPackageManager().getPackageInfo(packageName, 0);
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        HttpStack stack;
        if (Build.VERSION.SDK_INT >= 9) {
            stack = new HurlStack();
        } else {
            stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
        }

        if(mDiskCache == null) {
            mDiskCache = new DiskBasedCache(cacheDir, DEFAULT_DISK_USAGE_BYTES);
        }

        BasicNetwork network = new BasicNetwork(stack) {
            @Override
            protected void logError(String what, String url, long start) {
                super.logError(what, url, start);
            }

            @Override
            public NetworkResponse performRequest(Request<?> request) throws VolleyError {
                // A VolleyError is passed on; any other exception is wrapped in a VolleyError.
                byte[] data = new byte[1];
                NetworkResponse response = new NetworkResponse(data);
                try {
                    // A null response from the base network is returned unchanged.
                    response = super.performRequest(request);
                    if (response == null)
                        return response;
                    Uri.parse(request.getUrl());
                } catch (VolleyError error) {
                    throw error;
                } catch (Exception e) {
                    throw new VolleyError(e);
                }
                return response;
            }
        };

        // Requests go to the disk cache first and then the network; the ImageLoader sits in front
        // with memCache.
        mRequestQueue = new RequestQueue(mDiskCache, network);
        mRequestQueue.start();
        mImageLoader = new ImageLoader(mRequestQueue, memCache);
    }

    /**
     * Example: with a memory class of 64 the limit is 64*1024*1024/8 = 8 MB. The default 3 MB is
     * kept, while 0 or anything above 8 MB becomes 8 MB.
     */
    private synchronized void init(Context ctx) {
        if (ctx == null) {
            ctx = HostAppInfo.getContext();
        }
        ActivityManager am = ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE));
        int defaultMemCacheAge = (int) (1024 * 1024 * am.getMemoryClass() / 8);
        if (!(sCacheSize == 0) && (sCacheSize <= defaultMemCacheAge)) {
            defaultMemCacheAge = sCacheSize;
        }
        sCacheSize = defaultMemCacheAge;

        init(ctx, new MyBitmapLruCache(sCacheSize));
    }

    /**
     * Each addSkipUrl stops one later putBitmap for that URL, because putBitmap removes the key as
     * it skips storing.
     */
    class MyBitmapLruCache extends BitmapLruCache {
        HashSet<String> skipCache = new HashSet<String>();

        public MyBitmapLruCache(int size) {
            super(size);
        }

        void addSkipUrl(String url) {
            // Uses the 0, 0, CENTER_INSIDE key so it matches the keys made by getCacheKey.
            skipCache.add(getCacheKey(url, 0, 0, ImageView.ScaleType.CENTER_INSIDE));
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            if (!skipCache.remove(url)) {
                super.putBitmap(url, bitmap);
            }
        }
    }

    /**
     * Stops the queue and drops the loader; clearing sInstance makes the next getInstance build a
     * fresh instance.
     */
    public void release() {
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        if (mImageLoader != null) {
            ((BitmapLruCache) mImageLoader.PA()).trimToSize(-1);
            mImageLoader = null;
        }
        sInstance = null;
    }

    /**
     * Returns "cm_image_cache" under the app cache directory, or null when the app has no cache
     * directory.
     */
    private File getCacheDir(Context ctx) {
        File cacheDir = ctx.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        File result = new File(cacheDir.getAbsolutePath() + "/cm_image_cache/");
        if (!result.exists()) {
            result.mkdirs();
        }
        return result;
    }

    /**
     * Needs a live request queue, which is absent after release or after init returned early.
     */
    public synchronized DiskBasedCache getDiskBasedCache() {
        return (DiskBasedCache) mRequestQueue.getCache();
    }

    /**
     * An empty uri gives false; otherwise it checks for the file the disk cache maps that key to.
     */
    public synchronized boolean isCached(String uri) {
        if (!TextUtils.isEmpty(uri) && getDiskBasedCache() != null) {
            return getDiskBasedCache().getFileForKey(uri).exists();
        }
        return false;
    }

    /**
     * Returns an empty string, not null, when nothing is cached.
     */
    public synchronized String getFilePahtByUrl(String url) {
        if (!TextUtils.isEmpty(url) && getDiskBasedCache() != null) {
            File file = getDiskBasedCache().getFileForKey(url);
            if (file != null && file.exists()) {
                return file.getAbsolutePath();
            }
        }
        return "";
    }

    public synchronized ImageLoader getImageLoader() {
        if (mImageLoader != null) {
            return mImageLoader;
        } else {
            throw new IllegalStateException("ImageLoader not initialized");
        }
    }

    public synchronized void preLoadImage(final String url) {
        preLoadImage(url, mDefaultImageListener);
    }

    /**
     * 预先加载一张图片，不给任何ImageView控件赋值，提前缓存到本地
     */
    public synchronized void preLoadImage(final String url, final ImageListener imageListener) {
        if(url == null) return;
        // Volley's ImageLoader.get must run on the main thread, so calls from other threads are
        // posted to a main-looper Handler created on first use.
        if (isMainThread()) {
            getImageLoader().get(url, imageListener);
        } else {
            if(mMainHandler == null) {
                mMainHandler = new Handler(Looper.getMainLooper());
            }
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    getImageLoader().get(url, imageListener);
                }
            });
        }
    }
    /**
     * 加载图片
     */
    public synchronized void loadImage(final ImageView view, final String url) {

        if((url == null) || (view == null)) {
            return;
        }
        getImageLoader().get(url, new ImageListener() {
            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                if (response != null && response.getBitmap() != null) {
                    view.setImageBitmap(response.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * 加载图片
     */
    public synchronized void loadImage(final ImageView view, final String url, final int position, final WeakHashMap<Integer, Bitmap> bitmaps) {

        if((url == null) || (view == null)) {
            return;
        }
        getImageLoader().get(url, new ImageListener() {
            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                if (response != null && response.getBitmap() != null) {
                    view.setImageBitmap(response.getBitmap());
                    bitmaps.put(position, response.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Example: url "u", 0, 0, CENTER_INSIDE (ordinal 7) gives "#W0#H0#S7u".
     */
    static String getCacheKey(String url, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        return new StringBuilder(url.length() + 12).append("#W").append(maxWidth).append("#H").append(maxHeight).append("#S")
                .append(scaleType.ordinal()).append(url).toString();
    }

    /**
     * Null after release or when init found no cache directory.
     */
    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

}
