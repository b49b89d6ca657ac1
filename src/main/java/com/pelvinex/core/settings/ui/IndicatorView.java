/*
 * A centered horizontal row of dot images showing which page is current. setPageCount rebuilds the
 * dots and caches the count, setCurrentPage marks one dot with the oe drawable and all others with
 * od, and the row hides itself when there is exactly one page.
 */
package com.pelvinex.core.settings.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvinex.core.util.DensityUtil;
import com.cms.plugin.locker.R;

import java.util.ArrayList;
import java.util.List;

public class IndicatorView extends LinearLayout {
	private List<ImageView> dots = new ArrayList<ImageView>();
	private int pageCount; //缓存总页数

	public IndicatorView(Context context) {
		this(context, null);
	}

	public IndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER);
	}

	public void setPageCount(int count) {
		this.removeAllViews();
		dots.clear();
		// Dot 0 starts selected; every later dot gets a 10dp left margin, so the spacing falls
		// only between dots.
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(getContext());
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if (i == 0) {
				imageView.setImageResource(R.drawable.oe);
			} else {
				lp.leftMargin = DensityUtil.dp(10.0F);
				imageView.setImageResource(R.drawable.od);
			}
			dots.add(imageView);
			this.addView(imageView, lp);
		}
		updateCount(count);
	}

	public void setCurrentPage(int pageIndex) {
		// Loops over the cached count, so an index outside 0..pageCount-1 leaves every dot
		// unselected; with 3 pages and index 1, only the second dot shows oe.
		for (int i=0; i<pageCount; i++) {
			if (i==pageIndex) {
				dots.get(i).setImageResource(R.drawable.oe);
			} else {
				dots.get(i).setImageResource(R.drawable.od);
			}			
		}
	}

	private void updateCount(int pageCount) {
		this.pageCount = pageCount;
		// A single page hides the row and frees its space (GONE); zero or several pages keep it
		// visible.
		if (pageCount == 1) {
			this.setVisibility(GONE);
		} else {
			this.setVisibility(VISIBLE);
		}
	}

}
