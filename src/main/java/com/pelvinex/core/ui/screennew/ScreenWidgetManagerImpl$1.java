package com.pelvinex.core.ui.screennew;

import android.view.View;

class ScreenWidgetManagerImpl$1
  implements View.OnClickListener
{
  final ScreenWidgetManagerImpl manager;
  
  ScreenWidgetManagerImpl$1(ScreenWidgetManagerImpl paramScreenWidgetManagerImpl)
  {
    this.manager = paramScreenWidgetManagerImpl;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Any click calls showWidget(2) on the manager's widget host.
    this.manager.widgetHost.showWidget(2);
  }
}
