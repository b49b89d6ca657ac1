package com.pelvinex.core.ui.cover;

import android.view.View;

import com.pelvinex.core.report.wallpaper.WallpaperSettingReporter;
import com.pelvinex.wallpaper.logic.WallpaperLogic;

/**
 * Branches on the toggle's state when clicked. Checked turns wallpaper on and reports 1. Unchecked
 * disables it, which also turns the lock option off, and reports 2.
 */
class WallPaperPreviewActivity$4 implements View.OnClickListener {
    
	final WallPaperPreviewActivity activity;
    
    WallPaperPreviewActivity$4(WallPaperPreviewActivity activity) {
        
		this.activity = activity;
    }
	
    @Override
    public void onClick(View v) {
        
		if (activity.mainToggle.isChecked()) {
			
            activity.setWallpaperDisabled(false);
            WallpaperLogic.setWallpaperEnabled(true);
            WallpaperSettingReporter.report(1, activity.source);
        } else {
            activity.setWallpaperDisabled(true);
            WallpaperLogic.setWallpaperEnabled(false);
            WallpaperSettingReporter.report(2, activity.source);
        }
    }
}
