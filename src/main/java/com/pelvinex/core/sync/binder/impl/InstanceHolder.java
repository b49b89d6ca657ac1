package com.pelvinex.core.sync.binder.impl;

/**
 * Holds the process's single NotificationServiceImpl.
 */
class InstanceHolder {
    static final NotificationServiceImpl instance = new NotificationServiceImpl();
}
