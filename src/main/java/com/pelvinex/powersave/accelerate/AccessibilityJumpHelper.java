package com.pelvinex.powersave.accelerate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

/**
 * Drives a jump screen: it sends the user on to the system's accessibility settings, where the
 * locker's accessibility service is turned on, and closes the screen once the user comes back.
 */
public class AccessibilityJumpHelper {
    private Activity activity;
    /** Set by the resume that follows the jump; the next resume is the user's return. */
    private boolean jumped;

    public AccessibilityJumpHelper(Activity activity) {
        this.activity = activity;
    }

    /** True when the settings screen was opened; otherwise the jump screen closes. */
    public boolean start(Activity activity, Intent intent) {
        this.activity = activity;
        return handleNewIntent(intent);
    }

    public boolean handleNewIntent(Intent intent) {
        jumped = false;
        try {
            Intent settings = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            settings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            activity.startActivity(settings);
            return true;
        } catch (ActivityNotFoundException e) {
            activity.finish();
            return false;
        }
    }

    public void resume() {
        if (jumped) {
            activity.finish();
        }
        jumped = true;
    }

    public void backPressed() {
        jumped = false;
    }

    public void destroy() {
        activity = null;
    }
}
