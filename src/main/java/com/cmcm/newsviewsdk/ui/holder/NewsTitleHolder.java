/*
 * Title-only list row with no per-item work of its own: the constructor only passes the root to
 * the base class, and bindData and setLineHasPadding are empty. getView inflates the NEWS_TITLE
 * layout against the parent without attaching it, leaving that to the caller.
 */
package com.cmcm.newsviewsdk.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.newsviewsdk.LayoutRes;
import com.cmcm.newsviewsdk.model.FeedItem;

public class NewsTitleHolder extends IItemHolder {
    public NewsTitleHolder(View root) {
        super(root);
    }

    @Override
    public void setLineHasPadding(boolean hasPadding) {
        //do nothing
    }

    @Override
    public void bindData(FeedItem item) {
       //do nothing
    }

    public static View getView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(LayoutRes.NEWS_TITLE, parent, false);
    }
}
