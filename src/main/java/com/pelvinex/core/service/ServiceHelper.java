package com.pelvinex.core.service;

import com.pelvinex.core.ui.cover.widget.CoverPanelListener;

/**
 * Cover listener of the worker's services: each show and hide of the cover refreshes the worker's
 * heartbeat.
 */
public class ServiceHelper implements CoverPanelListener {
    private static ServiceHelper sInstance;

    public static synchronized ServiceHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ServiceHelper();
        }
        return sInstance;
    }

    private ServiceHelper() {
    }

    @Override
    public void onCoverShown() {
        ServiceWatchdog.refresh();
    }

    @Override
    public void onCoverHidden() {
        ServiceWatchdog.refresh();
    }
}
