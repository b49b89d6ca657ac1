package com.pelvinex.core.ui.cover.toolbox;

import android.view.View;

/**
 * A tap on the flashlight row: the torch is switched like any tool.
 */
class ToolModel$1 implements View.OnClickListener {
    final ToolModel toolModel;

    ToolModel$1(ToolModel toolModel) {
        this.toolModel = toolModel;
    }

    @Override
    public void onClick(View v) {
        toolModel.onClick(v);
    }
}
