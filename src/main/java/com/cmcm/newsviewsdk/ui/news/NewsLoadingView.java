/*
 * Displays the loading image, centred inside its bounds without enlarging it beyond the view.
 */
package com.cmcm.newsviewsdk.ui.news;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cmcm.newsviewsdk.DrawableIds;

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

    /**
     * All three constructors apply the same scale type and image; the attribute set is not read.
     */
    private void init(Context context, AttributeSet attrs) {
        setScaleType(ScaleType.CENTER_INSIDE);
        setImageResource(DrawableIds.LOADING_IMAGE);
    }
}
