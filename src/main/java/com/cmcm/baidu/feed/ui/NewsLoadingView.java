/*
 * An ImageView that, from each of its three constructors, sets the news loading drawable with
 * CENTER_INSIDE scaling, so the image shrinks to fit but is never enlarged. The attrs argument
 * reaches init but is not read there.
 */
package com.cmcm.baidu.feed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cmcm.baidu.feed.DrawableResources;

/**
 * 进度提示符
 *
 */
public class NewsLoadingView extends ImageView {
    public NewsLoadingView(Context context) {
        super(context);
        init(context, null);
    }

    public NewsLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NewsLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.setScaleType(ScaleType.CENTER_INSIDE);
        this.setImageResource(DrawableResources.news_loading);
    }
}
