/*
 * Writes a cover image file in the background. With a bitmap, it saves a blurred (or plain) copy
 * to the default path; without one, it copies sourcePath there. Either way, a successful file is
 * renamed to the blur path. Callbacks fire before the work, at the end of the background step and
 * after posting, and completion always marks the blur bitmap as changed.
 */
package com.pelvinex.core.ui.cover;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.sdk.env.LockerPlatformManager;

import java.io.File;

/**
 * 图片相关
 */
public class BlurImageTask extends AsyncTask<Boolean, Void, Boolean>
{

	String targetPath = ImageUtils.getDefaultPath();
	String sourcePath;
	Bitmap bitmap;
	private BlurCallback callback;

	@Override
	protected Boolean doInBackground(Boolean... blur)
	{
		return blurInBackground(blur);
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		onBlurFinished(result);
	}

	public BlurImageTask(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}


	@Override
	protected void onPreExecute()
	{
		if (callback != null)
		{
			callback.onStart();
		}
	}

	protected void onBlurFinished(Boolean result)
	{
		// Set even when the result is false.
		ServiceConfigManager.getInstanse(
				LockerPlatformManager.getInstance()
						.getApplicationContext()).setBlurBitmapChanged(true);
		if (callback != null)
		{
			callback.onFinished();
		}
	}

	protected Boolean blurInBackground(Boolean... blur)
	{
		boolean result = false;
		if (bitmap == null)
		{
			if (!TextUtils.isEmpty(sourcePath))
			{
				if (ImageUtils.copyFile(sourcePath, targetPath))
				{
					result = true;
				}
			}
			if (result)
			{
				File dst = new File(targetPath);
				File dstBlur = new File(ImageUtils.getBlurPath());
				dst.renameTo(dstBlur);
			}
		} else
		{
			// The blur flag comes from the first argument only when exactly one is passed;
			// otherwise saveBlur receives false.
			if (blur != null && blur.length == 1)
			{
				result = blur[0];
			}
			result = ImageUtils.saveBlur(bitmap, targetPath, result);
			if (result)
			{
				File dst = new File(targetPath);
				File dstBlur = new File(ImageUtils.getBlurPath());
				dst.renameTo(dstBlur);
			}
		}

		// On failure, any partly written file left at the default path is deleted.
		if (!result)
		{
			File dst = new File(targetPath);
			if (dst.exists())
			{
				dst.delete();
			}
		}

		if (callback != null)
		{
			// onDone runs on the background thread, unlike onStart and onFinished.
			callback.onDone();
		}
		return result;
	}

}
