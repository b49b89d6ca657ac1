package com.pelvinex.core.ui.cover;

/**
 * After a screen on: makes sure the receivers are in place and, when the cover was shown, marks
 * it as the reason of this show.
 */
class ScreenOnFollowUpTask implements Runnable {
    final LockerService service;
    final boolean coverShown;

    ScreenOnFollowUpTask(LockerService service, boolean coverShown) {
        this.service = service;
        this.coverShown = coverShown;
    }

    @Override
    public void run() {
        service.registerReceivers();
        if (coverShown) {
            CoverState.setReason(0);
        }
    }
}
