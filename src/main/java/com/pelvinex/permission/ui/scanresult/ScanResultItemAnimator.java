package com.pelvinex.permission.ui.scanresult;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Animates the rows of the repair scan: a repaired row fades out slowly, the others move up.
 */
public class ScanResultItemAnimator extends DefaultItemAnimator {
    static final long REMOVE_DURATION = 500L;
    static final long MOVE_DURATION = 300L;

    public ScanResultItemAnimator() {
        setRemoveDuration(REMOVE_DURATION);
        setMoveDuration(MOVE_DURATION);
        setSupportsChangeAnimations(false);
    }
}
