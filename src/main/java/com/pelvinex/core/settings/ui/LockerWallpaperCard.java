/*
 * A settings card previewing the current wallpaper file and opening ChooseWallpaperActivity when
 * any part of it is tapped. It is active only while ActivityTimeRecorder reports not expired and
 * the wallpaper file exists. The view and the context used for the launch are set in createView,
 * which getView calls once. Showing the card logs scene code 6, a tap logs code 7, and its card id
 * is 100.
 */
package com.pelvinex.core.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pelvinex.core.report.scene.SceneLogger;
import com.pelvinex.core.settings.control.SettingCard;
import com.pelvinex.core.ui.cover.ChooseWallpaperActivity;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.sdk.application.LockerApplication;
import com.pelvinex.wallpaper.logic.WallpaperLogic;
import com.cms.plugin.locker.R;

import java.io.File;

public class LockerWallpaperCard implements View.OnClickListener, SettingCard {
	
	private View view;
	private Context context;

	public void createView() {
		view = LayoutInflater.from(LockerApplication.getContext()).inflate(R.layout.h0, null, false);
		ImageView imageView = (ImageView) view.findViewById(R.id.a3v);
		Bitmap bitmap = null;
		try {
			// decodeFile yields null for a missing or undecodable file; on OutOfMemoryError a
			// garbage collection is requested. In both cases the image view keeps its layout
			// default.
			bitmap = BitmapFactory.decodeFile(WallpaperLogic.getWallpaperPath());
		} catch (OutOfMemoryError e) {
			System.gc();
		}
		if( bitmap != null && !bitmap.isRecycled() ){
			imageView.setImageBitmap(bitmap);
		}
		// The context is captured here, so onClick depends on getView having built the view first,
		// which is also where the click listener is set.
		context = view.getContext();
		view.setOnClickListener(this);
	}

	@Override
	public boolean isActive() {
		File wallpaperFile = new File(WallpaperLogic.getWallpaperPath());
		// Both conditions must hold: a wallpaper file present while the recorder is expired still
		// hides the card.
		return !ActivityTimeRecorder.getInstance().isExpired() && wallpaperFile.exists();
	}

	@Override
	public int getCardId() {
		return 100;
	}

	@Override
	public void onShow() {
		SceneLogger.log((byte) 6);
	}

	@Override
	public void onHide() {
	}

	@Override
	public View getView() {
		if (view == null) {
			createView();
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context,
				ChooseWallpaperActivity.class);
		// The context comes from a view inflated with LockerApplication's context rather than an
		// Activity, and starting an activity from such a context requires FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		SceneLogger.log((byte) 7);
	}

}
