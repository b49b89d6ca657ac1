package com.pelvinex.core.net;

import com.pelvinex.core.settings.password.model.RecoveryParams;

/**
 * "Forgot password" from the lock-screen pattern: sends the recovery record to the recovery
 * server (see PasswordSyncClient).
 */
public class RequestClient {
    public void send(RecoveryParams params, boolean async) {
        new PasswordSyncClient().upload(params, async);
    }
}
