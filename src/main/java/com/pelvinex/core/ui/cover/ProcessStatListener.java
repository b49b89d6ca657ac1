/*
 * Adds every stats update to running totals in ChargeStatistics, then posts a task to show the
 * result, but only while the cover is visible. Start and item events are ignored.
 */
package com.pelvinex.core.ui.cover;

import com.pelvinex.core.async.AsyncHandler;
import com.pelvinex.core.func.process.ProcessEventListener;
import com.pelvinex.core.util.ChargeStatistics;

/**
 *
 * Listener for process status update.
 *
 */
class ProcessStatListener implements ProcessEventListener {

    final LockerService service;

    ProcessStatListener(LockerService service) {
        this.service = service;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onItem(int status, Object item) {
    }

    @Override
    public void onStatsUpdate(final int cleaned, final int memoryLeft, final int cpuLeft) {
        // Accumulate the clean statistics.
        ChargeStatistics mgr = ChargeStatistics.getInstance();
        int tmpMemory = mgr.getCleanedTotal();
        int tmpCpu = mgr.getCpuTotal();
        int cleanCount = mgr.getCleanCount();
        // Each update adds to the stored totals. For example, totals 100 and 20 with count 3, then
        // cleaned 40 and cpuLeft 5, give 140, 25 and 4.
        mgr.setCleanedTotal(tmpMemory + cleaned);
        mgr.setCpuTotal(tmpCpu + cpuLeft);
        mgr.setCleanCount(cleanCount + 1);

        // Statistics are accumulated even while the cover is hidden. Only the display step depends
        // on visibility, checked at the moment of the update.
        if (service.coverManager.isVisible()) {
            AsyncHandler.post(new ProcessStatTask(this, cleaned, cpuLeft));
        }
    }
}
