package com.pelvinex.core.cover.data.kmessage;

import com.cmcm.notificationlib.model.NotificationData;
import com.pelvinex.core.cover.data.kmessage.provider.BaseProvider;
import com.pelvinex.core.sync.binder.impl.NotificationServiceImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * The source of the system notifications on the lock screen. It hands each notification to the
 * message list and counts how often each one (by key) was delivered, so notifications the user
 * never saw on the lock screen can be posted again after unlocking. The notifications come from the
 * listener service through the notification binder, on which it registers its NotificationReceiver.
 */
public class MessageDispatcher extends BaseProvider {
    private static final MessageDispatcher INSTANCE = new MessageDispatcher();

    private final Map<String, Integer> showCounts = new HashMap<String, Integer>();

    private MessageDispatcher() {
        NotificationServiceImpl.getInstance().setListener(new NotificationReceiver());
    }

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * A notification was posted (type 1) or removed (type -1) in the system.
     */
    public void dispatch(int type, NotificationData data) {
        if (data == null) {
            return;
        }
        synchronized (showCounts) {
            if (type == -1) {
                showCounts.remove(data.getKey());
            } else if (hasObserver()) {
                Integer count = showCounts.get(data.getKey());
                showCounts.put(data.getKey(), count == null ? 1 : count + 1);
            } else if (!showCounts.containsKey(data.getKey())) {
                showCounts.put(data.getKey(), 0);
            }
        }
        postMessage(type, data);
    }

    public int getShowCount(NotificationData data) {
        if (data == null) {
            return 0;
        }
        synchronized (showCounts) {
            Integer count = showCounts.get(data.getKey());
            return count == null ? 0 : count;
        }
    }

    public void reset() {
        synchronized (showCounts) {
            showCounts.clear();
        }
    }
}
