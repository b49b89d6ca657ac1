package com.cm.plugin.locker.mipushsys.mi;

import android.text.TextUtils;

import com.cm.plugin.locker.mipushsys.MessageHintHelper;
import com.cmcm.notificationlib.model.NotificationAction;
import com.pelvinex.core.cover.data.kmessage.model.NewsMessage;
import com.pelvinex.core.util.LockerSettings;

/**
 * The pushed news of the lock screen: a push of the news type becomes a news message, which
 * stays until it has been shown.
 */
public class MiPushProvider extends MessageSource {
    private static MiPushProvider sInstance;

    private MiPushProvider() {
    }

    public static synchronized MiPushProvider getInstance() {
        if (sInstance == null) {
            sInstance = new MiPushProvider();
        }
        return sInstance;
    }

    @Override
    protected <T> T transform(T t) {
        if (t instanceof LockerPushMessage) {
            LockerPushMessage push = (LockerPushMessage) t;
            if (push.needPush(MessageType.TYPE_Push_msg) && !TextUtils.isEmpty(push.getNewsTitle())) {
                return t;
            }
        }
        return null;
    }

    @Override
    protected boolean isEnabled() {
        return LockerSettings.getInstance().isNewsEnabled();
    }

    @Override
    protected <T> NotificationAction createAction(T t) {
        return new PushNewsAction(((LockerPushMessage) t).getNewsUrl());
    }

    @Override
    protected <T> void bindAction(NotificationAction action, T t) {
        LockerPushMessage push = (LockerPushMessage) t;
        NewsMessage message = new NewsMessage();
        message.setKey("push:" + (push.getNewsId() != null ? push.getNewsId() : push.getID()));
        message.setTitle(push.getNewsTitle());
        message.setDescription(push.getNewsSubTitle());
        message.setSummary(push.getNewsId());
        message.setImageUrl(push.getNewsImg());
        message.setAction(action);
        postItem(1, message);
    }

    @Override
    protected boolean isPersistent() {
        return true;
    }

    @Override
    protected <T> void onDataUpdated(T t) {
        MessageHintHelper.getInstance().showMessageHint();
    }
}
