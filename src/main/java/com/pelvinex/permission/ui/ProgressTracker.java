package com.pelvinex.permission.ui;

import android.view.View;

import com.cms.plugin.locker.R;

/**
 * The header of the repair page: it shows how far the scan is, how many rows are left to repair
 * and when everything is repaired, and drives the header's wave and circle with the repair state.
 */
public class ProgressTracker implements OneKeyProcessListener {
    private static final int MODE_SCANNING = 0;
    private static final int MODE_COUNT = 1;
    private static final int MODE_REPAIRING = 2;
    private static final int MODE_DONE = 3;

    private static final int COLOR_DONE = 0xff1fb36b;

    private static ProgressTracker sInstance;

    private OneKeyRepairActivity activity;
    private View topView;
    private ProgressListener listener;
    private ProgressCallback progressCallback;
    private CompleteCallback completeCallback;
    private int mode = MODE_SCANNING;
    private int percent;
    private int count;
    private int removed;
    private CharSequence detail;

    public static synchronized ProgressTracker getInstance() {
        if (sInstance == null) {
            sInstance = new ProgressTracker();
        }
        return sInstance;
    }

    public void attach(OneKeyRepairActivity activity, View topView) {
        this.activity = activity;
        this.topView = topView;
        mode = MODE_SCANNING;
        percent = 0;
        count = 0;
        removed = 0;
        detail = null;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setCallbacks(ProgressCallback progressCallback, CompleteCallback completeCallback) {
        this.progressCallback = progressCallback;
        this.completeCallback = completeCallback;
    }

    public void setProgress(int percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        refresh();
        if (listener != null) {
            listener.onProgressChanged(this.percent);
        }
    }

    /**
     * The number of rows selected for the repair.
     */
    public void setCount(int count) {
        this.count = count;
        if (mode == MODE_SCANNING && percent >= 100) {
            mode = MODE_COUNT;
        }
        refresh();
    }

    /**
     * A line shown instead of the count (none with null).
     */
    public void setDetail(CharSequence detail, int count) {
        this.detail = detail;
        if (detail != null) {
            this.count = count;
        }
        refresh();
    }

    public int getCount() {
        return count;
    }

    public void startRepairing() {
        mode = MODE_REPAIRING;
        removed = 0;
        if (activity != null && activity.logoLayout != null) {
            activity.logoLayout.startCircleAnimation();
        }
        refresh();
    }

    public void onItemRemoved(int removedCount) {
        removed = removedCount;
        refresh();
        if (progressCallback != null) {
            progressCallback.onItemRepaired(removedCount);
        }
    }

    public void showComplete() {
        mode = MODE_DONE;
        if (topView != null) {
            topView.setBackgroundColor(COLOR_DONE);
        }
        refresh();
        if (completeCallback != null) {
            completeCallback.onComplete();
        }
    }

    public void refresh() {
        if (activity == null || activity.summaryView == null) {
            return;
        }
        CharSequence text;
        switch (mode) {
            case MODE_SCANNING:
                text = activity.getString(R.string.r2plugin_scan_progress, percent);
                break;
            case MODE_REPAIRING:
                text = activity.getString(R.string.r2plugin_repair_progress, Math.max(0, count - removed));
                break;
            case MODE_DONE:
                text = activity.getString(R.string.r2plugin_repair_done);
                break;
            default:
                text = detail != null ? detail : activity.getString(R.string.r2plugin_scan_count, count);
                break;
        }
        activity.summaryView.setText(text);
    }

    @Override
    public void onStatusChanged(OneKeyProcessListener.RepairState state) {
        if (activity == null || activity.logoLayout == null) {
            return;
        }
        switch (state) {
            case ANALYSING:
                mode = MODE_SCANNING;
                percent = 0;
                activity.logoLayout.startWave();
                break;
            case READY:
            case MANUALLY:
                mode = MODE_COUNT;
                break;
            case ALLSUCCESS:
                mode = MODE_DONE;
                activity.logoLayout.stopWave();
                break;
            default:
                break;
        }
        refresh();
    }

    public void release() {
        if (activity != null && activity.logoLayout != null) {
            activity.logoLayout.stopWave();
            activity.logoLayout.stopCircle();
        }
        activity = null;
        topView = null;
        listener = null;
        progressCallback = null;
        completeCallback = null;
    }
}
