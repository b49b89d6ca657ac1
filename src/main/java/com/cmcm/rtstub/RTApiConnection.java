/*
 * ServiceConnection for RTApiClient. On connect it turns the binder into the client's mApi proxy,
 * registers the death callback while tryLinkToDeath allows, then notifies the control. On
 * disconnect it clears mApi and bStarting, so isConnected turns false and startAsyn can bind
 * again.
 */
package com.cmcm.rtstub;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

class RTApiConnection implements ServiceConnection {
	
    final RTApiClient client;
    
    RTApiConnection(RTApiClient client) {
        this.client = client;
    }
    
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
    	
        client.bStarting = false;
        Log.d("RTApi", "onServiceConnected");
        client.mApi = ICMRTApi.Stub.asInterface(service);       
        try {
            if ( client.tryLinkToDeath() ) {
                service.linkToDeath ( client.mDeathCp, 0 );
            }
            // Counted per connection even when no link was made, but skipped if linkToDeath
            // throws, as it does when the service has already died.
            ++client.mTryLinkToDeathCount;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        
        if ( client.mControl != null ){
            client.mControl.onServiceConnected();
        }
    }
    
    @Override
    public void onServiceDisconnected(ComponentName className) {
    	
        client.mApi = null;
        client.bStarting = false;
    }   
}
