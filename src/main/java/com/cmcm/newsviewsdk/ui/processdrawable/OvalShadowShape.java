package com.cmcm.newsviewsdk.ui.processdrawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.shapes.OvalShape;

/**
 * A circle with a soft shadow ring around it, for views drawn without elevation.
 */
class OvalShadowShape extends OvalShape {
    private static final int FILL_SHADOW_COLOR = 0x3D000000;
    private final CircleImageViewSupport view;
    private final Paint shadowPaint = new Paint();
    private final int shadowRadius;
    private final int circleDiameter;
    private RadialGradient radialGradient;

    OvalShadowShape(CircleImageViewSupport view, int shadowRadius, int circleDiameter) {
        this.view = view;
        this.shadowRadius = shadowRadius;
        this.circleDiameter = circleDiameter;
        radialGradient = new RadialGradient(circleDiameter / 2f, circleDiameter / 2f, Math.max(1, shadowRadius),
                new int[]{FILL_SHADOW_COLOR, 0}, null, Shader.TileMode.CLAMP);
        shadowPaint.setShader(radialGradient);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        final int viewWidth = view.getWidth();
        final int viewHeight = view.getHeight();
        canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, circleDiameter / 2f + shadowRadius, shadowPaint);
        canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, circleDiameter / 2f, paint);
    }
}
