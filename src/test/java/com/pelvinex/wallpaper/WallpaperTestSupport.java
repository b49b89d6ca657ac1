package com.pelvinex.wallpaper;

import static org.junit.Assert.assertTrue;

import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.wallpaper.data.WallpaperServer;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import standin.WallpaperStandIn;

/** Points the wallpaper client at the stand-in, and waits for its background work. */
public final class WallpaperTestSupport {
    private WallpaperTestSupport() {
    }

    public static WallpaperStandIn startServer() throws Exception {
        WallpaperStandIn server = new WallpaperStandIn();
        server.start(0);
        WallpaperServer.setBaseUrl(server.getBaseUrl());
        LockerSettings.getInstance().setWallpaperUrlFormat(server.getBaseUrl() + "/wallpaper/#.jpg");
        LockerSettings.getInstance().setPreviewUrlFormat(server.getBaseUrl() + "/wallpaper/preview/#.jpg");
        return server;
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
