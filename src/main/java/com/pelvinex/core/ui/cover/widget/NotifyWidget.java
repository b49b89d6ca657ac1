package com.pelvinex.core.ui.cover.widget;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the cover's life events to every registered Positionable: the launch intent, show
 * (resume), hide (pause) and the final dismiss. The dismiss also tells the cover window owner
 * that the cover is gone.
 */
public class NotifyWidget {
    private static CoverDismissListener dismissListener;

    private final List<Positionable> positionables = new ArrayList<Positionable>();
    private Intent intent;

    interface CoverDismissListener {
        void onCoverDismissed(int action);
    }

    static void setDismissListener(CoverDismissListener listener) {
        dismissListener = listener;
    }

    public void addPositionable(Positionable positionable) {
        if (positionable != null && !positionables.contains(positionable)) {
            positionables.add(positionable);
        }
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
        for (Positionable p : new ArrayList<Positionable>(positionables)) {
            p.setIntent(intent);
        }
    }

    public Intent getIntent() {
        return intent;
    }

    public void show() {
        for (Positionable p : new ArrayList<Positionable>(positionables)) {
            p.onShow();
            p.refresh();
        }
    }

    public void hide() {
        for (Positionable p : new ArrayList<Positionable>(positionables)) {
            p.onHide();
            p.pause();
        }
    }

    public void dismiss(int action) {
        for (Positionable p : new ArrayList<Positionable>(positionables)) {
            p.dismiss(action);
        }
        intent = null;
        CoverDismissListener listener = dismissListener;
        if (listener != null) {
            listener.onCoverDismissed(action);
        }
    }
}
