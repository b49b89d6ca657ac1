package com.pelvinex.sdk.notification;

import android.service.notification.StatusBarNotification;

import com.alterel.security_cn.cluster.notification.IHandleNotificationChange;
import com.pelvinex.core.util.DebugLog;

/**
 * Remote callback stub. Calls arrive on binder threads and are forwarded as type 0 for posted and
 * 1 for removed, the codes HandleNotificationMsg expects.
 */
class NotificationClientService$4 extends IHandleNotificationChange.Stub {
   final NotificationClientService service;

   NotificationClientService$4(final NotificationClientService service) {
      super();
      this.service = service;
   }

   public void onNotificationPosted(StatusBarNotification notification) {
      if(DebugLog.isEnabled()) {
         DebugLog.debug(NotificationClientService.TAG, "onNotificationPosted " + notification);
      }

      LockerNotificationManager.getInstance().HandleNotificationMsg(0, notification);
   }

   public void onNotificationRemoved(StatusBarNotification notification) {
      LockerNotificationManager.getInstance().HandleNotificationMsg(1, notification);
   }
}
