/*
 * Base class for detail pages. The constructor inflates a shared root layout, finds its content
 * container and inserts the view built by the subclass's createView. bind resets the stopped flag,
 * stores the item and keeps the callback as a BaseDetailModel for refresh. attachNews marks the
 * view bound. unbind runs onStop only if it has not already run, then clears bound.
 */
package com.drarivik.screensavernew.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cmcm.onews.model.ONews;
import com.cms.plugin.locker.R;
import com.drarivik.screensavernew.gags.DetailContract;
import com.drarivik.screensavernew.gags.DetailView;
import com.drarivik.screensavernew.gags.model.BaseDetailModel;

public abstract class BaseDetailView implements View.OnClickListener, DetailView<ONews> {

    private View rootView;
    protected Context context;
    private ONews news;
    private boolean bound = false;
    private RelativeLayout contentLayout;
    private BaseDetailModel model;
    private boolean stopped;

    /**
     * createView runs inside this constructor, before any subclass field initializers, so
     * subclasses must not rely on their own initialized fields there.
     */
    BaseDetailView(Context context, ViewGroup parent, int viewType) {
        this.context = context;
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.bt, parent, false);
        this.contentLayout = (RelativeLayout) this.rootView.findViewById(R.id.it);
        initViews();
        addContent(viewType);
    }

    private void initViews() {

    }

    protected abstract View createView(Context context, int viewType);

    // Inserts the subclass content view at the bottom of the container; -1 means no content.
    private void addContent(int viewType) {
        if (viewType == -1 || context == null) {
            return;
        }
        View mView = createView(context, viewType);
        if (mView != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            // The view fills the container, with both dimensions set to FILL_PARENT.
            contentLayout.addView(mView, 0, params);
        }
    }

    @Override
    public void bind(ONews data, DetailContract.NewsLoadCallback adapter) {
        this.stopped = false;
        this.news = data;
        // A callback of any other type throws ClassCastException here. A null callback leaves
        // refresh doing nothing.
        model = (BaseDetailModel) adapter;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onStop() {
        this.stopped = true;
    }

    @Override
    public void unbind() {
        // Dispatches to the subclass's onStop, so its stop work runs once between bind and unbind
        // even if the caller never stopped the view.
        if (!this.stopped) {
            onStop();
        }
        this.bound = false;
    }

    @Override
    public void onClick(View v) {

    }

    public void attachNews(ONews news) {
        this.bound = true;
        this.news = news;
    }

    public void onPause() {

    }

    /**
     * The tag is ignored, and the request goes only to the bound model.
     */
    public void refresh(int tag) {
        if (model != null) {
            model.refresh();
        }
    }

}
