/*
 * Tracks a three-level cover state in one shared static counter: 0 is inactive, 1 is active and 2
 * is fully active. Each transition moves one step with a compare-and-set under the class lock:
 * start goes from 0 to 1, upgrade from 1 to 2, downgrade from 2 to 1 and stop from 1 to 0. A move
 * from the wrong state throws in debug builds. Otherwise it is ignored, except stop, which forces
 * the state to 0.
 */
package com.pelvinex.core.ui.cover;

import com.cm.plugin.locker.plugin.LockerHostDelegate;

import java.util.concurrent.atomic.AtomicInteger;

public class CoverStatusManager
{
  private static AtomicInteger state = new AtomicInteger(0);
  /**
   * Read once at class initialisation, so debug behaviour is fixed for the life of the process.
   */
  private static boolean debug = LockerHostDelegate.getModule().isDebug();

  public static synchronized boolean isCoverActive() {
    return state.get() > 0;
  }

  public static synchronized boolean isCoverFullyActive() {
    return state.get() > 1;
  }

  public static synchronized int getCoverState() {
    return state.get();
  }

  public static synchronized void startCover() {
    // Fails when the state is already 1 or 2; without debug the call then leaves the state
    // unchanged.
    if (!state.compareAndSet(0, 1) && debug)
      CoverStatusErrorException.throwError(0);
  }

  public static synchronized void upgradeCover() {
    if (!state.compareAndSet(1, 2) && debug)
      CoverStatusErrorException.throwError(1);
  }

  public static synchronized void downgradeCover() {
    if (!state.compareAndSet(2, 1) && debug)
      CoverStatusErrorException.throwError(2);
  }

  public static synchronized void stopCover() {
    // Stopping straight from level 2, with no downgrade first, fails the compare-and-set; in
    // non-debug builds the state is set to 0 anyway, so there a stop always ends inactive.
    if (!state.compareAndSet(1, 0))
      if (debug)
        CoverStatusErrorException.throwError(1);
      else
        state.set(0);
  }

  /**
   * Thrown in debug builds when the cover state is moved along a move it does not allow (0 start,
   * 1 upgrade or stop, 2 downgrade).
   */
  static class CoverStatusErrorException extends IllegalStateException {
    final int move;

    CoverStatusErrorException(int move) {
      // Reads the state through the synchronized getter; the throwing thread already holds the
      // reentrant class lock, so this does not block.
      super("illegal cover state move " + move + " from state " + CoverStatusManager.getCoverState());
      this.move = move;
    }

    static void throwError(int move) {
      throw new CoverStatusErrorException(move);
    }
  }
}
