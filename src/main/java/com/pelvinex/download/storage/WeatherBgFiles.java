package com.pelvinex.download.storage;

import android.content.Context;

import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.sdk.env.LockerPlatformManager;

import java.io.File;

/**
 * The weather card's background pictures: the zip downloaded to a temporary file and unpacked
 * into one folder. They are fetched again a week after the last download.
 */
public class WeatherBgFiles {
    static final long REFRESH_INTERVAL = 7 * 24 * 60 * 60 * 1000L;
    private static final String KEY_LAST_DOWNLOAD = "weather_bg_last_download";

    private static ServiceConfigManager store() {
        return ServiceConfigManager.getInstanse(LockerPlatformManager.getInstance().getApplicationContext());
    }

    public static File getZipTempFile(Context context) {
        return new File(context.getCacheDir(), "weatherbg.zip.tmp");
    }

    public static File getBgFolder(Context context) {
        return new File(context.getFilesDir(), "weatherbg");
    }

    public static void onDownloadFinished() {
        store().setLongValue(KEY_LAST_DOWNLOAD, System.currentTimeMillis());
    }

    public static boolean needRefresh() {
        long last = store().getLongValue(KEY_LAST_DOWNLOAD, 0L);
        return System.currentTimeMillis() - last >= REFRESH_INTERVAL;
    }
}
