package com.pelvinex.core.ui.cover.widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The panels hosted on the cover's overlay layer, refreshed in order of priority (highest first).
 */
public class OverlayWidget {
    private final List<Hostable> hostables = new ArrayList<Hostable>();

    public void addHostable(Hostable hostable) {
        if (hostable != null && !hostables.contains(hostable)) {
            hostables.add(hostable);
            Collections.sort(hostables, new Comparator<Hostable>() {
                @Override
                public int compare(Hostable a, Hostable b) {
                    return b.getPriority() - a.getPriority();
                }
            });
        }
    }

    public void refresh() {
        for (Hostable h : new ArrayList<Hostable>(hostables)) {
            h.onResume();
        }
    }

    public void dismiss(int reason) {
        for (Hostable h : new ArrayList<Hostable>(hostables)) {
            h.onDestroy(reason);
        }
    }
}
