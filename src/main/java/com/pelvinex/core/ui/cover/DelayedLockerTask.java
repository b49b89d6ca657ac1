/*
 * Runnable that calls LockerService.forceShowCover with the service held by its
 * FloatWindowCallback.
 */
package com.pelvinex.core.ui.cover;

class DelayedLockerTask implements Runnable {

    final FloatWindowCallback parent;

    DelayedLockerTask(FloatWindowCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        LockerService.forceShowCover(parent.service);
    }

}
