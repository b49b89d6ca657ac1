/*
 * Builds a title bar from XML attributes: the constructors read the background, title, subtitle,
 * icons and layout mode into fields, then inflate one of two child layouts into this view
 * according to that mode. When inflation finishes, onFinishInflate looks up the child views that
 * the chosen layout provides and pushes the stored values into them. The attributes must therefore
 * be read before both inflating and binding. Each apply step does nothing when its view or its
 * value is missing.
 */
package com.common.controls.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CmsTitleBarView extends RelativeLayout {

	private android.widget.TextView titleView;
	private android.widget.TextView subtitleView;
	private android.widget.ImageView leftIconView;
	private android.widget.ImageView rightIconView;
	private android.widget.RelativeLayout container;
	private android.graphics.drawable.Drawable leftIcon;
	private android.graphics.drawable.Drawable rightIcon;
	/**
	 * 1 selects the plain layout and any other value selects the icon layout, but onFinishInflate
	 * binds views only for 1 and 2.
	 */
	private int layoutMode = 1;
	private int backgroundResId;
	private String title;
	private String subtitle;
	private boolean showSubtitle;

	public CmsTitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(attrs);
	}

	public CmsTitleBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(attrs);
	}

	private void init(AttributeSet attrs) {
		// attributes decide which layout gets inflated
		readAttributes(attrs);
		inflateLayout();
	}

	/**
	 * With null attrs every field keeps its initial value: layout mode 1, background resource 0,
	 * and no title, subtitle or icons. The TypedArray is recycled after the last read, so any new
	 * read has to come before the recycle call.
	 */
	private void readAttributes(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					com.common.controls.TitleBarAttrs.ATTRS);
			if (a != null) {
				backgroundResId = a.getResourceId(
						com.common.controls.TitleBarAttrs.BACKGROUND,
						com.common.controls.WidgetAttrs.DEFAULT_TITLE_BAR_BACKGROUND);
				title = a
						.getString(com.common.controls.TitleBarAttrs.TITLE);
				showSubtitle = a
						.getBoolean(
								com.common.controls.TitleBarAttrs.SHOW_SUBTITLE,
								false);
				subtitle = a
						.getString(com.common.controls.TitleBarAttrs.SUBTITLE);
				leftIcon = a
						.getDrawable(com.common.controls.TitleBarAttrs.ICON);
				rightIcon = a
						.getDrawable(com.common.controls.TitleBarAttrs.ICON);
				layoutMode = a.getInt(
						com.common.controls.TitleBarAttrs.LAYOUT_MODE, 1);
				a.recycle();
			}
		}
	}

	private void inflateLayout() {
		int layoutId = layoutMode == 1 ? com.common.controls.LayoutIds.TITLE_BAR
				: com.common.controls.LayoutIds.TITLE_BAR_ICONS;
		inflate(getContext(), layoutId, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// This runs after the constructor has already inflated the layout, so the lookups below
		// find the children of whichever layout layoutMode picked.
		if (layoutMode == 1) {
			bindStandardViews();
		} else if (layoutMode == 2) {
			bindExtendedViews();
		}
	}

	private void bindStandardViews() {
		container = (RelativeLayout) findViewById(com.common.controls.TitleBarIds.CONTAINER);
		titleView = (android.widget.TextView) findViewById(com.common.controls.TitleBarIds.TITLE);
		subtitleView = (android.widget.TextView) findViewById(com.common.controls.TitleBarIds.SUBTITLE);
		applyTitle();
		applySubtitle();
		applyBackground();
	}

	/**
	 * This matches the standard binding and adds the two icon views; subtitleView is not looked up
	 * here, so applySubtitle changes nothing in this mode.
	 */
	private void bindExtendedViews() {
		container = (RelativeLayout) findViewById(com.common.controls.TitleBarIds.CONTAINER);
		titleView = (android.widget.TextView) findViewById(com.common.controls.TitleBarIds.TITLE);
		leftIconView = (android.widget.ImageView) findViewById(com.common.controls.TitleBarIds.LEFT_ICON);
		rightIconView = (android.widget.ImageView) findViewById(com.common.controls.TitleBarIds.RIGHT_ICON);
		applyTitle();
		applySubtitle();
		applyBackground();
		applyLeftIcon();
		applyRightIcon();
	}

	private void applyBackground() {
		if (container != null) {
			container.setBackgroundResource(backgroundResId);
		}
	}

	/**
	 * A missing or empty title leaves whatever text the layout defines.
	 */
	private void applyTitle() {
		if (title != null && title.length() != 0) {
			titleView.setText(title);
		}
	}

	private void applySubtitle() {
		// The subtitle is made visible only when the attribute enables it and a non-empty text
		// exists; otherwise its visibility stays as the layout declares it.
		if (this.showSubtitle && subtitleView != null && subtitle != null && subtitle.length() != 0) {
			subtitleView.setVisibility(VISIBLE);
			subtitleView.setText(subtitle);
		}
	}

	private void applyLeftIcon() {
		if (leftIconView != null && leftIcon != null) {
			leftIconView.setBackgroundDrawable(leftIcon);
		}
	}

	private void applyRightIcon() {
		if (rightIconView != null && rightIcon != null) {
			rightIconView.setBackgroundDrawable(rightIcon);
		}
	}
}
