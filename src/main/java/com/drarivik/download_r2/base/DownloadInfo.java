/*
 * Holds one download's state in public fields. setStatus persists changes to DownloadStorage under
 * rowId, and setTitle notifies the optional listener.
 */
package com.drarivik.download_r2.base;

import android.util.Pair;

import com.drarivik.download_r2.storage.DownloadStorage;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class DownloadInfo {
    public static enum NetworkState {
        OK,
        NO_CONNECTION,
        UNUSABLE_DUE_TO_SIZE,
        RECOMMENDED_UNUSABLE_DUE_TO_SIZE,
        CANNOT_USE_ROAMING,
        TYPE_DISALLOWED_BY_REQUESTOR,
        BLOCKED
    }

    public long rowId;
    public int priority;
    public String referer;
    public String cookies;
    public String etag;
    public DownloadStorage storage;
    public String mimeType;
    public int flags;
    public int retryCount;
    public String title;
    public long lastModified;
    public int networkTypes;
    public DownloadListener listener;
    public String url;
    public String fileName;
    public String filePath;
    public int status;
    public int errorCode;
    public long currentBytes;
    public List<Pair<String, String>> headers;
    /**
     * Returns a read-only view over the same list, so later changes to headers show through; a
     * null headers list makes this throw NullPointerException.
     */
    public Collection<Pair<String, String>> getHeaders() {
        return Collections.unmodifiableList(headers);
    }

    public void setStatus(int status) {
        // An unchanged status skips the storage write, while saveStatus itself writes every time,
        // even for the same value.
        if (this.status == status)
            return;
        this.status = status;
        saveStatus(status);
    }

    public void saveStatus(int status) {
        // storage must be set before this is called.
        storage.updateStatus(rowId, status);
    }

    public void setTitle(String title) {
        this.title = title;
        if (listener != null) {
            listener.onTitleChanged(title);
        }
    }
}
