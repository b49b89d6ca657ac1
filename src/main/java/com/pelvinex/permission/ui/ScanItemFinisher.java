package com.pelvinex.permission.ui;

import com.pelvinex.permission.ui.scanresult.ScanResultInfo;

/**
 * A row of the scan is repaired and leaves the list. After the last one, a permission still
 * missing is asked for by hand; otherwise the deep repair follows.
 */
final class ScanItemFinisher {
    private ScanItemFinisher() {
    }

    static void finish(OneKeyRepairActivity activity, ScanResultInfo item) {
        if (activity.isFinishing() || activity.adapter == null) {
            return;
        }
        int before = activity.adapter.getItemCount();
        activity.removedItems.remove(item);
        activity.adapter.remove(item);
        if (activity.progressTracker != null && activity.adapter.getItemCount() < before) {
            activity.progressTracker.onItemRemoved(activity.progressTracker.getCount() - activity.adapter.getItemCount());
        }
        if (activity.removedItems.isEmpty()) {
            if (activity.getPendingCount() > 0) {
                activity.repairManager.setState(OneKeyProcessListener.RepairState.MANUALLY);
                activity.onManualClick();
            } else {
                activity.repairManager.setState(OneKeyProcessListener.RepairState.DEEPREPAIR);
            }
        }
    }
}
