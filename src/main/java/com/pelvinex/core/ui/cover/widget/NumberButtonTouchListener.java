package com.pelvinex.core.ui.cover.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler of one key of LockNumberLayout: a press lights the key and gives haptic feedback,
 * the release hands the key's action to the layout's NumberCallback.
 */
class NumberButtonTouchListener implements View.OnTouchListener {
    private final LockNumberLayout layout;
    private final ACTION[] actions;
    private final int index;

    NumberButtonTouchListener(LockNumberLayout layout, ACTION[] actions, int index) {
        this.layout = layout;
        this.actions = actions;
        this.index = index;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                layout.performHaptic();
                if (v instanceof LockNumberButton) {
                    ((LockNumberButton) v).showPressed();
                }
                v.setPressed(true);
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                if (v instanceof LockNumberButton) {
                    LockNumberButton button = (LockNumberButton) v;
                    button.resetState();
                    layout.history.push(button);
                }
                if (layout.listener != null && index < actions.length) {
                    layout.listener.onNumberAction(v, actions[index]);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                if (v instanceof LockNumberButton) {
                    ((LockNumberButton) v).resetState();
                }
                return true;
            default:
                return true;
        }
    }
}
