package com.pelvinex.core.ui.cover.toolbox;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The flashlight key of the toolbox: a tap switches the torch and the key shows its state.
 */
public class ShortcutPanel {
    final Context context;
    final View view;
    final ViewGroup root;
    final KFlashLightShortcut torch;
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public ShortcutPanel(Context context, View view, ViewGroup root) {
        this.context = context;
        this.view = view;
        this.root = root;
        this.torch = new KFlashLightShortcut(context);
        if (view != null) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && torch.isAvailable()) {
                        torch.applyState(torch.nextState(torch.currentState()));
                    }
                    return false;
                }
            });
            view.setOnClickListener(new KFlashLightShortcut.ToggleClickListener(this));
        }
    }

    public void refresh() {
        if (view != null) {
            view.setEnabled(torch.isAvailable());
            view.setSelected(torch.currentState() == ToolItem.STATE_ON);
        }
    }

    public void postRefresh(int delay) {
        if (view != null) {
            view.removeCallbacks(refreshTask);
            view.postDelayed(refreshTask, delay);
        }
    }
}
