/*
 * Singleton counterpart of RTApiClient for the data-usage interface. It binds the same service
 * class in the same two packages, under its own action and behind the same signature checks. It
 * keeps its own proxy, pending flag and death counter, which RTDataUsageClientConnection updates.
 * Its two query methods return null when not connected or when the call throws.
 */
package com.cmcm.rtstub;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;

public class RTDataUsageClient {
    
    final static private boolean TAG = true;
    final static private RTDataUsageClient ms_inst = new RTDataUsageClient();
    
    final static private String ACTION = "com.alterel.api.DATA_USAGE_ACCESS";

    private ServiceConnection mSecondaryConnection = new RTDataUsageClientConnection(this);
    /**
     * Set while a bind is pending. Cleared by the connection callbacks, by binderDied, or when
     * both bind attempts fail.
     */
    Boolean bStarting = false;
    
    Context mContext;
    RTApiControl mControl;
    IDataUsageApi mApi;   
    ServiceDeathCb mDeathCp = new ServiceDeathCb(this);
    int mTryLinkToDeathCount = 0;
    
    /**
     * Same shape as RTApiClient.RTApiControl but a separate type; this client only ever calls
     * onServiceConnected.
     */
    public interface RTApiControl {
        public void onServiceConnected();
        public boolean allowKill();    
        public boolean allowForceStop( String strPackage );   
    }

    static class ServiceDeathCb implements IBinder.DeathRecipient {
        
        final RTDataUsageClient client;
        
        ServiceDeathCb(RTDataUsageClient client) {
            this.client = client;
        }   
        
        @Override
        public void binderDied() {
        
            Log.d("RTApi", "binderDied");
            client.bStarting = false;
            // Same retry limit as RTApiClient: no rebind once four connections have been counted.
            if ( client.tryLinkToDeath() ){
                client.startAsyn( client.mControl, client.mContext);
            }
        }
    }
    
    private RTDataUsageClient() {
    }
    
    static public RTDataUsageClient getInst() {
        return ms_inst;
    }
    
    public void startAsyn(RTApiControl ctrl, Context context) {
    	
        mControl = ctrl;
        mContext = context;
        if ( isConnected() ) {
            if ( mControl != null ){
                mControl.onServiceConnected();
            }
        } else {
            if ( bStarting == false ) {
                bStarting = true;
                boolean bRet = false;   
                if ( RTUtils.checkSignature(context, "com.cmcm.skey") ) {
                    Intent intent = new Intent ( ACTION );
                    intent.setComponent(new ComponentName("com.cmcm.skey",
                          "com.cmcm.rtstub.RTApiService") );
             
                   bRet = context.bindService(intent, mSecondaryConnection, Context.BIND_AUTO_CREATE);
                }
                if ( bRet == false ) {
                    bStarting = false;
                    if ( RTUtils.checkSignature(context, "com.cmcm.rtstub") ) {
                        Intent intent = new Intent ( ACTION );
                        intent.setComponent(new ComponentName("com.cmcm.rtstub",
                          "com.cmcm.rtstub.RTApiService") );
                   
                        bRet = context.bindService(intent, mSecondaryConnection, Context.BIND_AUTO_CREATE);
                        // Here the flag follows the second bind's result directly: true only if
                        // that bind was accepted.
                        bStarting = bRet;
                    }
                }
                // Also covers a second package that fails its signature check, which leaves bRet
                // false from the first attempt.
                if ( bRet == false ) {               
                    bStarting = false;
                }
            }
        }
    }   
    //return null when not connected or when the call fails
    public List<AppItem> getAllData(int network_type, long start, long end) {
    	
        List<AppItem> ret = null;
        if ( !isConnected() ){
            return  ret;
        }
        try {
            // Arguments pass through unchanged; the list is the remote call's return value, so the
            // caller's thread waits for the service.
            ret = mApi.getSummaryForAllUidAsync(network_type,start,end);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Returns null when not connected or when the call throws; uid, token, network type and time
     * range are forwarded unchanged.
     */
    public AppItem getDetailByUidAsync(int uid, int token, int network_type, long start, long end){
    	
        AppItem ret = null;
        if ( !isConnected() ){
            return  ret;
        }
        try {
            ret = mApi.getDetailByUidAsync(uid,token, network_type,start,end);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        return ret;
    }
    
    public boolean isConnected() {
    	
        if ( mApi == null ){
            return false;
        }
        else {
            return true;
        }
    }   
    
    // linking to the binder's death is attempted at most four times
    final boolean tryLinkToDeath() {
        
        // The count rises in RTDataUsageClientConnection, once per connection whose link attempt
        // did not throw.
        return mTryLinkToDeathCount < 4;
    }   
}
