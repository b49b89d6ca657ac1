/*
 * Draws an antialiased outline oval that fills the view, with the stroke width and color read from
 * styleable indices 2 and 3.
 */
package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cms.plugin.locker.LockerStyleable;

public class HollowCircle extends View {
	private float strokeWidth;
	private int strokeColor;

	public HollowCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public HollowCircle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, LockerStyleable.HollowCircle);
		// With the defaults, width 0 draws a hairline and color 0 is fully transparent, so nothing
		// shows without the color attribute.
		strokeWidth = a.getDimension(2, 0f);
		strokeColor = a.getColor(3, 0);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(strokeColor);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		// The stroke is centered on the oval's edge, so insetting by the full width leaves a gap
		// of half the width on each side.
		canvas.drawOval(new RectF(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth), paint);
	}

}
