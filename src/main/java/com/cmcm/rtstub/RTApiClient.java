/*
 * Process-wide singleton that binds to a remote RT service and forwards calls to its binder proxy.
 * startAsyn tries the service in two packages in order, binding only where RTUtils.checkSignature
 * passes. RTApiConnection then stores the proxy in mApi, links ServiceDeathCb and notifies the
 * RTApiControl. Forwarding methods check isConnected first and swallow RemoteException and
 * SecurityException, so a failure shows up as 0, false, null or no effect. bStarting, mApi and
 * mTryLinkToDeathCount are written directly by RTApiConnection and ServiceDeathCb.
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

public class RTApiClient {

    final static private boolean TAG = true;
    /**
     * Built at class load, and the constructor is private, so getInst is the only way in and every
     * caller shares one binding state.
     */
    final static private RTApiClient ms_inst = new RTApiClient();
    final static private String ACTION = "com.alterel.api.RT_ACCESS";

    /**
     * One connection object serves both bind attempts and the unbindService in stop, so unbinding
     * releases whichever attempt was accepted.
     */
    private ServiceConnection mSecondaryConnection = new RTApiConnection( this );
    /**
     * Blocks a second bindService while one is pending. It is cleared when the connection reports
     * in, when the binder dies, when both bind attempts fail, or by stop.
     */
    Boolean bStarting = false;
    
    Context mContext;
    RTApiControl mControl;
    /**
     * Set by RTApiConnection; whether it is null is the whole of isConnected.
     */
    ICMRTApi mApi;  
    ServiceDeathCb mDeathCp = new ServiceDeathCb( this );
    /**
     * Raised by RTApiConnection after each connection and compared with 4 in tryLinkToDeath.
     */
    int mTryLinkToDeathCount = 0;
    
    public interface RTApiControl {

        /**
         * Called once the service is available, either right after binding
         * or immediately when it is already connected.
         */
        public void onServiceConnected();
        
        public boolean allowKill();    
        public boolean allowForceStop( String strPackage );   
    }

    static class ServiceDeathCb implements IBinder.DeathRecipient {
        
        final RTApiClient client;
        
        ServiceDeathCb(RTApiClient client) {
            this.client = client;
        }   
        
        /**
         * Runs when the linked service process dies. Clearing bStarting lets startAsyn bind again,
         * but only while tryLinkToDeath holds. startAsyn binds only if mApi is already null;
         * otherwise it just repeats onServiceConnected on the stored control.
         */
        @Override
        public void binderDied() {
            
            Log.d("RTApi", "binderDied");
            client.bStarting = false;
            if ( client.tryLinkToDeath() ){
                client.startAsyn( client.mControl, client.mContext);
            }
        }
    }
    
    private RTApiClient() {
    }
    
    static public RTApiClient getInst() {
        return ms_inst;
    }
    
    /**
     * If already connected, ctrl is notified at once. Otherwise one asynchronous bind starts, and
     * its result arrives in RTApiConnection.onServiceConnected. A call made while a bind is
     * pending only replaces the stored control and context.
     */
    public void startAsyn(RTApiControl ctrl, Context context) {
    	
        mControl = ctrl;
        mContext = context;      
        if ( isConnected() ) {      
            if ( mControl != null ) {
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
               
                    // true only means the bind was accepted; mApi is set later in the connection
                    // callback.
                    bRet = context.bindService(intent, mSecondaryConnection, Context.BIND_AUTO_CREATE);
                }               
                // Falls back to the second package when the first is absent, fails the signature
                // check, or refused the bind.
                if ( bRet == false ) {
                    if ( RTUtils.checkSignature(context, "com.cmcm.rtstub") ) {
                        Intent intent = new Intent ( ACTION );
                        intent.setComponent(new ComponentName("com.cmcm.rtstub",
                          "com.cmcm.rtstub.RTApiService") );
                   
                        bRet = context.bindService(intent, mSecondaryConnection, Context.BIND_AUTO_CREATE);
                    }               
                    // Neither bind was accepted, so no callback will come; clearing the flag lets
                    // a later startAsyn retry.
                    if ( bRet == false ) {               
                        bStarting = false;
                    }     
                }
            }
        }
    }   
    /**
     * Skips unbindService when nothing is bound or pending, since unbinding an unregistered
     * connection throws IllegalArgumentException. mApi is cleared at once rather than by a
     * callback, and mTryLinkToDeathCount is not reset.
     */
    public void stop(Context context) {
    	
        if ( isConnected() || bStarting ){
            context.unbindService(mSecondaryConnection);
            mApi = null;
            bStarting = false;
        }
    } 
    
    public int getVersion(){
    	
        int ret = 0;
        if ( isConnected() ){
            try {
                ret = mApi.getVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return ret; 
    }
    
    /**
     * Local policy check only. With no control, every package passes. Otherwise both
     * allowForceStop for the package and allowKill must be true, e.g. true and false gives false.
     */
    public boolean allowForceStop(String packageName){
    	
        if ( mControl == null ){
            return true;
        }   
        if ( !mControl.allowForceStop( packageName ) ){
            return false;
        }
        if ( !mControl.allowKill() ){
            return false;
        }
    
        return true;
    }
    
    /**
     * true only when connected, allowed by allowForceStop, and the service reports success.
     */
    public boolean forceStopPackage(String packageName){
    	
        boolean bRet = false;
        if  ( isConnected() ){      
            if ( allowForceStop(packageName) ){
                try {
                    bRet = mApi.forceStopPackage(packageName);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (SecurityException e){
                    e.printStackTrace();
                }
            }
        }
        return bRet;
    }
    
    public void killProcess(int pid){
    	
        if  ( isConnected() ){         
            if ( mControl == null || mControl.allowKill() ){    
                try {       
                    mApi.killProcess(pid);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (SecurityException e){
                    e.printStackTrace();
                }
            }
        }
    }
    
	public void EnableComponent(ComponentName component, boolean enable) {

		if (isConnected()) {
			if (mControl == null || mControl.allowKill()) {
				try {
					mApi.EnableComponent(component, enable);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				}
			}
		}
	}
    
    public boolean hasSystemPrivilege() {
    	
        boolean bRet = false;
        if  ( isConnected() ){
            try {
                bRet = mApi.hasSystemPrivilege();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (SecurityException e){
                e.printStackTrace();
            }
        }
        return bRet;
    }
    
    public void Grant() {
    	
        if  ( isConnected() ){
            try {
                mApi.grantPermission();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (SecurityException e){
                e.printStackTrace();
            }
        }    
    }
    
    public List<RTRunningAppProcessInfo> getRunningAppProcesses() {
        
        List<RTRunningAppProcessInfo> ret = null;
        if  ( isConnected() ){
            try {           
                ret = mApi.getRunningAppProcesses();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (SecurityException e){
                e.printStackTrace();
            }
        }           
        return ret;
    }
    /**
     * Any other Exception is also caught here and dropped without a stack trace, giving null.
     */
    public RTBatteryStats getBatterystats() {
    	
        RTBatteryStats bs = null;
        if  ( isConnected() ){
            try {
                bs = mApi.getBatteryStats();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e){
            }
        }
        return bs;
    }
    
    /**
     * Results come only through cb from the service; when not connected, cb is never called.
     */
    public void clearCache(long flow, ICacheClearCallback cb) {
    	
        if  ( isConnected() ){
            try {
                mApi.freeStorageAndNotify(flow,cb);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    
    public void deleteApplicationCacheFiles(String packageName, ICacheClearCallback cb) {
    	
        if  ( isConnected() ){
            try {
                mApi.deleteApplicationCacheFiles(packageName, cb);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    
    public void movePackage(String packageName, IPackageMoveObserver observer, int flag) {
    	
        if  ( isConnected() ){
            try {
                mApi.movePackageBelow23(packageName, observer, flag);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Single-bit values that combine with OR, e.g. RECENT_WITH_EXCLUDED | RECENT_INCLUDE_PROFILES
     * is 0x0005.
     */
    public static final int RECENT_WITH_EXCLUDED = 0x0001;
    public static final int RECENT_IGNORE_UNAVAILABLE = 0x0002; 
    public static final int RECENT_INCLUDE_PROFILES=0x0004;
    public static final int RECENT_IGNORE_HOME_STACK_TASKS = 0x0008;
    
    public List<RTRunningTaskInfo> getRunningTaskInfo(int maxNum) {
    	
        List<RTRunningTaskInfo> ret = null;
        if  ( isConnected() ){
            try {
                ret = mApi.getRunningTaskInfo(maxNum);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }
        }           
        return ret;
    }
    
    public List<RTRecentTaskInfo> getRecentTaskInfo(int maxNum, int flags) {
    	
        List<RTRecentTaskInfo> ret = null;
        if  ( isConnected() ){
            try {
                ret = mApi.getRecentTaskInfo(maxNum,flags);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }
        }           
        return ret;
    }
    
    /**
     * True from the moment the connection callback stores the proxy until onServiceDisconnected
     * or stop clears it.
     */
    public boolean isConnected() {
    	
        if ( mApi == null ){
            return false;
        }else {
            return true;
        }
    }   
    
    // linking to the binder's death is attempted at most four times
    final boolean tryLinkToDeath() {
        
        // Trace: connections one to four see counts 0 to 3 and link; later ones see 4 or more and
        // skip linking. binderDied checks here too, so after the fourth connection a death brings
        // no rebind.
        return mTryLinkToDeathCount < 4;
    }   
}
