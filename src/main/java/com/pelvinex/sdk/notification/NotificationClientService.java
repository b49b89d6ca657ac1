package com.pelvinex.sdk.notification;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;
import android.support.annotation.Nullable;

import com.alterel.security_cn.cluster.notification.IHandleNotificationChange;
import com.alterel.security_cn.cluster.notification.INotificationListener;
import com.cm.plugin.locker.plugin.LockerHostCommanderInteractor;
import com.pelvinex.core.util.DebugLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Binds to a remote notification server by intent action and forwards its posted and removed
 * callbacks to LockerNotificationManager. onBind returns null, so other components cannot bind to
 * this service.
 */
public class NotificationClientService extends Service {

    static final String TAG = NotificationClientService.class.getSimpleName();

    /**
     * Recreated on every bind, so bindNotificationServer can wait for onServiceConnected.
     */
    CountDownLatch mConnectBinderCountDown;
    /**
     * volatile because it is written from connection and death callbacks and read from other
     * threads.
     */
    volatile INotificationListener mNotificationListener;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LockerNotificationManager.getInstance().onServiceCreate();

        // Registered before the bind thread starts, so the manager can reach this instance once
        // the listener connects.
        LockerNotificationManager.getInstance().setNotificationListenerService(this);

        new Thread(new BindServerTask(this)).start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not restart this service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LockerNotificationManager.getInstance().onServiceDestroy();
        unbindNotificationService();
    }

    IBinder.DeathRecipient mDeathRecipient = new NotificationClientService$2(this);


    private ServiceConnection mServiceConnection = new NotificationClientService$3(this);

    public StatusBarNotification[] getActiveNotifications() {
        INotificationListener listener = mNotificationListener;
        if (listener != null) {
            try {
                // Null when not connected or when the remote call fails.
                return listener.getActiveNotifications();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    final void bindNotificationServer() {
        mConnectBinderCountDown = new CountDownLatch(1);
        try {
            bindService(new Intent("cmcm.locker.bind.notification.server"), mServiceConnection, Context.BIND_AUTO_CREATE);
            // Waits at most 4 seconds, and a timeout returns quietly with the listener possibly
            // still null. Android delivers onServiceConnected on the main thread, so calling this
            // there would delay the connection until the timeout.
            mConnectBinderCountDown.await(4, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    IHandleNotificationChange mHandleNotificationChange = new NotificationClientService$4(this);

    private void unbindNotificationService() {
        try {
            // unbindService throws when nothing is bound. The exception is ignored so onDestroy
            // can finish.
            unbindService(mServiceConnection);
        } catch (Exception ignored) {
        }
    }

    public static void startClientService(Context context) {
        context.startService(new Intent(context, NotificationClientService.class));
    }

    public static void cancelNotificationForce(Context context, int notifyId, String notifyTag, String packageName, String notifyKey) {
        // Does nothing for a null context or a host version below 30289999.
        if (context == null || LockerHostCommanderInteractor.getHostIntVersion() < 30289999) {
            //不支持的版本
            return;
        }
        if (DebugLog.isEnabled()) {
            DebugLog.debug(TAG, "cancelNotificationForce " + packageName
                    + ",id " + notifyId);
        }
        Intent receiverIntent = new Intent("action_locker_module_request_remove_notify");
        receiverIntent.putExtra("intent_key_notify_id", notifyId);
        receiverIntent.putExtra("intent_key_notify_tag", notifyTag);
        receiverIntent.putExtra("intent_key_package_name", packageName);
        receiverIntent.putExtra("intent_key_notify_key", notifyKey);
        // Limited to this app's package, so only its own receivers get the removal request.
        receiverIntent.setPackage(context.getPackageName());
        context.sendBroadcast(receiverIntent);
    }
}
