package com.cm.plugin.locker.mipushsys.mi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.notificationlib.model.NotificationAction;
import com.pelvinex.sdk.application.LockerApplication;

/**
 * Opening a pushed news shows its page.
 */
class PushNewsAction extends NotificationAction {
    private final String url;

    PushNewsAction(String url) {
        this.url = url;
    }

    @Override
    public void performAction(int code) {
        Context context = LockerApplication.getContext();
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        setStatus(STATUS_OPENED);
    }
}
