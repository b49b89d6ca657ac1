/*
 * Draws an analog clock face: a stroked outer ring, a circle of dots inside it, and hour and
 * minute hands built as filled outlines. Sizes, color and hand ratios come from styled attributes
 * in readAttributes, onMeasure may replace radius to fit an exact size, and onLayout then derives
 * the center, hand lengths and hub bounds that every draw call reads. While not selected, onDraw
 * re-arms a two-second invalidate and recomputes the hand angles. While selected, progress shrinks
 * the ring inward and fades the alpha, and the dots turn with the current scaleX.
 */
package com.pelvinex.core.ui.cover.style;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.cms.plugin.locker.LockerStyleable;
import com.cms.plugin.locker.R;
import com.nineoldandroids.animation.Animator;

import java.util.Calendar;

public class ClockView extends View {
    private static final int[] GRAVITY_ATTRS =
            {android.R.attr.gravity};

    /**
     * Space in pixels between the stroked ring's centerline and the circle the dots sit on.
     */
    private float ringGap;
    private int dotCount;
    private float ringWidth;
    private float dotRadius;
    private float radius;
    private int color;
    private float hourRatio;
    private float minuteRatio;
    private float capRadius;
    private int gravity;
    private Paint paint;
    private Path path;
    private PointF center;
    private PointF handTip;
    /**
     * Hand angles are fractions of a full turn in [0, 1), with 0 meaning twelve o'clock.
     */
    private float hourAngle;
    private float minuteAngle;
    private int hourLength;
    private int minuteLength;
    private boolean showSeconds;
    
