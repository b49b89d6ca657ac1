/*
 * Forwards each click on the view it is set on to the held PermissionDialog's onSecondaryClick,
 * passing along the clicked view.
 */
package com.common.controls.dialog;

import android.view.View;

class PermissionDialogSecondaryClickListener
        implements View.OnClickListener
{
    final PermissionDialog dialog;

    PermissionDialogSecondaryClickListener(PermissionDialog paramPermissionDialog)
    {
        this.dialog = paramPermissionDialog;
    }

    @Override
    public void onClick(View paramView)
    {
        this.dialog.onSecondaryClick(paramView);
    }
}
