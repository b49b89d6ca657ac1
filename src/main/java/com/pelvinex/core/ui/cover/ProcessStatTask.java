/*
 * Runnable that shows the cleaned amount and cpuLeft captured at construction on the service's
 * cover, then marks in ChargeStatistics that a clean result was shown.
 */
package com.pelvinex.core.ui.cover;

import com.pelvinex.core.util.ChargeStatistics;

class ProcessStatTask implements Runnable {
    final ProcessStatListener parent;
    final int cleaned;
    final int cpuLeft;

    ProcessStatTask(ProcessStatListener parent, int cleaned, int cpuLeft) {
        this.parent = parent;
        this.cleaned = cleaned;
        this.cpuLeft = cpuLeft;
    }

    @Override
    public void run() {
        parent.service.coverManager.showCleanResult(cleaned, cpuLeft);
        ChargeStatistics.getInstance().markCleanResultShown();
    }
}
