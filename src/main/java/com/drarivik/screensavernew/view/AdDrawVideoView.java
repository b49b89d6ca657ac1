/*
 * Shows a news item's video inside the shared detail layout. The base constructor calls
 * createView, which inflates this view's content, keeps the video frame and makes this object its
 * click listener. attachNews then clears that frame and adds the item's video view when the item
 * has one. The other overrides only pass through to the base class.
 */
package com.drarivik.screensavernew.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cmcm.onews.model.ONews;
import com.cms.plugin.locker.R;
import com.drarivik.screensavernew.gags.DetailContract;

public class AdDrawVideoView extends BaseDetailView{

    /**
     * Set from createView during the base constructor; with no initializer here, that value
     * survives the subclass construction.
     */
    private FrameLayout videoContainer;

    public AdDrawVideoView(Context context, ViewGroup parent, int type) {
        super(context, parent, type);
    }

    @Override
    public void bind(ONews data, DetailContract.NewsLoadCallback adapter) {
        super.bind(data, adapter);
    }

    @Override
    public View getRootView() {
        return super.getRootView();
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void unbind() {
        super.unbind();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    public void attachNews(ONews news) {
        super.attachNews(news);
        // Clearing first keeps a reused view from stacking the previous item's video under the new
        // one.
        videoContainer.removeAllViews();
        Object obj = news.getGagsVideo();
        if(obj!=null){
            // The object must be a View, or the cast throws ClassCastException.
            videoContainer.addView((View)obj);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void refresh(int tag) {
        super.refresh(tag);
    }

    @Override
    protected View createView(Context context, int viewType) {
        View v = View.inflate(context, R.layout.n, null);
        videoContainer = (FrameLayout) v.findViewById(R.id.d6);
        videoContainer.setOnClickListener(this);
        return v;
    }
}
