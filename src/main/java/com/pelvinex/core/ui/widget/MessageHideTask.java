package com.pelvinex.core.ui.widget;

/**
 * Puts the hint back in place of the wrong-PIN message after a few seconds.
 */
class MessageHideTask implements Runnable {
    private final UnLockNumberView view;

    MessageHideTask(UnLockNumberView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.messageView != null && view.inputEnabled) {
            view.messageView.setText(view.getHintText());
        }
    }
}
