package com.pelvinex.sdk.notification;

import android.os.IBinder;
import android.os.IInterface;

import com.pelvinex.core.util.LockerSettings;

/**
 * Runs when the remote notification listener's process dies.
 */
class NotificationClientService$2 implements IBinder.DeathRecipient {
   final NotificationClientService service;

   NotificationClientService$2(final NotificationClientService service) {
      this.service = service;
   }

   public void binderDied() {
      // Unlinks and clears the listener. It rebinds only when a password or gesture lock is
      // enabled, which can block this callback for up to 4 seconds.
      final IInterface listener = this.service.mNotificationListener;
      if(listener != null) {
         listener.asBinder().unlinkToDeath(this.service.mDeathRecipient, 0);
      }
      this.service.mNotificationListener = null;
      boolean enablePassword = LockerSettings.getInstance().isPasswordEnabled();
      boolean enableGestureLock = LockerSettings.getInstance().isGestureLockEnabled();
      if(enablePassword || enableGestureLock) {
         this.service.bindNotificationServer();
      }

   }
}
