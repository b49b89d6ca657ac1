/*
 * Service with no binding interface: onBind returns null, and no other lifecycle method is
 * overridden.
 */
package com.cms.plugin.locker.reservedcomp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class ReservedService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
