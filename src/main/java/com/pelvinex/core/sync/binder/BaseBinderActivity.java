/*
 * Lazily creates one BinderConnector bound to this activity, hands out binders through it, and
 * disconnects and drops it when the activity is destroyed.
 */
package com.pelvinex.core.sync.binder;

import android.os.IBinder;
import android.support.v4.app.FragmentActivity;

public class BaseBinderActivity extends FragmentActivity {

	protected BinderConnector mConnector = null;
	
	/**
	 * Subclasses must override this without calling super, since the base version always throws.
	 */
	public void BindSuccess(){
		throw new RuntimeException("Must override and not call super BindSuccess method!");
	}
	
	/**
	 * Requires ConnectToBinder first; before that, or after onDestroy, mConnector is null and this
	 * throws NullPointerException.
	 */
	public IBinder GetBinder(Class<?> clazz){
		return mConnector.getBinder(clazz);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(null != mConnector){
			mConnector.disconnect();
			mConnector = null;
		}
	}
	
	public void ConnectToBinder(){
			if(mConnector == null){
				ActivityBinderHost host = new ActivityBinderHost(this);
				mConnector = new BinderConnector(host);
				mConnector.connect(this);
			}	
	}
}
