package com.pelvinex.core.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cms.plugin.locker.R;

import java.util.List;

/**
 * List adapter over the module usage rows of the battery dialog.
 */
class KBatteryDisDialog$PhoneModuleAdapter extends BaseAdapter {
	KBatteryDisDialog$PhoneModuleAdapter(KBatteryDisDialog paramDialog, List paramList) {
		this.dialog = paramDialog;
		this.modules = paramList;
	}

	public boolean showAll;
	final KBatteryDisDialog dialog;
	private List<ModuleUsageItem> modules;

	public Object getItem(int paramInt) {
		return getModule(paramInt);
	}

	/**
	 * With showAll set, the count is capped at 15; otherwise every module is counted.
	 */
	public int getCount() {
		if (this.showAll)
			return Math.min(15, this.modules.size());
		return this.modules.size();
	}

	/**
	 * The position wraps modulo the list size, so with 14 items position 15 maps to 1. An empty
	 * list makes the modulo throw ArithmeticException.
	 */
	public ModuleUsageItem getModule(int paramInt) {
		int i = paramInt % this.modules.size();
		return this.modules.get(i);
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		ModuleViewHolder localModuleViewHolder;
		// Recycled rows reuse the holder stored in the view tag instead of inflating again.
		if (paramView == null) {
			paramView = LayoutInflater.from(paramViewGroup.getContext())
					.inflate(R.layout.g4, paramViewGroup, false);
			localModuleViewHolder = new ModuleViewHolder(this, paramView);
			paramView.setTag(localModuleViewHolder);
		} else {
			localModuleViewHolder = (ModuleViewHolder) paramView.getTag();
		}
		// Unlike getModule, this reads the position directly, without wrapping.
		ModuleUsageItem localModuleUsageItem = this.modules.get(paramInt);
		localModuleViewHolder.icon.setImageResource(localModuleUsageItem
				.getIconRes());
		localModuleViewHolder.title.setText(localModuleUsageItem.getTitle());
		localModuleViewHolder.description.setText(localModuleUsageItem
				.getDescription());
		return paramView;
	}
}
