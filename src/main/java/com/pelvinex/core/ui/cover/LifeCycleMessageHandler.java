/*
 * Runs each message on the given looper's thread by passing it to the owning
 * ExtraScreenLifeCycleHandler's handleLifeCycleMessage, whatever thread sent it.
 */
package com.pelvinex.core.ui.cover;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LifeCycleMessageHandler extends Handler
{
  final ExtraScreenLifeCycleHandler owner;
  final ExtraScreenListener callback;

  LifeCycleMessageHandler(ExtraScreenLifeCycleHandler owner, Looper looper, ExtraScreenListener listener)
  {
    super(looper);
    this.owner = owner;
    this.callback = listener;
  }

  public void handleMessage(Message msg)
  {
    this.owner.handleLifeCycleMessage(msg);
  }
}
