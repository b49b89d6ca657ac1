/*
 * A layout of three bordered text views for battery time figures. refresh hands a RefreshTimeTask
 * to a background thread, and the main-looper handler lets results return to the UI thread.
 * formatTime turns a time value into an hour/minute label built from string resources.
 */
package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.ui.cover.component.BorderTextView;
import com.pelvinex.core.util.KTimeUtils;
import com.cms.plugin.locker.R;

public class BatteryAvailableTimeItem extends LinearLayout {
	BorderTextView firstTextView;
	BorderTextView secondTextView;
	BorderTextView thirdTextView;

	/**
	 * Bound to the main looper, so anything posted through it runs on the UI thread.
	 */
	Handler handler;

	public BatteryAvailableTimeItem(Context context) {
		this(context, null);
	}

	public BatteryAvailableTimeItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BatteryAvailableTimeItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.e3, this, true);
		firstTextView = (BorderTextView) findViewById(R.id.tj);
		secondTextView = (BorderTextView) findViewById(R.id.tm);
		thirdTextView = (BorderTextView) findViewById(R.id.to);
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * 刷新(子线程执行)
	 */
	public void refresh() {
		// The handler is created in initViews during construction, so after construction this
		// check always passes.
		if (handler != null) {
			BackgroundThread.post(new RefreshTimeTask(this));
		}
	}

	/**
	 * Builds hour + string v3 + minute + string v4. For example, hour 2 and minute 5 give "2", v3,
	 * "5", v4 joined in that order, with no padding of the numbers.
	 */
	final String formatTime(int time) {
		int hour, minute;
		hour = KTimeUtils.getHour(time);
		minute = KTimeUtils.getMinute(time);
		String format = getResources().getString(R.string.v3)
				+ minute + getResources().getString(R.string.v4);
		format = hour + format;
		return format;
	}
}
