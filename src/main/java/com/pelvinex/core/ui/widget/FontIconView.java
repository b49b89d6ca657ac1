/*
 * Shows either a drawable or a font glyph drawn as text, with an optional fading circular ripple
 * on touch. setIcon picks the mode: a resource id that resolves becomes iconDrawable, which
 * layoutIcon fits into the padded content area (by bounds or a centering Matrix) and which onDraw
 * paints in place of the text; otherwise the id is used as a code point and TextView draws it.
 * onTouchEvent starts the ripple, and onDraw keeps requesting frames until it ends. Text is
 * auto-sized to the content height on a size change unless the XML names textSize, textAppearance
 * or style, or setTextSize has already run.
 */
package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.cms.plugin.locker.LockerStyleable;
import com.pelvinex.core.util.FontLoader;

public class FontIconView extends TextView {

    /**
     * When non-null this replaces the text: onDraw paints it and skips TextView drawing.
     */
    private Drawable iconDrawable;
    private boolean fitIcon = true;
    /**
     * Maps drawable bounds into the content area; null means the bounds alone place the drawable.
     */
    private Matrix drawMatrix;
    /**
     * Chars of the last code point that setIcon showed as text.
     */
    private char[] iconChars;

    public FontIconView(Context context) {
        this(context, null);
    }

    public FontIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private final DecelerateInterpolator interpolator = new DecelerateInterpolator();
    /**
     * The TextView's own text Paint, so onDraw saves and restores its color around the ripple.
     */
    private final Paint circlePaint;
    /**
     * textSizeSet stops onSizeChanged from overriding a text size chosen by XML or setTextSize.
     */
    private boolean animating, textSizeSet;
    private int rippleColor;
    private long animationStartTime;
    /**
     * Divisor for the ripple radius: a larger value gives a smaller ripple.
     */
    private float rippleSpread;
    private boolean iconVisible = true;

    public FontIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        circlePaint = getPaint();
        if (null != attrs) {
            // Scans raw XML attribute names; any of these three counts as an explicit text size,
            // even a style that sets none.
            for (int i = attrs.getAttributeCount() - 1; i >= 0; i--) {
                final String attributeName = attrs.getAttributeName(i);
                if ("textSize".equals(attributeName)
                        || "textAppearance".equals(attributeName)
                        || "style".equals(attributeName)) {
                    textSizeSet = true;
                    break;
                }
            }
        }

        final TypedArray a = context.obtainStyledAttributes(attrs, LockerStyleable.FontIconView);
        boolean hasBackground = a.getBoolean(0, false);
        String iconFont = a.getString(1);

        // The default icon color keeps the text color's RGB and replaces its alpha with 0x10.
        int iconColor = a.getColor(2, getTextColors().getDefaultColor() & 0x00FFFFFF | 0x10000000);
        rippleColor = a.getColor(3, 0xCCFFFFFF);
        rippleSpread = a.getFloat(4, 4.0f);

        if (iconFont != null) {
            setIconFont(iconFont);
        }


        a.recycle();

