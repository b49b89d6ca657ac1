package com.pelvinex.core.ui.cover;

import com.pelvinex.core.async.AsyncHandler;
import com.pelvinex.core.func.process.ProcessManager;
import com.pelvinex.core.func.process.ProcessModel;
import com.pelvinex.core.func.process.ProcessQueryListener;

import java.util.List;

/**
 * Called when process query task has done. Posts the clean list to the service.
 */
class ProcessListCallback implements ProcessQueryListener {

    final ProcessQueryTask parent;

    ProcessListCallback(ProcessQueryTask parent) {
        this.parent = parent;
    }

    @Override
    public void onQueryStart() {
    }

    @Override
    public void onQueryDone(int resultCode, final List<ProcessModel> processList) {
        // The clean list is fetched from ProcessManager.
        final List<ProcessModel> cleanList = ProcessManager.getInstance().getCleanList();
        // The resultCode and processList arguments are not used. The update runs through
        // AsyncHandler, not inside this callback.
        AsyncHandler.post(new ProcessListUpdateTask(this, cleanList));
    }
}
