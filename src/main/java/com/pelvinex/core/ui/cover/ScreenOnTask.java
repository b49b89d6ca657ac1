package com.pelvinex.core.ui.cover;

/**
 * Screen on: keeps the system keyguard held while the locker is on.
 */
class ScreenOnTask implements Runnable {
    final LockerService service;

    ScreenOnTask(LockerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        CoverState.refresh(service.getAppContext(), false);
    }
}
