package com.pelvinex.testsupport;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Looks through a view tree the way the tests read a screen. */
public final class Views {

    private Views() {
    }

    /** The first view of the type, depth first from the root, or null. */
    public static <T> T find(View root, Class<T> type) {
        for (View v : all(root)) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
        }
        return null;
    }

    /** The root and every view under it, depth first. */
    public static List<View> all(View root) {
        List<View> views = new ArrayList<View>();
        views.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views.addAll(all(((ViewGroup) root).getChildAt(i)));
        }
        return views;
    }
}
