package com.cm.plugin.locker;

import com.pelvinex.sdk.depend.ILockerLifeCycle;

/**
 * The locker life-cycle hook set in full mode.
 */
class LockerLifeCycleCallback implements ILockerLifeCycle {
}
