package com.pelvinex.sdk.depend;

/**
 * Locker life-cycle hook registered in full mode through LockerPlatformManager.setLockerLifeCycle.
 */
public interface ILockerLifeCycle {
}
