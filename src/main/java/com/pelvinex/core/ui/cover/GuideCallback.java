package com.pelvinex.core.ui.cover;

import android.view.View;
import android.view.ViewGroup;

import com.pelvinex.core.ui.cover.widget.CoverWidget;

/**
 * The widget area that shows GuideManager's guide cards.
 */
public interface GuideCallback {
    /**
     * The view guide cards are inflated against.
     */
    ViewGroup getGuideContainer();

    void showGuide(CoverWidget guide, View view);

    void hideGuide(CoverWidget guide, View view);
}
