/*
 * Cover card that offers to set up the wallpaper automatically. shouldShow decides visibility from
 * LockerSettings and, when a custom wallpaper is set, switches the card to its alternate texts.
 * attach must run before createView, because the view is inflated from the host's context and
 * container. Creating the view reports a stat and sets the auto-wallpaper-enabled setting. Tapping
 * the a39 button closes the host and schedules a WallpaperRunnable that carries the same style
 * flag.
 */
package com.pelvinex.core.ui.cover.widget.dialog.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvinex.core.stats.report.UsageStats;
import com.pelvinex.core.ui.cover.CoverTaskScheduler;
import com.pelvinex.core.ui.cover.host.CoverHost;
import com.pelvinex.core.ui.cover.widget.CoverWidget;
import com.pelvinex.core.ui.dialog.DialogToast;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.wallpaper.logic.WallpaperLogic;
import com.cms.plugin.locker.R;

/**
 * 自动配置壁纸的引导页卡片
 */
public class AutoWallpaperGuide extends CoverWidget implements View.OnClickListener {

	Context context;
	private CoverHost host;

    /**
     * Only shouldShow sets this, and nothing here clears it. Once a check sees a custom wallpaper,
     * every later view and stat of this instance uses the alternate texts and code 4 instead of 3.
     */
    private boolean alternateStyle = false;

	@Override
	public void attach(CoverHost host) {
		this.context = host.getContext();
		this.host = host;
	}

	@Override
	public View createView() {
		View view = LayoutInflater.from(context).inflate(R.layout.gv, (ViewGroup) host.getContainer(), false);
		view.findViewById(R.id.a39).setOnClickListener(this);
		// The empty listener makes the card consume taps outside its button, so they don't reach
		// the views behind it.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {}
		});

        if (alternateStyle) {
            ((TextView) view.findViewById(R.id.na)).setText(context.getString(R.string.qw));
            ((TextView) view.findViewById(R.id.a3h)).setText(context.getString(R.string.qx));
            ((TextView) view.findViewById(R.id.a39)).setText(context.getString(R.string.qy));
        }

		UsageStats.report(1, alternateStyle ? 4 : 3);
        LockerSettings.getInstance().setAutoWallpaperEnabled(true);
		return view;
	}

	@Override
	public boolean shouldShow() {
		// All four conditions must hold. For example, a wallpaper set time of 0, or any wallpaper
		// state other than -1, hides the card.
		if (LockerSettings.getInstance().isAutoWallpaperAvailable()
				&& !LockerSettings.getInstance().isWallpaperSet()
				&& LockerSettings.getInstance().getWallpaperSetTime() != 0 
				&& LockerSettings.getInstance().getWallpaperState() == -1) {

            if(LockerSettings.getInstance().isCustomWallpaper()) {
                alternateStyle = true;
            }

			return true;
		} else {
			return false;
		}
	}

	@Override
	public int getPriority() {
		return 106;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.a39:
            performAutoSetup();
			break;
		default:
			break;
		}
	}

    /**
     * Closes the host before scheduling, then reports stat 4 with the same 3 or 4 style code used
     * by the stat sent when the view was created.
     */
    private void performAutoSetup() {
        host.close();
        applyWallpaperSetting(alternateStyle);
        UsageStats.report(4, alternateStyle ? 4 : 3);
    }

	final void showSettingsToast() {
		WallpaperLogic.setPaused(true);
		DialogToast.makeText(context, R.string.rl, 2000).show();
		WallpaperLogic.setWallpaperEnabled(true);
	}

    private void applyWallpaperSetting(boolean applyCustom) {
        CoverTaskScheduler.getInstance().schedule(79,
                                                  new WallpaperRunnable(this, applyCustom),
                                                  true, false);
    }

}
