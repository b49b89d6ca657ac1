package com.pelvinex.core.ui.cover;

/**
 * Posts a task to the slide pane control and to the cover state manager.
 */
class LayoutTaskPoster implements TaskPoster {

    final MainLayout layout;

    LayoutTaskPoster(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void post(Runnable task) {
        // The same Runnable goes to both the slide pane control and CoverStateManager. controller
        // must be non-null here.
        layout.controller.getSlidePaneControl().postTask(task, false);
        CoverStateManager.getInstance().postTask(2, task, false, false);
    }

}
