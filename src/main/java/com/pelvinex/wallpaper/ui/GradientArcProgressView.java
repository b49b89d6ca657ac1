/*
 * Draws a thin circular progress ring: a faint white full circle as the background, and over it a
 * white ring shaded by a sweep gradient that fades from transparent to white. Until finish() is
 * called the gradient stays fixed with its start at the top. After that, each draw rotates the
 * gradient by mAngle in the direction given by mDirection and posts a RedrawArcRunnable. The
 * constructor posts a StartArcRunnable 100 ms after creation. Center and radius are cached on the
 * first draw where the width is known.
 */
package com.pelvinex.wallpaper.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class GradientArcProgressView extends View {
    private Paint mBgPaint;
    private Paint mPaint;
    private int mBgColor = 0x33FFFFFF;
    private int mColor = Color.WHITE;
    private float mStrokeWidth;
    /**
     * Positions are passed as null, so the stops are spaced evenly: transparent at the start
     * angle, rising through quarter and half alpha to opaque white at the end of the turn.
     */
    private int[] mColors = { 0x00FFFFFF, 0x40FFFFFF, 0x80FFFFFF, Color.WHITE };
    private SweepGradient mShader;
    private Matrix mMatrix = new Matrix();
    /**
     * Rotation offset in degrees for the animated draw; this class reads it but never changes it.
     */
    int mAngle = 0;

    private boolean mFinished = false;

    /** 0 与 1 分别对应相反的旋转方向 */
    private int mDirection;

    public GradientArcProgressView(Context context) {
        this(context, null);
    }

    public GradientArcProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientArcProgressView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
        mBgPaint = new Paint();
        mPaint = new Paint();
        // 2 dp in pixels, for example 6 px at density 3.
        mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, context.getResources().getDisplayMetrics());
        mStartAngle = 0;
        mDirection = 1;
        postDelayed(new StartArcRunnable(this), 100);
    }

    private int mStartAngle;

    int mCenter = 0;
    int mRadius = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Based on width only, so the ring is centered at (width/2, width/2) whatever the height;
        // a zero width leaves it 0, and it is tried again on the next draw.
        if (mCenter == 0) {
            mCenter = getWidth() / 2;
        }
        // Inset by half the stroke so the stroke stays inside the view: width 100 and a 6 px
        // stroke give center 50 and radius 47. Both values stay fixed once set, even if the view
        // is resized.
        if (mRadius == 0) {
            mRadius = (int) (mCenter - mStrokeWidth / 2);
        }

        drawBackground(canvas, mCenter, mRadius);

        // Only the finished path posts further work through drawAnimated; the unfinished path
        // draws a still gradient.
        if (mFinished) {
            drawAnimated(canvas, mCenter, mRadius);

        } else {
            mPaint.setStrokeWidth(mStrokeWidth);
            mPaint.setColor(mColor);
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);

            // The shader is built once and reused; only its local matrix changes between draws.
            if (mShader == null) {
                mShader = new SweepGradient(mCenter, mCenter, mColors, null);
            }

            // SweepGradient starts at the 3 o'clock position, so rotating by -90 moves its start
            // to 12 o'clock.
            mMatrix.setRotate(-90, mCenter, mCenter);

            mShader.setLocalMatrix(mMatrix);
            mPaint.setShader(mShader);

            canvas.drawCircle(mCenter, mCenter, mRadius, mPaint);
        }
    }

    private void drawBackground(Canvas canvas, int cenrer, int radius) {
        mBgPaint.setColor(mBgColor);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(mStrokeWidth);
        mBgPaint.setAntiAlias(true);
        canvas.drawCircle(cenrer, cenrer, radius, mBgPaint);
    }

    private void drawAnimated(Canvas canvas, int center, int radius) {
        drawArc(canvas, center, radius);

        // 启动下次重绘
        post(new RedrawArcRunnable(this));
    }

    private void drawArc(Canvas canvas, int center, int radius) {
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(mColor);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);

        if (mShader == null) {
            mShader = new SweepGradient(center, center, mColors, null);
        }

        // Java's % keeps the sign, so negative angles reach setRotate, which accepts them: mAngle
        // 30 gives -120 for direction 0 and -60 for direction 1, and mAngle 500 gives -230 and 50.
        if (mDirection == 0) {
            mMatrix.setRotate((-90 - mAngle) % 360, center, center);
        } else if (mDirection == 1) {
            mMatrix.setRotate((mAngle - 90) % 360, center, center);
        }

        mShader.setLocalMatrix(mMatrix);
        mPaint.setShader(mShader);

        canvas.drawCircle(center, center, radius, mPaint);
    }

    public void finish() {
        // The guard turns repeated calls into no-ops, and postInvalidate lets this be called from
        // any thread.
        if (!mFinished) {
            mFinished = true;
            postInvalidate();
        }
    }
}
