/*
 * Draws a white, 2px outlined ellipse that grows from a centre point to its maximum radii over a
 * fixed duration while it fades out. start() sets the centre and arms the effect. The next draw()
 * fixes the start time, and later draws use the elapsed fraction until it reaches 1 and
 * isFinished() turns true.
 */
package com.obsarel.weather.internal.ui.anim;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RippleEffect {
    private long duration;
    private float maxRadiusX;
    private float maxRadiusY;
    private RectF rect;
    private long startTime;
    private int state;
    private int centerX;
    private int centerY;

    public RippleEffect(float radiusX, float radiusY, long duration) {
        rect=new RectF();
        state=STATE_FINISHED;
        maxRadiusX=radiusX;
        maxRadiusY=radiusY;
        this.duration=duration;
    }

    public boolean isFinished() {
        return state == STATE_FINISHED;
    }

    public void start(int originX, int originY) {
        centerX=originX;
        centerY=originY;
        state=STATE_PLAYING;
    }

    public void draw(Canvas canvas, Paint paint, long currentTimeMillis, boolean isVisible) {
        if(state!=STATE_FINISHED) {
            if(state==STATE_PLAYING) {
                startTime=currentTimeMillis;
                state=STATE_ANIMATING;
            }
            float delta=(float)(currentTimeMillis-startTime);
            if(delta<0.0f)
                return;

            // Fraction of the duration elapsed; e.g. 300 ms into 600 gives 0.5, so the radii are
            // half their maximum and alpha is 127. The frame that reaches 1 is still drawn, at
            // full size and zero alpha.
            float period=1.0f*delta/(float)duration;
            if(period>=1.0f) {
                state=STATE_FINISHED;
                period=Math.min(period,1.0f);
            }
            float radiusX=maxRadiusX*period;
            float radiusY=maxRadiusY*period;
            float left=(float)centerX-radiusX;
            float top=(float)centerY-radiusY;
            // The oval is sized at the origin as twice each radius, and the canvas is then moved
            // to the centre minus the radius, so the ellipse is centred on the start point.
            float right=radiusX*2.0F;
            float bottom=radiusY*2.0F;
            rect.set(0.0F, 0.0F, right, bottom);
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(0xffffffff);
            paint.setStrokeWidth(2.0F);
            paint.setStyle(android.graphics.Paint.Style.STROKE);
            paint.setAlpha((int)((1.0F-period)*255F));
            if(!isVisible)
                paint.setAlpha(0);
            canvas.save();
            canvas.translate(left, top);
            canvas.drawOval(rect, paint);
            canvas.restore();
        }
    }

    private static final int STATE_PLAYING=1;
    private static final int STATE_ANIMATING=2;
    private static final int STATE_FINISHED=3;
}
