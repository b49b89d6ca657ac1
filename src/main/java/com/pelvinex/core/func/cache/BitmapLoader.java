/*
 * Loads bitmaps for ImageViews on background executors and keeps them in an LRU memory cache sized
 * at a tenth of the maximum heap. loadImage and loadAppIcon show a cached bitmap at once; on a
 * miss they clear the view and queue a load task through execute, and loadImage also records the
 * view's key. getAppIconBitmap and its marked variant read and fill the same cache under the
 * package name, falling back to a shared placeholder icon. loadIconAsync hands misses to an
 * IconAsyncTask on a separate static executor, and clear empties the cache and recycles the
 * placeholder.
 */
package com.pelvinex.core.func.cache;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.cm.plugin.locker.plugin.LockerHostDelegate;
import com.pelvinex.core.ui.cover.ImageUtils;
import com.pelvinex.core.ui.cover.message.IconAsyncTask;
import com.pelvinex.core.ui.cover.message.IconCacheMarker;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.cms.plugin.locker.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 定义图片管理器类。<br/>
 * 开启多线程异步加载，使用内存缓存存储图片对象，管理对象内存释放。<br/>
 */
public class BitmapLoader {
    public static final String TAG = BitmapLoader.class.getSimpleName();
    private static BitmapLoader instance;
    /**
     * Used only by loadIconAsync, so its icon tasks run one at a time, apart from the instance
     * executor.
     */
    private static ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    private static LoaderConfig sDefaultConfig = new LoaderConfig();
    static {
        sDefaultConfig.threadCount = 1;

        //Max的第10份的内存分配给图片缓存内存
        sDefaultConfig.cacheSize = (int) (Runtime.getRuntime().maxMemory() / 10);
    }

    Context context;
    // 异步执行程序
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    // 缓存，占位
    private BitmapCache<String, Bitmap> memoryCache;
    private Bitmap placeholderBitmap;

    private Object viewKeyLock = new Object();
    /**
     * Maps a view's hashCode to the key of the most recent load requested for it; setViewKey
     * overwrites the entry, and both accessors hold viewKeyLock.
     */
    private final ArrayMap<Integer, String> viewKeys = new ArrayMap<Integer, String>();

    private BitmapLoader(LoaderConfig config) {
        // Replaces the single-thread executor from the field initializer with a pool of
        // config.threadCount threads, which is 1 for the default config.
        executor = Executors.newFixedThreadPool(config.threadCount);
        memoryCache = new LruBitmapCache(config.cacheSize);
        if(LockerHostDelegate.getModule().isDebug()){
            Log.v("cacheSize","is"+config.cacheSize);
        }
        context = LockerPlatformManager.getInstance()
                .getApplicationContext();
        // Must come after context is set, since decoding the placeholder needs its resources.
        getPlaceholderBitmap();
    }

