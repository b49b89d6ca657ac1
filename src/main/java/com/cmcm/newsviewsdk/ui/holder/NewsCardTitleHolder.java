/*
 * Holds a title-only card whose inherited time, source and divider views are tinted once with a
 * 70-alpha white in the constructor. bindData and setLineHasPadding do nothing here, and getView
 * inflates the card layout without attaching it to the parent.
 */
package com.cmcm.newsviewsdk.ui.holder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.newsviewsdk.LayoutRes;
import com.cmcm.newsviewsdk.model.FeedItem;

public class NewsCardTitleHolder extends IItemHolder {
    public NewsCardTitleHolder(View root) {
        super(root);
        // This is the same translucent white as the three-picture card, applied once at
        // construction rather than on every bind.
        int alpha_70_white = Color.argb(70,255,255,255);
        mTimeView.setTextColor(alpha_70_white);
        mLine.setBackgroundColor(alpha_70_white);
        mSourceView.setTextColor(alpha_70_white);
    }

    @Override
    public void bindData(FeedItem item) {
        //do nothing
    }

    @Override
    public void setLineHasPadding(boolean hasPadding) {
        //do nothing
    }

    public static View getView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        return inflater.inflate(LayoutRes.NEWS_CARD_TITLE, parent, false);
    }
}
