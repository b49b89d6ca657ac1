package com.pelvinex.core.util;

import android.os.Message;
import android.view.View;

/**
 * Sends the clicked button's message, then asks the button handler to dismiss the dialog.
 */
class MyAlertController$1 implements View.OnClickListener
{
  final MyAlertController controller;

  MyAlertController$1(MyAlertController controller)
  {
    this.controller = controller;
  }

  @Override
  public void onClick(View v)
  {
    Message msg = null;
    if ((v == this.controller.positiveButton) && (this.controller.positiveButtonMessage != null))
      msg = Message.obtain(this.controller.positiveButtonMessage);
    else if ((v == this.controller.negativeButton) && (this.controller.negativeButtonMessage != null))
      msg = Message.obtain(this.controller.negativeButtonMessage);
    else if ((v == this.controller.neutralButton) && (this.controller.neutralButtonMessage != null))
      msg = Message.obtain(this.controller.neutralButtonMessage);
    if (msg != null)
      msg.sendToTarget();
    this.controller.buttonHandler.obtainMessage(MyAlertController$ButtonHandler.MSG_DISMISS_DIALOG, this.controller.dialog).sendToTarget();
  }
}
