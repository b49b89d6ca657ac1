package com.pelvinex.sdk.notification;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.alterel.security_cn.cluster.notification.INotificationListener;
import com.pelvinex.core.cover.data.kmessage.music.NotificationServiceReceiver;

class NotificationClientService$3 implements ServiceConnection {
   final NotificationClientService service;

   NotificationClientService$3(final NotificationClientService service) {
      this.service = service;
   }

   public void onServiceConnected(final ComponentName name, final IBinder binder) {
      // Replaces any earlier listener.
      this.service.mNotificationListener = INotificationListener.Stub.asInterface(binder);

      try {
         // Linking to death first makes a later death go through the rebind path. The latch is
         // released before the callback is registered, so the waiting thread may resume before
         // setHandleNotifCallback runs.
         this.service.mNotificationListener.asBinder().linkToDeath(this.service.mDeathRecipient, 0);
         if(this.service.mConnectBinderCountDown != null) {
            this.service.mConnectBinderCountDown.countDown();
         }

         this.service.mNotificationListener.setHandleNotifCallback(this.service.mHandleNotificationChange);
         NotificationServiceReceiver.notifyServiceConnected(this.service.getApplicationContext());
      } catch (RemoteException e) {
         e.printStackTrace();
      }

   }

   public void onServiceDisconnected(final ComponentName name) {
      // Only clears the listener. With BIND_AUTO_CREATE held, the system reconnects on its own.
      this.service.mNotificationListener = null;
   }
}
