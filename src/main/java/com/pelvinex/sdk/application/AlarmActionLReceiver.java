/*
 * Receiver that CheckLockerEnableManager registers for its alarm broadcast; it turns each matching
 * broadcast into a call to the manager's check().
 */
package com.pelvinex.sdk.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlarmActionLReceiver extends BroadcastReceiver {

  final CheckLockerEnableManager manager;

  AlarmActionLReceiver(CheckLockerEnableManager manager) {
    this.manager = manager;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // A null intent, or one with any other action, is ignored, and the null test comes first so
    // getAction is never called on null.
    if (intent != null && "com.alterel.security_cn.ACTION_CHECK".equals(intent.getAction())) {
      manager.check();
    }
  }
}
