package com.pelvinex.core.ui.cover;

import android.os.Handler;
import android.os.Message;

import com.cms.plugin.locker.R;

/**
 * Code 0 hides the progress bar. Code 1 also reports a load failure. Codes 2 and 3 report success,
 * and 4 and 5 report failure. Codes 2 to 5 re-enable the set button, so every set outcome must
 * post one of them.
 */
class WallpaperStoreActivity$1 extends Handler {
	final WallpaperStoreActivity activity;

	WallpaperStoreActivity$1(WallpaperStoreActivity activity) {
        this.activity = activity;
    }

	public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0:
            // 8 is View.GONE.
            activity.progressBar.setVisibility(8);
            break;

        case 1:
            activity.progressBar.setVisibility(8);
            WallpaperStoreActivity.access$1600(activity, activity.getString(R.string.locker_wallpaper_preview_toast_load_failed));
            break;

        case 2:
        	WallpaperStoreActivity.access$1600(activity, activity.getString(R.string.locker_wallpaper_preview_toast_set_wallpaper_success));
        	activity.progressBar.setVisibility(8);
            activity.setWallpaperButton.setEnabled(true);
            // Success also re-enables ChargeStatistics through notifyLockerUpdated.
            activity.notifyLockerUpdated();
            break;

        case 3:
        	WallpaperStoreActivity.access$1600(activity, activity.getString(R.string.locker_wallpaper_preview_toast_set_wallpaper_success));
            activity.notifyLockerUpdated();
            activity.progressBar.setVisibility(8);
            activity.setWallpaperButton.setEnabled(true);
            break;
            
        case 4: // 设置壁纸失败也要隐藏Progressar
        	WallpaperStoreActivity.access$1600(activity, activity.getString(R.string.locker_wallpaper_preview_toast_set_wallpaper_failed));
            activity.progressBar.setVisibility(8);
            activity.setWallpaperButton.setEnabled(true);
            break;
            
        case 5:
        	WallpaperStoreActivity.access$1600(activity, activity.getString(R.string.locker_wallpaper_preview_toast_set_wallpaper_failed));
            activity.progressBar.setVisibility(8);
            activity.setWallpaperButton.setEnabled(true);
            break;

        default:
            break;
        }
    }
}
