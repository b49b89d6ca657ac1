package com.pelvinex.core.ui.cover;

import android.view.View;

import com.pelvinex.core.report.wallpaper.WallpaperSettingReporter;
import com.pelvinex.core.util.LockerSettings;
import com.common.controls.dialog.CommonDialog;

/**
 * The confirm button of the lock dialog. Only here is the lock option turned on: checked, saved,
 * and reported as 3.
 */
class WallPaperPreviewActivity$6 implements View.OnClickListener {

	final WallPaperPreviewActivity activity;
	final CommonDialog dialog;

	WallPaperPreviewActivity$6(WallPaperPreviewActivity activity, CommonDialog dialog) {

		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		dialog.dismiss();
		activity.lockToggle.setChecked(true);
		WallpaperSettingReporter.report(3, activity.source);
		LockerSettings.getInstance().setLockEnabled(true);
	}
}
