/*
 * A FrameLayout that inflates its own content and keeps its toggle. Each constructor chains into
 * the three-argument one, so the inflation happens once whichever constructor is used.
 */
package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.pelvinex.core.ui.cover.widget.ToggleView;
import com.cms.plugin.locker.R;

public class AccessibilityLastView extends FrameLayout {
	private ToggleView toggleView;

	public AccessibilityLastView(Context context) {
		this(context, null);
	}

	public AccessibilityLastView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AccessibilityLastView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.ct, this, true);
		toggleView = (ToggleView) findViewById(R.id.oc);
	}

	/**
	 * Clears any vertical offset and resets the toggle. AccessibilityHelperView calls this before
	 * every finish animation so each run starts from the same state.
	 */
	public void resetState(){
		setTranslationY(0);
		toggleView.reset();
	}

}
