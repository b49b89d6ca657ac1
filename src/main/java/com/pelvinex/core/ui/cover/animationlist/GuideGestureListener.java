/*
 * Turns the swipe listener's item-selected event into a GuideGestureCallback notice, ignoring the
 * selected view. A null callback makes selection a no-op. DynamicListView installs it through
 * setNotifyGuideGesture.
 */
package com.pelvinex.core.ui.cover.animationlist;

import android.view.View;

import com.pelvinex.core.ui.cover.animationlist.swipedismiss.ItemSelectCallback;

class GuideGestureListener implements ItemSelectCallback {
	final DynamicListView listView;
	final GuideGestureCallback callback;

	GuideGestureListener(DynamicListView listView, GuideGestureCallback callback) {
		this.listView = listView;
		this.callback = callback;
	}

	@Override
	public void onItemSelected(View view) {
		if (this.callback != null) {
			callback.onGestureNotified();
		}
	}
}
