package com.pelvinex.core.ui.screennew.widget;

import com.pelvinex.core.func.process.ProcessModel;
import com.pelvinex.core.ui.cover.toolbox.ScanResultListener;

import java.util.List;

/**
 * The running-apps scan when the slide panel shows: the apps are kept and told of when there
 * are at least three; the unlock hint waits while the message shows.
 */
class ScanRunningAppsListener implements ScanResultListener {
    final ScreenSlidePanelControl control;

    ScanRunningAppsListener(ScreenSlidePanelControl control) {
        this.control = control;
    }

    @Override
    public void onScanFinished(final List<ProcessModel> processes) {
        control.scrollView.post(new Runnable() {
            @Override
            public void run() {
                ((ProcessSourceImpl) control.processSource).processes = processes;
                ScreenSlidePanelControl.logDebugMessage("running apps: " + (processes == null ? 0 : processes.size()));
                if (ScreenSlidePanelControl.hasMinProcesses(control, (byte) 3)) {
                    ScreenSlidePanelControl.setUnlockTimer(control, false);
                    ScreenSlidePanelControl.showProcessMessage(control, processes);
                }
            }
        });
    }
}
