/*
 * One-shot layout listener: after the first layout it removes itself and sets the manager's
 * content view right padding to the h9 dimension minus 3 dp, for example 48 px minus 9 px, which
 * is 39 px at density 3.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.view.View;
import android.view.ViewTreeObserver;

import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.util.ViewUtils;
import com.cms.plugin.locker.R;

class ScreenPreNewsAnimationMgr$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    final ScreenPreNewsAnimationMgr manager;
    final View view;

    ScreenPreNewsAnimationMgr$1(ScreenPreNewsAnimationMgr manager, View view) {
        this.manager = manager;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first keeps later layout passes from setting the padding again.
        ViewUtils.removeGlobalLayoutListener(this.view.getViewTreeObserver(), this);
        int padding = ((int) this.manager.context.getResources().getDimension(R.dimen.h9)) - DensityUtil.dpToPx(3.0f);
        ViewUtils.setPadding(this.manager.contentView, 0, 0, padding, 0);
    }
}
