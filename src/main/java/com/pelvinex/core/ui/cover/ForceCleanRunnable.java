package com.pelvinex.core.ui.cover;

import com.pelvinex.core.func.process.ProcessEventListener;
import com.pelvinex.core.func.process.ProcessManager;
import com.pelvinex.core.func.process.ProcessModel;
import com.pelvinex.core.ui.cover.toolbox.CoverToolbox;

import java.util.List;

/**
 * Cleans the processes taken at launch and hands the totals to the toolbox's listener.
 */
class ForceCleanRunnable implements Runnable {
    final BaseViewContainer container;
    final List<ProcessModel> processes;

    ForceCleanRunnable(BaseViewContainer container, List<ProcessModel> processes) {
        this.container = container;
        this.processes = processes;
    }

    @Override
    public void run() {
        if (processes == null || processes.isEmpty()) {
            return;
        }
        ProcessManager.getInstance().clean(processes, new ProcessEventListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onItem(int status, Object item) {
            }

            @Override
            public void onStatsUpdate(final int cleaned, int memoryLeft, int cpuLeft) {
                container.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        CoverToolbox.getInstance().notifyCleanFinished(cleaned, 0L);
                    }
                });
            }
        });
    }
}
