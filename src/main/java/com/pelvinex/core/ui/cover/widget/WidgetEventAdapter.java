package com.pelvinex.core.ui.cover.widget;

import android.view.View;
import android.view.ViewGroup;

import com.cms.plugin.locker.R;
import com.pelvinex.core.ui.cover.animationlist.DynamicListView;

/**
 * Supplies the views of the widget area of WidgetMainLayout: the message list and the guide
 * widget are inflated from their view stubs the first time they are asked for.
 */
class WidgetEventAdapter implements WidgetEventListener {
    private final WidgetMainLayout layout;
    private DynamicListView listView;
    private GuideManagerWidget guideWidget;

    WidgetEventAdapter(WidgetMainLayout layout) {
        this.layout = layout;
    }

    @Override
    public DynamicListView getListView() {
        if (listView == null) {
            View view = WidgetGuideCallback.inflateOnce(layout, layout.messageStub, R.id.u3);
            listView = (DynamicListView) find(view, R.id.u1, DynamicListView.class);
        }
        return listView;
    }

    @Override
    public GuideManagerWidget getGuideWidget() {
        if (guideWidget == null) {
            View view = WidgetGuideCallback.inflateOnce(layout, layout.guideStub, R.id.u4);
            guideWidget = (GuideManagerWidget) find(view, 0, GuideManagerWidget.class);
        }
        return guideWidget;
    }

    private View find(View root, int id, Class<?> type) {
        if (root == null) {
            return null;
        }
        if (type.isInstance(root)) {
            return root;
        }
        if (id != 0) {
            View byId = root.findViewById(id);
            if (type.isInstance(byId)) {
                return byId;
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), 0, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
