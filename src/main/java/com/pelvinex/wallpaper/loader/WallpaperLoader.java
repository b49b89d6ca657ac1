package com.pelvinex.wallpaper.loader;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import com.pelvinex.core.ui.cover.ImageUtils;
import com.pelvinex.core.ui.cover.wallpaper.WallpaperEvent;
import com.pelvinex.core.ui.cover.wallpaper.WallpaperRefresher;
import com.pelvinex.wallpaper.bean.WallpaperBean;
import com.pelvinex.wallpaper.callback.LoadCallback;
import com.pelvinex.wallpaper.callback.WallpaperLoadListener;
import com.pelvinex.wallpaper.data.WallpaperHttp;
import com.pelvinex.wallpaper.repository.WallpaperDbManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import de.greenrobot.event.EventBus;

/**
 * The lock-screen wallpaper: which one is in use (its key: the preset key, a server id or a file
 * path), its file, the thumbnails and previews of the pickers, and setting a picture as lock
 * wallpaper or as the system (desktop) wallpaper. Work runs on one background thread, callbacks
 * come on the main thread.
 */
public class WallpaperLoader {
    /** The preset wallpaper, which is the system wallpaper of the phone. */
    public static final String KEY_PRESET = "d25g8s69e145d6d9e25dse589ss1r6f2";

    private static final String PREFS = "locker_wallpaper";
    private static final String PREF_KEY = "current_key";
    private static final String DIR = "wallpaper";
    private static final String TMP_FILE = "current.jpg.tmp";
    private static final String PREVIEW_DIR = "preview";
    private static final int THUMB_SIZE = 360;

    private static WallpaperLoader instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Handler workHandler;
    private final LruCache<String, Bitmap> memoryCache;

    private WallpaperLoader(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread("wallpaper-loader");
        thread.start();
        this.workHandler = new Handler(thread.getLooper());
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 16);
        this.memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static synchronized WallpaperLoader getInstance(Context context) {
        if (instance == null) {
            instance = new WallpaperLoader(context.getApplicationContext());
        }
        return instance;
    }

    // ---- the wallpaper in use ----

    public String getWallpaperKey() {
        return getPrefs().getString(PREF_KEY, KEY_PRESET);
    }

    public String getCurrentWallpaperId() {
        return getWallpaperKey();
    }

    public String getCurrentPath() {
        return getWallpaperKey();
    }

    /** The file the lock screen shows. */
    public String getWallpaperFilePath() {
        return ImageUtils.getWallpaperPath();
    }

    public boolean hasWallpaperFile() {
        return new File(getWallpaperFilePath()).exists();
    }

    public String getDefaultPath() {
        return KEY_PRESET;
    }

    /** The key of the wallpaper in use, which the store grids mark (their adapters' snapshot). */
    public String getCategoryName() {
        return getWallpaperKey();
    }

