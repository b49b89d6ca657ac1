/*
 * Click handler that calls dismiss(true) on its DeskBoxCoverDialog, but only when the dialog's
 * canDismiss allows it.
 */
package com.pelvinex.core.deskbox.ui.view;

import android.view.View;

class CoverClickListener implements View.OnClickListener {
   final DeskBoxCoverDialog dialog;

   CoverClickListener(DeskBoxCoverDialog coverDialog) {
      this.dialog = coverDialog;
   }

   @Override
   public void onClick(View view) {
      if(this.dialog.canDismiss()) {
         this.dialog.dismiss(true);
      }

   }
}
