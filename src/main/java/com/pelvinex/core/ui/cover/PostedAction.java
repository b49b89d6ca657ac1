package com.pelvinex.core.ui.cover;

class PostedAction implements Runnable {
    final BaseViewContainer container;
    final int action;

    PostedAction(BaseViewContainer container, int action) {
        this.container = container;
        this.action = action;
    }

    @Override
    public void run() {
        container.handleAction(action, true, false);
    }
}
