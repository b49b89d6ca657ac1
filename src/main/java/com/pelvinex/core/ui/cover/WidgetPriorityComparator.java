package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.cover.widget.CoverWidget;

import java.util.Comparator;

/**
 * Orders waiting widgets with the highest priority first.
 */
class WidgetPriorityComparator implements Comparator<CoverWidget> {
    final WidgetVisibilityControl control;

    WidgetPriorityComparator(WidgetVisibilityControl control) {
        this.control = control;
    }

    @Override
    public int compare(CoverWidget a, CoverWidget b) {
        return b.getPriority() - a.getPriority();
    }
}
