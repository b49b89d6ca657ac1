/*
 * 绘制电池图标：白色圆角描边外框、按电量比例填充的青色内芯，以及右侧居中的白色电池头。电量在创建时读取一次，此后只能通过 setBatteryLevel 更新，该方法把负值改为 0
 * 并触发重绘。所有尺寸都是固定的 dp 值，不随控件测量大小变化。
 */
package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.screensaver.base.BatteryStatusUtil;

/** 新闻渠道锁屏电池显示控件 */
public class NewsBatteryView extends View {

    /**
     * Read once when the view is created and not refreshed by itself afterwards.
     */
    private int batteryLevel = BatteryStatusUtil.getBatteryLevel();// 获得当前电量

    /** 构造方法一 */

    public NewsBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /** 构造方法二 */
    public NewsBatteryView(Context context) {
        super(context);

    }

    /** 绘制图形 */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The sizes are fixed dp values, so the icon does not depend on the view's bounds.
        int defBatteryWidth = DensityUtil.dpToPx(33.f); // 电池最大宽度
        int defBatteryHeight = DensityUtil.dpToPx(16.f); // 电池最大高度
        int defMarginHorizontalW = DensityUtil.dpToPx(1.f); // 电池外框左边距
        int defMarginVerticalH = DensityUtil.dpToPx(1.f);// 电池外框上边距
        int defBatteryCapWidth = DensityUtil.dpToPx(2.5f); // 电池头宽度
        int defBatteryCapHeight = DensityUtil.dpToPx(8.f); // 电池头高度
        int padding = DensityUtil.dpToPx(2.5f); // 电池内芯四边预留的空间

        Paint paint = new Paint(); // 绘制电池外形的画笔
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DensityUtil.dpToPx(1.5f));
        paint.setStyle(Paint.Style.STROKE);
        // The outline is inset by 1 dp; a 1.5 dp stroke centred on the edge extends 0.75 dp
        // outward, so it stays inside the canvas.
        RectF r1 = new RectF(defMarginHorizontalW, defMarginVerticalH,
                defBatteryWidth + defMarginHorizontalW, defMarginVerticalH
                + defBatteryHeight);
        canvas.drawRoundRect(r1, DensityUtil.dpToPx(2.f), DensityUtil.dpToPx(2f), paint);// 画电池外形


        // 定义能量
        float batteryPercentage = (float) batteryLevel / (float) 100; // 当前电池百分比 能量值
        // 电池能量外框
        int borderL = defMarginHorizontalW + padding;
        int borderT = defMarginVerticalH + padding;
        // For 50%, in dp and ignoring pixel rounding, this is 0.5 * (33 - 2.5) = 15.25, so the
        // fill ends at 3.5 - 2.5 + 15.25 = 16.25 dp from the left.
        int borderR = (int)(batteryPercentage *(defBatteryWidth - padding));
        {
            Paint brush = new Paint();
            brush.setColor(Color.rgb(90,240,254));
            brush.setStyle(Paint.Style.FILL);
            // Nothing is drawn at 0%.
            if(0 != batteryPercentage) {
                // The fill runs 11 dp high (16 - 2 * 2.5), from 3.5 dp to 14.5 dp.
                Rect r2 = new Rect(borderL, borderT, borderL - padding + borderR, borderT + defBatteryHeight - padding  * 2);
                // 由于电池内芯外框和电池外框有段距离（也就是padding大小），所以需要在内芯电量外框基础上加上
                canvas.drawRect(r2, brush); // 画电池的能量
            }
        }


        // 定义电池头画笔
        Paint paint2 = new Paint();
        paint2.setColor(Color.WHITE);
        paint2.setStyle(Paint.Style.FILL_AND_STROKE);
        // The cap sits right of the outline, from 34 to 36.5 dp, and is centred vertically: 1 + 8
        // - 4 = 5 dp to 13 dp.
        RectF r3 = new RectF(defMarginHorizontalW + defBatteryWidth, defMarginVerticalH + defBatteryHeight / 2 - defBatteryCapHeight / 2,
                defMarginHorizontalW + defBatteryWidth + defBatteryCapWidth,
                defMarginVerticalH + defBatteryHeight / 2 - defBatteryCapHeight / 2 + defBatteryCapHeight);
        canvas.drawRoundRect(r3, DensityUtil.dpToPx(2.f), DensityUtil.dpToPx(2f), paint2);// 画电池头
    }
    /** 更新设置电池百分比 */
    public void setBatteryLevel(int nPercent) {
        // Negative values become 0, and invalidate schedules onDraw with the new level.
        batteryLevel = nPercent;
        if (batteryLevel < 0) {
            batteryLevel = 0;
        }
        this.invalidate();
    }
}
