package com.pelvinex.core.ui.cover.message;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.cms.plugin.locker.R;
import com.pelvinex.core.func.cache.BitmapLoader;

/**
 * Loads an app icon off the main thread and sets it on the icon view, unless the holder view has
 * been given another task in the meantime (a recycled list cell).
 */
public class IconAsyncTask extends AsyncTask<Void, Void, Bitmap> {
    private final String packageName;
    private final View holder;
    private final ImageView iconView;

    public IconAsyncTask(String packageName, View holder, ImageView iconView) {
        this.packageName = packageName;
        this.holder = holder;
        this.iconView = iconView;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return BitmapLoader.getInstance().getAppIconBitmap(packageName);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (holder.getTag(R.id.l) == this && bitmap != null && !bitmap.isRecycled()) {
            iconView.setImageBitmap(bitmap);
            holder.setTag(R.id.l, null);
        }
    }
}
