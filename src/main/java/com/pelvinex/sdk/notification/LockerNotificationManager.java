/*
 * Keeps a process-wide link between the locker and NotificationClientService. The service
 * registers itself on create and clears the reference on destroy. In between,
 * getCurrentNotifications and isBinded read through that reference, and posted or removed
 * notifications arriving from the service are forwarded to NotificationDispatcher by a numeric
 * type.
 */
package com.pelvinex.sdk.notification;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.TransactionTooLargeException;
import android.service.notification.StatusBarNotification;

import com.pelvinex.core.service.NotificationDispatcher;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * 管理通知Service处理有关通知所有的逻辑
 */
public class LockerNotificationManager {

    private static volatile LockerNotificationManager mLockerNotificationManager = null;
    /**
     * Set by setNotificationListenerService and cleared by onServiceDestroy; every read here
     * checks for null.
     */
    private NotificationClientService mContext = null;

    public static LockerNotificationManager getInstance() {
        if (mLockerNotificationManager == null) {
            synchronized (LockerNotificationManager.class) {
                if (mLockerNotificationManager == null) {
                    mLockerNotificationManager = new LockerNotificationManager();
                }
            }
        }
        return mLockerNotificationManager;
    }

    private LockerNotificationManager() {
    }

    /**
     * A RuntimeException from dispatcher setup is printed and swallowed, so service creation
     * continues.
     */
    public void onServiceCreate(){
        try {
            NotificationDispatcher.getInstance().init(LockerPlatformManager.getInstance().getApplicationContext());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public NotificationClientService getNotificationListenerService(){
        return mContext;
    }

    public void HandleNotificationMsg(int type, StatusBarNotification sbn){
        // Type 0 is a posted notification and type 1 a removed one; any other type is ignored.
        if(type == 0){
            NotificationDispatcher.getInstance().onPosted(sbn);
        }else if (type == 1){
            NotificationDispatcher.getInstance().onRemoved(sbn);
        }
    }

    public void onServiceDestroy(){
        mContext = null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void setNotificationListenerService(NotificationClientService context){
        mContext = context;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public StatusBarNotification[] getCurrentNotifications(){

        StatusBarNotification[] activeNotifications = null;
        // Below API 18 this returns null without touching the service. Null also comes back when
        // no service is set, when the call throws, or when the service itself returns null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return null;
        }

        if (mContext != null) {
            try {
                activeNotifications = mContext.getActiveNotifications();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return activeNotifications;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean isBinded(){

        boolean isBinded = false;
        if (mContext != null) {
            try {
                // Bound means this probe returned without throwing, even if it returned null. A
                // TransactionTooLargeException also counts as bound, while an OutOfMemoryError
                // leaves the result false after requesting a garbage collection.
                mContext.getActiveNotifications();
                isBinded = true;
            } catch (Exception e) {
                if(e instanceof TransactionTooLargeException){
                    isBinded = true;
                }
                e.printStackTrace();
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                System.gc();
            }
        }
        return isBinded;
    }
}
