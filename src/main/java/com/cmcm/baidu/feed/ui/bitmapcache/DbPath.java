/*
 * Picks and creates directories for the image cache, falling back step by step when storage is
 * unavailable. init must run first, because openFile and getExternalFilesRootDir read the stored
 * application context and getExternalStorageDirectoryx reads the stored directory name. With
 * external storage mounted, the base is the app's external files directory, or else the storage
 * root plus that name, with the subpath appended. Otherwise the base is the app's internal files
 * directory. getPictureParentDir applies this to "/iconcache/" and makes a ".nomedia" file there.
 */
package com.cmcm.baidu.feed.ui.bitmapcache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.security_cn.common.HostAppInfo;

import java.io.File;
import java.io.IOException;

/**
 * 提供应用各种路径，失败保底
 */
public class DbPath {
    private static Context appContext;// 全局Context
    private static String externalDirName;

    /**
     * Set by init and read by VolleySingleton, which calls init only while this is false.
     */
    static boolean inited = false;

    public static void init(Context app, String externalDirName) {
        inited = true;
        initContext(app);
        DbPath.externalDirName = externalDirName;
    }

    /**
     * A null argument makes the host application's context be used instead.
     */
    private static void initContext(Context app) {
        if (app != null) {
            appContext = app.getApplicationContext();
        } else {
            appContext = HostAppInfo.getContext();
        }
    }

    private static final String image_path = "/iconcache/";

    /**
     * Returns the directory path, or null if it cannot be found or created. When external storage
     * is mounted but its directory fails, null is returned without trying internal storage.
     */
    public static String openFile(String path, String filename) {
        String strPath = null;

        // 判断sd卡是否存在
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            strPath = getSdcardIconCacheDir(path);
        } else {
            strPath = Environment.getDataDirectory() + "/data/" + appContext.getPackageName() + "/files" + path;
        }
        if (TextUtils.isEmpty(strPath)) {
            return null;
        }
        try {
            // test directory
            File dir = new File(strPath);
            // The marker file is created whenever the directory exists or can be made.
            if (!dir.exists() && !dir.mkdirs()) {
                strPath = null;
            } else {
                File file = new File(strPath, filename);
                if (!file.exists()) {
                    file.createNewFile();
                }
            }
        } catch (IOException e) {
            strPath = null;
        }
        return strPath;
    }

    public static String getPictureParentDir() {
        return openFile(image_path, ".nomedia");
    }

    // 单例模式
    private DbPath() {
    }

    private static DbPath dbPath = null;

    public static synchronized DbPath getDbPath() {
        if (dbPath == null) {
            dbPath = new DbPath();
        }
        return dbPath;
    }

    /**
     * 获取SD卡目录
     *
     * @param path 目录名，开头和结尾不能没有"/"
     * @return 完整的SD卡目录，例如“/SDCARD/path/”
     */
    public static String getSdcardIconCacheDir(String path) {
        String sdCarPath = getExternalStorageDirectoryx();
        Log.e("project", "extsdcard==" + sdCarPath);
        if (sdCarPath != null) {
            String iconPath = sdCarPath + path;
            File file = new File(iconPath);
            if (!file.exists()) {
                file.mkdirs();
            } else {
                if (file.isFile()) {
                    file.delete();
                    file.mkdirs();
                }
            }
            if (file.exists()) {
                if (file.isDirectory()) {
                    return iconPath;
                }
            }
        }
        return null;
    }

    /**
     * 获取外部存储外部文件目录
     */
    public static String getExternalStorageDirectoryx() {
        File appRoot = null;
        try {
            appRoot = getExternalFilesRootDir();
        } catch (NullPointerException e) {
        }
        String fullPath = null;
        if (appRoot != null && appRoot.exists()) {
            fullPath = appRoot.getAbsolutePath();
        }
        try {
            if (fullPath == null) {
                if (Environment.getExternalStorageDirectory() != null) {
                    fullPath = new File(Environment.getExternalStorageDirectory(), externalDirName).getAbsolutePath();
                }
            }
            String cacheDir = fullPath + "/";
            File dir = new File(cacheDir);
            dir.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fullPath;
    }

    /**
     * Each caught exception yields null, which sends the caller to the storage-root fallback. This
     * includes the NullPointerException raised when no context has been stored.
     */
    public static File getExternalFilesRootDir() {
        try {
            return appContext.getExternalFilesDir(null);
        } catch (NullPointerException e) {
            return null;
        } catch (SecurityException e) {
            return null;
        } catch (ArrayIndexOutOfBoundsException e2) {
            return null;
        }
    }
}
