/*
 * Draws a circular gauge made of five parts: a filled or stroked circle, an icon, a percentage
 * label, a thin outer ring and a colored progress arc whose sweep is 3.6 degrees per percent. Each
 * onDraw stores its canvas in a field, and every draw helper paints on that field. drawProgressArc
 * calls updateState, so each drawn frame advances a state machine by one step. PREPARE shrinks the
 * arc, SPEEDUP spins and grows it, RESUME spins a full gradient ring with pulsing circles,
 * SPEEDCUT settles on the target value, and FINISH notifies the listener before DEFAULT resets
 * everything. setPercent fixes the starting value and arc, startAnimation enters PREPARE, and
 * resume(percent) records the target that SPEEDCUT counts toward, while a Timer running a
 * RingTimerTask is restarted with different periods as states change.
 */
package com.pelvinex.core.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.cms.plugin.locker.LockerStyleable;
import com.cms.plugin.locker.R;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.util.LockerSettings;

import java.util.Timer;

public class DeskBoxCircleView extends View {

    /**
     * Android drawing angles run clockwise from three o'clock, so 270 degrees puts the arc's start
     * at twelve o'clock.
     */
    private static final float INITIAL_ROTATION_ANGLE = 270f;

    private static final int COLOR_THRESHOLD_HIGH = 90;
    private static final int COLOR_THRESHOLD_LOW = 80;
    private static final int DEFAULT_RESUME_THRESHOLD = 3;

    private static final float NORMALIZATION_FACTOR = 90f;
    private static final float TIND_BIND_BASE = 45f;

    /**
     * Sixty seconds in milliseconds; isRecent compares the time since the last settings update
     * against it.
     */
    private static final int RECENT_PROCESS_WINDOW = 60 * 1000;

    private static final int DEFAULT_PULSE_FRAMES = 25;

    private static final float DEFAULT_DIVISOR = 5f;

    private static final float DEFAULT_WIDTH = 11f;

    /**
     * Phases stepped by updateState; WARNING only draws the pulse rings, and DEFAULT repeats its
     * reset on every drawn frame until a call changes the state.
     */
    public enum CircleState {
        PREPARE,
        SPEEDUP,
        RESUME,
        SPEEDCUT,
        FINISH,
        WARNING,
        DEFAULT
    }

    private int ringColor = Color.WHITE;
    private boolean showText = true;
    private RectF bounds;
    private float centerX;
    private float centerY;
    private float radius;
    private boolean running;
    private CircleState state = CircleState.DEFAULT;
    /**
     * Current arc sweep in degrees; setPercent sets it to 3.6 times the percent, so 50 gives 180.
     */
    private float sweepAngle;
    /**
     * Arc start angle, advanced each frame while spinning and put back at the top by DEFAULT,
     * resetState and the switch into SPEEDCUT.
     */
    private float startAngle = INITIAL_ROTATION_ANGLE;
    /**
     * Per-state frame counter: SPEEDUP counts it up to 15, RESUME cycles it from 1 to 16, and
     * SPEEDCUT counts it down from 18.
     */
    private int step = 1;
    private boolean reversed = true;
    /**
     * Value shown as text and used to pick colors; SPEEDCUT moves it toward targetPercent.
     */
    private int percent = 0;
    /**
     * Value passed to resume; sweepTarget and the final displayed value come from it.
     */
    private int targetPercent = 0;
    /**
     * Value last given to setPercent, compared with targetPercent to decide whether SPEEDCUT
     * counts down.
     */
    private int lastPercent = percent;
    private Timer timer;
    private Canvas canvas;
    private Paint arcPaint;
    /**
     * Sweep for the target value, 3.6 times targetPercent, applied on every SPEEDCUT frame.
     */
    private float sweepTarget;
    private Paint circlePaint;
    private Paint textPaint;
    private Paint ringPaint;
    private RectF arcRect;
    private Bitmap bitmap;
    private int colorNormal = 0;
    private int colorWarning = 0;
    private int colorDanger = 0;
    private int imageResId = 0;
    private float strokeWidth = 0;
    private boolean fill = false;
    private int circleColor = Color.WHITE;
    private boolean highlight = false;
    /**
     * Picks one of four gradient directions, two frames each; values 1 to 8 yield a shader and any
     * other value yields none.
     */
    private int gradientPhase = 1;
    private float ringStep = 0;
    /**
     * Used twice as a divisor in the pulse radius; with frameCount 25 and divisor 5, the ring
     * reaches the view's half-height on its last frame.
     */
    private float stepDivisor = DEFAULT_DIVISOR;
    private int frameCount = DEFAULT_PULSE_FRAMES;
    private int frameIndex = 0;
    private int pulseIndex = 0;
    private Paint pulsePaint = null;
    private Paint secondPulsePaint = null;
    /**
     * Set when the first pulse ring is halfway through its frames, which lets the second ring
     * start and trail it by about half a cycle.
     */
    private boolean pulseReady = false;
    /**
     * Drained by 50 per frame at the end of PREPARE before SPEEDUP may begin.
     */
    private int delayCounter = 0;
    private boolean finished = false;
    /**
     * True from resume until the switch to SPEEDCUT; it allows RESUME to end and limits how long
     * the pulse rings are drawn.
     */
    private boolean resumeRequested = false;
    /**
     * Counts held frames at the end of SPEEDUP and full 16-step cycles in RESUME.
     */
    private int stepCounter = 0;
    /**
     * Number of RESUME cycles, after a resume, that must pass before SPEEDCUT may begin.
     */
    private int resumeThreshold = DEFAULT_RESUME_THRESHOLD;
    private boolean touchable = false;
    private ProgressListener listener = null;
    private RingTimerTask pulseTask = null;

