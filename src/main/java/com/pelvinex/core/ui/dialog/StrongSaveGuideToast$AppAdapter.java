package com.pelvinex.core.ui.dialog;

import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelvinex.core.func.cache.BitmapLoader;
import com.cms.plugin.locker.R;

import java.util.List;

/**
 * Grid adapter over resolved activity entries for the strong-save overlay.
 */
class StrongSaveGuideToast$AppAdapter extends BaseAdapter {
	private List<ActivityInfo> apps;
	public boolean showAll;
	final StrongSaveGuideToast toast;

	StrongSaveGuideToast$AppAdapter(StrongSaveGuideToast paramToast, List paramList) {
		this.toast = paramToast;
		this.apps = paramList;
	}

	public Object getItem(int paramInt) {
		return getApp(paramInt);
	}

	/**
	 * With showAll set, the count is capped at 5; otherwise all entries are counted.
	 */
	public int getCount() {
		if (this.showAll)
			return Math.min(5, this.apps.size());
		return this.apps.size();
	}

	/**
	 * The position wraps modulo the size, so with 3 apps position 4 maps to 1. An empty list
	 * throws ArithmeticException.
	 */
	public ActivityInfo getApp(int paramInt) {
		int i = paramInt % this.apps.size();
		return this.apps.get(i);
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		AppViewHolder localAppViewHolder;
		// Recycled cells reuse the holder stored in the view tag.
		if (paramView == null) {
			paramView = LayoutInflater.from(paramViewGroup.getContext())
					.inflate(R.layout.g9, paramViewGroup, false);
			localAppViewHolder = new AppViewHolder(this, paramView);
			paramView.setTag(localAppViewHolder);
		} else {
			localAppViewHolder = (AppViewHolder) paramView.getTag();
		}
		// cells past the first row show a placeholder icon
		if (paramInt >= this.toast.appGrid.getNumColumns()) {
			localAppViewHolder.icon.setImageResource(R.drawable.m0);
		} else {
			// Only positions before the column count get a real icon loaded.
			BitmapLoader.getInstance().loadAppIcon(localAppViewHolder.icon,
					this.apps.get(paramInt));
		}
		return paramView;
	}
}
