/*
 * Runs locker state and analytics report requests on an IntentService worker thread, which handles
 * queued intents one at a time away from the main thread. Callers use the two static senders,
 * which put an action and extras into an explicit intent and start this service; onHandleIntent
 * then branches on the action. A locker state bundle is either an internal message, forwarded to
 * MutualConflictStore as a screen saver or lock state change, or a conflict report, parsed into a
 * ConflictInfo and checked before MutualConflictStore.handleConflict. Report requests go straight
 * to InfocManager, and exceptions in either branch are caught and dropped.
 */
package com.cms.plugin.locker.reservedcomp;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelvinex.core.mutual.ConflictInfo;
import com.pelvinex.core.mutual.StateBroadcastKeys;
import com.pelvinex.core.mutual.MutualConflictStore;
import com.pelvinex.sdk.application.LockerApplication;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.cms.plugin.locker.infoc.InfocManager;

public class DefendServiceProcIntentService
  extends IntentService
{
  public DefendServiceProcIntentService()
  {
    // The superclass uses this name for its worker thread, so the thread shows up as the simple
    // class name.
    super(DefendServiceProcIntentService.class.getSimpleName());
  }
  
  @Override
  public void onCreate()
  {
    super.onCreate();
  }
  
  @Override
  protected void onHandleIntent(Intent paramIntent)
  {
    if (paramIntent == null) {
      return;
    }
    String str = paramIntent.getAction();
    // Any action other than the two handled here is ignored.
    if ("com.alterel.security_cn.ACTION_HANDLE_LOCKER_STATE".equals(str))
    {
      // Failures while handling the locker state are silently ignored.
      try
      {
        Bundle localBundle = paramIntent.getExtras();
        if (localBundle != null)
        {
          // The flag is read before the branch but is only used for conflict reports; internal
          // messages carry their own force key.
          boolean bool = localBundle.getBoolean(StateBroadcastKeys.KEY_FLAG, false);
          String messageType = localBundle.getString(StateBroadcastKeys.KEY_MESSAGE_TYPE);
          // Only an exact internal message type goes to handleInternalMessage; a missing or
          // different type is treated as a conflict report.
          if ((!TextUtils.isEmpty(messageType)) && (StateBroadcastKeys.MESSAGE_INTERNAL.equals(messageType)))
          {
            handleInternalMessage(localBundle);
          }
          else
          {
            ConflictInfo localConflictInfo = parseLockerIntent(localBundle);
            // parseLockerIntent returns null when the package name or title is empty, so such
            // reports are dropped without reaching MutualConflictStore.
            if (localConflictInfo != null) {
              MutualConflictStore.getInstance().handleConflict(localConflictInfo, bool);
            }
          }
        }
      }
      catch (Exception localException) {}
      catch (Error localError) {}
    }
    else if ("com.alterel.security_cn.ACTION_REPORT_INFOC".equals(str))
    {
      String tableName = paramIntent.getStringExtra("table_name");
      String data = paramIntent.getStringExtra("data");
      boolean force = paramIntent.getBooleanExtra("force", false);
      try
      {
        // Table name and data go through unchecked, so a missing extra arrives at InfocManager as
        // null; any Throwable is swallowed.
        InfocManager.getInstance(LockerApplication.getContext()).report(tableName, data, force);
      }
      catch (Throwable localThrowable) {}
    }
  }
  
  /**
   * The given bundle becomes the intent extras as they are, so it must carry the
   * StateBroadcastKeys entries that onHandleIntent reads.
   */
  public static void sendLockerState(Context paramContext, Bundle paramBundle)
  {
    Intent localIntent = new Intent(paramContext, DefendServiceProcIntentService.class);
    localIntent.setAction("com.alterel.security_cn.ACTION_HANDLE_LOCKER_STATE");
    localIntent.putExtras(paramBundle);
    paramContext.startService(localIntent);
  }
  
  /**
   * Fire-and-forget: the report is handled later on the service thread, and the caller gets no
   * result or error.
   */
  public static void sendInfocReport(Context paramContext, String paramString1, String paramString2, boolean paramBoolean)
  {
    Intent localIntent = new Intent(paramContext, DefendServiceProcIntentService.class);
    localIntent.setAction("com.alterel.security_cn.ACTION_REPORT_INFOC");
    localIntent.putExtra("table_name", paramString1);
    localIntent.putExtra("data", paramString2);
    localIntent.putExtra("force", paramBoolean);
    paramContext.startService(localIntent);
  }
  
  /**
   * An empty internal type does nothing; an unknown non-empty type is logged and then dropped.
   */
  private void handleInternalMessage(Bundle paramBundle)
  {
    String str = paramBundle.getString(StateBroadcastKeys.KEY_INTERNAL_TYPE);
    if (!TextUtils.isEmpty(str))
    {
      LockerPlatformManager.getInstance().getLockerLogger().debug("ScreenSaverConflic", "doParseInternalMessage");
      if (StateBroadcastKeys.TYPE_SCREEN_SAVER.equals(str))
      {
        // Missing booleans default to false, so a bare screen saver message reports both screen
        // saver and lock screen as off without force.
        boolean bool1 = paramBundle.getBoolean(StateBroadcastKeys.KEY_SCREEN_SAVER_ON, false);
        boolean bool2 = paramBundle.getBoolean(StateBroadcastKeys.KEY_LOCK_SCREEN_ON, false);
        boolean bool3 = paramBundle.getBoolean(StateBroadcastKeys.KEY_FORCE, false);
        MutualConflictStore.getInstance().onScreenSaverChanged(bool1, bool2, bool3);
      }
      else if (StateBroadcastKeys.TYPE_OTHER.equals(str))
      {
        boolean bool = paramBundle.getBoolean(StateBroadcastKeys.KEY_FORCE, false);
        MutualConflictStore.getInstance().onLockStateChanged(bool);
      }
    }
  }
  
  /**
   * Every boolean key defaults to false when absent, while name, title and description stay null
   * if missing; the result is only returned if isValidInfo accepts it.
   */
  private ConflictInfo parseLockerIntent(Bundle paramBundle)
  {
    ConflictInfo localConflictInfo = new ConflictInfo();
    localConflictInfo.base.name = paramBundle.getString(StateBroadcastKeys.KEY_PACKAGE);
    localConflictInfo.base.showOnLock = paramBundle.getBoolean(StateBroadcastKeys.KEY_SHOW_ON_LOCK, false);
    localConflictInfo.base.showOnDesktop = paramBundle.getBoolean(StateBroadcastKeys.KEY_SHOW_ON_DESKTOP, false);
    localConflictInfo.base.fullScreen = paramBundle.getBoolean(StateBroadcastKeys.KEY_FULL_SCREEN, false);
    localConflictInfo.base.system = paramBundle.getBoolean(StateBroadcastKeys.KEY_SYSTEM, false);
    localConflictInfo.base.visible = paramBundle.getBoolean(StateBroadcastKeys.KEY_VISIBLE, false);
    localConflictInfo.base.forced = paramBundle.getBoolean(StateBroadcastKeys.KEY_FORCED, false);
    localConflictInfo.detail.title = paramBundle.getString(StateBroadcastKeys.KEY_TITLE);
    localConflictInfo.detail.description = paramBundle.getString(StateBroadcastKeys.KEY_DESCRIPTION);
    LockerPlatformManager.getInstance().getLockerLogger().debug("ScreenSaverConflic", "parseIntent info : " + localConflictInfo.base.toString());
    if (!isValidInfo(localConflictInfo)) {
      return null;
    }
    return localConflictInfo;
  }
  
  private boolean isValidInfo(ConflictInfo paramConflictInfo)
  {
    // Requires a non-empty package name and title; description may be empty or null.
    return (paramConflictInfo != null) && (paramConflictInfo.base != null) && (paramConflictInfo.detail != null) && (!TextUtils.isEmpty(paramConflictInfo.base.name)) && (!TextUtils.isEmpty(paramConflictInfo.detail.title));
  }
}
