package com.pelvinex.core.ui.cover;

import android.view.View;

import com.pelvinex.core.report.wallpaper.WallpaperSettingReporter;
import com.pelvinex.core.util.LockerSettings;

class WallPaperPreviewActivity$5 implements View.OnClickListener {
    
	final WallPaperPreviewActivity activity;
    
    WallPaperPreviewActivity$5(WallPaperPreviewActivity activity) {
        
		this.activity = activity;
    }
	
    @Override
    public void onClick(View v) {
        
		// Turning on is not applied here. The toggle is reset until $6 confirms it. Turning off is
		// saved at once and reports 4.
		if (activity.lockToggle.isChecked()) {
            
			activity.lockToggle.setChecked(false);
            activity.showConfirmDialog();
        } else {
            activity.lockToggle.setChecked(false);
            WallpaperSettingReporter.report(4, activity.source);
            LockerSettings.getInstance().setLockEnabled(false);
        }
    }
}
