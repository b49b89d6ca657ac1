package com.pelvinex.core.net;

import com.pelvinex.core.settings.password.data.PasscodeSyncRequest;

/**
 * Registers the recovery data entered during the pattern setup with the recovery server (see
 * PasswordSyncClient), in the background.
 */
public class RequestSender {
    public void send(PasscodeSyncRequest request) {
        new PasswordSyncClient().upload(request, true);
    }
}
