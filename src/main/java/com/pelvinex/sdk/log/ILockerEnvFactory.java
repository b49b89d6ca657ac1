package com.pelvinex.sdk.log;

/**
 * Factory slot kept by LockerPlatformManager for environment objects supplied by a host.
 */
public interface ILockerEnvFactory {
}
