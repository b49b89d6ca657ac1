/*
 * Draws a background beneath its child views. When the custom background is enabled, a bitmap is
 * painted through a BackgroundBitmapDrawer; otherwise a fixed dark solid color is used. Every
 * constructor creates the drawer and caches the current skin settings. reloadBackground reads the
 * skin type again and may load an image file into the static backgroundBitmap, then replaces it
 * with the cover bitmap from CoverController, passes that to the drawer and requests a redraw. The
 * bitmap is static, so all instances and callers of getBackgroundBitmap share one copy.
 */
package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pelvinex.core.ui.cover.CoverController;
import com.pelvinex.core.ui.cover.ImageUtils;
import com.pelvinex.core.util.FileUtils;
import com.pelvinex.core.util.LockerSettings;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Paints either the custom bitmap through BackgroundBitmapDrawer or a solid color, then lets the children
 * draw on top.
 */
public class SettingBackGroudBaseLayout extends RelativeLayout {
    private BackgroundBitmapDrawer           drawer              = null;
    private static Bitmap            backgroundBitmap = null;
    private int                      skinType = 0;
    private String                   skinPath = null;
    private boolean                  useCustomBackground = false;

    /**
     * Returns the shared bitmap, which is null before any reload and may be replaced or recycled
     * by the next reload.
     */
    public static Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }
    
    /**
     * 设置是否使用自定义背景,默认是false
     */
    public void setCustomBackgroundEnabled(boolean enabled) {
    	// Takes effect on the next draw, since no invalidate is issued here.
    	useCustomBackground = enabled;
    }
    
    private void loadSettings() {
    	drawer = new BackgroundBitmapDrawer();
        drawer.setEnabled(true);
        skinType = LockerSettings.getInstance().getSkinType();
        skinPath = LockerSettings.getInstance().getSkinPath();
    }

    public SettingBackGroudBaseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadSettings();
    }

    public SettingBackGroudBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadSettings();
    }

    public SettingBackGroudBaseLayout(Context context) {
        super(context);
        loadSettings();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
    	// 自定义背景
    	if (useCustomBackground && drawer != null) {
    		drawer.draw(canvas);
    	} 
    	// 纯色背景
    	else {
    		canvas.drawColor(0xff2a323c);
    	}
    	super.dispatchDraw(canvas);
    }

    public synchronized void reloadBackground() {
        int curType = LockerSettings.getInstance().getSkinType();;
        String curPath = LockerSettings.getInstance().getSkinPath();;
        skinType = curType;
        skinPath = curPath;
        // Types 0, 2 and 3 fall back to the user's skin path when no cover cache file exists.
        // Types 1 and 4 load only the cache file. Any other type loads nothing.
        switch (curType) {
        case 0:
        case 2:
        case 3:
        	String coverDataCachePath = ImageUtils.getCoverCachePath();
        	String imageFile = null;
        	// 优先锁屏数据缓存
        	if (FileUtils.isFileExist(coverDataCachePath)) {
        		imageFile = coverDataCachePath;
        	}
        	// 其次使用用户自定义
        	else {
        		imageFile = LockerSettings.getInstance().getSkinPath();
        	}
        	loadBitmap(imageFile);
        	break;
        case 1:
        case 4:
        	coverDataCachePath = ImageUtils.getCoverCachePath();
        	// 优先锁屏数据缓存
        	if (FileUtils.isFileExist(coverDataCachePath)) {
        		imageFile = coverDataCachePath;
        		loadBitmap(imageFile);
        	}
        	break;
        }
        
        skinType = 1; // 使用固定的背景类型
        // Whatever loadBitmap stored is overwritten here, so the drawer receives the
        // CoverController bitmap.
        backgroundBitmap = CoverController.getCoverBitmap(getContext());
    	if (drawer != null) {
    		drawer.setBitmap(backgroundBitmap);
    	}
        invalidate();
    }
    
    /**
     * 加载背景
     */
    private Bitmap loadBitmap(String path) {
    	Bitmap backgroundBm = null;
    	try {
    		backgroundBm = ImageLoader.getInstance().loadImageSync("file://"+path);
    	} catch (Throwable error) { }
    	// The old shared bitmap is recycled only when a new one has loaded, so a failed load keeps
    	// the previous image.
    	if(backgroundBm!=null) {
    		recycleBackground();
    		backgroundBitmap = backgroundBm;
		}
		return backgroundBm;
    }
    
    private void recycleBackground() {
    	// Skips bitmaps that are already recycled, and in that case the static reference is left
    	// as it is.
    	if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
    		backgroundBitmap.recycle();
    		backgroundBitmap = null;
    	}
    }
    
}
