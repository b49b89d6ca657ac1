package com.pelvinex.core.ui.cover.toolbox;

/**
 * Runs once the cover is left after a long press on a tool: opens the tool's system page.
 */
class RefreshTask implements Runnable {
    final ToolModel toolModel;

    RefreshTask(ToolModel toolModel) {
        this.toolModel = toolModel;
    }

    @Override
    public void run() {
        toolModel.model.open();
    }
}
