/*
 * Base activity for news screens. It registers with the EventBus from onCreate to onDestroy and
 * hands each received event to the UI thread as a UiEventTask. It reads the entrance code from the
 * ":from" intent extra and posts OnCreateTask and IntentTask to a background thread. It runs a
 * ReadTimer with the resume/pause cycle, saving the accumulated read time on each pause and
 * including it in reports.
 */
package com.cmcm.onews.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.onews.report.NewsConfig;
import com.cmcm.onews.report.ReportBuilder;
import com.cmcm.onews.event.EventListener;
import com.cmcm.onews.event.EventBus;
import com.cmcm.onews.event.NewsEvent;
import com.cmcm.onews.sdk.LogUtil;
import com.cmcm.onews.sdk.NewsSdk;
import com.cmcm.onews.util.BackgroundThread;
import com.cmcm.onews.util.NetworkInfoHelper;
import com.cmcm.onews.util.NetworkUtils;
import com.cmcm.onews.util.ReadTimer;

public class NewsBaseActivity extends FragmentActivity implements EventListener {
	protected ObjectAnimator hideAnimator;
	protected RelativeLayout contentLayout;
	protected TextView messageView;
	protected ReadTimer timer = new ReadTimer();
	/**
	 * Volatile so that setting it on the main thread in onDestroy is seen by code running on other
	 * threads.
	 */
	protected volatile boolean destroyed = false;
	protected int newsFrom = 0;
	/**
	 * Entrance code; stays 1 when the intent is missing or has no ":from" extra.
	 */
	protected int entrance = 1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getInstance().register(this);
		Intent intent = getIntent();
		if (intent != null) {
			entrance = intent.getIntExtra(":from", 1);
		}
		BackgroundThread.post(new OnCreateTask(this));
		BackgroundThread.post(new IntentTask(this, intent));
	}
	
	protected void onPrepare() {}

	protected void onDestroy() {
		EventBus.getInstance().unregister(this);
		super.onDestroy();
		destroyed = true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The timer is paused before reading, so the saved read time excludes time the activity is
		// in the background.
		timer.pause();
		NewsConfig.getInstance().saveReadTime(timer.getReadTime());
	}

	@Override
	protected void onResume() {
		super.onResume();
		timer.resume();
	}

	protected void logReceived(NewsEvent event) {
		if (LogUtil.enabled) {
			LogUtil.log("    * RECV : " + event);
		}
	}

	/**
	 * May be called on any thread the bus delivers on; handling always happens on the UI thread
	 * through UiEventTask.
	 */
	public final void onNewsEvent(NewsEvent event) {
		runOnUiThread(new UiEventTask(this, event));
	}
	
	protected void showMessage(String msg) {
		// Does nothing until a subclass has set the animator, layout and message view. Cancelling
		// first lets a new message restart the two-second hide instead of being cut short by the
		// previous one.
		if (hideAnimator != null && contentLayout != null && messageView != null) {
			this.hideAnimator.cancel();
			contentLayout.setVisibility(View.VISIBLE);
			messageView.setText(msg);
			hideAnimator.setDuration(2000);
			hideAnimator.start();
		}
	}
	
	protected void reportEvent(int eventType) {
		ReportBuilder b = new ReportBuilder();
		// Network type is 1 on Wi-Fi and 2 otherwise.
		int networkType = NetworkInfoHelper.getInstance(NewsSdk.INSTAMCE.getAppContext()).isWifi() ? 1 : 2;
		b.setNetworkType(networkType);
		b.setReadTime(timer.getReadTime());
		b.setCarrier(NetworkUtils.getOperator(NewsSdk.INSTAMCE.getAppContext()));
		b.setEvent(eventType);
		b.report();
	}
}
