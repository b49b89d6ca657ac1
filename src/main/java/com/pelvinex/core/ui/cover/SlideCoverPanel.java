package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.view.ViewGroup;

import com.pelvinex.core.ui.news.card.NewsCardCallback;
import com.pelvinex.core.ui.news.card.NewsCardListener;

/**
 * The card page of a screen saver panel: the cover's card panel, asked for by the cover host.
 */
public class SlideCoverPanel extends CoverWidgetPanel {
    public SlideCoverPanel(CoverHost host, Context context, int mode, ViewGroup container,
                           NewsCardListener cardListener, NewsCardCallback cardCallback) {
        super(CoverCardState.getInstance(), context, mode, container, cardListener, cardCallback);
    }
}
