package com.pelvinex.core.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Dialog whose window is laid out by a MyAlertController; AlertDialogBuilder fills the controller
 * before the dialog is shown.
 */
public class MyAlertDialog extends Dialog
{
  final MyAlertController controller;

  public MyAlertDialog(Context context, int theme)
  {
    super(context, theme);
    this.controller = new MyAlertController(getContext(), this, getWindow());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.controller.setupWindow();
  }

  @Override
  public void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    this.controller.adaptScreenHeight();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (this.controller.scrollOnKeyDown(keyCode, event))
      return true;
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    if (this.controller.scrollOnKeyUp(keyCode, event))
      return true;
    return super.onKeyUp(keyCode, event);
  }
}
