package com.pelvinex.sdk.conflict;

/**
 * Slot kept by LockerPlatformManager for a host-side screen-saver conflict resolver.
 */
public interface IScreenSaverConflictor {
}
