package com.pelvinex.core.ui.cover.toolbox;

import com.pelvinex.core.func.process.ProcessModel;

import java.util.List;

/**
 * The running apps a panel knows of.
 */
public interface ProcessSource {
    List<ProcessModel> getProcesses();
}