        // Built after the attributes are read so it receives the resolved icon color.
        if (hasBackground) {
            setBackgroundDrawable(new BackgroundDrawable(this, new IconBackgroundPaint(this, iconColor)));
        }
    }

    /**
     * Tries icon as a drawable resource first. If none exists, the int is shown as a Unicode code
     * point (a supplementary one becomes a surrogate pair), and an invalid code point leaves the
     * text unchanged. The drawable stays null unless the lookup succeeded, so the text becomes
     * visible.
     */
    public void setIcon(int icon) {
        Drawable drawable = null;
        try {
            drawable = getResources().getDrawable(icon);
        } catch (Resources.NotFoundException e) {
            try {
                iconChars = Character.toChars(icon);
                super.setText(iconChars, 0, iconChars.length);
            } catch (Exception e1) {
            }
        } catch (Throwable e) {
            drawable = null;
        }
        setIconDrawable(drawable);
    }

    /**
     * Return the view's drawable, or null if no drawable has been assigned.
     */
    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    /**
     * Sets a drawable as the content of this view.
     *
     * @param drawable The drawable to set
     */
    public void setIconDrawable(Drawable drawable) {
        this.iconDrawable = drawable;
        // layoutIcon is skipped for null, but invalidate still runs so switching back to text
        // repaints.
        if (iconDrawable != null) {
            layoutIcon();
        }
        invalidate();
    }

    public void setIconFont(String fontPath) {
        Typeface tf = FontLoader.load(getContext(), fontPath);
        if (tf != null) {
            setTypeface(tf);
        }
    }

    /**
     * Does nothing until the view has a size; onSizeChanged calls it again then. Example with
     * fitIcon: a 48x24 drawable in a 96x96 content area scales by min(96/48, 96/24) = 2 to 96x48
     * and is shifted down 24 px.
     */
    private void layoutIcon() {
        if (iconDrawable == null) {
            return;
        }

        int w = getWidth();
        int h = getHeight();

        if (w <= 0 || h <= 0) {
            return;
        }

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        // The content area excludes padding; onDraw translates by the left and top padding before
        // drawing.
        w = w - paddingLeft - paddingRight;
        h = h - paddingTop - paddingBottom;
        int intrinsicWidth = iconDrawable.getIntrinsicWidth();
        int intrinsicHeight = iconDrawable.getIntrinsicHeight();
        // Center the drawable within the view.
        if (intrinsicWidth == w && intrinsicHeight == h) {
            iconDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            // An exact fit needs no matrix, and dropping the old one keeps onDraw from applying
            // it.
            drawMatrix = null;
        } else {
            if (fitIcon) {
                // Using a Matrix to center the drawable so it both
                // maintains the
                // drawable's aspect ratio and does not paint over
                // padding.
                iconDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                RectF drawableRect = new RectF();
                RectF viewRect = new RectF();
                drawableRect.set(0, 0, intrinsicWidth, intrinsicHeight);
                viewRect.set(0, 0, w, h);
                if (drawMatrix == null) {
                    drawMatrix = new Matrix();
                }
                drawMatrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);
            } else {
                // Centers without scaling, so a drawable larger than the content area gets
                // negative offsets and spills over the padding. onDraw adds the padding.
                int left = (w - intrinsicWidth) / 2;
                int top = (h - intrinsicHeight) / 2;
                iconDrawable.setBounds(left, top, left + intrinsicWidth, top + intrinsicHeight);
            }
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Any later call, including the one in onSizeChanged, now disables auto-sizing.
        textSizeSet = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (iconDrawable != null) {
            layoutIcon();
        } else if (!textSizeSet) {
            // Text size equals the content height, so a 48 px view with 4 px padding top and
            // bottom gets 40 px. Because this goes through the setTextSize override, auto-sizing
            // runs only at the first size change without a drawable.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, h - getPaddingTop() - getPaddingBottom());
            setGravity(Gravity.CENTER);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animating && isIconVisible()) {
            final float cx = getWidth() / 2f;
            final float cy = getHeight() / 2f;
            // Example: a 100x60 view has cx 50 and cy 30, so with the default rippleSpread the
            // spread is 30 * 5 / 4 = 37.5 px.
            final float spread = Math.min(cx, cy) * 5 / rippleSpread;
            final long elapsed = AnimationUtils.currentAnimationTimeMillis() - animationStartTime;
            // The ripple lasts 400 ms, and its radius grows linearly from 0 to spread while it
            // fades.
            if (elapsed <= 400) {
                final float percent = elapsed / 400f;
                // Alpha is rippleColor's alpha times one minus the decelerated progress; at 200 ms
                // with the default color, progress 0.5 becomes 0.75 and alpha is round(204 * 0.25)
                // = 51.
                final int a = Math.round(((rippleColor >>> 24) * (1 - interpolator.getInterpolation(percent))));
                final int color = circlePaint.getColor();
                circlePaint.setColor((a << 24) | (rippleColor & 0x00FFFFFF));
                final int saved = canvas.save();
                // REPLACE discards the current clip, so the ripple square is the only clip,
                // regardless of padding; restoreToCount brings the previous clip back.
                canvas.clipRect(cx - spread, cy - spread, cx + spread, cy + spread, Region.Op.REPLACE);
                canvas.drawCircle(cx, cy, spread * percent, circlePaint);
                canvas.restoreToCount(saved);
                // Restores the text color so the text drawn afterwards is unaffected.
                circlePaint.setColor(color);
            } else {
                // The first frame past 400 ms draws no ripple and clears the flag; the call below
                // still requests one more frame.
                animating = false;
            }
            ViewCompat.postInvalidateOnAnimation(this);
        }
        if (null != iconDrawable) {
            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            // Saving, translating and restoring happen only when padding or a matrix must be
            // applied; otherwise the drawable is drawn at its bounds.
            if (drawMatrix != null || (paddingLeft != 0 || paddingTop != 0)) {
                int saveCount = canvas.getSaveCount();
                canvas.save();
                canvas.translate(paddingLeft, paddingTop);
                if (drawMatrix != null) {
                    canvas.concat(drawMatrix);
                }
                iconDrawable.draw(canvas);
                canvas.restoreToCount(saveCount);
            } else {
                iconDrawable.draw(canvas);
            }
        } else {
            // Text, whether a glyph from setIcon or ordinary text, is drawn only when no drawable
            // is set.
            super.onDraw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The ripple starts only for enabled, clickable views; the event still reaches
                // TextView for click handling.
                if (isEnabled() && isClickable()) {
                    animating = true;
                    animationStartTime = AnimationUtils.currentAnimationTimeMillis();
                    invalidate();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public boolean isIconVisible() {
        return iconVisible;
    }

    public void setIconVisible(boolean iconVisible) {
        // Only onDraw reads this, for the ripple; no redraw is requested, so the change applies on
        // the next draw.
        this.iconVisible = iconVisible;
    }
}
