/*
 * Cursor adapter for a multi-choice dialog list. Each row is inflated from a fixed layout. Its
 * label comes from one cursor column and its check state from another, and the adapter pushes that
 * state into the list's own checked set.
 */
package com.pelvinex.core.util;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import com.cms.plugin.locker.R;

class MultiChoiceCursorAdapter extends CursorAdapter
{
  final AlertParamsBuilder params;
  final MyAlertController.RecycleListView listView;
  private final int textColumnIndex;
  private final int checkedColumnIndex;

  MultiChoiceCursorAdapter(AlertParamsBuilder params, Context context, Cursor cursor, boolean autoRequery, MyAlertController.RecycleListView listView)
  {
    super(context, cursor, autoRequery);
    this.params = params;
    this.listView = listView;
    // Both column indexes are resolved once, from the adapter's cursor. getColumnIndexOrThrow
    // throws if either named column is missing, so a bad column name fails at construction.
    Cursor adapterCursor = getCursor();
    this.textColumnIndex = adapterCursor.getColumnIndexOrThrow(this.params.labelColumn);
    this.checkedColumnIndex = adapterCursor.getColumnIndexOrThrow(this.params.isCheckedColumn);
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor)
  {
    CheckedTextView textView = (CheckedTextView)view.findViewById(android.R.id.text1);
    textView.setText(cursor.getString(this.textColumnIndex));
    // Only a value of exactly 1 checks the row. Any other value, such as 0 or 2, unchecks it.
    this.listView.setItemChecked(cursor.getPosition(), cursor.getInt(this.checkedColumnIndex) == 1);
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent)
  {
    return this.params.inflater.inflate(R.layout.gg, parent, false);
  }
}
