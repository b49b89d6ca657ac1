package com.pelvinex.core.ui.screennew.widget;

import com.pelvinex.core.func.process.ProcessModel;
import com.pelvinex.core.ui.cover.toolbox.ScanResultListener;

import java.util.List;

/**
 * The high-drain scan at a plug-in launch: the found apps are kept and told of when there are
 * at least three.
 */
class ScanResultListenerImpl implements ScanResultListener {
    final ScreenSlidePanelControl control;

    ScanResultListenerImpl(ScreenSlidePanelControl control) {
        this.control = control;
    }

    @Override
    public void onScanFinished(final List<ProcessModel> processes) {
        control.scrollView.post(new Runnable() {
            @Override
            public void run() {
                ((ProcessSourceImpl) control.processSource).processes = processes;
                if (ScreenSlidePanelControl.hasMinProcesses(control, (byte) 3)) {
                    ScreenSlidePanelControl.showProcessMessage(control, processes);
                }
            }
        });
    }
}
