/*
 * Supplies list rows for a list of string options, each drawn as its text beside an image whose
 * drawable shows whether that row is the selected position. Rows are inflated once and reused
 * through a holder kept in the view's tag. Changing the selection only stores the index, so the
 * list shows it after its rows are redrawn.
 */
package com.pelvinex.intruder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cms.plugin.locker.R;
import com.common.utils.ViewHelper;

import java.util.List;

public class ChangeOptionsAdapter extends BaseAdapter {
	private List<String> options;
	private Context context;
	/**
	 * Starts at 0, so the first row is marked selected until another index is set.
	 */
	private int selectedIndex = 0;

	public ChangeOptionsAdapter(Context context, List<String> options) {
		this.context = context;
		this.options = options;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	@Override
	public int getCount() {
		return options == null ? 0 : options.size();
	}

	@Override
	public Object getItem(int i) {
		return options == null ? null : options.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int index, View view, ViewGroup group) {
		ViewHolder holder = null;

		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.c8, group, false);
			ViewHelper.setupView(view);
			holder = new ViewHolder();
			holder.textView = (TextView) view.findViewById(R.id.mq);
			holder.imageView = (ImageView) view.findViewById(R.id.mr);
			// Storing the holder lets a recycled row skip the inflate and the view lookups.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		if (options != null) {
			holder.textView.setText(options.get(index));
		}

		// Mark the selected option
		if (selectedIndex == index) {
			holder.imageView.setBackgroundResource(R.drawable.mi);
		} else {
			holder.imageView.setBackgroundResource(R.drawable.mh);
		}

		return view;
	}
}
