package com.cmcm.notificationlib.model;

import android.app.Notification;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An entry of the lock-screen message list. It groups the notifications that belong together
 * (the same key) and shows the newest of them; getCount() is how many are grouped.
 */
public class NotificationInfo extends NotificationData {
    private final List<NotificationData> dataList = new ArrayList<NotificationData>();
    private String id;
    private String summary;
    private String sourceTag;

    public NotificationInfo() {
    }

    /**
     * A newer copy of the message: it is shown and replaces the grouped one with its key (or is
     * grouped when none has it).
     */
    public void update(NotificationData data) {
        if (data == null) {
            return;
        }
        put(data);
        copyFrom(data);
    }

    /**
     * The message changed in place: only the grouped copy with its key is replaced.
     */
    public void refresh(NotificationData data) {
        if (data == null) {
            return;
        }
        synchronized (dataList) {
            int index = indexOfKey(data.getKey());
            if (index >= 0) {
                dataList.set(index, data);
            }
        }
        copyFrom(data);
    }

    /**
     * The message stands for this one data alone from now on.
     */
    public void replace(NotificationData data) {
        if (data == null) {
            return;
        }
        synchronized (dataList) {
            dataList.clear();
            if (data != this) {
                dataList.add(data);
            }
        }
        copyFrom(data);
    }

    /**
     * Groups one more notification under this message.
     */
    public void add(NotificationData data) {
        if (data == null) {
            return;
        }
        put(data);
        copyFrom(data);
    }

    /**
     * The notification was removed; the message then shows the newest one still grouped.
     */
    public void remove(NotificationData data) {
        if (data == null) {
            return;
        }
        NotificationData newest = null;
        synchronized (dataList) {
            if (data != this) {
                int index = indexOfKey(data.getKey());
                if (index >= 0) {
                    dataList.remove(index);
                }
            } else {
                dataList.clear();
            }
            if (!dataList.isEmpty()) {
                newest = dataList.get(dataList.size() - 1);
            }
        }
        if (newest != null) {
            copyFrom(newest);
        }
    }

    private void put(NotificationData data) {
        if (data == this) {
            return;
        }
        synchronized (dataList) {
            int index = indexOfKey(data.getKey());
            if (index >= 0) {
                dataList.remove(index);
            }
            dataList.add(data);
        }
    }

    private int indexOfKey(String key) {
        for (int i = 0; i < dataList.size(); i++) {
            String k = dataList.get(i).getKey();
            if (k == null ? key == null : k.equals(key)) {
                return i;
            }
        }
        return -1;
    }

    public int getCount() {
        synchronized (dataList) {
            return dataList.size();
        }
    }

    /**
     * The grouped notifications, oldest first (a copy).
     */
    public List<NotificationData> getDataList() {
        synchronized (dataList) {
            return new ArrayList<NotificationData>(dataList);
        }
    }

    /**
     * Whether the data belongs to this message: itself, the same key, or one of the grouped ones.
     */
    public boolean matches(NotificationData data) {
        if (data == null) {
            return false;
        }
        if (data == this) {
            return true;
        }
        String key = data.getKey();
        if (key != null && key.equals(getKey())) {
            return true;
        }
        synchronized (dataList) {
            return dataList.contains(data) || (key != null && indexOfKey(key) >= 0);
        }
    }

    public boolean isSameAs(NotificationInfo other) {
        return other != null && (other == this || matches(other));
    }

    /**
     * Whether the user may swipe the message away: an ongoing or no-clear notification stays.
     */
    public boolean isRemovable() {
        Notification notification = getNotification();
        return notification == null
                || (notification.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR)) == 0;
    }

    public boolean isDismissible() {
        return isRemovable();
    }

    /**
     * Whether a new copy of this message may turn the screen on.
     */
    public boolean canLightScreen() {
        if (isLightScreenEnabled()) {
            return true;
        }
        synchronized (dataList) {
            for (NotificationData data : dataList) {
                if (data.isLightScreenEnabled()) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getId() {
        return id != null ? id : getKey();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSummary() {
        return summary != null ? summary : getContent();
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Who made the message ("rcmd_locker" for the locker's recommendations); the source when unset.
     */
    public String getSourceTag() {
        if (!TextUtils.isEmpty(sourceTag)) {
            return sourceTag;
        }
        String source = getSource();
        return source != null ? source : "";
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }
}
