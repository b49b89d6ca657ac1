/*
 * Logger whose debug, info, error and toFile methods ignore their arguments, so messages sent
 * through LockerPlatformManager.getLockerLogger go nowhere. The manager reference it holds is
 * never read.
 */
package com.pelvinex.sdk.env;

import com.pelvinex.sdk.log.ILockerLogger;

class NoOpLockerLogger
        implements ILockerLogger {
    final LockerPlatformManager manager;

    NoOpLockerLogger(LockerPlatformManager paramManager) {
        this.manager = paramManager;
    }

    @Override
    public void debug(String paramString1, String paramString2)
    {
    }

    @Override
    public void info(String paramString1, String paramString2)
    {
    }

    @Override
    public void error(String paramString1, String paramString2)
    {
    }

    @Override
    public void toFile(String paramString1, String paramString2)
    {
    }
}
