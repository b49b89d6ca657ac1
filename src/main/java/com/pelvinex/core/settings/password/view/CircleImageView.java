/*
 * Draws the view's current image as an anti-aliased circle, centred in the view, with an optional
 * translucent ring around it. Each image setter turns its input into a Bitmap and calls setup.
 * setup builds a BitmapShader and sizes a square target area from the view size, the border width
 * and two fixed shadow insets. updateShaderMatrix then maps the bitmap onto that centred square,
 * and onDraw paints the image circle and the ring. Size changes and border-width changes also
 * rerun setup. Calls to setup made before the constructor finishes are deferred until it does.
 */
package com.pelvinex.core.settings.password.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelvinex.core.util.DensityUtil;
import com.cms.plugin.locker.LockerStyleable;

public class CircleImageView extends ImageView {

    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * These two insets are used only in setup, where they shrink the image diameter inside
     * circleSize; nothing draws a shadow.
     */
    private final int shadowOffset = DensityUtil.dp2px(3.0F);
    private final int shadowWidth = DensityUtil.dp2px(2.0F);

    private BitmapShader shader;
    private Bitmap bitmap;

    private int borderColor = Color.WHITE;
    private int borderWidth = 0;

    /**
     * srcRect always spans the whole bitmap and dstRect is the square image area anchored at the
     * origin; updateShaderMatrix maps the first onto the second.
     */
    private final RectF srcRect = new RectF();
    private final RectF dstRect = new RectF();

    private final Matrix shaderMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint();
    private final Paint borderPaint = new Paint();
    /**
     * This is the outer diameter in pixels computed by setup; onDraw derives the ring radius from
     * it.
     */
    private int circleSize = 0;

    /**
     * setup can run from inside the ImageView constructor, for example when an image attribute
     * triggers setImageDrawable. At that point setupDone is still false, so setup only raises
     * pendingSetup and the constructor replays it at its end.
     */
    private boolean pendingSetup;
    private boolean setupDone;

    public CircleImageView(Context context) {
        this(context, null);
    }

    /**
     * CircleImageView 构造函数
     */
    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化<CircleImageView 成员>
     */
    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This calls super directly because the override below accepts only CENTER_CROP and never
        // forwards it to ImageView.
        super.setScaleType(DEFAULT_SCALE_TYPE);

        TypedArray styleAttrs =
                context.obtainStyledAttributes(attrs, LockerStyleable.CIRCLE_IMAGE_VIEW, defStyle, 0);

        // Both values are read by position in the styleable array. The width is a pixel size with
        // default 0, meaning no ring, and the colour defaults to white.
        borderWidth = styleAttrs.getDimensionPixelSize(0, 0);
        borderColor = styleAttrs.getColor(1, Color.WHITE);
        styleAttrs.recycle();

        setupDone = true;
        if (pendingSetup) {
            setup();
            pendingSetup = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Passing CENTER_CROP is a no-op and any other type throws, so getScaleType always reports
        // CENTER_CROP.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.",
                    scaleType));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // setup depends on the measured size, so it must rerun whenever the view is resized;
        // values computed before the first layout are replaced here.
        setup();
    }

    public void setBorderWidth(int width) {
        // An unchanged width skips rebuilding the shader.
        if (width == borderWidth) {
            return;
        }
        borderWidth = width;
        setup();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        setup();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        setup();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Only a resource id is given, so the bitmap is taken from the drawable that super just
        // loaded.
        bitmap = drawableToBitmap(getDrawable());
        setup();
    }

    /**
     * Drawable 转 Bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                // A BitmapDrawable's own bitmap is used directly, without copying it.
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                try {
                    Bitmap canvasBitmap;
                    if (drawable instanceof ColorDrawable) {
                        // A ColorDrawable has no intrinsic size, so one pixel is enough to hold
                        // its single colour.
                        canvasBitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
                    } else {
                        // Intrinsic sizes of -1, meaning no intrinsic size, and 0 are both raised
                        // to 1 so that createBitmap gets a valid size.
                        canvasBitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                                Math.max(drawable.getIntrinsicHeight(), 1), BITMAP_CONFIG);
                    }

                    Canvas canvas = new Canvas(canvasBitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    bitmap = canvasBitmap;
                } catch (OutOfMemoryError e) {
                    // no bitmap when memory runs out
                }
            }
        }

        return bitmap;
    }

    /**
     * 设置<CircleImageView 成员>
     */
    private void setup() {
        if (!setupDone) {
            pendingSetup = true;
            return;
        }

        // With no usable bitmap, the previous shader and sizes are kept unchanged.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        // This must follow setColor, which sets alpha from the colour, so that the ring ends up at
        // alpha 60 out of 255 whatever colour is set.
        borderPaint.setAlpha(60);
        borderPaint.setStrokeWidth(borderWidth);

        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();

        if (borderWidth == 0) {
            circleSize = DensityUtil.dp2px(54.0F);
        } else {
            circleSize = DensityUtil.dp2px(49.0F);
        }
        // The diameter is capped by the smaller of the measured width and the height. For example,
        // a 300x200 view with a doubled base of 216 gives a circleSize of 200.
        circleSize = Math.min(Math.min(this.getMeasuredWidth(), this.getHeight()), circleSize * 2);
        // For example, with shadowWidth 4, shadowOffset 6 and border 4, a circleSize of 200 gives
        // an image square of 186.
        int dSize = circleSize - (shadowWidth + shadowOffset + borderWidth);
        dstRect.set(0, 0, dSize, dSize);

        srcRect.set(0, 0, bitmapWidth, bitmapHeight);

        updateShaderMatrix();
        invalidate();
    }

    /**
     * 执行图像缩放的等操作
     */
    private void updateShaderMatrix() {
        // FILL scales each axis on its own, so a non-square bitmap is stretched to the square
        // rather than cropped.
        shaderMatrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL);
        // The square is moved so that its centre meets the view's centre. For a 300x200 view and a
        // 186 square, the translation is (57, 7).
        shaderMatrix.postTranslate((this.getMeasuredWidth() / 2)
                - (dstRect.width() / 2), (this.getMeasuredHeight() / 2) - (dstRect.height() / 2));
        shader.setLocalMatrix(shaderMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so ImageView's own drawing is replaced entirely by the
        // circles below.
        if (getDrawable() == null) {
            return;
        }
        // The radius is half the image square, for example 93 for a square of 186.
        canvas.drawCircle((this.getMeasuredWidth() / 2),
                (this.getMeasuredHeight() / 2),
                dstRect.height() / 2, bitmapPaint);

        if (borderWidth != 0) {
            // The stroke is centred on its radius. With a circleSize of 200 and a border of 4, the
            // radius is 96 and the ring covers 94 to 98, just outside the 93 image circle.
            canvas.drawCircle(
                    (this.getMeasuredWidth() / 2),
                    (this.getMeasuredHeight() / 2),
                    (circleSize / 2) - borderWidth,
                    borderPaint);
        }
    }
}
