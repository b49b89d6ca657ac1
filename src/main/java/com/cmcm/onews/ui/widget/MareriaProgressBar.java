/*
 * Image view whose drawable is a SpinnerDrawable, sized on every layout pass. initAttributes reads
 * the color, diameter, stroke width, arc length and arc gap from styled attributes. A value of -1
 * (or 0 for the diameter) means onLayout works it out from the stroke width. onLayout sets the
 * dimensions, puts the drawable back and starts the spinner if visible. Visibility changes, attach
 * and detach start or stop it. Attaching stops it and requests layout, so the next onLayout
 * restarts it with fresh sizes.
 */
package com.cmcm.onews.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cmcm.onews.sdk.StyleableIds;

public class MareriaProgressBar extends ImageView {

	private SpinnerDrawable spinner;
	private int size;
	private int strokeWidth;
	private int[] colors = new int[] { Color.BLACK };
	private int diameter;
	private int arcLength;
	private int arcGap;
	private int color;

	public MareriaProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initAttributes(context, attrs, defStyle);
	}

	public MareriaProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}

	public MareriaProgressBar(Context context) {
		super(context);
		initAttributes(context, null, 0);
	}

	private void initAttributes(Context context, AttributeSet attrs,
			int defStyle) {
		final TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableIds.progressBar, defStyle, 0);

		float density = getContext().getResources().getDisplayMetrics().density;

		// The default color is used when no progressBarColor attribute is set; colors always holds
		// exactly this one color.
		color = a.getColor(StyleableIds.progressBarColor, 0xFF1976D2);

		colors = new int[]{color};

		diameter = a
				.getDimensionPixelOffset(
						StyleableIds.progressBarDiameter, -1);
		strokeWidth = a
				.getDimensionPixelOffset(
						StyleableIds.progressBarStrokeWidth,
						(int) (density * 3));
		arcLength = a.getDimensionPixelOffset(
				StyleableIds.progressBarArcLength, -1);
		arcGap = a.getDimensionPixelOffset(
				StyleableIds.progressBarArcGap, -1);

		a.recycle();

		this.spinner = new SpinnerDrawable(getContext(),
				this);
		super.setImageDrawable(this.spinner);

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		float density = getContext().getResources().getDisplayMetrics().density;

		// Uses the smaller side so the spinner fits a non-square view.
		size = Math.min(getMeasuredWidth(), getMeasuredHeight());
		if (size <= 0) {
			// The density is truncated before multiplying, so a density of 1.5 gives 1 * 56 = 56
			// px, not 84.
			size = (int) density * 56;
		}

		spinner.setColors(colors);
		// With size 168 and stroke 9, the derived values are diameter (168 - 18) / 4 = 37, arc
		// length 36 and gap 18.
		spinner.setDimensions(
				size, 
				size,
				diameter <= 0 ? (size - strokeWidth * 2) / 4 : diameter,
				strokeWidth, 
				arcLength < 0 ? strokeWidth * 4 : arcLength,
				arcGap < 0 ? strokeWidth * 2 : arcGap
				);

		// Clearing first makes the ImageView treat the spinner as a new drawable, so it picks up
		// the new dimensions; setting the same drawable again would be ignored.
		super.setImageDrawable(null);
		super.setImageDrawable(spinner);
		spinner.setAlpha(255);
		if(getVisibility() == VISIBLE) {
			spinner.start();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Guards calls made before initAttributes has created the spinner.
		if(spinner != null) {
			spinner.setVisible(visibility == VISIBLE, false);
			if (visibility != VISIBLE) {
				spinner.stop();
			} else {
				// Stopping first restarts a running spinner from the beginning instead of leaving
				// the old run going.
				if (spinner.isRunning()) {
					spinner.stop();
				}
				spinner.start();
			}
		}
	}
	
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(spinner != null) {
			spinner.stop();
			spinner.setVisible(getVisibility() == VISIBLE, false);
			requestLayout();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(spinner != null) {
			spinner.stop();
			spinner.setVisible(false, false);
		}
	}
	
	/**
	 * Both start and stop check isRunning, so repeated calls do nothing extra.
	 */
	public void stopSpinner() {
		if(spinner != null && spinner.isRunning())
			spinner.stop();
	}
	
	public void startSpinner() {
		if(spinner != null && !spinner.isRunning())
			spinner.start();
	}
}
