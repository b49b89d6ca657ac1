/*
 * ImageView that draws a filled bar behind drawable jh, with the bar's height proportional to the
 * battery level PowerSaveUtil returns when the view is built. The three-argument constructor does
 * all the setup, and the other two delegate to it.
 */
package com.pelvinex.powersave.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.powersave.PowerSaveUtil;
import com.cms.plugin.locker.R;

/**
 * In charge of drawing a battery view.
 */
public class BigBatteryView extends ImageView {

    private Paint fillPaint;

    private int batteryLevel = 50;

    public BigBatteryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setImageResource(R.drawable.jh);
        // Read once here; nothing in this class updates it later, so the bar shows the level at
        // construction time.
        batteryLevel = PowerSaveUtil.getBatteryLevel(context);
        setScaleType(ScaleType.FIT_CENTER);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(0xff8ad90e);
    }

    public BigBatteryView(Context context) {
        this(context, null);
    }

    public BigBatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int padding = DensityUtil.dpToPx(5.0F);
        int padding2 = DensityUtil.dpToPx(18.0F);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // The bar's top is h - padding minus the level's share of h - padding2. Example: h 200 at
        // density 1 (padding 5, padding2 18) and level 50 gives 195 - 182*50/100 = 104, so the bar
        // spans 104 to 195. It is drawn before super.onDraw so the image paints over it.
        canvas.drawRect(padding, h - padding - ((h - padding2) * batteryLevel / 100), w - padding, h - padding, fillPaint);

        super.onDraw(canvas);
    }
}
