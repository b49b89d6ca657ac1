package com.cmcm.newsviewsdk;

import com.cms.plugin.locker.R;

/**
 * Styleable attributes of the news views.
 */
public final class StyleableIds {
    public static final int[] RATIO_STYLEABLE = R.styleable.NewsRatioImageView;
    public static final int RATIO = R.styleable.NewsRatioImageView_newsRatio;
    public static final int BORDER_WIDTH = R.styleable.NewsRatioImageView_newsBorderWidth;
    public static final int BORDER_COLOR = R.styleable.NewsRatioImageView_newsBorderColor;
    public static final int[] MaterialProgressBar = R.styleable.NewsMaterialProgressBar;
    public static final int isSmall = R.styleable.NewsMaterialProgressBar_newsIsSmall;
    public static final int circleBackgroundColor = R.styleable.NewsMaterialProgressBar_newsCircleBackgroundColor;
    public static final int progressColor = R.styleable.NewsMaterialProgressBar_newsProgressColor;
}
