/*
 * Lays out the lock-screen number pad as rows of keys: each direct child is expected to be a row
 * group, and each row holds the keys. setListener gives every key a touch listener carrying the
 * ACTION values and the key's position, and applyState styles the keys for state types 8 and 9.
 * reset and setButtonColor also accept keys placed directly in the layout. history holds pushed
 * keys so undo can clear the most recent one, and performHaptic gives a key-press vibration when
 * enabled.
 */
package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelvinex.core.settings.password.PasswordHelper.PasscodeEntry;
import com.pelvinex.core.settings.password.PasswordHelper.PatternEntry;
import com.pelvinex.core.ui.widget.NumberKeyAppearance;
import com.pelvinex.core.ui.widget.NumberKeyPressEffect;

import java.util.List;
import java.util.Stack;

public class LockNumberLayout extends RelativeLayout {
	Stack<LockNumberButton> history = new Stack<LockNumberButton>();
	
	NumberCallback listener;


	public LockNumberLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LockNumberLayout(Context context) {
		this(context, null);
	}

	public LockNumberLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Positions run row by row from 0 and stop rising at 12: a 4x3 pad gets 0 to 11, and in a
	 * longer pad the 13th key and every later key all get 12. Every direct child is cast to
	 * ViewGroup, so a key placed directly in the layout would throw here.
	 */
	public void setListener(NumberCallback listener) {
		this.listener = listener;
		ACTION[] actions = ACTION.values();
		int i = 0;
		final int childCount = getChildCount();
		for (int j = 0; j < childCount; j++) {
			int childLength = ((ViewGroup) getChildAt(j)).getChildCount();
			for (int q = 0; q < childLength; q++) {
				((ViewGroup) getChildAt(j)).getChildAt(q)
						.setOnTouchListener(
								new NumberButtonTouchListener(this, actions, i));
				if (i < 12)
					++i;
			}
		}
	}

	@Override
	public boolean shouldDelayChildPressedState() {
		// Pressed states show at once instead of waiting for the tap timeout a scrolling parent
		// would need.
		return false;
	}

	
	private boolean hapticEnabled;

	public void setHapticEnabled(final boolean enabled) {
		hapticEnabled = enabled;
	}

	void performHaptic() {
		if (hapticEnabled) {
			// The flags override both global and per-view haptic settings, so only hapticEnabled
			// decides whether it vibrates.
			performHapticFeedback(
					HapticFeedbackConstants.VIRTUAL_KEY,
					HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
							| HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
		}
	}

	public void setItems(List<PatternEntry> p) {
	}

	public void setState(PasscodeEntry state) {
		// Colour 0 means the default styling path in applyState.
		applyState(state, 0);
	}

	public void applyState(PasscodeEntry state, int color) {
		// Devices without a permanent menu key get slightly smaller keys below.
		final boolean hasMenu = ViewConfiguration.get(getContext()).hasPermanentMenuKey();

		switch (state.type) {
		case 8:
		case 9:
			int q, index = 0;
			final int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				ViewGroup child = (ViewGroup) getChildAt(i);
				// index counts every child in the rows, keys or not, and is capped at 12 like the
				// positions in setListener.
				for (q = 0; q < child.getChildCount(); q++) {
					View view = child.getChildAt(q);
					if (view instanceof LockNumberButton) {
						LockNumberButton button = (LockNumberButton) view;
						button.setNumberAppearance(new NumberKeyAppearance(state.type, index,
								color));
						// White press highlight at alpha 192 of 255, about 75% opaque.
						button.setPressEffect(new NumberKeyPressEffect(Color.argb(
								192, 255, 255, 255)));
						
                        // With no colour given, the keys fall back to the grey #ababab.
                        if(color == 0){
                            button.setButtonColor(Color.parseColor("#ababab"));
                        }
						final ViewGroup.LayoutParams layoutParams = button
								.getLayoutParams();
						if (!hasMenu) {
							// Shrinks each key to 90% in both directions, for example 100 x 100 px
							// becomes 90 x 90.
							layoutParams.width = (int) (layoutParams.width * 0.90);
							layoutParams.height = (int) (layoutParams.height * 0.9);
							button.requestLayout();
						}
					}
					if (index < 12) {
						index++;
					}
				}
			}
			break;
		// Any other state type leaves the keys untouched.
		default:
			break;
		}
	}

	/**
	 * Clears history as well, so an undo after reset does nothing.
	 */
	public void reset() {
		history.clear();
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View v = getChildAt(i);
			if (v instanceof LockNumberButton) {
				((LockNumberButton) v).resetState();
			} else if (v instanceof ViewGroup) {
				ViewGroup row = (ViewGroup) v;
				for (int q = 0; q < row.getChildCount(); q++) {
					View b = row.getChildAt(q);
					if (b instanceof LockNumberButton) {
						((LockNumberButton) b).resetState();
					}
				}
			}
		}
	}

	public void undo() {
		if (history != null && !history.empty()) {
			// Only the most recently pushed key is reset; an empty history is a no-op.
			history.pop().resetState();
		}
	}

	public void setButtonColor(int color) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View v = getChildAt(i);
			if(v != null && v instanceof LockNumberButton){
				((LockNumberButton) v).setButtonColor(color);
			} else if (v instanceof ViewGroup) {
				ViewGroup row = (ViewGroup) v;
				for (int q = 0; q < row.getChildCount(); q++) {
					View b = row.getChildAt(q);
					if (b instanceof LockNumberButton) {
						((LockNumberButton) b).setButtonColor(color);
					}
				}
			}
		}
	}
}
