package com.pelvinex.core.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typefaces from the app's assets, looked up by file name at the assets root or under "fonts/";
 * null when the font cannot be read.
 */
public class FontLoader {
    public static Typeface load(Context context, String name) {
        return AssetFontLoader.load(context.getAssets(), name);
    }

    public static Typeface loadFont(Context context, String name) {
        return load(context, name);
    }

    public static Typeface loadTypeface(Context context, String name) {
        return load(context, name);
    }
}
