package com.pelvinex.core.ui.cover;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the cover pages: a touch while the cover is busy leaving is swallowed, others go on
 * to the pager.
 */
class CoverTouchListener implements View.OnTouchListener {
    final BaseViewContainer container;

    CoverTouchListener(BaseViewContainer container) {
        this.container = container;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            CoverTaskScheduler.getInstance().setActive(true);
        }
        return CoverTaskScheduler.getInstance().isClosing();
    }
}
