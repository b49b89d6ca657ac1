package com.pelvinex.core.ui.cover;

/**
 * Runs 5 s after screen off: brings the weather providers up to date for the next show.
 */
class WarmupTask implements Runnable {
    final LockerService service;

    WarmupTask(LockerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.updateWeatherProviders();
    }
}
