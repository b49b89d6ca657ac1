/*
 * Forwards each click on the view it is set on to the held PermissionDialog's onPrimaryClick,
 * passing along the clicked view.
 */
package com.common.controls.dialog;

import android.view.View;

class PermissionDialogPrimaryClickListener
        implements View.OnClickListener
{
    final PermissionDialog dialog;

    PermissionDialogPrimaryClickListener(PermissionDialog paramPermissionDialog)
    {
        this.dialog = paramPermissionDialog;
    }

    @Override
    public void onClick(View paramView)
    {
        this.dialog.onPrimaryClick(paramView);
    }
}
