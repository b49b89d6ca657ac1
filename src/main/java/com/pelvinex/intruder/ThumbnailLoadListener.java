package com.pelvinex.intruder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * A thumbnail that cannot be read (the file is gone) leaves its cell empty.
 */
class ThumbnailLoadListener extends SimpleImageLoadingListener {
    final IntruderPhotoGridProxy.PhotoGridListAdapter adapter;

    ThumbnailLoadListener(IntruderPhotoGridProxy.PhotoGridListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap((Bitmap) null);
        }
    }
}
