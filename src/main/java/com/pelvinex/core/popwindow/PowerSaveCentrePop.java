/*
 * Shows a popup that reports the battery state, the power-save history kept in LockerSettings and
 * an estimate of the remaining battery time. setupContent registers a broadcast receiver, binds
 * the views and fills them in refreshData, which also starts an AccelerateManager2 scan with a
 * callback. onShow starts the progress ring animation on the main-thread handler. A messageStatus
 * message passes its arg1 count to updateStatus, which picks the title and the action button.
 * onHide clears pending messages, unregisters the receiver, releases BatteryRankHelper and
 * finishes. The static batteryLevel is written by refreshData and read by the handler and by
 * updateStatus.
 */
package com.pelvinex.core.popwindow;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.plugin.locker.plugin.LockerHostDelegate;
import com.pelvinex.core.display.StatusBarHelper;
import com.pelvinex.core.report.data.ActionReporter;
import com.pelvinex.core.report.data.ClickReporter;
import com.pelvinex.core.battery.rank.BatteryRankHelper;
import com.pelvinex.core.settings.ui.CirclePgBar;
import com.pelvinex.core.ui.cover.CoverTaskScheduler;
import com.pelvinex.core.ui.cover.component.BorderTextView;
import com.pelvinex.core.ui.widget.BatteryDrainRankItem;
import com.pelvinex.core.ui.widget.BatteryInfoItem;
import com.pelvinex.core.provider.BatteryInfoProvider;
import com.pelvinex.core.util.BatteryInfo;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.powersave.PowerSaveManager;
import com.pelvinex.powersave.PowerSaveUtil;
import com.pelvinex.powersave.accelerate.AccelerateManager2;
import com.pelvinex.screensaver.base.BatteryStatusUtil;
import com.pelvinex.sdk.application.LockerApplication;
import com.cms.plugin.locker.R;

import java.util.concurrent.TimeUnit;

public class PowerSaveCentrePop extends BasePopWindow implements View.OnClickListener {

	/**
	 * Handler message codes: messageProgress advances the ring by one step, and messageStatus
	 * carries a count in arg1 for updateStatus.
	 */
	private final int messageProgress = 1;
	private final int messageStatus = 2;

	private RelativeLayout rootLayout;
	private TextView statusTitleText;
	private TextView boostHintText;
	CirclePgBar progressBar;
	private BorderTextView firstInfoText;
	private BorderTextView secondInfoText;
	private BorderTextView thirdInfoText;
	private TextView actionButtonText;
	private TextView dismissButton;
	private ImageView newBadgeImage;
	private BatteryInfoItem batteryInfoItem;
	private BatteryDrainRankItem batteryDrainRankItem;
	private TextView remainingCountText;
	private TextView remainingTimeText;
	private TextView hoursText;
	private TextView minutesText;
	private TextView hourUnitText;
	private TextView minuteUnitText;

	/**
	 * Static, so every instance shares it. It must be set in refreshData before the progress
	 * animation or updateStatus reads it.
	 */
	static int batteryLevel;

