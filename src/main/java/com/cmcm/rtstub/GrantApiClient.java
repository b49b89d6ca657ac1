package com.cmcm.rtstub;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

/**
 * Process-wide singleton that binds to RTApiService and exposes its calls. Every call returns a
 * default when no live connection exists.
 */
public class GrantApiClient {

    public interface RTApiControl {
        //通知Service可以开始做事了
        public void onServiceConnected();
        //用于判断是否可以杀死进程
        public boolean allowKill();
        //同上
        public boolean allowForceStop(String pkgName);
    }

    /**
     * Despite its name, TAG is a switch that only gates the stack-trace printing.
     */
    private static final boolean TAG = true;

    private static final String ACTION = "com.alterel.api.GRANT_USAGE_ACCESS";

    private static GrantApiClient ms_inst = new GrantApiClient();

    GrantUsageApi mApi;
    Context mContext;
    Boolean bStarting = false;      RTApiControl mControl;

    private GrantApiClient() {

    }

    public static GrantApiClient getInst() {
        return ms_inst;
    }

    /**
     * Control and context are replaced on every call. If already connected, the callback fires at
     * once. If a bind is pending, the callback comes later from onServiceConnected.
     */
    public void startAsyn(RTApiControl control, Context cts) {
        mControl = control;
        mContext = cts;

        if (isConnected()) {
            if (mControl != null) {
                mControl.onServiceConnected();
            }

            return;
        }

        if (bStarting) {
            return;
        }

        bStarting = true;

        Intent it = new Intent(ACTION);
        it.setComponent(new ComponentName("com.cmcm.skey", "com.cmcm.rtstub.RTApiService"));

        boolean ret = cts.bindService(it, mSecondaryConnection, Context.BIND_AUTO_CREATE);

        // The second package is tried only if binding to the first fails.
        if (!ret) {
            this.bStarting = false;
        } else {
            return;
        }

        Intent it2 = new Intent(ACTION);
        it2.setComponent(new ComponentName("com.cmcm.rtstub", "com.cmcm.rtstub.RTApiService"));

        boolean ret2 = cts.bindService(it2, mSecondaryConnection, Context.BIND_AUTO_CREATE);
        this.bStarting = ret2;

    }

    public void stop(Context cts) {
        if (!isConnected() && !bStarting) {
            return;
        }

        cts.unbindService(mSecondaryConnection);
        mApi = null;
        bStarting = false;
    }

    /**
     * Returns 0 when not connected or when the call fails, so 0 cannot be told apart from a real
     * version 0.
     */
    public int getVersion() {
        if (!isConnected()) {
            return 0;
        }

        try {
            return mApi.getVersion();
        } catch (RemoteException e) {
            if (TAG) {
                e.printStackTrace();
            }
        }  catch (SecurityException e) {
            if (TAG) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * True means only that the call reached the service. The service's own boolean result is
     * ignored.
     */
    public boolean registerProcessObserver(IProcessObserverCallback callback) {
        if (!isConnected()) {
            return false;
        }

        boolean bRet = false;
        try {
            mApi.registerProcessObserver(callback);
            bRet = true;
        } catch (RemoteException e) {
            if (TAG) {
                e.printStackTrace();
            }
        }

        return bRet;
    }

    public void Grant() {
        if (!isConnected())
            return;

        try {
            mApi.grantPermission();
        } catch (RemoteException e) {
            if (TAG) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            if (TAG) {
                e.printStackTrace();
            }
        }
    }

    private ServiceConnection mSecondaryConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Cleared here so that a later startAsyn can bind again.
            bStarting = false;
            Log.d("RTApi", "onServiceConnected");

            mApi = GrantUsageApi.Stub.asInterface(service);

            try {
                // A death link is set only for the first four connections. The count is not raised
                // if linkToDeath throws.
                if (tryLinkToDeath()) {
                    service.linkToDeath(mDeathCp, 0);
                }

                mTryLinkToDeathCount++;

            } catch (RemoteException e) {
                if (TAG) {
                    e.printStackTrace();
                }
            }

            if (mControl != null) {
                mControl.onServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mApi = null;
            bStarting = false;

        }
    };

    class ServiceDeathCb implements IBinder.DeathRecipient {  
        @Override  
        public void binderDied(){
            Log.d("RTApi", "binderDied");
            bStarting = false;

            if (tryLinkToDeath()) {
                startAsyn(mControl, mContext);
            }

            // binder死亡，让service重新连接一下，为了避免反复死亡连接，用次数控制之
        }
    }

    ServiceDeathCb mDeathCp = new ServiceDeathCb();

    int mTryLinkToDeathCount = 0;
    final boolean tryLinkToDeath() {
        // Counts 0 to 3 pass, allowing four death links in total.
        return mTryLinkToDeathCount < 4;

    }
    public boolean isConnected() {

        // Needs a live remote process, not just a stored proxy.
        return mApi != null && mApi.asBinder().pingBinder();
    }

}
