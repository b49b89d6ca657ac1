package com.pelvinex.core.ui.cover;

/**
 * Starts the weather providers once, half a second after the service starts.
 */
class DelayedInitTask implements Runnable {
    final LockerService service;

    DelayedInitTask(LockerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!service.delayedTaskScheduled) {
            service.delayedTaskScheduled = true;
            service.updateWeatherProviders();
        }
    }
}
