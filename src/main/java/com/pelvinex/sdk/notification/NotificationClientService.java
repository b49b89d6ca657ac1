/*
 * Runs a started, non-bindable service that connects to a remote notification listener and relays
 * its notification changes to LockerNotificationManager. onCreate registers the service with the
 * manager and starts BindServerTask on its own thread. bindNotificationServer binds by action and
 * waits up to four seconds for ListenerConnection to release the latch. Once connected, the
 * listener proxy gets a death recipient and a NotificationChangeCallback, whose posted and removed
 * events are passed on as types 0 and 1. If the remote binder dies, the proxy is dropped, and the
 * service rebinds only while a password or gesture lock is enabled.
 */
package com.pelvinex.sdk.notification;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;
import android.support.annotation.Nullable;

import com.alterel.security_cn.cluster.notification.IHandleNotificationChange;
import com.alterel.security_cn.cluster.notification.INotificationListener;
import com.cm.plugin.locker.plugin.LockerHostCommanderInteractor;
import com.pelvinex.core.cover.data.kmessage.music.NotificationServiceReceiver;
import com.pelvinex.core.util.DebugLog;
import com.pelvinex.core.util.LockerSettings;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class NotificationClientService extends Service {

    static final String TAG = NotificationClientService.class.getSimpleName();

    CountDownLatch mConnectBinderCountDown;
    /**
     * Volatile because connection and binder-death callbacks write it while other threads read it;
     * null means there is no live connection.
     */
    volatile INotificationListener mNotificationListener;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind to this service; it is only started, through
        // startClientService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LockerNotificationManager.getInstance().onServiceCreate();

        LockerNotificationManager.getInstance().setNotificationListenerService(this);

        // Runs BindServerTask on a new thread instead of the main thread that onCreate runs on.
        new Thread(new BindServerTask(this)).start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager's reference is cleared before unbinding, so the manager no longer reaches
        // this service.
        LockerNotificationManager.getInstance().onServiceDestroy();
        unbindNotificationService();
    }

    IBinder.DeathRecipient mDeathRecipient = new ListenerDeathRecipient(this);


    private ServiceConnection mServiceConnection = new ListenerConnection(this);

    public StatusBarNotification[] getActiveNotifications() {
        // The field is copied into a local so a concurrent clear between the null check and the
        // call cannot cause a NullPointerException; a RemoteException is printed and gives null.
        INotificationListener listener = mNotificationListener;
        if (listener != null) {
            try {
                return listener.getActiveNotifications();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    final void bindNotificationServer() {
        // Each attempt gets a fresh latch. The wait ends on countDown from onServiceConnected or
        // after four seconds, and a timeout is not reported to the caller.
        mConnectBinderCountDown = new CountDownLatch(1);
        try {
            bindService(new Intent("cmcm.locker.bind.notification.server"), mServiceConnection, Context.BIND_AUTO_CREATE);
            mConnectBinderCountDown.await(4, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    IHandleNotificationChange mHandleNotificationChange = new NotificationChangeCallback(this);

    private void unbindNotificationService() {
        try {
            // unbindService throws when the connection is not bound; that is ignored so onDestroy
            // can finish.
            unbindService(mServiceConnection);
        } catch (Exception ignored) {
        }
    }

    public static void startClientService(Context context) {
        context.startService(new Intent(context, NotificationClientService.class));
    }

    public static void cancelNotificationForce(Context context, int notifyId, String notifyTag, String packageName, String notifyKey) {
        if (context == null || LockerHostCommanderInteractor.getHostIntVersion() < 30289999) {
            //不支持的版本
            return;
        }
        if (DebugLog.isEnabled()) {
            DebugLog.debug(TAG, "cancelNotificationForce " + packageName
                    + ",id " + notifyId);
        }
        // The request goes out as a broadcast limited to this app's own package, carrying the id,
        // tag, package name and key as extras.
        Intent receiverIntent = new Intent("action_locker_module_request_remove_notify");
        receiverIntent.putExtra("intent_key_notify_id", notifyId);
        receiverIntent.putExtra("intent_key_notify_tag", notifyTag);
        receiverIntent.putExtra("intent_key_package_name", packageName);
        receiverIntent.putExtra("intent_key_notify_key", notifyKey);
        receiverIntent.setPackage(context.getPackageName());
        context.sendBroadcast(receiverIntent);
    }

    static class ListenerDeathRecipient implements IBinder.DeathRecipient {
        final NotificationClientService service;

        ListenerDeathRecipient(final NotificationClientService service) {
            this.service = service;
        }

        public void binderDied() {
            final IInterface listener = this.service.mNotificationListener;
            if(listener != null) {
                // The recipient is unlinked from the dead binder before the proxy is cleared; any
                // rebind below runs from this callback and can wait up to four seconds in
                // bindNotificationServer.
                listener.asBinder().unlinkToDeath(this.service.mDeathRecipient, 0);
            }
            this.service.mNotificationListener = null;
            boolean enablePassword = LockerSettings.getInstance().isPasswordEnabled();
            boolean enableGestureLock = LockerSettings.getInstance().isGestureLockEnabled();
            // Without a password or gesture lock enabled, the service stays disconnected after the
            // death.
            if(enablePassword || enableGestureLock) {
                this.service.bindNotificationServer();
            }

        }
    }

    static class ListenerConnection implements ServiceConnection {
        final NotificationClientService service;

        ListenerConnection(final NotificationClientService service) {
            this.service = service;
        }

        public void onServiceConnected(final ComponentName name, final IBinder binder) {
            this.service.mNotificationListener = INotificationListener.Stub.asInterface(binder);

            try {
                // If linkToDeath throws a RemoteException, the latch is not released and the
                // change callback is not registered, so the waiting thread runs to its four-second
                // timeout.
                this.service.mNotificationListener.asBinder().linkToDeath(this.service.mDeathRecipient, 0);
                // The null check is needed because the latch exists only once
                // bindNotificationServer has run.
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
            // Only the proxy is cleared here; rebinding is left to the death recipient or to a
            // later bind.
            this.service.mNotificationListener = null;
        }
    }

    static class NotificationChangeCallback extends IHandleNotificationChange.Stub {
        final NotificationClientService service;

        NotificationChangeCallback(final NotificationClientService service) {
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
}
