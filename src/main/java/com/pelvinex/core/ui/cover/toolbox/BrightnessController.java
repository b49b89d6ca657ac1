package com.pelvinex.core.ui.cover.toolbox;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Screen brightness (0 to 255): the cover window follows the bar at once, and the system setting
 * is written when the app may.
 */
public class BrightnessController {
    private static final int MAX = 255;
    final ViewGroup root;
    final Context context;

    public BrightnessController(ViewGroup root, Context context) {
        this.root = root;
        this.context = context;
    }

    public int getBrightness() {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, MAX / 2);
    }

    public void setBrightness(int value) {
        int level = Math.max(1, Math.min(MAX, value));
        View window = root.getRootView();
        if (window != null && window.getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
            lp.screenBrightness = level / (float) MAX;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            try {
                wm.updateViewLayout(window, lp);
            } catch (RuntimeException ignored) {
            }
        }
        if (Settings.System.canWrite(context)) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, level);
        }
    }
}
