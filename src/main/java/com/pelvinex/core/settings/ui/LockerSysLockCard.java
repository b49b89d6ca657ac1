/*
 * A settings card that is active while CoverState reports the system lock screen enabled.
 * CustomViewPager looks for this type to pick its start page and to stop auto play. The button
 * starts KCloseSysLockTransitActivity with 106 and logs scene code 9. Showing the card logs code
 * 8, and its card id is 101.
 */
package com.pelvinex.core.settings.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.pelvinex.core.report.scene.SceneLogger;
import com.pelvinex.core.settings.KCloseSysLockTransitActivity;
import com.pelvinex.core.settings.control.SettingCard;
import com.pelvinex.core.ui.cover.CoverState;
import com.pelvinex.sdk.application.LockerApplication;
import com.cms.plugin.locker.R;

public class LockerSysLockCard implements View.OnClickListener, SettingCard {

	private View view;
	private Button button;
	public void createView() {
		view = LayoutInflater.from(LockerApplication.getContext()).inflate(R.layout.gx, null, false);
		button = (Button) view.findViewById(R.id.a3r);
		button.setOnClickListener(this);
	}

	@Override
	public boolean isActive() {
		// Evaluated on each call, so the card drops out as soon as the system lock is reported
		// disabled.
		if(CoverState.isSysLockEnabled(LockerApplication.getContext())) {
			return true;
		}
		return false;
	}

	@Override
	public int getCardId() {
		return 101;
	}

	@Override
	public void onShow() {
		SceneLogger.log((byte) 8);
	}

	@Override
	public void onHide() {
	}

	@Override
	public View getView() {
		// The view is built once on first request and reused afterwards.
		if (view == null) {
			createView();
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.a3r:
				openSysLockSettings();
				SceneLogger.log((byte) 9);
				break;
		}

	}
	
	private void openSysLockSettings() {
		// Uses the application-level context from LockerApplication, not the card's view, to start
		// the transit activity.
		KCloseSysLockTransitActivity.start(LockerApplication.getContext(), 106);
	}
}
