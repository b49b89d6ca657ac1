package com.pelvinex.core.ui.cover.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;

import com.cms.plugin.locker.R;
import com.pelvinex.core.ui.cover.GuideCallback;

/**
 * Shows the guide cards of GuideManager in the guide area of WidgetMainLayout (inflated from its
 * view stub on first use) and keeps the widget visibility up to date.
 */
class WidgetGuideCallback implements GuideCallback {
    private final WidgetMainLayout layout;

    WidgetGuideCallback(WidgetMainLayout layout) {
        this.layout = layout;
    }

    /**
     * The view of the stub: inflated the first time, found by its id afterwards.
     */
    static View inflateOnce(ViewGroup parent, ViewStub stub, int id) {
        if (stub != null && stub.getParent() != null) {
            stub.setInflatedId(id);
            return stub.inflate();
        }
        return parent.findViewById(id);
    }

    @Override
    public ViewGroup getGuideContainer() {
        View view = inflateOnce(layout, layout.guideStub, R.id.u4);
        return view instanceof ViewGroup ? (ViewGroup) view : layout;
    }

    @Override
    public void showGuide(CoverWidget guide, View view) {
        ViewGroup container = getGuideContainer();
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup && parent != container) {
            ((ViewGroup) parent).removeView(view);
        }
        if (view.getParent() == null) {
            container.addView(view);
        }
        container.setVisibility(View.VISIBLE);
        layout.visibilityControl.setWidgetShown(guide, true, false);
    }

    @Override
    public void hideGuide(CoverWidget guide, View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        layout.visibilityControl.setWidgetShown(guide, false, false);
    }
}
