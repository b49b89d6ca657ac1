/*
 * A toggle button whose look comes from four state drawables instead of on/off text. The drawables
 * are loaded from resources and the labels are blanked. The background is then swapped whenever
 * the drawable state is refreshed, chosen by the checked and enabled flags.
 */
package com.common.controls.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class CmsToggleButton extends ToggleButton {
	private Drawable checkedDrawable = null;
	private Drawable uncheckedDrawable = null;
	private Drawable checkedDisabledDrawable = null;
	private Drawable uncheckedDisabledDrawable = null;

	public CmsToggleButton(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);

		this.loadDrawables(context);
	}

	public CmsToggleButton(final Context context) {
		this(context, null);
		this.loadDrawables(context);
	}

	public CmsToggleButton(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
		this.loadDrawables(context);
	}

	/**
	 * If a lookup throws, the fields set before it stay and the rest remain null, so
	 * updateBackground then clears the background for those states.
	 */
	protected void loadDrawables(final Context ctx) {
		try {
			this.uncheckedDrawable = ctx.getResources().getDrawable(
					com.common.controls.ToggleDrawables.OFF);
			this.checkedDrawable = ctx.getResources().getDrawable(
					com.common.controls.ToggleDrawables.ON);
			this.checkedDisabledDrawable = ctx.getResources().getDrawable(
					com.common.controls.ToggleDrawables.ON);
			this.uncheckedDisabledDrawable = ctx.getResources().getDrawable(
					com.common.controls.ToggleDrawables.OFF);

		} catch (Exception ex) {
			// ignore any exception.. no images to display
		}
		// Empty labels stop ToggleButton from drawing text over the drawable.
		this.setTextOff("");
		this.setTextOn("");
	}

	@Override
	protected void onFinishInflate() {
		this.updateBackground();
	}

	/**
	 * The framework calls this when the checked or enabled state changes, which keeps the
	 * background in step with that state.
	 */
	@Override
	public void refreshDrawableState() {
		super.refreshDrawableState();
		this.updateBackground();
	}

	private void updateBackground() {
		if (super.isChecked()) {
			if (super.isEnabled()) {
				this.setBackgroundDrawable(this.checkedDrawable);
			} else {
				this.setBackgroundDrawable(this.checkedDisabledDrawable);
			}
		} else {
			if (super.isEnabled()) {
				this.setBackgroundDrawable(this.uncheckedDrawable);
			} else {
				this.setBackgroundDrawable(this.uncheckedDisabledDrawable);
			}
		}

	}

}
