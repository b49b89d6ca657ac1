/*
 * Supplies tip strings to a ListView, one text row per string. A layout is inflated only for new
 * rows, and recycled rows are reused through a holder stored in the view tag.
 */
package com.common.controls.dynamicpermissions.permission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SystemSettingsGuideAdapter
  extends BaseAdapter
{
  /**
   * Starts as an empty list, so getCount is 0 before setItems is called.
   */
  private List<String> items = new ArrayList();
  Context context;

  public SystemSettingsGuideAdapter(Context paramContext)
  {
    this.context = paramContext;
  }

  public void setItems(List<String> paramList)
  {
    // Stores the caller's list reference rather than a copy.
    this.items = paramList;
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    // The position serves as the ID, so IDs follow row order rather than the strings.
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    // A new row gets a holder stored in its tag; a recycled row brings its holder back, so
    // findViewById runs once per row view.
    if (paramView == null)
    {
      localViewHolder = new ViewHolder();
      // Inflated with no parent view.
      paramView = LayoutInflater.from(this.context).inflate(com.common.controls.dynamicpermissions.LayoutIds.systemSettingsGuideItem, null);
      localViewHolder.textView = ((TextView)paramView.findViewById(com.common.controls.dynamicpermissions.ViewIds.tipText));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    localViewHolder.textView.setText(this.items.get(paramInt));
    return paramView;
  }

  private class ViewHolder
  {
    TextView textView;
  }
}
