package com.pelvinex.testsupport;

import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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

    /** Lets the main looper and background work run for about 1.5 s, laying the root out at 320x470 between. */
    public static View settle(View root) throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            if (root != null) {
                root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 320, 470);
            }
        }
        return root;
    }
}
