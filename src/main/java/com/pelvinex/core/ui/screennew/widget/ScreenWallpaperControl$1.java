/*
 * Handler owned by a ScreenWallpaperControl. Message 100, which ScreenWallpaperControl$2 sends
 * after a battery update, triggers updateWallpaper on the handler's looper thread, and other codes
 * are ignored.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.os.Handler;
import android.os.Message;

class ScreenWallpaperControl$1 extends Handler {
  final ScreenWallpaperControl wallpaperControl;

  ScreenWallpaperControl$1(ScreenWallpaperControl control) {
    this.wallpaperControl = control;
  }
  
  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
      case 100:
        this.wallpaperControl.updateWallpaper();
        break;
      default:
        break;
    } 
  }
}
