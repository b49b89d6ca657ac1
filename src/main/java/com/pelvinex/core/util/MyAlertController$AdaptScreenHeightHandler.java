package com.pelvinex.core.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler that applies the height cap computed by adaptScreenHeight.
 */
class MyAlertController$AdaptScreenHeightHandler extends Handler
{
  MyAlertController$AdaptScreenHeightHandler()
  {
    super(Looper.getMainLooper());
  }
}