    /**
     * When true, the clock stops self-refreshing, draws with the faded alpha, and the ring shrinks
     * by progress times radius.
     */
    boolean selected;
    float progress;
    /**
     * Reused on every draw to avoid allocating: dotBounds is the hub circle around the center,
     * capBounds the round tip of the hand being drawn.
     */
    RectF dotBounds = new RectF();
    RectF capBounds = new RectF();
    private Animator.AnimatorListener animatorListener = new ClockSelectionEndListener(this);

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }
    
    public ClockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle);
    }

    private float dpToPx(float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip, getResources().getDisplayMetrics());
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        // Gravity is read from the platform attribute. The fallback is the field's current value,
        // 0, which matches neither left/right nor top/bottom, so onLayout centers the clock on
        // both axes.
        TypedArray a = getContext().obtainStyledAttributes(attrs, GRAVITY_ATTRS);
        gravity = a.getInt(0, gravity);
        a.recycle();

        // Attributes are read by index into the clock attribute array. Each value has a dp-based
        // or plain default, so radius is 100dp, and the ring, dots and caps follow the same
        // pattern.
        a = getContext().obtainStyledAttributes(attrs, LockerStyleable.CLOCK_ATTRS, defStyle, 0);
        radius = a.getDimension(4, dpToPx(100));
        color = a.getColor(5, -1);
        dotRadius = a.getDimension(2, dpToPx(3));
        capRadius = a.getDimension(3, dpToPx(1.5f));
        hourRatio = a.getFloat(0, 0.6f);
        minuteRatio = a.getFloat(1, 0.8f);
        ringGap = a.getDimension(7, dpToPx(7));
        dotCount = a.getInt(8, 4);
        ringWidth = a.getDimension(6, dpToPx(4));
        a.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        center = new PointF();
        handTip = new PointF();

        showSeconds = true;
        // Computes the hand angles once here so the first frame has a time before any onDraw cycle
        // has run.
        updateTime(System.currentTimeMillis());

        applyColor();
    }

    private void applyColor() {
        paint.setColor(color);
    }
    
    private int getSuggestedWidth() {
        return (int)(radius * 2);
    }
    
    private int getSuggestedHeight() {
        return (int)(radius * 2);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
            // An exact size overrides the attribute radius with half the inner width, using
            // integer division. For example, 300px wide with 10px padding on each side gives
            // radius 140.
            radius = (width - getPaddingLeft() - getPaddingRight())/2;
        } else {
            width = getSuggestedWidth() + getPaddingLeft() + getPaddingRight();
            width = Math.max(width, getSuggestedMinimumWidth());
            
            if (widthSpecMode == MeasureSpec.AT_MOST) {
                width = Math.min(widthSpecSize, width);
            }
        }

        int height;
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
            // An exact height also rewrites radius. If both dimensions are exact, the height-based
            // value is the one that stays.
            radius = (height - getPaddingTop() - getPaddingBottom())/2;
        } else {
            height = getSuggestedHeight() + getPaddingTop() + getPaddingBottom();
            height = Math.max(height, getSuggestedMinimumHeight());

            if (heightSpecMode == MeasureSpec.AT_MOST) {
                height = Math.min(heightSpecSize, height);
            }
        }
        
        setMeasuredDimension(width, height);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int boundsWidth = right - left - paddingLeft - paddingRight;
        int boundsHeight = bottom - top - paddingTop - paddingBottom;

        // Center coordinates start in content space, measured inside the padding, and are shifted
        // by the left and top padding afterwards. Left or top gravity puts the edge of the clock
        // on the content edge.
        int horizontalGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (Gravity.LEFT == horizontalGravity) {
            center.x = radius;
        } else if (Gravity.RIGHT == horizontalGravity) {
            center.x = boundsWidth  - radius;
        } else { // center horizontal
            center.x = boundsWidth / 2;
        }

        if (Gravity.TOP == verticalGravity) {
            center.y = radius;
        } else if (Gravity.BOTTOM == verticalGravity) {
            center.y = boundsHeight - radius;
        } else {
            center.y = boundsHeight / 2;
        }
        center.offset(paddingLeft, paddingTop);

        hourLength = (int)(radius * hourRatio);
        minuteLength = (int)(radius * minuteRatio);

        // Hub bounds depend on center, so they must be set after the center is computed and before
        // any drawHand call.
        dotBounds.set(center.x - dotRadius, center.y - dotRadius,
                center.x + dotRadius, center.y + dotRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int alpha;
        if (selected) {
            alpha = getAlphaValue();
        } else {
            alpha = Color.alpha(color);
        }

        drawRings(canvas, alpha);
        drawHand(canvas, hourAngle, hourLength, alpha);
        drawHand(canvas, minuteAngle, minuteLength, alpha);

        // The next refresh is posted before the angles are updated, so each frame shows the time
        // computed at the end of the previous draw. At most two seconds pass before a new time
        // appears.
        if (showSeconds && !selected) {
            postInvalidateDelayed(2000);
            updateTime(System.currentTimeMillis());
        }
    }

    private void updateTime(long now) {
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTimeInMillis(now);

        // Minutes advance six degrees each, with seconds giving a fraction. The hour hand gets
        // thirty degrees per hour (Calendar.HOUR, 0 to 11) plus one twelfth of the minute angle.
        // At 3:30:00, minute = 180 and hour = 90 + 15 = 105, giving a minuteAngle of 0.5 and an
        // hourAngle of about 0.29.
        float minuteDegrees = (rightNow.get(Calendar.MINUTE)
                + rightNow.get(Calendar.SECOND) / 60F) * 6F;
        float hourDegrees = rightNow.get(Calendar.HOUR) * 30
                + minuteDegrees / 12;

        minuteAngle = (minuteDegrees % 360) / 360;
        hourAngle = (hourDegrees % 360) / 360;
    }

    // Hand outline: half circle around the center, line to the tip, round cap, back to the start.
    private void drawHand(Canvas canvas, float angle, float length, int alpha) {
        // Theta is the turn fraction in radians. The start point lies on the hub circle at theta,
        // measured from the positive x axis, which is a quarter turn ahead of the hand's
        // direction.
        float theta = (float)(Math.PI * 2) * angle;

        float pointX = (float)(center.x + dotRadius * Math.cos(theta));
        float pointY = (float)(center.y + dotRadius * Math.sin(theta));

        path.reset();
        path.moveTo(pointX, pointY);

        // Sweeps half the hub from that start angle, in degrees, so the outline's base wraps
        // around the side opposite the tip.
        path.addArc(dotBounds, 360 * angle, 180);

        // Subtracting a quarter turn makes angle 0 point straight up, since canvas y grows
        // downward.
        handTip.x = (float)(center.x + length * Math.cos(theta - Math.PI/2));
        handTip.y = (float)(center.y + length * Math.sin(theta - Math.PI/2));

        // Cap start point: the tip offset by capRadius in the direction opposite theta. The line
        // from the hub reaches one side of the rounded end there.
        float capX = (float)(handTip.x + capRadius * Math.cos(theta + Math.PI));
        float capY = (float)(handTip.y + capRadius * Math.sin(theta + Math.PI));

        path.lineTo(capX, capY);

        capBounds.set(handTip.x - capRadius, handTip.y - capRadius,
                handTip.x + capRadius, handTip.y + capRadius);
        // The half circle at the tip starts 180 degrees after the hub arc, so the rounded end
        // bulges outward before the path returns to the hub start.
        path.addArc(capBounds, 360 * angle + 180, 180);

        path.lineTo(pointX, pointY);

        path.close();

        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(alpha);
        canvas.drawPath(path, paint);
    }
    

    @SuppressLint("NewApi")
    @Override
    public void setScaleX(float scaleX) {
        // Invalidates because drawDots derives its starting angle from scaleX, so a scale change
        // also rotates the dots.
        super.setScaleX(scaleX);
        postInvalidate();
    }

    private void drawRings(Canvas canvas, int alpha) {
        float bandWidth = radius;
        // Half the stroke width is subtracted because strokes are centered on the circle, which
        // keeps the ring inside radius. With radius 100, ringWidth 4 and a selected progress of
        // 0.5: 100 − 2 − 50 = 48 for the ring, and the dots sit at 48 − 7 = 41.
        float endRadius = radius - ringWidth / 2F
                - (selected ? bandWidth * progress : 0);

        drawRing(canvas, endRadius, alpha);
        drawDots(canvas, endRadius - ringGap, alpha);
    }

    private void drawRing(Canvas canvas, float radius, int alpha) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setAlpha(alpha);
        canvas.drawCircle(center.x, center.y, radius, paint);
    }

    private void drawDots(Canvas canvas, float radius, int alpha) {
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(alpha);

        // Dots are spread evenly over a full turn, so the default 4 lands a quarter turn apart.
        // With a dotCount of 0, the loop body never runs.
        float stepRadius = (float)(2 * Math.PI / dotCount);
        // At a scaleX of 1 the first dot starts half a turn round, on the left of the center.
        // Other scales rotate the whole set.
        float beginRad = (float)(getScaleX() * Math.PI);
        for (int i = 0; i < dotCount; i++) {
            float angle = i * stepRadius + beginRad;
            canvas.drawCircle(
                    (float)(center.x + radius * Math.cos(angle)),
                    (float)(center.y + radius * Math.sin(angle)),
                    dotRadius, paint);
        }
    }

    private int getAlphaValue() {
        // Alpha fades linearly as progress rises, clamped to [0, 1]. With a color alpha of 255 and
        // progress 0.25: 255 × 0.75 = 191.25, which truncates to 191.
        float velocity = 1 - progress;
        velocity = Math.max(0, Math.min(1, velocity));
        return (int)(Color.alpha(color) * velocity);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTagAnimator();
    }

    private void cancelTagAnimator() {
        // A running animator may be stored under this tag id. It is cancelled if still running and
        // the tag is cleared, so the view no longer holds it after detaching.
        Animator animator = (Animator) getTag(R.id.k);
        if (animator != null) {
            if (animator.isRunning()) {
                animator.cancel();
            }
            setTag(R.id.k, null);
        }
    }
}
