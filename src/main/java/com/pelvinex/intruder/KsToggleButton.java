package com.pelvinex.intruder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.cms.plugin.locker.LockerStyleable;
import com.cms.plugin.locker.R;
import com.pelvinex.core.util.FontLoader;

/**
 * Toggle button that shows only a background drawable, chosen by checked and enabled state. Its
 * text is cleared.
 */
public class KsToggleButton extends ToggleButton {
	private String fontName;
	private Drawable checkedBackground = null;
	private Drawable uncheckedBackground = null;
	private Drawable checkedDisabledBackground = null;
	private Drawable uncheckedDisabledBackground = null;

	/**
	 * Constructors chain down to the three-argument one, so loadDrawables runs up to three times.
	 * Each run only reloads the same drawables.
	 */
	public KsToggleButton(Context context) {
		this(context, null);
		loadDrawables(context);
	}

	public KsToggleButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		loadDrawables(context);
	}

	public KsToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray arr = context.obtainStyledAttributes(attrs, LockerStyleable.toggleButton, defStyle, 0);
		fontName = arr.getString(0);

		// An empty font name keeps the default typeface.
		if (TextUtils.isEmpty(fontName)) {
			fontName = "";
		}

		applyFont();
		arr.recycle();
		loadDrawables(context);
	}

	protected void loadDrawables(Context context) {
		try {
			uncheckedBackground = context.getResources().getDrawable(R.drawable.jb);
			checkedBackground = context.getResources().getDrawable(R.drawable.j_);

			checkedDisabledBackground = context.getResources().getDrawable(R.drawable.ja);
			// The unchecked state uses the same drawable whether enabled or not.
			uncheckedDisabledBackground = context.getResources().getDrawable(R.drawable.jb);
		} catch (Exception e) {
		}
		setTextOff("");
		setTextOn("");
	}

	@Override
	protected void onFinishInflate() {
		updateBackground();
	}

	/**
	 * Re-chooses the background whenever the checked or enabled state changes.
	 */
	@Override
	public void refreshDrawableState() {
		super.refreshDrawableState();
		updateBackground();
	}

	private void updateBackground() {
		if (super.isChecked()) {
			if (super.isEnabled()) {
				setBackgroundDrawable(checkedBackground);
			} else {
				setBackgroundDrawable(checkedDisabledBackground);
			}
		} else if (super.isEnabled()) {
			setBackgroundDrawable(uncheckedBackground);
		} else {
			setBackgroundDrawable(uncheckedDisabledBackground);
		}
	}

	private void applyFont() {
		if (!TextUtils.isEmpty(this.fontName)) {
			try {
				Typeface typeface = FontLoader.loadTypeface(getContext(), this.fontName);
				if (typeface != null) {
					setTypeface(typeface);
				}

			} catch (Exception e) {
			}
		}
	}
}
