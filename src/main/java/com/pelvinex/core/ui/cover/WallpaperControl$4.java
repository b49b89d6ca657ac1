/*
 * Runs a blur for a WallpaperControl and remembers the bitmap that was current when the task was
 * created. On completion, onPostExecute casts the result to Boolean and forwards it to
 * onBlurFinished. On success, that method rebuilds blurredBitmap from the wallpaper at screen
 * size, and it keeps and applies the result only if currentBitmap is still the same object.
 */
package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.graphics.Bitmap;

import com.pelvinex.core.image.WallpaperBitmapHelper;
import com.pelvinex.core.launcher.ActivityLauncher;

class WallpaperControl$4 extends BlurImageTask{

    final WallpaperControl control;
    final Bitmap targetBitmap;

    WallpaperControl$4(WallpaperControl wallpapercontrol, Bitmap inputBitmap, Bitmap targetBitmap) {
        super(inputBitmap);
        control = wallpapercontrol;
        this.targetBitmap = targetBitmap;
    }


    @Override
    protected void onPostExecute(Object obj) {
        onBlurFinished((Boolean)obj);
    }

    @Override
    protected void onBlurFinished(Boolean flag) {
        super.onBlurFinished(flag);
        if(flag.booleanValue()){
            control.blurredBitmap = WallpaperBitmapHelper.create(ImageUtils.getWallpaperBitmap(), true, ActivityLauncher.getWidth((Context) control.context), ActivityLauncher.getHeight(control.context));
        
			// 墙纸已更换时丢弃本次结果
			if(targetBitmap != control.currentBitmap)
                control.blurredBitmap = null;
            else{
                control.updateWallpaper();
            }
        }
    }
}
