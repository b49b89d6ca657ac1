package com.pelvinex.core.func.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes the image of loadImage (from the disk cache file named by key, else from its source),
 * caches it and shows it if the view still waits for this key. target, when a Runnable, runs on the
 * UI thread after the image is set.
 */
class ImageLoadTask implements Runnable {
    private final WeakReference<ImageView> viewRef;
    private final BitmapLoader loader;
    private final String url;
    private final String key;
    private final TaskType taskType;
    private final Object target;

    ImageLoadTask(ImageView view, BitmapLoader loader, String url, String key, TaskType taskType, Object target) {
        this.viewRef = new WeakReference<ImageView>(view);
        this.loader = loader;
        this.url = url;
        this.key = key;
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public void run() {
        Bitmap bitmap = loader.getCachedBitmap(key);
        if (bitmap == null) {
            bitmap = decode();
            if (bitmap != null) {
                loader.putCachedBitmap(key, bitmap);
                loader.putCachedBitmap(url, bitmap);
            }
        }
        final ImageView view = viewRef.get();
        if (view == null) {
            return;
        }
        final Bitmap result = bitmap != null ? bitmap : loader.getPlaceholderBitmap();
        view.post(new Runnable() {
            @Override
            public void run() {
                if (key.equals(loader.getViewKey(view))) {
                    view.setImageBitmap(result);
                    if (target instanceof Runnable) {
                        ((Runnable) target).run();
                    }
                }
            }
        });
    }

    private Bitmap decode() {
        File cached = new File(key);
        if (cached.isFile()) {
            Bitmap bitmap = BitmapFactory.decodeFile(cached.getAbsolutePath());
            if (bitmap != null) {
                return bitmap;
            }
        }
        Bitmap bitmap = null;
        if (taskType == TaskType.ASSET) {
            InputStream in = null;
            try {
                in = loader.context.getAssets().open(url);
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                bitmap = null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } else {
            String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
            bitmap = BitmapFactory.decodeFile(path);
        }
        if (bitmap != null && cached.getParentFile() != null && cached.getParentFile().isDirectory()) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(cached);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                cached.delete();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return bitmap;
    }
}
