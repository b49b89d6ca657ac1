// Stand-in for the host app's plug-in common library: dimension conversion.
package com.alterel.pluginscommonlib;

import android.content.Context;

public class DimenUtils {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
