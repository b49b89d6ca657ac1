package com.pelvinex.core.ui.cover;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Prepares what the cover shows next: the wallpaper and its blurred copy, made once in the
 * background when it is missing.
 */
final class CoverPreloader {
    private static boolean blurring;

    private CoverPreloader() {
    }

    static void preload() {
        Bitmap wallpaper = CoverController.getInstance().loadWallpaper();
        synchronized (CoverPreloader.class) {
            if (wallpaper == null || blurring || new File(ImageUtils.getBlurPath()).exists()) {
                return;
            }
            blurring = true;
        }
        try {
            new BlurImageTask(wallpaper) {
                @Override
                protected void onBlurFinished(Boolean result) {
                    super.onBlurFinished(result);
                    synchronized (CoverPreloader.class) {
                        blurring = false;
                    }
                }
            }.execute(true);
        } catch (RuntimeException e) {
            synchronized (CoverPreloader.class) {
                blurring = false;
            }
        }
    }
}
