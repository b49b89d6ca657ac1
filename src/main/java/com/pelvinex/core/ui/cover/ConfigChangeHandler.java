package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.config.ConfigListener;

/**
 * A change of the cover configuration rebuilds the cover view.
 */
class ConfigChangeHandler implements ConfigListener {
    final LockerService service;

    ConfigChangeHandler(LockerService service) {
        this.service = service;
    }

    @Override
    public void onConfigChanged(int type) {
        LockerService.reloadLockerView(service.getAppContext());
    }
}
