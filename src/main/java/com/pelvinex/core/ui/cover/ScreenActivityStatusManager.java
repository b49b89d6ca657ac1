/*
 * Keeps a process-wide cover state in a counter (0 none, 1 shown, 2 active), changed only by
 * compare-and-set steps under the class lock: beginCoverShow moves 0 to 1, markCoverVisible 1 to
 * 2, markCoverHidden 2 to 1 and onCoverRemoved 1 to 0. A second counter records the last mark for
 * tryConsumePending.
 */
package com.pelvinex.core.ui.cover;

import com.cm.plugin.locker.plugin.LockerHostDelegate;
import com.pelvinex.core.util.DebugLog;

import java.util.concurrent.atomic.AtomicInteger;

public class ScreenActivityStatusManager
{
  private static boolean debug = LockerHostDelegate.getModule().isDebug();
  private static AtomicInteger status = new AtomicInteger(0);
  private static AtomicInteger subStatus = new AtomicInteger(0);
  
  public static synchronized boolean isCoverActive()
  {
    return status.get() > 1;
  }
  
  public static synchronized boolean isCoverShown()
  {
    return status.get() > 0;
  }
  
  public static synchronized void markCoverHidden()
  {
    subStatus.set(1);
    if ((!status.compareAndSet(2, 1)) && (debug)) {}
  }
  
  public static synchronized void markCoverVisible()
  {
    subStatus.set(2);
    if ((!status.compareAndSet(1, 2)) && (debug)) {}
  }
  
  public static synchronized void beginCoverShow()
  {
    subStatus.set(0);
    if ((!status.compareAndSet(0, 1)) && (debug)) {}
  }
  
  /**
   * Warns unless the state is 1, so an active cover must get markCoverHidden before
   * onCoverRemoved.
   */
  public static synchronized void onCoverRemoved()
  {
    boolean bool = status.compareAndSet(1, 0);
    if (!bool)
    {
      DebugLog.warn("CoverStateTest", "onCoverRemoved but the status is wrong!");
      if (debug) {}
    }
  }
  
  /**
   * Returns true once per markCoverVisible by dropping subStatus from 2 to 1; a second call
   * returns false.
   */
  public static synchronized boolean tryConsumePending()
  {
    return subStatus.compareAndSet(2, 1);
  }
}
