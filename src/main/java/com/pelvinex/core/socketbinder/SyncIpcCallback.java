package com.pelvinex.core.socketbinder;

/**
 * The host side of the socket IPC that a SocketBinderServer can be tied to.
 */
public interface SyncIpcCallback {
}
