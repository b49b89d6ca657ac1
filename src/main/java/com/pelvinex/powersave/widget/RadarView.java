/*
 * Draws an animated radar: a dashed cross, concentric rings with a shaded inner disk, four glowing
 * dots, and a rotating sweep with a solid needle and a gradient-stroked outer ring. setAnimating
 * runs an endlessly repeating ValueAnimator whose update listener and evaluator receive this view
 * and can reach its package-visible fields. Each onDraw works out the bounds and ring radii again
 * from the current clip, then paints the layers in a fixed order, with later layers over earlier
 * ones.
 */
package com.pelvinex.powersave.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class RadarView extends View {

    /**
     * Static, so the system density is read once, when the class initialises.
     */
    private static final int insetPadding =(int) dpToPx(5);
    private static final int[] radialColors = { 0xFFFFFFFF, 0xFFFFFFFF, 0x00FFFFFF };
    private static final float[] radialPositions = { 0f, 0.5f, 1f };
    private static final float dotRadius = dpToPx(5);

    // current sweep angle, updated by the animator
    int sweepAngle;
    Animator animator;
    boolean attached = true;

    /**
     * generateDialCircles divides by dialCount - 1, so it must be at least 2, and several draws
     * index dialCircles[2], which needs at least 3 entries.
     */
    private int dialCount = 3;
    private int minRadius;
    /**
     * Used as a diameter: the drawing code halves it to get the outer radius. drawAll sets it on
     * every frame.
     */
    private int dialRadius;
    private int[] dialCircles;

    private int centerRadius;

    private final Rect bounds = new Rect();
    private final Rect lastBounds = new Rect();

    private final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // sweep
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Built with the center fixed in it, so drawSweep rebuilds it whenever bounds differ from
     * lastBounds, the previous frame's bounds.
     */
    private SweepGradient sweepShader;

    private final int[] sweepColorArray = new int[3];
    private final Matrix sweepMatrix = new Matrix();
    // Used for drawing the trailing dot
    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Matrix dotMatrix = new Matrix();
    /**
     * Built at the origin with a radius equal to dotRadius; drawDots moves it to each dot's center
     * through dotMatrix, so one shader serves all four dots.
     */
    private RadialGradient dotShader = new RadialGradient(0, 0, dpToPx(5), radialColors, radialPositions, Shader.TileMode.CLAMP);
    // Used for drawing the trailing line
    private Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The first two literals carry no alpha byte, so they are fully transparent; only the last is
     * opaque, so the ring stroke fades in toward the gradient's end.
     */
    private static final int[] sweepColors = { 0x6DCEFF, 0x6DCEFF, 0xFF6DCEFF };
    private static final float[] sweepPositions = { 0f, 0.5f, 1.0f };
    private final SweepGradient needleShader = new SweepGradient(0, 0, sweepColors, sweepPositions);
    private Matrix needleMatrix = new Matrix();

    public RadarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaints() {
        minRadius = (int) dpToPx(200);

        // dial circles
        ringPaint.setColor(0xffffffff);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dpToPx(1));

        float dash = dpToPx(2);
        // dash lines
        dashPaint.setColor(0xffffffff);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(dpToPx(1));
        DashPathEffect pathEffect = new DashPathEffect(new float[] { dash, dash, dash, dash }, 1);
        dashPaint.setPathEffect(pathEffect);

        // radar sweep
        sweepPaint.setColor(0xff0000ff);
        sweepPaint.setStyle(Paint.Style.FILL);
        // Every entry but the last is 0x6DCEFF with zero alpha, and the last has alpha 0x90. With
        // null positions the colors are spaced evenly, so the fill is clear for the first
        // half-turn and ramps up to translucent over the second.
        for (int i = 0, m = sweepColorArray.length; i < m; i++) {
            if (i != m - 1) {
                sweepColorArray[i] = 0x6DCEFF;
            } else {
                sweepColorArray[i] = 0x906DCEFF;
            }
        }
    }

    /**
     * false cancels the animator and drops it; true starts a new one only when none exists or the
     * current one is not running, so repeated true calls do not stack animators.
     */
    public void setAnimating(boolean date) {
        if (!date) {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } else if (animator == null || !animator.isRunning()) {
            ValueAnimator anim = ValueAnimator.ofInt(0, 1000);
            anim.setDuration(2000);
            anim.setRepeatCount(-1);
            anim.setRepeatMode(ValueAnimator.RESTART);

            anim.addUpdateListener(new RadarUpdateListener(this));
            anim.setEvaluator(new RadarEvaluator(this));
            anim.start();
            animator = anim;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawAll(canvas);
    }

    // start drawing all the objects
    private void drawAll(Canvas canvas) {
        // set radar radius
        canvas.getClipBounds(bounds);
        // Example at density 2 (insetPadding 10, minRadius 400): a 600x800 clip becomes 10,10 to
        // 590,790, so the width is 580, the height 780, and dialRadius = max(min(780, 580), 400) =
        // 580.
        bounds.inset(insetPadding, insetPadding);
        dialRadius = Math.max(Math.min(bounds.height(), bounds.width()), minRadius);

        try {
            drawCross(canvas);
            // Must run before drawDots and drawSweep, because it calls generateDialCircles, which
            // fills the dialCircles array both of them read.
            drawDialCircles(canvas);
            drawDots(canvas);
            drawSweep(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }

        lastBounds.set(bounds);
    }

    /**
     * With dialRadius 580: r = 290, remain = (int)(96 * 1.2f) = 115, step = (290 - 115) / 2 = 87,
     * giving radii 115, 202 and 289; the integer division keeps the outer ring at or inside r.
     */
    private void generateDialCircles() {
        if (dialCircles == null || dialCircles.length != dialCount) {
            dialCircles = new int[dialCount];
        }

        int r = dialRadius / 2;
        int remain = (int) (r / dialCount * 1.2f);
        centerRadius = remain;
        int step = (r - remain) / (dialCount - 1);
        log("generateDialCircles    " + r + "    " + remain + "/" + step);

        for (int i = 0; i < dialCount; i++) {
            dialCircles[i] = remain + i * step;
        }
    }

    private void drawCross(Canvas canvas) {
        final float centerX = bounds.centerX();
        final float centerY = bounds.centerY();

        final float horiLeft = insetPadding + (bounds.width() - dialRadius) / 2;
        final float horiRight = insetPadding + (bounds.width() + dialRadius) / 2;
        final float vertTop = insetPadding + (bounds.height() - dialRadius) / 2;
        final float vertBottom = insetPadding + (bounds.height() + dialRadius) / 2;
        canvas.drawLine(horiLeft, centerY, horiRight, centerY, dashPaint);
        canvas.drawLine(centerX, vertTop, centerX, vertBottom, dashPaint);
    }

    private void drawDialCircles(Canvas canvas) {
        generateDialCircles();
        int lenth = dialCircles.length;
        float centerX = bounds.exactCenterX();
        float centerY = bounds.exactCenterY();
        float strokeWidth = ringPaint.getStrokeWidth();
        for (int i = 0; i < lenth; i++) {
            float radius = dialCircles[i];
            // The outermost ring is pulled in by half the stroke so the stroke stays inside the
            // radius; with a 2px stroke, 289 becomes 288.
            if (i + 1 == lenth) {
                radius -= strokeWidth / 2f;
            }
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setColor(ringPaint.getColor() | 0xff000000);
            canvas.drawCircle(centerX, centerY, radius, ringPaint);
            if (radius == centerRadius) {
                // draw inner circle
                ringPaint.setStyle(Paint.Style.FILL);
                ringPaint.setColor((ringPaint.getColor() & 0xffffff) | 0x88000000);
                canvas.drawCircle(centerX, centerY, radius - strokeWidth / 2f, ringPaint);
            }
        }
        // Resets the paint to white so the next frame's loop starts from a known color, then lays
        // a faint disk over the full outer radius.
        ringPaint.setColor(0xffffffff);
        ringPaint.setAlpha(60);
        ringPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, dialCircles[2], ringPaint);
    }

    private void drawSweep(Canvas canvas) {
        int r = dialRadius / 2;
        int centerX = bounds.centerX();
        int centerY = bounds.centerY();
        if (sweepShader == null || !bounds.equals(lastBounds)) {
            sweepShader = new SweepGradient(centerX, centerY, sweepColorArray, null);
            sweepPaint.setShader(sweepShader);
            log("drawSweep  draw rect changed  " + bounds);
        }

        float sweepRadius = r - sweepPaint.getStrokeWidth() / 2f;
        // SweepGradient starts at 3 o'clock; rotating by sweepAngle - 90 puts its start at 12
        // o'clock when sweepAngle is 0 and turns it clockwise as the angle grows.
        sweepMatrix.setRotate(sweepAngle - 90, centerX, centerY);
        sweepShader.setLocalMatrix(sweepMatrix);
        // 扫描线
        canvas.drawCircle(centerX, centerY, sweepRadius, sweepPaint);
        //draw line to center
        float rad = toRadians(sweepAngle + 90);
        // Follows the same angle: sweepAngle 0 gives rad = π/2, so the needle points straight up;
        // sweepAngle 90 gives stopX = centerX + r, which is 3 o'clock. The needle therefore sits
        // on the gradient's seam, with the brightest part of the trail just behind it.
        float stopY = (float) (centerY - r * Math.sin(rad));
        float stopX = (float) (centerX - r * Math.cos(rad));
        needlePaint.setColor(0xFF6DCEFF);
        needlePaint.setStrokeWidth(dpToPx(3));
        needlePaint.setStyle(Paint.Style.FILL);
        // Clears the needleShader that the outer ring at the end of the previous call left on the
        // paint, so the needle and center dot are solid.
        needlePaint.setShader(null);
        canvas.drawLine(centerX, centerY, stopX, stopY, needlePaint);
        // draw the center dot
        canvas.drawCircle(centerX, centerY, dpToPx(5), needlePaint);

        needlePaint.setStrokeWidth(dpToPx(2));
        needlePaint.setStyle(Paint.Style.STROKE);
        // Rotate about the origin first and then move to the center, because needleShader was
        // built centered at 0,0; in the reverse order it would rotate around the wrong point.
        needleMatrix.setRotate(sweepAngle - 90);
        needleMatrix.postTranslate(centerX, centerY);
        needleShader.setLocalMatrix(needleMatrix);
        needlePaint.setShader(needleShader);
        canvas.drawCircle(centerX, centerY, dialCircles[2], needlePaint);
    }

    private void drawDots(Canvas canvas) {
        float centerX = bounds.exactCenterX();
        float centerY = bounds.exactCenterY();
        float maxRadius = dialCircles[2];

        // setColor also restores full alpha, undoing the 128 applied to the last dot on the
        // previous frame.
        dotPaint.setColor(0xffffffff);
        dotPaint.setStyle(Paint.Style.FILL);
        // Each dot's shader is moved to that dot's center so the radial fade is centered on it;
        // with maxRadius 289, this first dot sits about 58 left of and 231 above the center.
        dotMatrix.setTranslate(centerX - maxRadius / 5f, centerY - maxRadius / 5f * 4f);
        dotShader.setLocalMatrix(dotMatrix);
        dotPaint.setShader(dotShader);
        canvas.drawCircle(centerX - maxRadius / 5f, centerY - maxRadius / 5f * 4f, dotRadius, dotPaint);

        dotMatrix.setTranslate(centerX - maxRadius / 2f, centerY - maxRadius / 8f);
        dotShader.setLocalMatrix(dotMatrix);
        canvas.drawCircle(centerX - maxRadius / 2f, centerY - maxRadius / 8f, dotRadius, dotPaint);

        dotMatrix.setTranslate(centerX - maxRadius / 2f, centerY + maxRadius / 2f);
        dotShader.setLocalMatrix(dotMatrix);
        canvas.drawCircle(centerX - maxRadius / 2f, centerY + maxRadius / 2f, dotRadius, dotPaint);

        dotMatrix.setTranslate(centerX + maxRadius / 8f, centerY + maxRadius / 2f);
        dotShader.setLocalMatrix(dotMatrix);
        dotPaint.setAlpha(128);
        canvas.drawCircle(centerX + maxRadius / 8f, centerY + maxRadius / 2f, dotRadius, dotPaint);
    }

    private void log(String str) {
    }

    public static final float toRadians(int degree) {
        return (float) (degree * Math.PI / 180d);
    }

    /**
     * Uses the system display density, so it needs no Context and works in static initialisers; at
     * density 2.0, dpToPx(5) is 10.0.
     */
    public static final float dpToPx(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

}
