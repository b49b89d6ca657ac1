package com.pelvinex.sdk.notification;

/**
 * Binds the service to the notification server off the main thread, since the bind waits for
 * the connection.
 */
class BindServerTask implements Runnable {
    final NotificationClientService service;

    BindServerTask(NotificationClientService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.bindNotificationServer();
    }
}