    public DeskBoxCircleView(Context context) {
        super(context);
        initView();
    }

    public DeskBoxCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index into the LockerStyleable.DeskBoxCircleView array; a radius
        // default of -1 makes initView fall back to a dimension resource.
        final TypedArray a = context.obtainStyledAttributes(attrs,
                LockerStyleable.DeskBoxCircleView);
        this.ringColor = a.getColor(0, this.ringColor);
        this.showText = a.getBoolean(2, true);
        this.radius = a.getDimension(1, -1f);

        this.colorNormal = a.getColor(3, 0xff1fbd22);
        this.colorWarning = a.getColor(4, 0xffe28000);
        this.colorDanger = a.getColor(5, 0xffff0000);
        this.imageResId = a.getResourceId(9, R.drawable.j7);
        this.strokeWidth = a.getDimension(7, 2f);
        this.fill = a.getBoolean(8, true);
        this.circleColor = a.getColor(6, Color.WHITE);
        a.recycle();
        initView();
    }

    private void initView() {
        this.bounds = new RectF();
        // Covers both the one-argument constructor, where radius is still 0, and a missing or
        // non-positive radius attribute.
        if (radius <= 0f) {
            this.radius = this.getContext().getResources().getDimensionPixelOffset(R.dimen.hc);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Dropping the cached icon makes drawIcon decode it again on the next draw.
        resetBitmap();
        // Bounds are in local coordinates, so the center sits at half the width and half the
        // height.
        this.bounds.set(0, 0, r - l, b - t);
        this.centerX = this.bounds.centerX();
        this.centerY = this.bounds.centerY();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.bounds.set(0, 0, w, h);
        this.centerX = this.bounds.centerX();
        this.centerY = this.bounds.centerY();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Every draw helper paints on this field, so they can only run inside onDraw.
        this.canvas = canvas;
        drawFrame(canvas);
    }

    /**
     * The order sets the stacking: the circle at the back, then the label, icon and outer ring,
     * with the arc last; the arc step also runs updateState, which can paint pulse rings just
     * before the arc.
     */
    private void drawFrame(Canvas canvas) {
        this.drawProgressCircle();
        this.drawPercentText();
        this.drawIcon();
        this.drawOuterRing();
        this.drawProgressArc();
    }

    private static final double SHRINK_FACTOR = 0.8;
    private static final float RADIUS_SCALE = 5.0f;
    private static final float CANVAS_SCALE_FACTOR = 0.8f;
    private static final double SCREEN_SCALE_FACTOR = 0.5;

    private void drawOuterRing() {
        if (ringPaint == null) {
            ringPaint = new Paint();
            ringPaint.setAntiAlias(true);
            ringPaint.setStrokeWidth(1f);
            ringPaint.setColor(0xffC8C8C8);
            ringPaint.setStyle(Paint.Style.STROKE);
        }
        // All circles use 0.8 of radius, so a 100 px radius gives an 80 px circle.
        canvas.drawCircle(centerX, centerY, (float) (radius * SHRINK_FACTOR), ringPaint);
    }

    private void drawProgressCircle() {
        // The paint is built only once, so color, stroke width and fill are taken from the fields
        // as they stand on the first draw.
        if (circlePaint == null) {
            circlePaint = new Paint();
            circlePaint.setAntiAlias(true);
            circlePaint.setColor(ringColor != Color.WHITE ? ringColor : Color.WHITE);
            circlePaint.setStrokeWidth(strokeWidth);
            if (fill) {
                circlePaint.setStyle(Paint.Style.FILL);
            } else {
                circlePaint.setStyle(Paint.Style.STROKE);
            }
            canvas.drawColor(Color.TRANSPARENT);
        }
        canvas.drawCircle(centerX, centerY, (float) (radius * SHRINK_FACTOR), circlePaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        this.stopTimer();
        this.stopPulseTask();
        // Timers are stopped first so no task outlives the view, and then the cached icon's pixels
        // are freed.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDetachedFromWindow();
    }

    private void resetBitmap() {
        bitmap = null;
    }

    private void drawIcon() {
        if (bitmap == null) {
            // Decoded lazily and cached until layout or detach clears it; a failed decode leaves
            // it null and the icon is skipped.
            bitmap = BitmapFactory.decodeResource(getResources(), imageResId);
        }
        if (bitmap == null) {
            return;
        }
        canvas.save();
        final int bw = bitmap.getWidth();
        final int bh = bitmap.getHeight();
        int mbs = Math.max(bw, bh);
        float rect = (float) (radius * SHRINK_FACTOR * 2.0);
        // With the label shown, the icon sits 5 dp above center so the text fits below it.
        float offset = showText ? centerY - DensityUtil.dpToPx(RADIUS_SCALE) : centerY;
        canvas.translate(centerX, offset);
        // Shifting back by half the bitmap size centers the bitmap on that point, 5 more pixels
        // up.
        canvas.translate(-bw / 2, -bh / 2 - 5);
        // The scale fits the larger bitmap side into half the circle's diameter, capped at 0.8:
        // radius 100 gives a 160 px diameter, so a 128 px icon scales by 80/128 = 0.625.
        float sx = (float) Math.min(CANVAS_SCALE_FACTOR, rect * SCREEN_SCALE_FACTOR / mbs);
        float sy = sx;
        // Scaling about the bitmap's center keeps it centered as it shrinks.
        canvas.scale(sx, sy, bw / 2, bh / 2);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
    }

    private void drawPercentText() {
        if (textPaint == null) {
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setStrokeWidth(2f);
            textPaint.setTextSize(DensityUtil.dpToPx(DEFAULT_WIDTH));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawColor(Color.TRANSPARENT);
        }
        if (showText) {
            // The color follows the same percent bands as the arc and is refreshed every frame.
            textPaint.setColor(currentColor());
            // The baseline sits half a radius plus 2 px below center, under the icon.
            canvas.drawText(percent + "%", centerX,
                    centerY + radius / 2f + 2f, textPaint);
        }
    }

    private static final float ARC_INSET_DP = 1f;
    private static final float ARC_STROKE_SIZE = 2f;

    @SuppressLint("WrongCall")
    private void drawProgressArc() {
        if (arcPaint == null) {
            arcPaint = new Paint();
            arcPaint.setAntiAlias(true);
            canvas.drawColor(Color.TRANSPARENT);
            arcPaint.setStrokeWidth(DensityUtil.dpToPx(ARC_STROKE_SIZE));
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setStrokeCap(Paint.Cap.ROUND);
        }
        arcPaint.setColor(currentColor());
        // The rectangle is built once from the bounds at the first draw and inset 1 dp inside the
        // 0.8-radius circle; bounds.right / 2 equals centerX because the bounds start at 0.
        if (arcRect == null) {
            arcRect = new RectF();
            arcRect.left = bounds.right / 2f - (float) (radius * (SHRINK_FACTOR)) + DensityUtil.dpToPx(ARC_INSET_DP);
            arcRect.top = bounds.bottom / 2f - (float) (radius * SHRINK_FACTOR) + DensityUtil.dpToPx(ARC_INSET_DP);
            arcRect.right = bounds.right / 2f + (float) (radius * (SHRINK_FACTOR)) - DensityUtil.dpToPx(ARC_INSET_DP);
            arcRect.bottom = bounds.bottom / 2f + (float) (radius * (SHRINK_FACTOR)) - DensityUtil.dpToPx(ARC_INSET_DP);
        }
        // The state advances before drawing, so the angles drawn here already include this frame's
        // step.
        updateState();
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, arcPaint);
    }

    private static final float ANGLE_INCREMENT = 45f;

    private LinearGradient createGradient() {
        LinearGradient sg = null;
        // d equals centerX / 2, so with centerX 150 the gradient endpoints are offset by 75 px.
        float d = centerX / NORMALIZATION_FACTOR * TIND_BIND_BASE;
        // Phases 1–2, 3–4, 5–6 and 7–8 point the gradient in four directions, and MIRROR tiling
        // repeats it past its ends.
        switch (gradientPhase) {
            case 1:
            case 2:
                sg = new LinearGradient(
                        centerX + d, d, centerX - radius, centerY + radius - d,
                        gradientColors(), null, Shader.TileMode.MIRROR);
                break;
            case 3:
            case 4:
                sg = new LinearGradient(
                        centerX * 2 - d, centerY + d, d, centerY - d,
                        gradientColors(), null, Shader.TileMode.MIRROR);
                break;
            case 5:
            case 6:
                sg = new LinearGradient(
                        centerX - d, centerY * 2 - d, centerX + d, d,
                        gradientColors(), null, Shader.TileMode.MIRROR);
                break;
            case 7:
            case 8:
                sg = new LinearGradient(d, centerY - d, centerX + radius - d, centerY + d,
                        gradientColors(), null, Shader.TileMode.MIRROR);
                break;
        }
        // Wrapping to 0 lets the caller's increment bring the phase back to 1; in RESUME, 8 frames
        // at 45 degrees make one full turn, so the gradient cycle and the arc rotation complete
        // together.
        if (gradientPhase >= 8) {
            gradientPhase = 0;
        }
        return sg;
    }

    private int[] gradientColors() {
        final int[] c;
        // RESUME sets highlight when a resume is pending and the starting value was 80 or more;
        // the ring then uses fixed colors ending in a transparent stop instead of the band colors.
        if (highlight) {
            c = new int[]{0xffcfa40d, 0xffcfa40d, 0x00cfa40d};
        } else {
            // Null positions spread the three colors evenly, with the first two sharing the band
            // color.
            c = new int[]{currentColor(), currentColor(), alternateColor()};
        }
        return c;
    }

    private void drawPulseRing() {
        // Computed once as the gap from the circle edge to the view's half-height, divided by
        // stepDivisor: height 300 and radius 100 give (150 - 80) / 5 = 14.
        if (ringStep == 0) {
            ringStep = (float) (getHeight() / 2 - (radius * (SHRINK_FACTOR))) / stepDivisor;
        }
        // frameIndex runs from 0 to frameCount and then wraps to 0, so one cycle has frameCount +
        // 1 frames.
        if (frameIndex >= frameCount) {
            frameIndex = 0;
        } else {
            frameIndex++;
        }
        // The ring grows by ringStep / stepDivisor per frame: with 14 and 5, frame 25 adds 70,
        // which reaches the 150 px half-height.
        float s = ringStep * frameIndex / stepDivisor;
        final float z = 0;
        s += z;
        // 25 / 2 is 12 in integer math, so the second ring starts at frame 12.
        if (frameIndex == frameCount / 2) pulseReady = true;
        if (pulsePaint == null) {
            pulsePaint = new Paint();
            pulsePaint.setAntiAlias(true);
            pulsePaint.setColor(circleColor);
            pulsePaint.setStrokeWidth(DensityUtil.dpToPx(2f));
            pulsePaint.setStyle(Paint.Style.STROKE);
        }
        canvas.drawColor(Color.TRANSPARENT);
        s = (float) (s + radius * SHRINK_FACTOR);
        // Alpha fades from 75 at frame 0 to 0 at frame 25; it uses the default frame count, not
        // frameCount.
        pulsePaint.setAlpha((DEFAULT_PULSE_FRAMES - frameIndex) * 3);
        // Outside RESUME and WARNING the ring is drawn with zero alpha, so the frames still
        // advance but nothing shows.
        if (state == CircleState.RESUME || state == CircleState.WARNING) {
            canvas.drawCircle(centerX, centerY, s, pulsePaint);
        } else {
            pulsePaint.setAlpha(0);
            canvas.drawCircle(centerX, centerY, s, pulsePaint);
        }
    }

    private void drawSecondPulseRing() {
        // Does nothing until the first ring reaches its midpoint; after that, pulseIndex follows
        // the same cycle and fade, trailing the first ring.
        if (pulseReady) {
            if (secondPulsePaint == null) {
                secondPulsePaint = new Paint();
                secondPulsePaint.setAntiAlias(true);
                secondPulsePaint.setColor(circleColor);
                secondPulsePaint.setStrokeWidth(DensityUtil.dpToPx(2f));
                secondPulsePaint.setStyle(Paint.Style.STROKE);
            }
            canvas.drawColor(Color.TRANSPARENT);
            if (ringStep == 0) {
                ringStep = (float) (getHeight() / 2 - (radius * (SHRINK_FACTOR))) / stepDivisor;
            }
            if (pulseIndex >= frameCount) {
                pulseIndex = 0;
            } else {
                pulseIndex++;
            }
            float s2 = ringStep * pulseIndex / stepDivisor;
            final float z2 = 0;
            s2 += z2;
            s2 = (float) (s2 + radius * SHRINK_FACTOR);
            secondPulsePaint.setAlpha((DEFAULT_PULSE_FRAMES - pulseIndex) * 3);
            if (state == CircleState.RESUME || state == CircleState.WARNING) {
                canvas.drawCircle(centerX, centerY, s2, secondPulsePaint);
            } else {
                secondPulsePaint.setAlpha(0);
                canvas.drawCircle(centerX, centerY, s2, secondPulsePaint);
            }
        }
    }

    /**
     * Step limits: RESUME wraps at 16, SPEEDUP holds at 15, and 10 is the step past which growth
     * and exits happen.
     */
    private static final int MIN_STEP = 16;
    private static final int MAX_STEP = 15;
    private static final int INITIAL_STEP = 10;

    // Advances the animation state machine by one frame.
    private void updateState() {
        switch (state) {
            case PREPARE:
                // PREPARE shrinks the sweep, by larger steps above 120 degrees and with longer
                // periods below that: from 180 it goes 165, 150, 135, 120, 110, 100, 90, 80, and
                // then moves to SPEEDUP.
                if (sweepAngle > 120f) {
                    sweepAngle -= 15f;
                } else if (sweepAngle > 100f) {
                    restartTimer(20);
                    sweepAngle -= 10f;
                } else if (sweepAngle > 80f) {
                    restartTimer(30);
                    sweepAngle -= 10f;
                } else {
                    // At 80 degrees or less, delayCounter is drained by 50 per frame before the
                    // switch.
                    if (delayCounter > 0) {
                        delayCounter -= 50;
                    } else {
                        sweepAngle = 80f;
                        state = CircleState.SPEEDUP;
                        restartTimer(50);
                        stepCounter = 0;
                    }
                }
                break;
            case SPEEDUP:
                // SPEEDUP spins 30 degrees a frame through step 7 and adds 20 degrees of sweep at
                // steps 5 to 7; steps 8 to 10 pause, and from step 11 it spins 40 degrees and
                // grows 20.
                if (step < 4) {
                    startAngle += 30f;
                } else if (step < 5) {
                    restartTimer(15);
                    startAngle += 30f;
                } else if (step < 8) {
                    startAngle += 30f;
                    sweepAngle += 20f;
                    restartTimer(10);
                } else if (step > INITIAL_STEP) {
                    startAngle += 40f;
                    sweepAngle += 20f;
                }
                // At step 15 the arc keeps growing for four frames (stepCounter 0 to 3), so a
                // sweep starting from 80 degrees reaches 300 before RESUME takes over.
                if (step >= MAX_STEP) {
                    if (stepCounter > 2) {
                        step = 1;
                        // A pending resume starts its cycle count from zero.
                        if (resumeRequested) {
                            stepCounter = 0;
                        }
                        state = CircleState.RESUME;
                        restartTimer(10);
                    } else {
                        stepCounter++;
                    }
                } else {
                    step++;
                }
                break;
            case RESUME:
                // RESUME always shows a full ring; the gradient shader and the 45-degree turn per
                // frame make it appear to rotate.
                sweepAngle = 360f;
                // Each wrap of step from 16 back to 1 counts one cycle in stepCounter.
                if (step >= MIN_STEP) {
                    step = 1;
                    stepCounter++;
                    if (resumeRequested) {
                        gradientPhase = 1;
                    }
                    reversed = !reversed;
                } else {
                    step++;
                }
                LinearGradient shader = createGradient();
                arcPaint.setShader(shader);

                startAngle += ANGLE_INCREMENT;
                if (startAngle > 360f) {
                    startAngle -= 360f;
                }
                gradientPhase++;

                if (resumeRequested && lastPercent >= COLOR_THRESHOLD_LOW) {
                    highlight = true;
                } else {
                    highlight = false;
                }
                // The pulses stop once a requested resume has run more than resumeThreshold
                // cycles.
                if (!resumeRequested || stepCounter <= resumeThreshold) {
                    this.drawPulseRing();
                    this.drawSecondPulseRing();
                }
                // With the default threshold of 3, the switch comes after the fourth cycle once
                // step passes 10; SPEEDCUT then starts at step 18 from the top, with the target
                // sweep and no shader.
                if (resumeRequested && step > INITIAL_STEP) {
                    if (stepCounter > resumeThreshold) {
                        step = 18;
                        startAngle = INITIAL_ROTATION_ANGLE;
                        computeSweepTarget();
                        restartTimer(20);
                        state = CircleState.SPEEDCUT;
                        resumeRequested = false;
                        arcPaint.setAlpha(95);
                        arcPaint.setShader(null);
                    }
                }
                break;
            case SPEEDCUT:
                // While step is above 6 the arc spins 25 degrees a frame and then 10, slowing down
                // before the finish.
                if (step > 6) {
                    arcPaint.setAlpha(100);
                    startAngle += 25f;
                } else {
                    startAngle += 10f;
                }

                if (step > 1) {
                    step--;
                    sweepAngle = sweepTarget;
                    // No count-down is needed when the start value is at or below the target:
                    // percent takes the start value and finished is set.
                    if (lastPercent == targetPercent || lastPercent < targetPercent) {
                        percent = lastPercent;
                        finished = true;
                    }
                    if (!finished) {
                        // percent falls by 2 per frame while step is above 10 and percent is more
                        // than 3 over the target, and by 1 per frame after that; going from 60 to
                        // 50 it shows 58, 56, 54, 52, then 51, 50.
                        if (percent > targetPercent) {
                            if (step > INITIAL_STEP) {
                                if (percent > targetPercent + 3) {
                                    percent--;
                                    percent--;
                                }
                            } else if (percent > targetPercent) {
                                percent--;
                            }
                        } else {
                            // Reaching or passing the target pins percent to it.
                            percent = targetPercent;
                        }
                    }
                    // Clearing pulseReady keeps the second pulse ring from drawing in later RESUME
                    // or WARNING frames until the first ring reaches its midpoint again.
                    pulseReady = false;
                } else {
                    // Reached once step gets to 1, 17 frames after starting from 18.
                    state = CircleState.FINISH;
                }
                break;
            case FINISH:
                // FINISH runs for a single frame: it shows the target value and calls onFinish
                // once.
                percent = targetPercent;
                state = CircleState.DEFAULT;
                if (listener != null) {
                    listener.onFinish();
                }
                break;
            case DEFAULT:
                // DEFAULT repeats resetState's reset on each frame it is drawn, stopping the
                // timers and resetting the pulse counters.
                startAngle = INITIAL_ROTATION_ANGLE;
                arcPaint.setShader(null);
                step = 1;
                gradientPhase = 1;
                this.computeSweepTarget();
                this.stopTimer();
                this.stopPulseTask();
                frameIndex = 0;
                pulseIndex = 0;
                break;
            case WARNING:
                this.drawPulseRing();
                this.drawSecondPulseRing();
                break;
            default:
                break;
        }
    }

    /**
     * startTimer does nothing while a timer exists, so the old timer must be stopped before the
     * new period can apply.
     */
    private void restartTimer(int delay) {
        this.stopTimer();
        this.stopPulseTask();
        this.startTimer(delay);
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Below 80 gives the normal color; 80 to 89 gives normal only within 60 s of the last settings
     * update and warning otherwise; 90 and up gives danger; negative values fall through to
     * normal.
     */
    private int currentColor() {
        if (percent >= 0 && percent < COLOR_THRESHOLD_LOW) {
            return colorNormal;
        } else if (percent >= COLOR_THRESHOLD_LOW && percent < COLOR_THRESHOLD_HIGH) {
            return isRecent() ? colorNormal : colorWarning;
        } else if (percent >= COLOR_THRESHOLD_HIGH) {
            return colorDanger;
        }
        return colorNormal;
    }

    /**
     * End stop of the RESUME gradient, chosen by the same bands as currentColor.
     */
    private int alternateColor() {
        if (percent >= 0 && percent < COLOR_THRESHOLD_LOW) {
            return 0x8EE61D;
        } else if (percent >= COLOR_THRESHOLD_LOW && percent < COLOR_THRESHOLD_HIGH) {
            return isRecent() ? 0x8EE61D : 0xE28000;
        } else if (percent >= COLOR_THRESHOLD_HIGH) {
            return 0xFF0000;
        }
        return 0x8EE61D;
    }

    private boolean isRecent() {
        return System.currentTimeMillis() - LockerSettings.getInstance()
                .getLastUpdateTime() < RECENT_PROCESS_WINDOW;
    }

    /**
     * Sweep for the target at 3.6 degrees per percent, so 40 gives 144.
     */
    private float computeSweepTarget() {
        sweepTarget = (float) (3.6 * targetPercent);
        return sweepTarget;
    }

    /**
     * Sets the displayed value, the start value and the arc together, with no animation;
     * postInvalidate schedules the redraw and may be called off the UI thread.
     */
    public void setPercent(int percent) {
        this.percent = percent;
        this.lastPercent = percent;
        sweepAngle = (float) (3.6 * percent);
        this.sweepTarget = sweepAngle;
        this.postInvalidate();
    }

    /**
     * Stops any running schedule, clears the flags left by an earlier run, and starts PREPARE on a
     * 15 ms period.
     */
    public void startAnimation() {
        this.resetFrames();

        resumeRequested = false;
        finished = false;
        stepCounter = 0;
        state = CircleState.PREPARE;
        startTimer(15);
        if (listener != null) {
            listener.onStart();
        }
    }

    private void resetFrames() {
        pulseReady = false;
        stopTimer();
        stopPulseTask();
    }

    public void setResumeThreshold(int resumeThreshold) {
        this.resumeThreshold = resumeThreshold;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Stores the target and restarts the cycle count; during PREPARE or SPEEDUP the state is left
     * alone so that SPEEDUP's own exit leads into RESUME, and otherwise RESUME starts at once.
     */
    public void resume(int percent) {
        this.targetPercent = percent;
        stepCounter = 0;
        resumeRequested = true;
        if (state != CircleState.PREPARE && state != CircleState.SPEEDUP) {
            state = CircleState.RESUME;
        }
    }

    public boolean isTouchable() {
        return touchable;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /**
     * Returns to the idle look right away, without waiting for the next drawn frame to run
     * DEFAULT.
     */
    public void restoreDefault() {
        this.setTouchable(true);
        resumeRequested = true;
        state = CircleState.DEFAULT;
        resetState();
    }

    private void resetState() {
        startAngle = INITIAL_ROTATION_ANGLE;
        // arcPaint is created on the first draw, so it may still be null here.
        if (arcPaint != null) {
            arcPaint.setShader(null);
        }
        step = 1;
        gradientPhase = 1;
        this.computeSweepTarget();
        this.stopTimer();
        this.stopPulseTask();
        frameIndex = 0;
        pulseIndex = 0;
    }

    public boolean isIdle() {
        return state == CircleState.DEFAULT;
    }

    public void clearWarning() {
        if (state == CircleState.WARNING) {
            CircleState previous = state;
            state = CircleState.DEFAULT;
        }
    }

    public ProgressListener getListener() {
        return listener;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Runs a new RingTimerTask after delay ms and then every delay ms, keeping that first period
     * until the timer is stopped.
     */
    private void startTimer(int delay) {
        if (timer == null) {
            timer = new Timer();
            pulseTask = new RingTimerTask(this);
            timer.schedule(pulseTask, delay, delay);
        }
    }

    private void stopTimer() {
        if (timer != null) {
            // cancel ends the timer's thread, and nulling the field lets startTimer create a fresh
            // timer.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    private void stopPulseTask() {
        if (pulseTask != null) {
            pulseTask.cancel();
            pulseTask = null;
        }
    }

}
