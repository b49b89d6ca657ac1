package com.pelvinex.core.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.pelvinex.wallpaper.loader.WallpaperLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * What the "my wallpapers" page needs while it adds a picture: the list of the user's wallpapers,
 * the picker, and the files the cropped picture and its preview are saved to (getWidth and
 * getHeight name those two paths).
 */
public class LoadingDialog {
    public static final int REQUEST_PICK = 2;
    private static final String TAG = "LoadingDialog";

    private final Activity activity;
    private final List<String> wallpapers = new ArrayList<String>();
    private String newPath;
    private String previewPath;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
    }

    public List<String> getWallpapers() {
        return wallpapers;
    }

    public WallpaperLoader getManager() {
        return WallpaperLoader.getInstance(activity);
    }

    /**
     * Opens the system picker for an image; the answer comes to the fragment as REQUEST_PICK.
     */
    public void launchPicker(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        allocatePaths();
        fragment.startActivityForResult(intent, REQUEST_PICK);
    }

    private void allocatePaths() {
        File dir = new File(activity.getFilesDir(), "custom_wallpapers");
        dir.mkdirs();
        long now = System.currentTimeMillis();
        newPath = new File(dir, "wallpaper_" + now + ".jpg").getAbsolutePath();
        previewPath = new File(dir, "preview_" + now + ".jpg").getAbsolutePath();
    }

    /**
     * Where the cropped wallpaper is saved.
     */
    public String getWidth() {
        if (newPath == null) {
            allocatePaths();
        }
        return newPath;
    }

    /**
     * Where the small preview of the cropped wallpaper is saved.
     */
    public String getHeight() {
        if (previewPath == null) {
            allocatePaths();
        }
        return previewPath;
    }

    public String getNewPath() {
        return getWidth();
    }

    /**
     * A file path for the picked image: the path itself for a file, otherwise a copy in the cache.
     */
    public String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + uri, e);
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
