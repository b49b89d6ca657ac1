package com.pelvinex.core.util;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Caps the scroll area after every layout; nothing changes while the scroll view has no child.
 */
class MyAlertController$3
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final MyAlertController controller;

  MyAlertController$3(MyAlertController controller)
  {
    this.controller = controller;
  }

  @Override
  public void onGlobalLayout()
  {
    View child = this.controller.scrollView.getChildAt(0);
    if (child != null)
    {
      int height = child.getHeight();
      // The scroll area gets at most 60% of the screen height minus 140dp
      int maxHeight = (int)(0.6F * DensityUtil.getScreenHeight() - DensityUtil.dp2px(140.0F));
      int newHeight = height <= maxHeight ? height : maxHeight;
      DensityUtil.setViewSize(this.controller.scrollView, -3, newHeight);
    }
  }
}
