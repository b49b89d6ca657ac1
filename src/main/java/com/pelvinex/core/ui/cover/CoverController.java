package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * The cover's background: loads the wallpaper into the cover's image view and moves it with the
 * pages. It is also the entry KLockerMediator uses to hand actions to the cover that is showing.
 */
public class CoverController {
    private static final CoverController INSTANCE = new CoverController();
    private static final float PARALLAX = 0.125f;

    private View container;
    private ImageView imageView;
    private Bitmap wallpaperBitmap;

    private CoverController() {
    }

    public static CoverController getInstance() {
        return INSTANCE;
    }

    /**
     * The wallpaper of the cover, loaded if the cover has not done it yet.
     */
    public static Bitmap getCoverBitmap(Context context) {
        Bitmap bitmap = INSTANCE.getWallpaperBitmap();
        if (bitmap == null) {
            bitmap = INSTANCE.loadWallpaper();
        }
        return bitmap;
    }

    public synchronized void attach(View container) {
        this.container = container;
    }

    public synchronized View getContainer() {
        return container;
    }

    /**
     * Shows the wallpaper in view.
     */
    public void setBackground(ImageView view) {
        setImageView(view);
        if (view != null) {
            Bitmap bitmap = loadWallpaper();
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        }
    }

    public synchronized void setImageView(ImageView view) {
        imageView = view;
        if (view == null) {
            container = null;
        }
    }

    public synchronized Bitmap getWallpaperBitmap() {
        return wallpaperBitmap != null && !wallpaperBitmap.isRecycled() ? wallpaperBitmap : null;
    }

    synchronized Bitmap loadWallpaper() {
        if (wallpaperBitmap == null || wallpaperBitmap.isRecycled()) {
            wallpaperBitmap = ImageUtils.getWallpaperBitmap();
        }
        return wallpaperBitmap;
    }

    /**
     * Drops the loaded wallpaper so the next show reads the file again.
     */
    public synchronized void reloadWallpaper() {
        wallpaperBitmap = null;
        if (imageView != null) {
            Bitmap bitmap = loadWallpaper();
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * offset is the page scroll as a fraction of the width; the background follows at an eighth.
     */
    public synchronized void setSlideOffset(float offset) {
        if (imageView != null) {
            imageView.setTranslationX(-offset * imageView.getWidth() * PARALLAX);
        }
    }

    public boolean isShowing() {
        return CoverStatusManager.isCoverActive() && CoverTaskScheduler.getInstance().isRunning();
    }

    public void handleEvent(int action, Runnable task) {
        CoverTaskScheduler.getInstance().schedule(action, task);
    }

    public void unlock(int action, Runnable task, boolean runAnim, boolean showToActive) {
        CoverTaskScheduler.getInstance().schedule(action, task, runAnim, showToActive);
    }
}
