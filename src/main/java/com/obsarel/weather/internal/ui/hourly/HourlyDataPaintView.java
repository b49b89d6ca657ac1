package com.obsarel.weather.internal.ui.hourly;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.obsarel.weather.util.ScreenMetrics;
import com.obsarel.weather.util.WeatherIconFont;

/**
 * Draws the hourly forecast: per column the hour, the weather glyph and the temperature, with a
 * line through the temperatures.
 */
public class HourlyDataPaintView extends View {
    private static final float COLUMN_DP = 56f;
    private static final float HEIGHT_DP = 150f;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private HourlyData[] data = new HourlyData[0];

    public HourlyDataPaintView(Context context) {
        super(context);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(ScreenMetrics.dpToPx(12));
        this.linePaint.setColor(0x99FFFFFF);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(ScreenMetrics.dpToPx(1.5f));
    }

    public void setData(HourlyData[] data) {
        this.data = data == null ? new HourlyData[0] : data;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(Math.max(1, this.data.length * ScreenMetrics.dpToPx(COLUMN_DP)), ScreenMetrics.dpToPx(HEIGHT_DP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.data.length == 0) {
            return;
        }
        int column = ScreenMetrics.dpToPx(COLUMN_DP);
        int height = getHeight();
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (HourlyData d : this.data) {
            if (d.hasTemperature) {
                min = Math.min(min, d.temperature);
                max = Math.max(max, d.temperature);
            }
        }
        float curveTop = height * 0.45f;
        float curveBottom = height * 0.75f;
        Path path = new Path();
        boolean started = false;
        for (int i = 0; i < this.data.length; i++) {
            HourlyData d = this.data[i];
            float x = column * i + column / 2f;
            canvas.drawText(String.format("%02d:00", d.hour), x, height * 0.12f, this.textPaint);
            canvas.drawText(WeatherIconFont.getIconText(d.icon), x, height * 0.3f, this.textPaint);
            if (d.hasTemperature) {
                float ratio = max == min ? 0.5f : (float) (d.temperature - min) / (max - min);
                float y = curveBottom - ratio * (curveBottom - curveTop);
                canvas.drawText(d.temperature + "°", x, y - ScreenMetrics.dpToPx(6), this.textPaint);
                if (started) {
                    path.lineTo(x, y);
                } else {
                    path.moveTo(x, y);
                    started = true;
                }
            }
        }
        canvas.drawPath(path, this.linePaint);
    }
}
