package com.pelvinex.core.settings;

import com.pelvinex.core.util.LockerSettings;

/**
 * Records that the clipped picture is now the user's avatar on the lock screen.
 */
class AvatarUploadTask implements Runnable {
    final UserAvatarClipActivity activity;

    AvatarUploadTask(UserAvatarClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LockerSettings.getInstance().setUseCustomHead(true);
    }
}
