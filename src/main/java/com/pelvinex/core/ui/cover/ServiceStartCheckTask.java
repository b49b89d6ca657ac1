package com.pelvinex.core.ui.cover;

/**
 * Perform a check to detect if the LockerService has been started.
 */
class ServiceStartCheckTask implements Runnable {
    /**
     * Checks the service state once, then always reschedules.
     */
    final LockerService service;

    ServiceStartCheckTask(LockerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!LockerService.isServiceReady(service.getServiceState())) {
            // Only ever set here, never cleared.
            service.serviceNotReady = true;
        }
        ServiceTaskScheduler.getInstance().schedule();
    }
}
