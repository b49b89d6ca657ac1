/*
 * Runnable that passes the process list captured at construction to checkProcessList on the
 * service, reached through ProcessListCallback and ProcessQueryTask.
 */
package com.pelvinex.core.ui.cover;

import java.util.List;

/**
 * Update the process list after scanning process.
 */
class ProcessListUpdateTask implements Runnable {

    final ProcessListCallback parent;
    final List processes;

    ProcessListUpdateTask(ProcessListCallback parent, List processes) {
        this.parent = parent;
        this.processes = processes;
    }

    @Override
    public void run() {
        parent.parent.service.checkProcessList(processes);
    }
}
