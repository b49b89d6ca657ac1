package com.pelvinex.core.ui.screennew.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelvinex.core.ui.news.card.NewsCardCallback;

/**
 * Puts the card of the uncharged panel into its overlay container.
 */
class AdCardCallback implements NewsCardCallback {
    final UnchargeScreenPanelControl panel;

    AdCardCallback(UnchargeScreenPanelControl panel) {
        this.panel = panel;
    }

    @Override
    public void setCardVisible(boolean visible) {
        panel.overlayContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showView(View view) {
        if (view.getParent() == panel.overlayContainer) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        panel.overlayContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
