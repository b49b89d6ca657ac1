/*
 * Connection callbacks for RTDataUsageClient, mirroring RTApiConnection. On connect it stores the
 * IDataUsageApi proxy, clears the pending flag, links the death callback while fewer than four
 * connections are counted, and notifies the control. On disconnect it clears the proxy and the
 * flag.
 */
package com.cmcm.rtstub;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

class RTDataUsageClientConnection implements ServiceConnection {
	
    final RTDataUsageClient client;
    
    RTDataUsageClientConnection(RTDataUsageClient client) {
        this.client = client;
    }
    
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
    	
        client.bStarting = false;
        Log.d("RTApi", "onServiceConnected");
        client.mApi =IDataUsageApi.Stub.asInterface(service);       
        try {
            if ( client.tryLinkToDeath() ) {
                service.linkToDeath ( client.mDeathCp, 0 );
            }
            // Skipped if linkToDeath throws, so a connection to an already-dead service does not
            // use up an attempt.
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
