/*
 * Array adapter for a multi-choice dialog list. As each row view is produced, it checks that row
 * in the list when the shared checkedItems array flags its position.
 */
package com.pelvinex.core.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

class MultiChoiceArrayAdapter extends ArrayAdapter<CharSequence>
{
  final AlertParamsBuilder params;
  final MyAlertController.RecycleListView listView;

  MultiChoiceArrayAdapter(AlertParamsBuilder params, Context context, int resource, int textViewResourceId, CharSequence[] items, MyAlertController.RecycleListView listView)
  {
    super(context, resource, textViewResourceId, items);
    this.params = params;
    this.listView = listView;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view = super.getView(position, convertView, parent);
    // This only sets checks and never clears them. checkedItems must be at least as long as the
    // item array, or the index throws.
    if ((this.params.checkedItems != null) && (this.params.checkedItems[position]))
      this.listView.setItemChecked(position, true);
    return view;
  }
}
