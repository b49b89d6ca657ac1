/*
 * Acts as a client-side IBinder: transact packs the call code and the marshalled request parcel
 * into one byte array, sends it through sendOverSocket, and unmarshalls the returned bytes into
 * the reply parcel. The other IBinder methods are fixed stubs that report no descriptor, no local
 * interface and a binder that is not alive.
 */
package com.pelvinex.core.socketbinder;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.cm.plugin.locker.plugin.LockerHostDelegate;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SocketBinderServer implements IBinder{
	private SyncIpcCallback host = null;


	@Override
	public String getInterfaceDescriptor() {
		return null;
	}

	@Override
	public boolean pingBinder() {
		return false;
	}

	@Override
	public boolean isBinderAlive() {
		return false;
	}

	@Override
	public IInterface queryLocalInterface(String descriptor) {
		return null;
	}

	@Override
	public void dump(FileDescriptor fd, String[] args) {
		
	}

	@Override
	public void dumpAsync(FileDescriptor fd, String[] args) {

	}

	@Override
	public boolean transact(int code, Parcel data, Parcel reply, int flags) {
		// write
		Parcel cloneData = Parcel.obtain();
		data.setDataPosition(0);
		// The message is the transaction code as an int, followed by the request parcel's raw
		// bytes as a length-prefixed byte array, so the receiving end can read the code first and
		// rebuild the original parcel.
		cloneData.writeInt(code);
		cloneData.writeByteArray(data.marshall());
		cloneData.setDataPosition(0);
		// transmission
		byte[] bin = cloneData.marshall();
		byte[] bout = new byte[bin.length];
		System.arraycopy(bin, 0, bout, 0, bin.length);
		byte[] repBun = sendOverSocket(bout);
		// A null result covers a failed connection, a socket that never connected and a peer that
		// closed before a full reply; the call then reports failure and leaves reply untouched.
		if (null == repBun) {
			cloneData.recycle();
			return false;
		}
		// read
		reply.setDataPosition(0);
		reply.unmarshall(repBun, 0, repBun.length);
		// The position is reset after loading the raw reply bytes so the caller reads them from
		// the start.
		reply.setDataPosition(0);
		// recycle
		cloneData.recycle();
		// Reports success whenever the socket exchange returned a reply.
		return true;
	}

	@Override
	public void shellCommand(FileDescriptor in, FileDescriptor out, FileDescriptor err, String[] args,
			android.os.ShellCallback shellCallback, android.os.ResultReceiver resultReceiver) {

	}

	@Override
	public void linkToDeath(DeathRecipient recipient, int flags) {

	}

	@Override
	public boolean unlinkToDeath(DeathRecipient recipient, int flags) {
		return false;
	}

	/**
	 * Sends bout as one request on a new connection to a fixed abstract-namespace local socket and
	 * returns the reply bytes, or null on an I/O failure or early end of stream; each call opens
	 * and closes its own socket.
	 */
	public byte[] sendOverSocket(final byte[] bout) {
		final String SOCKET_ADDRESS = "_DRARIVIK_ALTEREL_LOCKER_IPC_";
		LocalSocket socket = new LocalSocket();
		byte[] bin = null;
		InputStream in = null;
		OutputStream out = null;
		// In debug builds, a request over 8 * 1024 = 8192 bytes raises an Error instead of being
		// sent.
		if (LockerHostDelegate.getModule().isDebug()
				&& bout.length > (8 * 1024)) {
			throw new Error("TransferBufferClient size too long: "
					+ bout.length);
		}
		try {
			socket.connect(new LocalSocketAddress(SOCKET_ADDRESS));
			if (socket.isConnected()) {
				in = socket.getInputStream();
				out = socket.getOutputStream();
				out.write(bout.length);
				out.write(bout);
				out.flush();

				// The reply length comes from a single read(), which yields one byte in the range
				// 0 to 255, or -1 when the peer closed without replying, which leaves bin null.
				int len = in.read();
				if (-1 != len) {
					bin = new byte[len];
					int off = 0;
					// A read may return fewer bytes than asked, so the loop repeats until len
					// bytes arrive; for len 10 and reads of 6 then 4, off goes 0, 6, 10. An early
					// end of stream discards the partial reply.
					while (off < len) {
						int n = in.read(bin, off, len - off);
						if (-1 == n) {
							bin = null;
							break;
						}
						off += n;
					}
				}
			}
		} catch (IOException e) {
			// connection failures yield a null reply
			bin = null;
		} finally {
			try {
				if(null!=in){
					 in.close();
				}
				if (null != out) {
					out.close();
				}
				if (null != socket) {
					socket.close();
				}
			} catch (IOException e) {
				// close failures are ignored
			}
		}
		return bin;
	}

}
