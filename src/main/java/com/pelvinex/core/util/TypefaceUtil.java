package com.pelvinex.core.util;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceUtil {
    /** The font of the asset with this name (at the root or under "fonts/"), or null. */
    public static Typeface getTypeface(Context context, String fontName) {
        return AssetFontLoader.load(context.getAssets(), fontName);
    }
}
