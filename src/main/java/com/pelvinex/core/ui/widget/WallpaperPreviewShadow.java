/*
 * An ImageView that paints a shadow over its normal content, using a ShadowDrawer from
 * ShadowDrawerFactory that is enabled as soon as the view is constructed.
 */
package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WallpaperPreviewShadow extends ImageView {

	private com.pelvinex.core.ui.cover.shadow.ShadowDrawer shadowDrawer = null;

	public WallpaperPreviewShadow(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initShadow();
	}

	public WallpaperPreviewShadow(Context context, AttributeSet attrs) {
		super(context, attrs);
		initShadow();
	}

	public WallpaperPreviewShadow(Context context) {
		super(context);
		initShadow();
	}

	private void initShadow() {
		shadowDrawer = ShadowDrawerFactory.create(getContext());
		shadowDrawer.setShadowEnabled(true);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The shadow is drawn after the superclass, so it lies on top of whatever the view has
		// drawn.
		super.dispatchDraw(canvas);
		if (shadowDrawer != null) {
			shadowDrawer.draw(canvas);
		}
	}
	
}
