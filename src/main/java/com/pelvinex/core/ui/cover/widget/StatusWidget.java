package com.pelvinex.core.ui.cover.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the cover panels when the cover becomes visible and when it is hidden.
 */
public class StatusWidget {
    private final List<CoverPanelListener> listeners = new ArrayList<CoverPanelListener>();
    private boolean visible;

    public void addListener(CoverPanelListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void show() {
        visible = true;
        for (CoverPanelListener l : new ArrayList<CoverPanelListener>(listeners)) {
            l.onCoverShown();
        }
    }

    public void hide() {
        visible = false;
        for (CoverPanelListener l : new ArrayList<CoverPanelListener>(listeners)) {
            l.onCoverHidden();
        }
    }

    public void dismiss(int reason) {
        visible = false;
        for (CoverPanelListener l : new ArrayList<CoverPanelListener>(listeners)) {
            l.onDismiss(reason);
        }
    }

    public boolean onBackPressed() {
        for (CoverPanelListener l : new ArrayList<CoverPanelListener>(listeners)) {
            if (l.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    public boolean onMenuPressed() {
        for (CoverPanelListener l : new ArrayList<CoverPanelListener>(listeners)) {
            if (l.onMenuPressed()) {
                return true;
            }
        }
        return false;
    }

    public boolean isVisible() {
        return visible;
    }
}
