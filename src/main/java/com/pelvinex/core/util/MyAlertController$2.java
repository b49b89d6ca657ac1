package com.pelvinex.core.util;

import android.os.Message;
import android.view.View;
import android.view.Window;

import com.cms.plugin.locker.R;

/**
 * Resizes the dialog window. arg1 carries the maximum height and obj carries the window.
 */
class MyAlertController$2 extends MyAlertController$AdaptScreenHeightHandler
{
  final MyAlertController controller;

  MyAlertController$2(MyAlertController controller)
  {
    super();
    this.controller = controller;
  }

  @Override
  public void handleMessage(Message msg)
  {
    if (msg.obj != null)
    {
      Window dialogWindow = (Window)msg.obj;
      View parentPanel = dialogWindow.findViewById(R.id.zw);
      if (parentPanel != null)
      {
        // A taller panel is clipped to arg1; otherwise the window takes the panel's measured
        // height. Width keeps the panel's current width.
        if (parentPanel.getHeight() > msg.arg1)
          dialogWindow.setLayout(parentPanel.getWidth(), msg.arg1);
        else
          dialogWindow.setLayout(parentPanel.getWidth(), parentPanel.getMeasuredHeight());
      }
    }
  }
}
