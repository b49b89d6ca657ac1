/*
 * Plays a fixed list of bitmap frames one at a time. rewind() or reset() sets the position, each
 * nextFrame() call advances and loads the next bitmap by name, and draw() paints the current frame
 * centred at the top until the index runs past the list. An index of -1, or one at least as large
 * as the list size, counts as finished.
 */
package com.obsarel.weather.internal.ui.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obsarel.weather.util.BitmapLoader2;
import com.obsarel.weather.util.BitmapRecycler;

import java.util.List;

public class ThunderstormAnim {
    private int frameIndex;

    private int screenWidth;

    private Bitmap frameBitmap;

    private List<String> frameNames;

    private boolean frameLoaded;

    public ThunderstormAnim(int width) {
        screenWidth = width;
        frameIndex = -1;
        frameNames = ThunderstormFrameNames.getFrameNames();
    }

    public boolean isFinished() {
        return frameIndex >= frameNames.size() || frameIndex < 0;
    }

    public void reset() {
        frameIndex = -1;
    }

    public void rewind() {
        frameIndex = 0;
        frameLoaded = false;
    }

    /**
     * This advances past the frame already loaded and then loads the bitmap for the new index.
     * After the last frame has been shown the index equals the list size, so draw stops.
     */
    public void nextFrame(Context context) {
        // With three frames after rewind(): frame 0 is loaded without advancing, later calls load
        // frames 1 and 2, and the next call moves to 3, loads nothing and clears frameLoaded.
        // After reset(), the -1 index also advances straight to frame 0.
        if (frameLoaded || isFinished()) {
            frameIndex++;
        }
        loadFrame(context);
        frameLoaded = !isFinished();
    }

    public void loadFrame(Context context) {
        if (!isFinished()) {
            frameBitmap = BitmapLoader2.loadBitmap(context, "key_thuderstorm_anim_pic",
                    frameNames.get(frameIndex));
        }

    }

    public void release() {
        BitmapRecycler.recycle(frameBitmap);
        frameBitmap = null;
    }

    public void draw(Canvas canvas, Paint paint, boolean flag) {
        if(!isFinished() && frameBitmap != null && !frameBitmap.isRecycled()) {
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // Hidden frames are still drawn, with zero alpha; reset() has just restored full alpha
            // for visible ones.
            if(!flag)
                paint.setAlpha(0);

            // Scales the frame so its height equals SCALE_SMALL; e.g. a 400px-tall frame against
            // 800 gives 2. With a 1080px screen and a 540px-wide frame, the 270px shift plus
            // scaling about the frame's centre spans the full width.
            float scale = AnimationLayer.SCALE_SMALL / (float)frameBitmap.getHeight();

            int width = screenWidth - frameBitmap.getWidth();
            canvas.save();
            canvas.translate(width / 2, 0);
            canvas.scale(scale, scale, frameBitmap.getWidth() / 2, 0.0f);
            canvas.drawBitmap(frameBitmap, 0.0f, 0.0f, paint);
            canvas.restore();
        }
    }
}
