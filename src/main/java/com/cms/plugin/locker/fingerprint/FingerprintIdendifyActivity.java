/*
 * Runs one fingerprint identification as soon as the screen is created. onCreate tints the status
 * bar and reads the launch source from the intent. It then binds the title bar and the three
 * result panels, and only after that hands a FingerprintIdentifyCallback to the shared
 * FingerprintHelper. That callback switches the panels through their package-private fields and
 * posts its follow-up work on the handler. onDestroy cancels the identification.
 */
package com.cms.plugin.locker.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alterel.security.fingerprint.identify.FingerprintHelper;
import com.alterel.hpsharelib.base.util.system.ComponentUtils;
import com.pelvinex.core.ui.widget.KTitleBarLayout;
import com.common.utils.ThemeColors;
import com.pelvinex.core.util.StatusBarTint;
import com.cms.plugin.locker.R;

public class FingerprintIdendifyActivity extends FragmentActivity {

	private static final String TAG = FingerprintIdendifyActivity.class.getSimpleName();

	/**
	 * Usable from any Context: NEW_TASK allows a non-activity caller, and CLEAR_TOP removes
	 * activities above an existing instance in its task. startFrom travels as an int extra that
	 * loadStartFrom reads back.
	 */
	public static void start(Context context, int startFrom) {
		Intent intent = new Intent(context, FingerprintIdendifyActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(KEY_START_FROM, startFrom);
		ComponentUtils.startActivity(context, intent);
	}

	/**
	 * Main-thread handler on which the callback posts the delayed locker launch after a success.
	 */
	Handler handler = new Handler();

	/* UI components */

	private KTitleBarLayout titleBar;
	/**
	 * These are package-private so FingerprintIdentifyCallback can change their visibility
	 * directly, and they stay null until initViews runs.
	 */
	FrameLayout unidentifiedLayout;
	FrameLayout successLayout;
	RelativeLayout failLayout;
	TextView repeatedFailTip;

	/**
	 * Holds START_FROM_DEFAULT (0) when the intent carries no extra; nothing else in this class
	 * reads it.
	 */
	private int startFrom;
	FingerprintHelper fingerprintHelper;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.activity_fingerprint_identify);

		setStatusBarColor(ThemeColors.getStatusBarColorRes());

		loadStartFrom();

		initViews();

		initReserved();

		// Must come after initViews, because the callback writes to the panel fields that
		// initViews binds.
		startFingerprintIdentify();
	}

	private void setStatusBarColor(int id) {
		StatusBarTint.applyStatusBarTint(this, getResources().getColor(id));
	}

	private void loadStartFrom() {
		startFrom = getIntent().getIntExtra(KEY_START_FROM, START_FROM_DEFAULT);
	}

	private void initViews() {
		titleBar = (KTitleBarLayout) findViewById(R.id.setting_title);
		titleBar.setBackButtonVisible(true);
		titleBar.setTitle(R.string.lk_fingerprint_identify_setting);
		titleBar.setBackButtonListener(this, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		unidentifiedLayout = (FrameLayout) findViewById(R.id.fingerprint_unidentified_fl);
		successLayout = (FrameLayout) findViewById(R.id.fingerprint_identify_success_fl);
		failLayout = (RelativeLayout) findViewById(R.id.fingerprint_identify_fail_rl);
		repeatedFailTip = (TextView) findViewById(R.id.fingerprint_identify_repeated_fail_tip);
	}

	private void initReserved() {
	}

	private void startFingerprintIdentify() {
		fingerprintHelper = FingerprintHelper.getInstance(this);
		fingerprintHelper.startIdentify(3, new FingerprintIdentifyCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the request started in onCreate before the helper reference is dropped.
		fingerprintHelper.cancelIdentify();
		fingerprintHelper = null;
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	private static final String KEY_START_FROM = "key_start_from";

	private static final int START_FROM_DEFAULT = 0;
}
