package com.pelvinex.powersave.window;

import android.view.View;

import com.pelvinex.core.popwindow.PopWindow;

/**
 * Holds the power-save window while the run goes; its cancel button closes it and ends the run.
 */
public class PowerSavePopOwner {
    final PopWindow pop;

    public PowerSavePopOwner(PopWindow pop, View cancel) {
        this.pop = pop;
        cancel.setOnClickListener(new PowerSavePopClickListener(this));
    }
}
