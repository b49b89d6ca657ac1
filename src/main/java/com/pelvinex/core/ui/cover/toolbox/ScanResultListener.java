package com.pelvinex.core.ui.cover.toolbox;

import com.pelvinex.core.func.process.ProcessModel;

import java.util.List;

/**
 * Told the running apps a scan found.
 */
public interface ScanResultListener {
    void onScanFinished(List<ProcessModel> processes);
}
