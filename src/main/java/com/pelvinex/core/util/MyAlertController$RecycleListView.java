package com.pelvinex.core.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The dialog's list (layout lk_select_dialog). recycleEnabled false keeps the list from recycling
 * rows while it measures them.
 */
public class MyAlertController$RecycleListView extends ListView
{
  boolean recycleEnabled = true;

  public MyAlertController$RecycleListView(Context context)
  {
    super(context);
  }

  public MyAlertController$RecycleListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public MyAlertController$RecycleListView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    if (this.recycleEnabled)
    {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    int count = getAdapter() == null ? 0 : getAdapter().getCount();
    if (count > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
    {
      int height = 0;
      int childWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
      for (int i = 0; i < count; i++)
      {
        android.view.View child = getAdapter().getView(i, null, this);
        child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        height += child.getMeasuredHeight() + getDividerHeight();
      }
      int max = MeasureSpec.getSize(heightMeasureSpec);
      if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST && height > max)
        height = max;
      super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
      return;
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