    private void setCurrent(String key, Bitmap bitmap) throws IOException {
        File target = new File(getWallpaperFilePath());
        File tmp = new File(getDir(), TMP_FILE);
        OutputStream out = new FileOutputStream(tmp);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } finally {
            out.close();
        }
        if (!tmp.renameTo(target)) {
            throw new IOException("cannot replace " + target);
        }
        getPrefs().edit().putString(PREF_KEY, key).apply();
        if (!KEY_PRESET.equals(key)) {
            WallpaperDbManager.getInstance().getStore().add(key);
        }
        WallpaperRefresher.getInstance(this.context).refresh();
        EventBus.getDefault().post(new WallpaperEvent(WallpaperEvent.TYPE_CHANGED, key));
    }

    /** Makes sure the file of the wallpaper in use is there, fetching a server one if needed. */
    public void load() {
        load((WallpaperLoadListener) null);
    }

    public void load(final WallpaperLoadListener listener) {
        if (listener != null) {
            listener.onLoadStart();
        }
        this.workHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean ok = true;
                String key = getWallpaperKey();
                if (!hasWallpaperFile() && !KEY_PRESET.equals(key)) {
                    Bitmap bitmap = decodeKey(key, 0, 0);
                    ok = false;
                    if (bitmap != null) {
                        try {
                            setCurrent(key, bitmap);
                            ok = true;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                final boolean success = ok;
                final boolean hasWallpaper = hasWallpaperFile();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new WallpaperEvent(WallpaperEvent.TYPE_CHANGED, getWallpaperKey()));
                        if (listener == null) {
                            return;
                        }
                        if (success) {
                            listener.onLoadFinish(hasWallpaper, hasWallpaper ? getWallpaperFilePath() : null);
                        } else {
                            listener.onLoadFail();
                        }
                    }
                });
            }
        });
    }

    // ---- loading bitmaps ----

    public void loadDefaultWallpaper(WallpaperCallback callback) {
        loadWallpaper(KEY_PRESET, callback);
    }

    public void loadWallpaper(WallpaperCallback callback) {
        loadWallpaper(KEY_PRESET, callback);
    }

    /** Loads the wallpaper with this key: the preset key, a file path or a server id. */
    public void loadWallpaper(final String key, final WallpaperCallback callback) {
        this.workHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                if (key != null && key.equals(getWallpaperKey()) && hasWallpaperFile()) {
                    bitmap = BitmapFactory.decodeFile(getWallpaperFilePath());
                } else {
                    bitmap = decodeKey(key, 0, 0);
                }
                deliver(callback, bitmap);
            }
        });
    }

    public void loadWallpaper(final String url, final WallpaperCallback callback, final int width, final int height) {
        this.workHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(callback, download(url, width, height));
            }
        });
    }

    /** Loads a preview picture of the store, from memory, the preview folder or the server. */
    public void loadImage(final String url, final WallpaperCallback callback, final int width, final int height) {
        Bitmap cached = url == null ? null : this.memoryCache.get(url);
        if (cached != null) {
            deliver(callback, cached);
            return;
        }
        this.workHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                File file = getPreviewFile(url);
                if (file != null && file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                }
                if (bitmap == null) {
                    bitmap = download(url, width, height);
                    if (bitmap != null && file != null) {
                        save(bitmap, file);
                    }
                }
                if (bitmap != null) {
                    memoryCache.put(url, bitmap);
                }
                deliver(callback, bitmap);
            }
        });
    }

    /** Thumbnail of a wallpaper of the user's own list. */
    public void load(final String path, final LoadCallback callback) {
        Bitmap cached = path == null ? null : this.memoryCache.get(path);
        if (cached != null) {
            callback.onLoaded(path, cached);
            return;
        }
        this.workHandler.post(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decodeKey(path, THUMB_SIZE, THUMB_SIZE);
                if (bitmap != null && path != null) {
                    memoryCache.put(path, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onLoaded(path, bitmap);
                        }
                    }
                });
            }
        });
    }

    /** Thumbnail of the preset wallpaper. */
    public void loadAddItem(LoadCallback callback) {
        load(KEY_PRESET, callback);
    }

    // ---- setting ----

    public void setWallpaper(final String id, final Bitmap preview, final WallpaperCallback callback) {
        this.workHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = decodeKey(id, 0, 0);
                if (bitmap == null) {
                    bitmap = preview;
                }
                deliver(callback, applyBitmap(id, bitmap));
            }
        });
    }

    public void setWallpaper(final WallpaperBean wallpaper, final Bitmap preview, final WallpaperCallback callback) {
        this.workHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = download(wallpaper.getWallpaperUrl(), 0, 0);
                if (bitmap == null) {
                    bitmap = preview;
                }
                deliver(callback, applyBitmap(wallpaper.getId(), bitmap));
            }
        });
    }

    /** Sets the wallpaper with this key (preset, file path or server id) as system wallpaper. */
    public void setDesktop(final String key, final WallpaperCallback callback) {
        this.workHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(callback, applyDesktop(decodeKey(key, 0, 0)));
            }
        });
    }

    public void setDesktop(final WallpaperBean wallpaper, final WallpaperCallback callback) {
        this.workHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(callback, applyDesktop(download(wallpaper.getWallpaperUrl(), 0, 0)));
            }
        });
    }

    /** Makes a picture of the user's own list the lock wallpaper. */
    public void apply(final String path, final WallpaperCallback callback) {
        this.workHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(callback, applyBitmap(path, decodeKey(path, 0, 0)));
            }
        });
    }

    /** Makes a picture of the user's own list the system wallpaper too. */
    public void applyWithActivity(final String path, final WallpaperCallback callback, Activity activity) {
        this.workHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(callback, applyDesktop(decodeKey(path, 0, 0)));
            }
        });
    }

    /** Adds a picture to the user's own list. */
    public void markSelected(String path) {
        if (!TextUtils.isEmpty(path)) {
            WallpaperDbManager.getInstance().getStore().add(path);
        }
    }

    /** Removes a picture from the user's own list; the one in use stays. */
    public void delete(String path) {
        if (TextUtils.isEmpty(path) || path.equals(getWallpaperKey())) {
            return;
        }
        WallpaperDbManager.getInstance().getStore().remove(path);
        this.memoryCache.remove(path);
    }

    public void setLoved(boolean loved, String previewUrl, String id) {
        if (loved) {
            WallpaperDbManager.getInstance().getFavoriteStore().add(id, previewUrl);
        } else {
            WallpaperDbManager.getInstance().getFavoriteStore().remove(id);
        }
    }

    /** Deletes the cached previews. */
    public void clearPreviews() {
        this.memoryCache.evictAll();
        File[] files = getPreviewDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    // ---- helpers ----

    private Bitmap applyBitmap(String key, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            setCurrent(key, bitmap);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap applyDesktop(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            android.app.WallpaperManager.getInstance(this.context).setBitmap(bitmap);
            return bitmap;
        } catch (Exception | LinkageError e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Decodes the preset (the system wallpaper), a file path or a server id (downloaded). */
    Bitmap decodeKey(String key, int width, int height) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (KEY_PRESET.equals(key)) {
            return getSystemWallpaper();
        }
        File file = new File(key);
        if (file.isAbsolute()) {
            return file.exists() ? decodeFile(file, width, height) : null;
        }
        return download(new WallpaperBean(key).getWallpaperUrl(), width, height);
    }

    private Bitmap getSystemWallpaper() {
        try {
            Drawable drawable = android.app.WallpaperManager.getInstance(this.context).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap;
            }
        } catch (Exception | LinkageError e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Bitmap decodeFile(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    private static Bitmap download(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return WallpaperHttp.getBitmap(url, width, height);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void deliver(final WallpaperCallback callback, final Bitmap bitmap) {
        if (callback == null) {
            return;
        }
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onWallpaperLoaded(bitmap);
            }
        });
    }

    private File getPreviewFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return new File(getPreviewDir(), Integer.toHexString(url.hashCode()) + ".jpg");
    }

    private static void save(Bitmap bitmap, File file) {
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File getDir() {
        File dir = new File(this.context.getFilesDir(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private File getPreviewDir() {
        File dir = new File(getDir(), PREVIEW_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private SharedPreferences getPrefs() {
        return this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
