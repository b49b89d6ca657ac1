/*
 * Abstract base for cover layouts: a RelativeLayout whose constructors pass straight to the
 * parent, and which declares the operations a host drives, such as showing and hiding the cover,
 * moving it, wiring a BinderConnector and SlidePaneControl, applying an Intent, and the shown,
 * hidden and dismiss callbacks. Sliding defaults to enabled, and its state-change hook does
 * nothing unless a subclass overrides it.
 */
package com.pelvinex.core.ui.cover;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pelvinex.core.sync.binder.BinderConnector;
import com.pelvinex.core.ui.cover.style.CoverStyle;
import com.pelvinex.core.ui.cover.widget.Positionable;

public abstract class AbsMainLayout extends RelativeLayout implements Positionable {
	public AbsMainLayout(Context context) {
		super(context);
	}

	public AbsMainLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbsMainLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * RelativeLayout's four-argument constructor exists only from Lollipop, so this overload may
	 * be called only on that API level or later.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public AbsMainLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	protected abstract void updateLayout();

	public abstract void setListener(BinderConnector listener);

	public abstract void moveTo(int direction, int distance);

	/**
	 * Default is true; subclasses override this to turn sliding off.
	 */
	protected boolean isSlideEnabled() {
		return true;
	}

	/**
	 * Empty by default, so subclasses that ignore slide state changes need not override it.
	 */
	protected void onSlideStateChanged(boolean isEnbabled) {

	}

	public abstract void showCover();

	public abstract void hideCover();

	public abstract void release();

	public abstract boolean isUnlocked();

	public abstract void setSlideControl(SlidePaneControl control);

	public abstract void setAccessibilityShown(boolean shown);

	public abstract CoverStyle getStyle();

	public abstract void applyIntent(Intent intent);

	public abstract void onCoverShown();

	public abstract void onCoverHidden();

	public abstract void onDismiss(int mode);
}
