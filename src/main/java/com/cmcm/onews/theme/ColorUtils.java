package com.cmcm.onews.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.cmcm.onews.sdk.NewsSdk;

/**
 * Colours and drawables of the news theme, read from the app's resources.
 */
public class ColorUtils {
    private static Resources resources() {
        Context context = NewsSdk.INSTAMCE.getAppContext();
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static int getColor(int resId) {
        return resources().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return resources().getDrawable(resId);
    }
}
