/*
 * Waits for a layout pass in which the row being removed is exactly 1 px tall. It then unregisters
 * itself and runs the RowRemover's removal. Other heights leave it registered, and animation must
 * be set before it is added.
 */
package com.cmcm.onews.ui.widget;

import android.view.ViewTreeObserver;

class RemoveItemLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        RowRemover animation;

        @Override
        public void onGlobalLayout() {
            if (1 == animation.view.getHeight() ){
                animation.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                animation.runRemoval();
            }
        }
    }
