package com.cmcm.onews.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Without a host listener: open detail pages are tracked by NewsUISdk, and pages are started
 * from the application.
 */
class DefaultOnewsDetailAcitivityListener implements OnewsDetailAcitivityListener {
    final NewsUISdk sdk;

    DefaultOnewsDetailAcitivityListener(NewsUISdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onActivityLaunch(Intent intent) {
    }

    @Override
    public void onActivityResume(Activity activity) {
        sdk.register(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        if (activity.isFinishing()) {
            sdk.unRegister(activity);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        Context context = NewsSdk.INSTAMCE.getAppContext();
        if (context != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
