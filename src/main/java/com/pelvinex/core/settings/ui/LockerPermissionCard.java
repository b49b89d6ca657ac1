/*
 * A settings card asking the user to grant permissions, shown while PermissionsHelper reports a
 * permission type other than TYPE_NONE. Its view is inflated lazily on the first getView. A button
 * tap posts PermissionRequestTask, built with this card, to BackgroundThread and logs scene code
 * 11. Showing the card logs code 10, and its card id is 102.
 */
package com.pelvinex.core.settings.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.pelvinex.core.report.scene.SceneLogger;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.settings.control.SettingCard;
import com.pelvinex.core.ui.cover.widget.dialog.guide.PermissionsHelper;
import com.pelvinex.sdk.application.LockerApplication;
import com.cms.plugin.locker.R;

public class LockerPermissionCard implements View.OnClickListener, SettingCard {
	private View rootView;
	private Button actionButton;

	PermissionsHelper permissionsHelper = new PermissionsHelper(LockerApplication.getContext());

	public void createView() {
		rootView = LayoutInflater.from(LockerApplication.getContext()).inflate(R.layout.gz, null, false);
		actionButton = (Button) rootView.findViewById(R.id.a3u);
		actionButton.setOnClickListener(this);
	}

	PermissionsHelper.PermissionType permissionType;
	@Override
	public boolean isActive() {
		boolean active = false;
		if (permissionsHelper != null) {
			// As a side effect, each check stores the latest type in permissionType, which
			// therefore reflects the most recent isActive call.
			permissionType = permissionsHelper.getPermissionType();
			if(permissionType != PermissionsHelper.PermissionType.TYPE_NONE) {
				active = true;
			}
		}
		return active;
	}

	private static final String TAG = LockerPermissionCard.class.getSimpleName();
	@Override
	public int getCardId() {
		return 102;
	}

	@Override
	public void onShow() {
		SceneLogger.log((byte) 10);
	}

	@Override
	public void onHide() {
	}

	@Override
	public View getView() {
		// The view is built once on first request and reused afterwards.
		if (rootView == null) {
			createView();
		}
		return rootView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.a3u:
				requestPermission();
				SceneLogger.log((byte) 11);
				break;
		}
	}

	private void requestPermission() {
		// The request runs on BackgroundThread, so this click handler returns at once.
		BackgroundThread.post(new PermissionRequestTask(this));
	}
}
