package com.pelvinex.core.ui.screennew.widget;

import com.pelvinex.core.func.process.ProcessModel;
import com.pelvinex.core.ui.cover.toolbox.ProcessSource;

import java.util.List;

/**
 * The running apps of the slide panel: those of the last scan.
 */
class ProcessSourceImpl implements ProcessSource {
    final ScreenSlidePanelControl control;
    List<ProcessModel> processes;

    ProcessSourceImpl(ScreenSlidePanelControl control) {
        this.control = control;
    }

    @Override
    public List<ProcessModel> getProcesses() {
        return processes;
    }
}
