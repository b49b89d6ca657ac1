/*
 * Battery icon that paints a level bar in a 9.5 by 15.5 dp area centred in the view, then lets the
 * base image draw over it. setBatteryState picks the bar colour from the charging flag, the
 * low-battery-warning setting and the level. setSecondaryLevel adds a green fill and a bitmap
 * marker at a second level.
 */
package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;

import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.util.LockerSettings;
import com.cms.plugin.locker.R;

public class BatteryIconImage extends BaseImageView {

    private Paint trackPaint;
    private Paint fillPaint;
    private int level = 20;
    private boolean charging = false;
    private Bitmap iconBitmap;

    public BatteryIconImage(Context context) {
        super(context);
        initPaints(context);
    }

    public BatteryIconImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public BatteryIconImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    public BatteryIconImage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints(context);
    }

    private void initPaints(Context context) {
        trackPaint = new Paint();
        trackPaint.setColor(Color.WHITE);
        trackPaint.setAlpha(60);
        fillPaint = new Paint();
        fillPaint.setColor(Color.GREEN);
        fillPaint.setAntiAlias(true);
        iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.n7);
    }

    /**
     * Colour priority is green while charging, then yellow when the low battery warning setting is
     * on, then white above 30 and red at 30 or below.
     */
    public void setBatteryState(boolean isCharging, final int batteryLevel) {
        this.level = batteryLevel;
        this.charging = isCharging;
        invalidate();
        if (charging) {
            trackPaint.setColor(Color.GREEN);
        } else if (LockerSettings.getInstance().isLowBatteryWarning()) {
            trackPaint.setColor(Color.YELLOW);
        } else {
            if (level > 30) {
                trackPaint.setColor(Color.WHITE);
            } else {
                trackPaint.setColor(Color.RED);
            }
        }
    }

    public void setSecondaryLevel(final int level) {
        secondaryLevel = level;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private int secondaryLevel;

    @Override
    public void draw(Canvas canvas) {
        int fillWidth = DensityUtil.dipToPx(9.5f);
        int fillHeight = DensityUtil.dipToPx(15.5f);
        int w = getMeasuredWidth();
        int top = (getMeasuredHeight() >> 1) + (fillHeight >> 1) + 1;
        int left = (w - fillWidth) / 2 + 1;
        int right = left + fillWidth - 1;
        float top1 = top - fillHeight * (level / 100.0f);
        float painterCornerRadius = DensityUtil.dipToPx(1.5f);
        canvas.drawRect(left, top1 + painterCornerRadius, right
                , top, trackPaint);

        // The green fill uses the smaller of the two levels, so it never rises above the main bar.
        // The bitmap sits at x 0 at the secondary level's height.
        if (secondaryLevel > 0) {
            final int min = Math.min(level, secondaryLevel);
            canvas.drawRect(left, top - min / 100f * fillHeight + DensityUtil.dipToPx(1.0f), right, top, fillPaint);
            canvas.drawBitmap(iconBitmap, 0, top - fillHeight * (secondaryLevel / 100f) + DensityUtil.dipToPx(1.0f), fillPaint);
        }

        super.draw(canvas);

    }
}
