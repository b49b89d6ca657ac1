/*
 * Runnable that starts a process query with a new ProcessListCallback on every run, so results
 * flow back to this task's service.
 */
package com.pelvinex.core.ui.cover;

import com.pelvinex.core.func.process.ProcessManager;

/**
 * Starts the process query.
 */
class ProcessQueryTask implements Runnable {

    final LockerService service;

    ProcessQueryTask(LockerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        ProcessManager.getInstance().queryProcesses(new ProcessListCallback(this));
    }
}