    public Bitmap getPlaceholderBitmap(){
        // Decoded again when it is missing or recycled, which is the state clear leaves behind.
        if(null == placeholderBitmap || placeholderBitmap.isRecycled()) {
            placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), android.R.drawable.sym_def_app_icon);
        }
        return placeholderBitmap;
    }

    public static synchronized BitmapLoader getInstance() {
        if (null == instance) {
            instance = new BitmapLoader(sDefaultConfig);
        }
        return instance;
    }

    public void loadImage(ImageView view, String url, TaskType taskType, Object target) {
        assert(!TextUtils.isEmpty(url));
        if(Looper.myLooper().getThread() != Thread.currentThread()) {
            throw new RuntimeException("不可以在UI线程外调用loadDrawable方法");
        }
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final Bitmap cache = getCachedBitmap(url);
        if(null != cache && !cache.isRecycled()) {
            view.setImageBitmap(cache);
        }
        else {
            // An empty url shows the placeholder and starts no task. Otherwise the view is cleared
            // so it stops showing an earlier bitmap during the load, and the key is stored before
            // the task is queued.
            if(!TextUtils.isEmpty(url)) {
                view.setImageBitmap(null);
                final String key = CacheKeyBuilder.build(url, CacheDirProvider.getCacheDir());
                setViewKey(view, key);
                execute(new ImageLoadTask(view, instance, url, key, taskType, target));
            } else
                view.setImageBitmap(getPlaceholderBitmap());
        }
    }
    
    public void loadAppIcon(ImageView view, ActivityInfo aid) {
        if(Looper.myLooper().getThread() != Thread.currentThread()) {
            throw new RuntimeException("不可以在UI线程外调用loadDrawable方法");
        }
        if(null == view) {
            return;
        }
        if(null == aid) {
            view.setImageBitmap(getPlaceholderBitmap());
            return;
        }
        // The activity's class name followed by its package name is turned into the cache key by
        // CacheKeyBuilder.
        String url = aid.name + aid.packageName;
        final String key = CacheKeyBuilder.build(url, CacheDirProvider.getCacheDir());
        Bitmap cache = getCachedBitmap(key);;
        if(null != cache && !cache.isRecycled()) {
            view.setImageBitmap(cache);
        }
        else {
            if(!TextUtils.isEmpty(url)) {
                view.setImageBitmap(null);
                execute(new AppIconLoadTask(view, instance, aid, key));
            } else
                view.setImageBitmap(getPlaceholderBitmap());
        }
    }

    public void loadImageDefault(ImageView view, String url, TaskType taskType) {
        loadImage(view, url, taskType, null);
    }

    /**
     * 多线程异步加载图片。
     *
     * @param runnable 加载任务。
     */
    void execute(Runnable runnable) {
        // Every task is wrapped in a RunnableWrapper bound to this loader before it reaches the
        // executor.
        executor.execute(new RunnableWrapper(this, runnable));
    }

    /**
     * 从缓存中获取图片。
     *
     * @param key 图片缓存键。
     * @return 如果图片存在，则返回图片对象，否则为空。
     */
    public Bitmap getCachedBitmap(String key) {
        Bitmap result = null;
        // A null or empty key returns null without touching the cache; a recycled entry is removed
        // so callers see a miss.
        if(!TextUtils.isEmpty(key)) {
            result = memoryCache.get(key);
            // 缓存的图片已被回收
            if (null != result && result.isRecycled()) {
                memoryCache.remove(key);
                result = null;
            }
        }
        return result;
    }

    /**
     * 保存图片到缓存中。
     *
     * @param key 图片缓存键。
     * @param bitmap 图片对象。
     */
    public void putCachedBitmap(String key, Bitmap bitmap) {
        memoryCache.put(key, bitmap);
    }

    /**
     * 清理缓存，释放空间。
     */
    public void clear() {
        // Only the placeholder is recycled here, not bitmaps already handed out, and
        // getPlaceholderBitmap decodes a new placeholder on its next call.
        memoryCache.clear();
        if(null != placeholderBitmap && !placeholderBitmap.isRecycled()) {
            placeholderBitmap.recycle();
            placeholderBitmap = null;
        }
    }

    public void setViewKey(ImageView view, String key) {
        synchronized (viewKeyLock) {
            viewKeys.put(view.hashCode(), key);
        }
    }
     String getViewKey(ImageView view) {
        synchronized (viewKeyLock) {
            return viewKeys.get(view.hashCode());
        }
    }
    public Bitmap getAppIconBitmap(String pkg) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(pkg)) {
            bitmap = getPlaceholderBitmap();
            return bitmap;
        }

        bitmap = getCachedBitmap(pkg);
        if(null != bitmap) {
            return bitmap;
        }
        try {
            bitmap = ImageUtils.toBitmap(context.getPackageManager().getApplicationIcon(pkg));
            if ( null != bitmap && !bitmap.isRecycled()) {
                memoryCache.put(pkg, bitmap);
                return bitmap;
            }
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        bitmap = getPlaceholderBitmap();

        return bitmap;
    }
    public Bitmap getAppIconBitmapMarked(String pkg,IconCacheMarker marker) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(pkg)) {
            bitmap = getPlaceholderBitmap();
            return bitmap;
        }

        bitmap = getCachedBitmap(pkg);
        if(null != bitmap) {
            // The marker is written only on a cache hit and never reset, so on a miss it keeps
            // whatever value the caller gave it.
            marker.cached = true;
            return bitmap;
        }
        try {
            bitmap = ImageUtils.toBitmap(context.getPackageManager().getApplicationIcon(pkg));
            if ( null != bitmap && !bitmap.isRecycled()) {
                memoryCache.put(pkg, bitmap);
                return bitmap;
            }
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        bitmap = getPlaceholderBitmap();

        return bitmap;
    }
    public boolean loadIconAsync(String iconResource , View holder , ImageView iconView) {
        boolean bRet = false;
        Bitmap bitmap = getCachedBitmap(iconResource);
        // Runs even on a miss, so the view shows nothing at first.
        iconView.setImageBitmap(bitmap);
        if (null != bitmap) {
            bRet = true;
        }else {
            IconAsyncTask asyncTask = new IconAsyncTask(iconResource, holder, iconView);
            // The task is stored in the holder's tag under R.id.l and runs on sExecutor; the
            // method returns true only for a cache hit.
            holder.setTag(R.id.l, asyncTask);
            asyncTask.executeOnExecutor(sExecutor);
        }
        return bRet;
    }
}
