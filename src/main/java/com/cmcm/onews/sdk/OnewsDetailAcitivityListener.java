package com.cmcm.onews.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * Follows the news detail pages: their start intents, resume and pause, and starts other pages
 * for them.
 */
public interface OnewsDetailAcitivityListener {
    void onActivityLaunch(Intent intent);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void startActivity(Intent intent);
}
