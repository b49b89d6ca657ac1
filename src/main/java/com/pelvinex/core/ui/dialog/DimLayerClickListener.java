/*
 * Click handler that closes its cover dialog host with close(true), but only when the host's
 * canClose() allows it.
 */
package com.pelvinex.core.ui.dialog;

import android.view.View;

class DimLayerClickListener implements View.OnClickListener {
    final CoverDialogHost coverDialog;

    DimLayerClickListener(CoverDialogHost paramCoverDialogHost) {
        this.coverDialog = paramCoverDialogHost;
    }

    public void onClick(View paramView) {
        if (this.coverDialog.canClose())
            this.coverDialog.close(true);
    }
}
