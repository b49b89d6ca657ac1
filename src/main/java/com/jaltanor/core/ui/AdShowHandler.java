package com.jaltanor.core.ui;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Posts the ad work of the assistant page on the main thread; cleared when the page is destroyed.
 */
class AdShowHandler extends Handler {
    final WeakReference<CMAssisantHomeActivity> ref;

    AdShowHandler(CMAssisantHomeActivity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<CMAssisantHomeActivity>(activity);
    }
}
