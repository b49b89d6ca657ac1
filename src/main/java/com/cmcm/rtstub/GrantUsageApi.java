package com.cmcm.rtstub;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract with a remote service. Transaction codes, descriptor and parcel layout must
 * match the other side exactly.
 */
public interface GrantUsageApi extends IInterface
{
	public int getVersion() throws RemoteException;

    public boolean hasSystemPrivilege() throws RemoteException;

    public void grantPermission() throws RemoteException;

    public boolean registerProcessObserver(IProcessObserverCallback callback) throws RemoteException;

	public static abstract class Stub extends Binder implements
				GrantUsageApi {
		
		/**
		 * Codes are positional from FIRST_CALL_TRANSACTION. Reordering or inserting one changes
		 * the wire protocol.
		 */
		static final int TRANSACTION_getVersion = IBinder.FIRST_CALL_TRANSACTION;
	    static final int TRANSACTION_hasSystemPrivilege = IBinder.FIRST_CALL_TRANSACTION + 1;
	    static final int TRANSACTION_grantPermission = IBinder.FIRST_CALL_TRANSACTION + 2;
	    static final int TRANSACTION_registerProcessObserver = IBinder.FIRST_CALL_TRANSACTION + 3;

	    /**
	     * The proxy writes this as the interface token and onTransact checks it with
	     * enforceInterface. A mismatch makes the call throw.
	     */
	    private static final String DESCRIPTOR = "com.cmcm.rtstub.GrantUsageApi";
	    
	    public Stub() {
	        attachInterface(this, DESCRIPTOR);

		}
	    
		/**
		 * Returns null for null. It returns the local object when in the same process, otherwise a
		 * Proxy that marshals each call.
		 */
		public static GrantUsageApi asInterface(IBinder obj) {
	        
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if ((iin != null) && (iin instanceof GrantUsageApi)) {
				return (GrantUsageApi) iin;
			}
	        
	        return new Proxy(obj);

		}
	    
	    @Override
	    public IBinder asBinder() {
	        return this;
	    }

	    @Override
	    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
	        
	        switch (code) {
	            // Answers the framework's query for the interface descriptor.
	            case INTERFACE_TRANSACTION: {
	                reply.writeString(DESCRIPTOR);
	                return true;
	            }

	            case TRANSACTION_getVersion : {
	                data.enforceInterface(DESCRIPTOR);
	                int _result = getVersion();
	                reply.writeNoException();
	                reply.writeInt(_result);
	                return true;
	            }

	            case TRANSACTION_hasSystemPrivilege : {
	                data.enforceInterface(DESCRIPTOR);
	                boolean _result = hasSystemPrivilege();
	                reply.writeNoException();
	                // Booleans travel as int 1 or 0; the proxy reads any nonzero value as true.
	                reply.writeInt((_result ? 1 : 0));
	                return true;
	            }

	            case TRANSACTION_grantPermission : {
	                data.enforceInterface(DESCRIPTOR);
	                grantPermission();
	                reply.writeNoException();
	                return true;
	            }

	            case TRANSACTION_registerProcessObserver : {
	                data.enforceInterface(DESCRIPTOR);
	                // The callback arrives as a raw binder and is wrapped for calls back to the
	                // sender.
	                IProcessObserverCallback cb = IProcessObserverCallback.Stub.asInterface(data.readStrongBinder());
	                boolean _result = registerProcessObserver(cb);
	                reply.writeNoException();
	                reply.writeInt((_result ? 1 : 0));
	                return true;
	            }

	        }

	        // Unknown codes fall back to the default Binder handling.
	        return super.onTransact(code, data, reply, flags);
	    }

		static class Proxy implements GrantUsageApi
		{
			// ======================================================================
			// Constructors
			// ======================================================================

		    private IBinder mRemote;
			
			Proxy(IBinder remote)
			{
		        mRemote = remote;
			}

		    @Override
		    public IBinder asBinder()
		    {
		        return mRemote;
		    }

		    public String getInterfaceDescriptor() {
		        return Stub.DESCRIPTOR;
		    }

			// ======================================================================
			// Methods
			// ======================================================================

		    @Override
		    public int getVersion() throws RemoteException {

		        int _result;
		        Parcel _data = Parcel.obtain();
		        Parcel _reply = Parcel.obtain();
		        try {
		            // Write order is token, then arguments; read order is exception, then result.
		            // This must mirror onTransact.
		            _data.writeInterfaceToken(Stub.DESCRIPTOR);
		            mRemote.transact(Stub.TRANSACTION_getVersion, _data, _reply,
		                    0);
		            _reply.readException();
		            _result = _reply.readInt();
		        } finally {
		            // Both parcels are recycled in finally, even when transact or readException
		            // throws.
		            _reply.recycle();
		            _data.recycle();
		        }

		        return _result;
		    }

		    @Override
		    public boolean hasSystemPrivilege() throws RemoteException {

		        boolean _result;
		        Parcel _data = Parcel.obtain();
		        Parcel _reply = Parcel.obtain();
		        try {
		            _data.writeInterfaceToken(Stub.DESCRIPTOR);
		            mRemote.transact(Stub.TRANSACTION_hasSystemPrivilege, _data, _reply,
		                    0);
		            _reply.readException();
		            _result = 0 != _reply.readInt();
		        } finally {
		            _reply.recycle();
		            _data.recycle();
		        }

		        return _result;
		    }

		    @Override
		    public void grantPermission() throws RemoteException {

		        Parcel _data = Parcel.obtain();
		        Parcel _reply = Parcel.obtain();
		        try {
		            _data.writeInterfaceToken(Stub.DESCRIPTOR);
		            mRemote.transact(Stub.TRANSACTION_grantPermission, _data, _reply,
		                    0);
		            _reply.readException();

		        } finally {
		            _reply.recycle();
		            _data.recycle();
		        }
		    }

		    @Override
		    public boolean registerProcessObserver(IProcessObserverCallback callback) throws RemoteException {

		        boolean _result;
		        Parcel _data = Parcel.obtain();
		        Parcel _reply = Parcel.obtain();
		        try {
		            _data.writeInterfaceToken(Stub.DESCRIPTOR);
		            // A null callback is sent as a null binder.
		            _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
		            mRemote.transact(Stub.TRANSACTION_registerProcessObserver, _data, _reply,
		                    0);
		            _reply.readException();
		            _result = 0 != _reply.readInt();
		        } finally {
		            _reply.recycle();
		            _data.recycle();
		        }

		        return _result;
		    }

		}
	}
}
