package com.pelvinex.core.util;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Runs button listeners (what is the button id -1, -2 or -3, obj the listener) and dismisses the
 * dialog (what MSG_DISMISS_DIALOG, obj the dialog) on the main thread.
 */
class MyAlertController$ButtonHandler extends Handler
{
  static final int MSG_DISMISS_DIALOG = 1;

  private final WeakReference<DialogInterface> dialog;

  MyAlertController$ButtonHandler(DialogInterface dialog)
  {
    super(Looper.getMainLooper());
    this.dialog = new WeakReference<DialogInterface>(dialog);
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case DialogInterface.BUTTON_POSITIVE:
    case DialogInterface.BUTTON_NEGATIVE:
    case DialogInterface.BUTTON_NEUTRAL:
      ((DialogInterface.OnClickListener)msg.obj).onClick(this.dialog.get(), msg.what);
      break;
    case MSG_DISMISS_DIALOG:
      ((DialogInterface)msg.obj).dismiss();
      break;
    }
  }
}
