package com.pelvinex.core.service;

import com.pelvinex.core.configmanager.ServiceConfigManager;

/**
 * The first check after PermanentService starts: marks the first start as handled and lets the
 * service bring the cover window in step with the settings.
 */
class DelayedInitRunnable implements Runnable {
    private final PermanentService service;

    DelayedInitRunnable(PermanentService service) {
        this.service = service;
    }

    @Override
    public void run() {
        ServiceConfigManager.getInstanse(service.getApplicationContext()).setFirstSrvActReported();
        PermanentService.sendCoverCheck();
    }
}
