package com.pelvinex.core.ui.screennew.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands touches on the settings container to settingsLayout. The container consumes only the
 * events that method reports as handled.
 */
class ScreenSlidePanelControl$4 implements View.OnTouchListener {
  final ScreenSlidePanelControl panelControl;

  ScreenSlidePanelControl$4(ScreenSlidePanelControl control) {
    this.panelControl = control;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return this.panelControl.settingsLayout.handleTouch(event);
  }
}
