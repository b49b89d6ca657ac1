package com.pelvinex.core.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public class AssetFontLoader {
    /** The typeface of the asset file (at the root or under "fonts/"), cached; null if missing. */
    public static Typeface load(AssetManager assets, String name) {
        if (assets == null || TextUtils.isEmpty(name)) {
            return null;
        }
        String[] candidates = name.startsWith("fonts/") ? new String[]{name} : new String[]{name, "fonts/" + name};
        for (String path : candidates) {
            if (exists(assets, path)) {
                try {
                    return TypefaceCache.getTypeface(assets, path);
                } catch (RuntimeException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static boolean exists(AssetManager assets, String path) {
        InputStream in = null;
        try {
            in = assets.open(path);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
