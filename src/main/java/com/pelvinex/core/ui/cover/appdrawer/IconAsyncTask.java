package com.pelvinex.core.ui.cover.appdrawer;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.pelvinex.core.func.cache.BitmapLoader;
import com.cms.plugin.locker.R;

/**
 * Loads one app icon off the UI thread and fades it in. The row may be reused for another position
 * while the task runs, so the position is checked both before loading and before showing.
 */
public class IconAsyncTask extends AsyncTask {
	private ImageView imageView;
	private Bitmap bitmap;
	private String imageUrl;
	private int position;
	private boolean loaded;
	private View itemView;
	
	/**
	 * Override this method to perform a computation on a background thread.
	 *
	 * @param params The parameters of the task.
	 * @return A result, defined by the subclass of this task.
	 * @see #onPreExecute()
	 * @see #onPostExecute
	 * @see #publishProgress
	 */
	@Override
	protected Object doInBackground(Object[] params) {
		return loadIcon(java.util.Arrays.copyOf(params, params.length, Integer[].class));
	}

	/**
	 * <p>Runs on the UI thread after {@link #doInBackground}. The
	 * specified result is the value returned by {@link #doInBackground}.</p>
	 * <p/>
	 * <p>This method won't be invoked if the task was cancelled.</p>
	 *
	 * @param o The result of the operation computed by {@link #doInBackground}.
	 * @see #onPreExecute
	 * @see #doInBackground
	 * @see #onCancelled(Object)
	 */
	@Override
	protected void onPostExecute(Object o) {
		showIcon((String)o);
	}

	protected String loadIcon(Integer... params) {
		// The tag must hold an Integer. If the row now shows another position, nothing is loaded
		// and loaded stays false.
		int positionNow = (Integer)itemView.getTag(R.id.tag_position);
		if(position == positionNow) {
			LoadOptions loadOptions = new LoadOptions();
			bitmap = BitmapLoader.getInstance().getAppIconBitmap(imageUrl);
			loaded = true;
		}
		return null;
	}

	protected void showIcon(String result) {
		super.onPostExecute(result);
		// Checked again because the row may have been rebound while loading. Without loaded set,
		// nothing is shown.
		if(loaded && position == (Integer)itemView.getTag(R.id.tag_position)) {
			imageView.setAlpha(0.5f);
			imageView.setImageBitmap(bitmap);

			// The animator drives alpha from 0 to 1 over 700 ms.
			ObjectAnimator fade = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f);
			fade.setDuration(700L);
			fade.start();
		}
	}
}
