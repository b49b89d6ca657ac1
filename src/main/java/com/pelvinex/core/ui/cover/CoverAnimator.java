package com.pelvinex.core.ui.cover;

import android.view.View;

/**
 * Enter and leave animations of views shown on the cover (dialogs, cards).
 */
public final class CoverAnimator {

    private CoverAnimator() {
    }

    /**
     * How a view enters: from fromAlpha and fromTranslationY (px) to rest over duration ms.
     */
    public static class Params {
        public long duration = 250L;
        public float fromAlpha = 0f;
        public float fromTranslationY;

        public Params() {
        }

        public Params(long duration, float fromAlpha, float fromTranslationY) {
            this.duration = duration;
            this.fromAlpha = fromAlpha;
            this.fromTranslationY = fromTranslationY;
        }
    }

    public static void animateIn(View view, Params params) {
        if (view == null) {
            return;
        }
        Params p = params != null ? params : new Params();
        view.setAlpha(p.fromAlpha);
        view.setTranslationY(p.fromTranslationY);
        view.animate().alpha(1f).translationY(0f).setDuration(p.duration).start();
    }

    public static void animateOut(View view, Params params, Runnable end) {
        if (view == null) {
            return;
        }
        Params p = params != null ? params : new Params();
        view.animate().alpha(p.fromAlpha).translationY(p.fromTranslationY).setDuration(p.duration)
                .withEndAction(end).start();
    }
}
