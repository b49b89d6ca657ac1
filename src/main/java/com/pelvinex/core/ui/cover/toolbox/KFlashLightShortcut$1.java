package com.pelvinex.core.ui.cover.toolbox;

import android.view.View;

import com.pelvinex.core.util.CameraStats;

class KFlashLightShortcut$1 implements View.OnClickListener {
    final ShortcutPanel panel;

    KFlashLightShortcut$1(ShortcutPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // The toggle is recorded first; the panel refresh is delayed by 500 instead of run now.
        CameraStats.getInstance().recordFlashlightToggle(1);
        this.panel.postRefresh(500);
    }
}
