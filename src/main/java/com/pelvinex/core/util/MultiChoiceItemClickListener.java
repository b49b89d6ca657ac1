/*
 * Handles a tap on a multi-choice row. When checkedItems exists, it copies the list's current
 * check state for that position into it, then reports the position and the same state to the
 * multi-choice listener along with the dialog.
 */
package com.pelvinex.core.util;

import android.view.View;
import android.widget.AdapterView;

class MultiChoiceItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AlertParamsBuilder params;
  final MyAlertController.RecycleListView listView;
  final MyAlertController controller;

  MultiChoiceItemClickListener(AlertParamsBuilder params, MyAlertController.RecycleListView listView, MyAlertController controller)
  {
    this.params = params;
    this.listView = listView;
    this.controller = controller;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    if (this.params.checkedItems != null)
      this.params.checkedItems[position] = this.listView.isItemChecked(position);
    this.params.multiChoiceListener.onClick(this.controller.dialog, position, this.listView.isItemChecked(position));
  }
}
