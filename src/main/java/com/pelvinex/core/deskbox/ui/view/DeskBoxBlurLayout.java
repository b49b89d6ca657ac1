/*
 * Paints a blurred bitmap behind this LinearLayout's children, with a translucent white wash on
 * top. setBlurSource hands the bitmap to a BlurRenderer that is created on first use. Size changes
 * resize the renderer through updateBlur, which waits until there is an unrecycled bitmap and a
 * non-zero size. onDraw picks the wash strength from CoverTaskScheduler's blur switch. release
 * drops the renderer and recycles the bitmap unless it is CoverController's wallpaper.
 */
package com.pelvinex.core.deskbox.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelvinex.core.ui.cover.CoverController;
import com.pelvinex.core.ui.cover.CoverTaskScheduler;

public class DeskBoxBlurLayout extends LinearLayout {
   private Bitmap blurBitmap;
   private BlurRenderer blurRenderer = null;
   private int width;
   private int height;

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if(CoverTaskScheduler.getInstance().isBlurEnabled()) {
         if(this.blurRenderer != null) {
            this.blurRenderer.draw(canvas);
         }

         // With blur on, the wash is alpha 191 of 255 (about 75%) white; with blur off it is 237
         // (about 93%), so the background shows through far less.
         canvas.drawColor(Color.argb(191, 255, 255, 255));
      } else {
         canvas.drawColor(Color.argb(237, 255, 255, 255));
      }

   }

   public DeskBoxBlurLayout(Context context) {
      this(context, (AttributeSet)null);
   }

   public DeskBoxBlurLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public DeskBoxBlurLayout(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      // ViewGroups skip onDraw by default; this turns it on so the blur and the wash are painted.
      this.setWillNotDraw(false);
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // The height comes from the root view's measured height, so the blur covers the root's
      // height rather than just this layout's own.
      if(this.getRootView() != null) {
         h = this.getRootView().getMeasuredHeight();
      }

      this.setSize(w, h);
   }

   public void setBlurSource(Bitmap bitmap) {
      if(bitmap != null) {
         if(this.blurRenderer == null) {
            this.blurRenderer = new BlurRenderer();
         }

         this.blurBitmap = bitmap;
         this.blurRenderer.setSource(this.blurBitmap);
         this.updateBlur();
      }

   }

   public void setSize(int newWidth, int newHeight) {
      this.width = newWidth;
      this.height = newHeight;
      this.updateBlur();
   }

   private void updateBlur() {
      // Until the first layout pass sets a non-zero size, setBlurSource only stores the source
      // without resizing.
      if(this.blurBitmap != null && !this.blurBitmap.isRecycled() && this.width != 0 && this.height != 0) {
         this.applyBlur(this.width, this.height);
      }

   }

   private void applyBlur(int newWidth, int newHeight) {
      if(this.blurRenderer != null) {
         this.blurRenderer.resize(newWidth, newHeight);
      }

   }

   public void release() {
      // Clearing the renderer first makes onDraw skip the blur once the bitmap may be recycled.
      this.blurRenderer = null;
      // The wallpaper bitmap is left for CoverController; when CoverController has no instance,
      // nothing is recycled.
      if(this.blurBitmap != null && CoverController.getInstance() != null && CoverController.getInstance().getWallpaperBitmap() != this.blurBitmap) {
         this.blurBitmap.recycle();
      }

      this.blurBitmap = null;
   }
}
