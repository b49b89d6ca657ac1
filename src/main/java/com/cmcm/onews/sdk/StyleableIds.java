package com.cmcm.onews.sdk;

import com.cms.plugin.locker.R;

/**
 * Styleable attributes of the news SDK views.
 */
public final class StyleableIds {
    public static final int[] progressBar = R.styleable.NewsOnewsProgressBar;
    public static final int progressBarColor = R.styleable.NewsOnewsProgressBar_newsBarColor;
    public static final int progressBarDiameter = R.styleable.NewsOnewsProgressBar_newsBarDiameter;
    public static final int progressBarStrokeWidth = R.styleable.NewsOnewsProgressBar_newsBarStrokeWidth;
    public static final int progressBarArcLength = R.styleable.NewsOnewsProgressBar_newsBarArcLength;
    public static final int progressBarArcGap = R.styleable.NewsOnewsProgressBar_newsBarArcGap;
    public static final int[] RatioFrameLayout = R.styleable.MorenewsRatioFrameLayout;
    public static final int RatioFrameLayout_aspectRatio = R.styleable.MorenewsRatioFrameLayout_morenewsAspectRatio;
}
