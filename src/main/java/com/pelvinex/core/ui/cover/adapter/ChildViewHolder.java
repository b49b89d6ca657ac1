/*
 * Holds a child row's item views, left first, then right.
 */
package com.pelvinex.core.ui.cover.adapter;

import android.view.View;

import java.util.List;

public class ChildViewHolder {
	public List<View> itemViews;

	protected ChildViewHolder() {
	}
}
