/*
 * Handles a tap on a list row: passes the row position and the controller's dialog to the item
 * listener, then dismisses the dialog unless single-choice mode is set.
 */
package com.pelvinex.core.util;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AlertParamsBuilder params;
  final MyAlertController controller;

  ListItemClickListener(AlertParamsBuilder params, MyAlertController controller)
  {
    this.params = params;
    this.controller = controller;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    this.params.itemListener.onClick(this.controller.dialog, position);
    if (!this.params.isSingleChoice)
      this.controller.dialog.dismiss();
  }
}
