package com.pelvinex.core.ui.screennew.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cms.plugin.locker.R;
import com.pelvinex.core.ui.news.card.NewsCardCallback;

/**
 * Puts the news card of a panel's card page into the page's container.
 */
class NewsCardCallbackImpl implements NewsCardCallback {
    final NewsScreenPanelControl panel;
    final ScreenSlidePanelControl control;

    NewsCardCallbackImpl(NewsScreenPanelControl panel) {
        this.panel = panel;
        this.control = null;
    }

    NewsCardCallbackImpl(ScreenSlidePanelControl control) {
        this.panel = null;
        this.control = control;
    }

    private ViewGroup container() {
        return panel != null ? (ViewGroup) panel.scrollView.findViewById(R.id.a61)
                : (ViewGroup) control.scrollView.findViewById(R.id.a0d);
    }

    @Override
    public void setCardVisible(boolean visible) {
        container().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showView(View view) {
        if (view.getParent() == container()) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container().addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
