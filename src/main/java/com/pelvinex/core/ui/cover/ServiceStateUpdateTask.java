package com.pelvinex.core.ui.cover;

/**
 * Reloads the pending state of the service.
 */
class ServiceStateUpdateTask implements Runnable {
    final LockerService service;

    ServiceStateUpdateTask(LockerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Replaces the field with freshly loaded state each time it runs.
        service.pendingState = service.loadPendingState();
    }
}
