/*
 * Draws a white progress arc around the view with a glowing dot at the arc's leading end. The
 * arc's geometry is computed once, on the first draw, from the view size. createAnimator builds a
 * sequence that starts with a 500 ms animator from 0 to 255, whose listeners receive this view. A
 * 1000 ms animator from 0 to 1 follows, and an endless rotation can be appended after it. onDraw
 * reads the package-visible dotAlpha, progress and showProgress fields, which those listener
 * classes can reach.
 */
package com.pelvinex.permission.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.pelvinex.core.util.DensityUtil;

public class CircleView extends View {
    private PathMeasure pathMeasure;
    private float dotRadius;
    /**
     * Alpha for the dot, cast to int in drawDot; the 0 to 255 range of the first animator matches
     * what Paint.setAlpha takes.
     */
    float dotAlpha;
    boolean showProgress;
    private Paint strokePaint;
    private Paint dotPaint;
    /**
     * Fraction of the circle drawn, from 0 to 1; for example, 0.5 draws a 180 degree arc and puts
     * the dot halfway along the measured path length.
     */
    float progress;
    private float glowWidth;
    private RectF bounds;
    /**
     * Zero means the geometry is not yet computed. onDraw sets it on the first draw and does not
     * recompute it, so the first bounds are kept.
     */
    private float radius;
    private float[] position;
    private Path path;
    private Animator animator;
    private float pathLength;

    
    public CircleView(final Context context) {
        this(context, null);
    }

    
    public CircleView(final Context context, final AttributeSet set) {
        this(context, set, 0);
    }

    
    public CircleView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.position = new float[2];
        // The stroke is 2 dp wide, the dot radius is 4 dp and the glow extends 1 dp beyond the
        // dot.
        final float dpToPx = DensityUtil.dpToPx(2.0f);
        this.dotRadius = DensityUtil.dpToPx(4.0f);
        this.glowWidth = DensityUtil.dpToPx(1.0f);
        this.bounds = new RectF();
        this.path = new Path();
        this.pathMeasure = new PathMeasure();
        (this.strokePaint = new Paint()).setAntiAlias(true);
        this.strokePaint.setColor(-1);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(dpToPx);
        (this.dotPaint = new Paint(this.strokePaint)).setStyle(Paint.Style.FILL);
        this.dotPaint.setStrokeWidth(0.0f);
        // Rotate so the arc starts at the top.
        this.setRotation(-90.0f);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (this.radius == 0.0f) {
            // The inset of dot radius plus glow keeps the dot and its glow inside the view.
            // Example: a 100 by 100 px view with an 8 px dot and a 2 px glow gives bounds (10, 10,
            // 90, 90).
            final float n = this.dotRadius + this.glowWidth;
            final float n2 = this.getWidth() / 2.0f;
            final float n3 = this.getHeight() / 2.0f;
            this.radius = Math.min(n2, n3) - this.dotRadius;
            this.bounds.set(0.0f + n, 0.0f + n, n2 * 2.0f - n, n3 * 2.0f - n);
            this.path.addArc(this.bounds, 0.0f, 360.0f);
            // Measuring the full 360 degree arc gives the length used to map progress to a point,
            // and the start point becomes the dot's first position. The path is then reset so that
            // later draws start empty.
            this.pathMeasure.setPath(this.path, true);
            this.pathLength = this.pathMeasure.getLength();
            this.pathMeasure.getPosTan(0.0f, this.position, null);
            this.path.reset();
        }
        if (this.showProgress) {
            // The dot is placed at progress times the full length, and the arc runs from 0 to
            // progress times 360 degrees, so both stay together.
            this.pathMeasure.getPosTan(this.pathLength * this.progress, this.position, null);
            this.path.addArc(this.bounds, 0.0f, this.progress * 360.0f);
            canvas.drawPath(this.path, this.strokePaint);
            this.path.reset();
        }
        // The dot is drawn even when showProgress is false, and it then stays at its last computed
        // position.
        this.drawDot(canvas);
    }

    private void drawDot(final Canvas canvas) {
        this.dotPaint.setAlpha((int)this.dotAlpha);
        // The shader is cleared first so that the solid dot is not painted with the previous
        // draw's gradient.
        this.dotPaint.setShader(null);
        canvas.drawCircle(this.position[0], this.position[1], this.dotRadius, this.dotPaint);
        // The glow is a radial gradient from white at the centre to the second colour at dot
        // radius plus glow, drawn as a larger circle over the solid dot.
        final RadialGradient shader = new RadialGradient(this.position[0], this.position[1], this.dotRadius + this.glowWidth, -1, 16777215, Shader.TileMode.CLAMP);
        this.dotPaint.setShader(shader);
        canvas.drawCircle(this.position[0], this.position[1], this.dotRadius + this.glowWidth, this.dotPaint);
    }

    public Animator createAnimator(final boolean b) {
        final ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 255.0f);
        ofFloat.setDuration(500L);
        ofFloat.addUpdateListener(new DotAlphaUpdateListener(this));
        ofFloat.addListener(new DotFadeListener(this));
        // The second stage grows the arc from 0 to 1 over 1000 ms and starts only after the dot
        // stage ends, because the stages play sequentially.
        final ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat2.setDuration(1000L);
        ofFloat2.addUpdateListener(new ArcGrowUpdateListener(this));
        ofFloat2.addListener(new ArcGrowStartListener(this));
        final AnimatorSet set = new AnimatorSet();
        if (b) {
            set.playSequentially(new Animator[] { ofFloat, ofFloat2, this.createRotateAnimator() });
        }
        else {
            set.playSequentially(new Animator[] { ofFloat, ofFloat2 });
        }
        return set;
    }

    public Animator createRotateAnimator() {
        // Rotates 36000 degrees, which is 100 turns, from the current angle over 150 s (240
        // degrees per second) and repeats forever, so a set built with b true never finishes on
        // its own.
        final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this, View.ROTATION, new float[] { this.getRotation(), this.getRotation() + 36000.0f });
        ofFloat.setRepeatCount(-1);
        ofFloat.setRepeatMode(ValueAnimator.RESTART);
        ofFloat.setDuration(150000L);
        ofFloat.setInterpolator(new LinearInterpolator());
        return ofFloat;
    }

    public void beginAnimation(final boolean b) {
        (this.animator = this.createAnimator(b)).start();
    }

    public void stopAnimation() {
        if (this.animator != null && this.animator.isRunning()) {
            // end() jumps the set to its final values and fires its end listeners.
            this.animator.end();
        }
    }

    public void resetProgress() {
        this.progress = 0.0f;
        // postInvalidate allows this call from a thread other than the UI thread.
        this.postInvalidate();
    }
}