	/**
	 * Read from the "key_from" argument, or 0 when there are no arguments. Value 1 shows the new
	 * badge, and values 3 and 4 skip reporting in onShow.
	 */
	private int fromType;
	private UpdateUIReceive updateReceiver;



	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread whichever thread posts to
	 * it.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			// Steps the progress ring one point at a time until it reaches the battery level
			if (msg.what == messageProgress) {
				// Example: at progress 0 with batteryLevel 45, this runs 45 times at 10 ms
				// intervals, after the first 300 ms delay from scheduleProgressUpdate.
				int percent = progressBar.getProgress();
				if (percent < batteryLevel) {
					progressBar.setProgress(++percent);
					sendDelayedMessage(messageProgress, 10);
				} else {
					// Removing pending progress messages stops any second chain of steps once the
					// target is reached.
					handler.removeMessages(messageProgress);
				}
			}else if(msg.what == messageStatus){
				updateStatus(msg.arg1);
			}
		}
	};

	@Override
	protected void setupContent() {
		setContentLayout(R.layout.e2);
		registerUpdateReceiver();
		initViews();
		// refreshData writes into the views, so it must run after initViews has bound them.
		refreshData();
	}

	private void initViews() {
		progressBar = (CirclePgBar) findView(R.id.t8);

		firstInfoText = (BorderTextView) findView(R.id.tj);
		secondInfoText = (BorderTextView) findView(R.id.tm);
		thirdInfoText = (BorderTextView) findView(R.id.to);

		remainingCountText = (TextView) findView(R.id.a18);
		remainingTimeText  = (TextView) findView(R.id.a19);
		boostHintText = (TextView) findView(R.id.a16);
		statusTitleText = (TextView) findView(R.id.t_);
		newBadgeImage = (ImageView) findView(R.id.t9);
		actionButtonText = (TextView) findView(R.id.ta);
		dismissButton = (TextView) findView(R.id.t7);
		dismissButton.setOnClickListener(this);
		actionButtonText.setOnClickListener(this);

		batteryInfoItem = (BatteryInfoItem) findView(R.id.oy);
		rootLayout = (RelativeLayout) findView(R.id.t6);

		hoursText = (TextView) findView(R.id.tc);
		minutesText = (TextView) findView(R.id.te);
		hourUnitText = (TextView) findView(R.id.td);
		minuteUnitText = (TextView) findView(R.id.tf);

		batteryDrainRankItem = (BatteryDrainRankItem) findView(R.id.ox);

		// The status bar height is only looked up on API 19 and above. Otherwise it stays 0, which
		// hides view tg and adds no bottom padding.
		int statusBarHeight = 0;
		if(Build.VERSION.SDK_INT >= 19){
			statusBarHeight = StatusBarHelper.getStatusBarHeight(getContext());
		}

		findView(R.id.tg).setVisibility(statusBarHeight == 0 ? View.GONE : View.VISIBLE);

		rootView.setPadding(0, 0, 0, statusBarHeight);

		Bundle args = getArguments();
		if (args != null) {
			this.fromType = args.getInt("key_from");
			// The badge is visible only when fromType is 1.
			boolean isHideNewBadge = (this.fromType != 1);
			this.newBadgeImage.setVisibility(isHideNewBadge ? View.GONE : View.VISIBLE);
		} else {
			this.fromType = 0;
			this.newBadgeImage.setVisibility(View.GONE);
		}
	}

	private void refreshData() {
		statusTitleText.setText(getContext().getString(R.string.z6));
		// The button stays invisible until updateStatus or resetStatus sets its label and shows
		// it.
		actionButtonText.setVisibility(View.INVISIBLE);

		// batteryLevel is set before the scan starts, because the scan callback and the handler
		// both read it.
		batteryLevel = BatteryStatusUtil.getBatteryLevel();
		AccelerateManager2.scan(getContext(),new AccelerateCallback(this));

		BatteryInfo batteryInfo = BatteryInfoProvider.getInstance().getBatteryInfo(getContext());
		if (batteryInfo != null) {
			firstInfoText.setText(batteryInfo.getFirstInfo());
			secondInfoText.setText(batteryInfo.getSecondInfo());
			thirdInfoText.setText(batteryInfo.getThirdInfo());
		}

		LockerSettings lockerSettings = LockerSettings.getInstance();
		int count = lockerSettings.getSavedCount();
		int totalMinutes = lockerSettings.getSavedMinutes();
		int boostSize = lockerSettings.getBoostSize();
		// Example: 135 saved minutes gives hour 2 and minute 15.
		int hour = totalMinutes / 60;
		int minute = totalMinutes % 60;

		if (count == 0) {
			remainingCountText.setText(getContext().getString(R.string.za));
		}else{
			remainingCountText.setText(getContext().getString(R.string.zl, count));
		}

		// Zero minutes uses its own string. Under an hour only the minute form is used, for
		// example 45 minutes formats R.string.zn with 45.
		if(totalMinutes == 0){
			remainingTimeText.setText(getContext().getString(R.string.zc));
		}else{
			if(hour > 0){
				remainingTimeText.setText(getContext().getString(R.string.zm, hour, minute));
			}else{
				remainingTimeText.setText(getContext().getString(R.string.zn, minute));
			}
		}

		if (boostSize == 0) {
			boostHintText.setVisibility(View.GONE);
		}else{
			boostHintText.setVisibility(View.VISIBLE);
			// The formatted string is parsed as HTML, so markup in the resource is rendered.
			boostHintText.setText(Html.fromHtml(getContext().getString(R.string.zk, boostSize)));
		}

		batteryInfoItem.updateValues();
		updateRemainingTime(batteryLevel);
	}

	private void updateRemainingTime(int batteryLevel){

		// The cast applies to the float before the division, so the fraction is dropped. For
		// example, 125.7 becomes 125, which gives hour 2 and minute 5.
		float totalMinutesRemaining = LockerHostDelegate.getModule()
				.getAvailableTimeByLevel(batteryLevel, true);

		int hour = (int) totalMinutesRemaining / 60;
		int minute = (int) totalMinutesRemaining % 60;

		// With whole hours only, such as 120 minutes, just the hour and its unit show. Under an
		// hour, just the minutes show, including "0".
		if (hour > 0) {
			if (minute == 0){
				minuteUnitText.setVisibility(View.GONE);
				minutesText.setVisibility(View.GONE);
				hourUnitText.setVisibility(View.VISIBLE);
				hoursText.setVisibility(View.VISIBLE);
				hoursText.setText(hour + "");

			}else{
				minuteUnitText.setVisibility(View.VISIBLE);
				minutesText.setVisibility(View.VISIBLE);
				hourUnitText.setVisibility(View.VISIBLE);
				hoursText.setVisibility(View.VISIBLE);
				hoursText.setText(hour + "");
				minutesText.setText(minute+"");
			}

		} else {
			minuteUnitText.setVisibility(View.VISIBLE);
			minutesText.setVisibility(View.VISIBLE);
			hourUnitText.setVisibility(View.GONE);
			hoursText.setVisibility(View.GONE);
			minutesText.setText(minute+"");
		}
	}

	/**
	 * Chooses the title, the button label and the background. Below 30 percent, the choice depends
	 * on charging and on PowerSaveUtil.shouldOptimize(count). At 30 or above, the optimize branch
	 * is reached only when the last battery check is stale.
	 */
	final void updateStatus(int count){
		if(batteryLevel < 30){
			statusTitleText.setText(getContext().getString(R.string.z8));
			int bg = R.drawable.gt;
			int text;
			// While charging, shouldOptimize picks between the gt background with zb and the go
			// background with ze. When not charging, the gt background is kept with label z5.
			if(BatteryStatusUtil.isPlugged()){
				if (PowerSaveUtil.shouldOptimize(count)) {
					text = R.string.zb;
				} else {
					bg = R.drawable.go;
					text = R.string.ze;
				}
			}else{
				text = R.string.z5;
			}
			actionButtonText.setBackgroundResource(bg);
			actionButtonText.setText(getContext().getString(text));
		}else{
			boolean isStale = isBatteryInfoStale();
			if (!isStale) {
				statusTitleText.setText(getContext().getString(R.string.z9));
				actionButtonText.setText(getContext().getString(R.string.ze));
				actionButtonText.setBackgroundResource(R.drawable.go);
			}else{
				if (PowerSaveUtil.shouldOptimize(count)){
					statusTitleText.setText(getContext().getString(R.string.z7));
					actionButtonText.setText(getContext().getString(R.string.zb));
					actionButtonText.setBackgroundResource(R.drawable.gt);
				}else{
					statusTitleText.setText(getContext().getString(R.string.z9));
					actionButtonText.setText(getContext().getString(R.string.ze));
					actionButtonText.setBackgroundResource(R.drawable.go);
				}
			}
		}
		// The button is shown at the end of every branch.
		actionButtonText.setVisibility(View.VISIBLE);
	}

	private boolean isBatteryInfoStale(){
		// Stale means more than 10 minutes (600000 ms) since the last check. Exactly 10 minutes
		// still counts as fresh.
		return (System.currentTimeMillis() - LockerSettings.getInstance().getLastBatteryCheckTime()) > TimeUnit.MINUTES.toMillis(10);
	}

	@Override
	protected void onRelease() {
	}

	@Override
	protected void onHide() {
		// Clears every pending progress and status message so none of them touches the views after
		// the popup hides.
		handler.removeCallbacksAndMessages(null);
		// Unregistering is wrapped in a try because any exception it throws is ignored.
		unregisterUpdateReceiver();

		BatteryRankHelper.getInstance(LockerApplication.getContext()).release();
		finish();
	}

	@Override
	protected void onShow() {
		scheduleProgressUpdate();

		// Opens from types 3 and 4 are not reported.
		if (fromType != 3
				&& fromType != 4) {
			ActionReporter.reportAction(4);
			ClickReporter.reportClick(1);
		}
	}

	@Override
	public boolean onBackPressed() {
		finish();
		return super.onBackPressed();
	}


	private void scheduleProgressUpdate(){
		// The 300 ms delay comes before the first ring step.
		sendDelayedMessage(messageProgress, 300);
	}

	private void sendDelayedMessage(int code, final int delayMillis){
		// Message.obtain takes a message from the system pool instead of allocating a new one.
		Message message = Message.obtain();
		message.what = code;
		handler.sendMessageDelayed(message, delayMillis);
	}


	/**
	 * Sets the default title and button, then refreshes the drain rank and all the data.
	 * refreshData hides the button again, until the next updateStatus.
	 */
	final void resetStatus(){
		statusTitleText.setText(getContext().getString(R.string.z9));
		actionButtonText.setText(getContext().getString(R.string.ze));
		actionButtonText.setBackgroundResource(R.drawable.go);
		actionButtonText.setVisibility(View.VISIBLE);

		batteryDrainRankItem.refresh();
		refreshData();
	}

	private void registerUpdateReceiver(){
		// The receiver object is created once and reused on later registrations.
		if(updateReceiver == null){
			updateReceiver = new UpdateUIReceive(this);
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_power_save_center_update_ui");
		getContext().registerReceiver(updateReceiver, intentFilter);
	}

	private void unregisterUpdateReceiver() {
		try {
			if(updateReceiver != null) {
				getContext().unregisterReceiver(updateReceiver);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		// Schedules cover task (3, 1), hides the badge and reports the click.
		if (v.getId() == R.id.t7){
			CoverTaskScheduler.getInstance().schedule(3, 1);
			if (newBadgeImage != null) {
				newBadgeImage.setVisibility(View.GONE);
			}

			ActionReporter.reportAction(1);
			ClickReporter.reportClick(2);
		} else if (v.getId() == R.id.ta && getContext().getString(R.string.zb).contentEquals(actionButtonText.getText())) {
			PowerSaveManager.open();
		}
	}
}
