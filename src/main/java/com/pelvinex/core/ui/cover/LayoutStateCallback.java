/*
 * Stores the standby flag in ChargeStatistics, then routes the position to the layout's
 * positionHandler. Position 0 goes to onFirstPosition. Any other value, negatives included, goes
 * to onOtherPosition, and both receive the moving flag.
 */
package com.pelvinex.core.ui.cover;

import com.pelvinex.core.util.ChargeStatistics;

/**
 * Layout state listener callback.
 */
class LayoutStateCallback implements LayoutStateListener {
    final MainLayout layout;

    LayoutStateCallback(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onStateChanged(boolean isInStandbyState, int position,
            boolean isLayoutMoving) {
        ChargeStatistics.getInstance()
                .setInStandbyState(isInStandbyState);
        boolean isFirstPosition = position == 0;
        if (isFirstPosition) {
            layout.positionHandler.onFirstPosition(isLayoutMoving);
        } else {
            layout.positionHandler.onOtherPosition(isLayoutMoving);
        }
    }

}
