package com.pelvinex.core.sync.binder;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class BinderConnector$BinderGlobalConnector$1 implements ServiceConnection {
	final BinderGlobalConnector owner;

	BinderConnector$BinderGlobalConnector$1(BinderGlobalConnector owner) {
		this.owner = owner;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// The obtainer is dropped so it is not used after the service goes away.
		owner.obtainer = null;
		owner.connecting = false;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		owner.obtainer = BinderObtainer$Stub.asInterface(binder);

		// connecting is cleared before onConnected() runs, so the callback sees a finished
		// connection.
		owner.connecting = false;
		owner.onConnected();
	}
}
