/*
 * Animates one falling drop bitmap: after an optional delay it slides straight down from its
 * origin while its alpha rises and then fades, and it can end with an elliptical RippleEffect
 * where it lands. Callers call start() and then draw() on every frame with the current time. The
 * first draw moves the state from playing to delaying, and once the fall time has passed the state
 * becomes rippling or finished, which isFinished() reports.
 */
package com.obsarel.weather.internal.ui.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obsarel.weather.util.ScreenMetrics;

public class DropAnim {
    private Bitmap bitmap;

    private long delay;
    private long duration;
    private int maxAlpha;
    private long startTime;

    private int originX;
    private int originY;

    public float speed;

    private float scale;

    private boolean hasRipple;
    private RippleEffect ripple;

    private int state;

    public DropAnim(Bitmap bitmap, int originX, int originY, long duration, long delay, int maxAlpha,
            boolean hasRipple, int transDelta) {
        state = STATE_FINISHED;
        scale = 1.0f;

        this.originX = originX;
        this.originY = originY;
        this.duration = duration;
        this.delay = delay;
        this.maxAlpha = maxAlpha;
        this.hasRipple = hasRipple;

        if (hasRipple) {
            // The ripple is 30dp wide and one fifth as tall and lasts 600 ms; e.g. at 3x density
            // its radii are 90px and 18px.
            int radiusX = ScreenMetrics.dpToPx(30.0F);
            int radiusY = (int)(0.2F * (float)radiusX);
            ripple = new RippleEffect(radiusX, radiusY, 600L);
        }
        this.bitmap = bitmap;
        state = STATE_FINISHED;

        if (this.bitmap != null) {
            // Scales the drop so it is drawn 6dp wide whatever the bitmap size; e.g. an 18px
            // target over a 36px bitmap gives 0.5.
            scale = ScreenMetrics.dpToPx(6.0F) * 1.0F / (float)this.bitmap.getWidth() * 1.0F;
        }
        // Pixels per millisecond chosen so the full duration covers SCALE_SMALL; e.g. 800px over
        // 1000 ms gives 0.8, so 500 ms into the fall the drop is 400px below originY.
        speed = AnimationLayer.SCALE_SMALL / (float)duration;
    }

    public void draw(Canvas canvas, Paint paint, long currentTimeMillis, boolean isVisible) {
        if (state != STATE_FINISHED && bitmap != null) {
            // The first draw after start() fixes the time base, so the delay is counted from the
            // first frame and not from the call to start().
            if (state == STATE_PLAYING) {
                startTime = currentTimeMillis;
                state = STATE_DELAYING;
            }
            // While rippling, the drop itself is no longer drawn; if ripples are off in AnimConfig
            // or no ripple exists, the animation ends at once.
            if (state == STATE_RIPPLEING) {
                if (ripple != null && AnimConfig.rippleEnabled) {
                    ripple.draw(canvas, paint, currentTimeMillis, isVisible);
                    if (ripple.isFinished()) {
                        state = STATE_FINISHED;
                    }
                }else {
                    state = STATE_FINISHED;
                }
                return;
            }
            float f = (float)(currentTimeMillis - startTime - delay);
            if (f < 0.0f)
                // 延迟播放时间，还没到
                return;

            float y = f / (float)duration; // 0.0 ~ 1.0
            int repX = originX;
            int repY = (int)((float)originY + speed * f);
            // On the frame where the fall completes, the drop is still drawn once with y clamped
            // to 1.0, where alphaAt gives 0; the ripple is centred half a bitmap width right of
            // repX and one bitmap height below repY.
            if(y >= 1.0f) {
                if(!hasRipple) {
                    state = STATE_FINISHED;
                } else {
                    state = STATE_RIPPLEING;
                    if(ripple != null) {
                        int rippleX = repX + bitmap.getWidth() / 2;
                        int rippleY = repY + bitmap.getHeight();
                        ripple.start(rippleX, rippleY);
                    }
                }
                y = Math.min(y, 1.0f);
            }
            int a = alphaAt(y);
            paint.reset();
            paint.setAlpha(a);
            // Hidden frames still advance the state; they only paint with zero alpha.
            if(!isVisible)
                paint.setAlpha(0);
            canvas.save();
            canvas.translate(repX, repY);
            canvas.scale(scale, scale, bitmap.getWidth() / 2, 0.0f);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
            canvas.restore();
        }
    }

    /**
     * 返回计算当前动画的透明度
     * @param x  float (0.0 ~ 1.0)
     */
    private int alphaAt(float x) {
        // Starts at 70% of maxAlpha and climbs, reaching the maxAlpha clamp by about x=0.195; from
        // x=0.65 it falls linearly to 0 at x=1. With maxAlpha 200, x=0 gives 140, x=0.1 gives 170
        // and x=0.8 gives 114.
        int max = (int)((float)maxAlpha * 0.7f);
        int alpha;
        if(x < 0.65f)
            alpha = max + (int)(1.0f / 0.65f * ((float)maxAlpha * x));
        else
            alpha = (int)((float)maxAlpha * (1.0f - 1.0f / (1.0f - 0.65f) * (x - 0.65f)));
        return Math.max(0, Math.min(maxAlpha, alpha));
    }

    public void start() {
        state = STATE_PLAYING;
    }

    public boolean isFinished() {
        return state == STATE_FINISHED;
    }

    private static final int STATE_PLAYING = 1;
    private static final int STATE_DELAYING = 2;
    private static final int STATE_RIPPLEING = 3;
    private static final int STATE_FINISHED = 4;
}
