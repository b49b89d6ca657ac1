package com.cmcm.newsviewsdk.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cmcm.newsviewsdk.model.ImageItem;
import com.cmcm.newsviewsdk.ui.holder.NewADBigImageHolder;

/**
 * Keeps exposedViews in step with big-image ad views whose item is not yet exposed, and reports
 * each one when its view detaches.
 */
class RecycleViewWrapper$5 implements RecyclerView.OnChildAttachStateChangeListener {
    final RecycleViewWrapper wrapper;

    RecycleViewWrapper$5(RecycleViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    // tracks big-image ads that are not exposed yet, until their views detach
    public void onChildViewAttachedToWindow(View view) {
        RecyclerView.ViewHolder viewHolder = wrapper.recyclerView.getChildViewHolder(view);
        // The contains check keeps a view from being added twice while it stays tracked.
        if (viewHolder instanceof NewADBigImageHolder && !wrapper.exposedViews.contains(view)) {
            ImageItem imageItem = (ImageItem) ((NewADBigImageHolder) viewHolder).mContainer.getTag();
            if (imageItem != null && !imageItem.isExposed()) {
                wrapper.exposedViews.add(view);
            }
        }
    }

    public void onChildViewDetachedFromWindow(View view) {
        RecyclerView.ViewHolder viewHolder = wrapper.recyclerView.getChildViewHolder(view);
        // Only views tracked on attach are reported, and each is dropped afterwards, so one attach
        // leads to at most one report.
        if (wrapper.exposedViews.contains(view) && viewHolder instanceof NewADBigImageHolder) {
            wrapper.reportNewExposeToAlUnionAD((NewADBigImageHolder) viewHolder);
            wrapper.exposedViews.remove(view);
        }
    }
}
