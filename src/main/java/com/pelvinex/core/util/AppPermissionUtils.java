/*
 * Opens system and vendor-specific settings screens (app details, permission editors, overlay,
 * autostart, boot-start, security) and answers package queries such as version code, label, icon,
 * install state and system-or-user type. The intent builders choose a candidate component with the
 * PhoneModelUtils ROM checks. Each candidate is checked with canResolveIntent or by catching the
 * exception from the launch, and a failure moves on to the next candidate or to a generic settings
 * intent. Package lookups use the PackageManager of either the LockerPlatformManager application
 * context or a Context passed in. Lookup failures become 0, null or an empty label instead of
 * being thrown.
 */
package com.pelvinex.core.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelvinex.core.common.DensityUtils;
import com.pelvinex.core.util.LaunchIntentHelper;
import com.pelvinex.core.ui.cover.CoverStateManager;
import com.pelvinex.sdk.env.LockerPlatformManager;

public class AppPermissionUtils {

	/**
	 * Reads this app's own versionCode; the result is 0 when the package lookup throws.
	 */
	public static int getAppVersionCode() {
		Context app = LockerPlatformManager.getInstance()
				.getApplicationContext();
		PackageManager pm = app.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(app.getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int versionCode = 0;
		if (pi != null) {
			versionCode = pi.versionCode;
		}
		return versionCode;
	}

	public static CharSequence getAppLabel(Context context) {

		// A null context, ApplicationInfo or PackageManager gives an empty string instead of null,
		// so callers can use the result directly.
		if (context == null) {
			return "";
		}

		ApplicationInfo appInfo = context.getApplicationInfo();
		if (appInfo == null) {
			return "";
		}

		PackageManager pm = context.getPackageManager();
		if (pm == null) {
			return "";
		}

		return appInfo.loadLabel(pm);

	}

	/**
	 * 判断指定的App是否已经安装
	 */
	public static boolean isAppInstalled(String pkgName) {
		ApplicationInfo ai = getApplicationInfo(pkgName);
		return ai != null;
	}

	/**
	 * 获得指定包名的应用程序信息
	 */
	public static ApplicationInfo getApplicationInfo(String pkgName) {
		// A null or empty name returns null without any lookup, and any lookup exception, such as
		// a missing package, is swallowed and also gives null; isAppInstalled turns that null into
		// false.
		ApplicationInfo ai = null;
		if (!TextUtils.isEmpty(pkgName)) {
			Context app = LockerPlatformManager.getInstance()
					.getApplicationContext();
			try {
				PackageInfo pi = app.getPackageManager().getPackageInfo(
						pkgName, 0);
				if (pi != null) {
					ai = pi.applicationInfo;
				}
			} catch (Exception e) {
			}
		}
		return ai;
	}

	/**
	 * 打开设置页面
	 */
	@TargetApi(9)
	public static void openAppDetailsSettings(Context context, String pkgName,
			boolean newTask) {
		if (pkgName == null) {
			return;
		}
		final int apiLevel = Build.VERSION.SDK_INT;
		Intent intent = new Intent();
		if (newTask) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// On API 9 and above, devices that match the listed ROM checks get the vendor
		// permission-editor intent, which may be null; all other devices get the standard
		// application details screen for "package:" plus pkgName.
		if (apiLevel >= 9) { // above 2.3
			if (PhoneModelUtils.isSingleMiuiV6() || PhoneModelUtils.isSingleMiuiV7() ||PhoneModelUtils.isMiuiV8AndAbove() 
			    || PhoneModelUtils.isSingleMiuiV10()) {
				// getMiuiAppPermissionIntent returns a new Intent, so the NEW_TASK flag set above
				// is lost; it is added again here only when the result is non-null.
				intent = getMiuiAppPermissionIntent(context, pkgName);
				if (intent != null && newTask) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
			} else {
				intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				intent.setData(Uri.parse("package:" + pkgName));
			}
		} else { // below 2.3
			// Below API 9 the older InstalledAppDetails activity is used, and the package name
			// goes under the extra key "pkg" on API 8 and under the longer key on earlier levels.
			final String appPkgName = (apiLevel == 8 ? "pkg"
					: "com.android.settings.ApplicationPkgName");
			intent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			intent.putExtra(appPkgName, pkgName);
		}
		DensityUtils.startActivitySafely(context, intent);
	}

	/**
	 * Picks a permission-editor intent by ROM version, then applies version-specific fallbacks
	 * when the first candidate cannot be resolved.
	 */
	public static Intent getMiuiAppPermissionIntent(Context context,
			String pkgName) {

		Intent intent = null;
		Intent tryIntent = (intent = new Intent());
		// getPackageVersionCode returns 0 for a missing package, so a V8 device without
		// securitycore takes the older APP_PERM_EDITOR branch, because 0 is less than 3.
		int securityCoreVersion = getPackageVersionCode("com.miui.securitycore");
		if (PhoneModelUtils.isSingleMiuiV5()) {
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", pkgName, null));
		} else if (PhoneModelUtils.isSingleMiuiV6()
				|| PhoneModelUtils.isSingleMiuiV7()
				|| (PhoneModelUtils.isSingleMiuiV8() && securityCoreVersion < 3)) {
			intent.setAction("miui.intent.action.APP_PERM_EDITOR");
			intent.setClassName("com.miui.securitycenter",
					"com.miui.permcenter.permissions.AppPermissionsEditorActivity");
			intent.putExtra("extra_pkgname", pkgName);
		} else if (PhoneModelUtils.isMiuiV8AndAbove()||PhoneModelUtils.isSingleMiuiV10()) {
			intent.setComponent(new ComponentName("com.miui.securitycenter",
					"com.miui.permcenter.permissions.PermissionsEditorActivity"));
			// This branch passes the requested pkgName.
			intent.putExtra("extra_pkgname", pkgName);
		} else {
			// A device that matches none of the version checks gets null here and goes straight to
			// the fallbacks below.
			intent = null;
		}

		// A candidate that no activity can handle is dropped, so the fallbacks below get a chance
		// to run.
		if (intent != null && !canResolveIntent(context, intent)) {
			intent = null;
		}

		// V8 fallback: the settings app's InstalledAppDetailsTop screen, used only if it resolves.
		if (intent == null && PhoneModelUtils.isSingleMiuiV8()) {
			tryIntent = new Intent();
			tryIntent
					.setClassName("com.android.settings",
							"com.android.settings.applications.InstalledAppDetailsTop");
			tryIntent.putExtra("package", pkgName);
			if (canResolveIntent(context, tryIntent)) {
				intent = tryIntent;
			}
		}

		// The last fallback, for V6 and V7, sets PermissionsEditorActivity without checking that
		// it resolves, so these versions never get null from this method.
		if (intent == null
				&& (PhoneModelUtils.isSingleMiuiV6() || PhoneModelUtils
						.isSingleMiuiV7())) {
			tryIntent = new Intent();
			tryIntent
					.setClassName("com.miui.securitycenter",
							"com.miui.permcenter.permissions.PermissionsEditorActivity");
			tryIntent.putExtra("extra_pkgname", pkgName);
			intent = tryIntent;
		}
		return intent;
	}

	/**
	 * Returns true when no activity resolves the RealAppPermissionsEditorActivity component; the
	 * package extra plays no part in resolution.
	 */
	public static boolean isMiuiPermissionEditorMissing(Context context) {
		Intent intent = new Intent();
		intent.setClassName("com.miui.securitycenter",
				"com.miui.permcenter.permissions.RealAppPermissionsEditorActivity");
		intent.putExtra("package", context.getPackageName());
		if (!canResolveIntent(context, intent)) {
			intent = null;
		}
		return intent == null;
	}

	/**
	 * Adds CLEAR_TOP and NO_ANIMATION and launches the overlay screen, and does nothing when no
	 * candidate resolved. startActivity is not wrapped, so any exception it throws reaches the
	 * caller.
	 */
	public static void startPermissionSettings(Context context, boolean newTask) {
		Intent intent = getOverlayPermissionIntent(context, newTask);
		if (intent == null) {
			return;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(intent);
	}

	
	
	/**
	 * Tries the first permission-detail component; if starting it throws, the same intent is
	 * retried with a second component, and a second failure is ignored because tryStartActivity
	 * returns false.
	 */
	public static void openVivoPermissionPage(Activity context){
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"));
		intent.putExtra("packagename", context.getPackageName());
		if(!tryStartActivity(context, intent)){
			intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity"));
			tryStartActivity(context, intent);
		}
	}
	
	
	/**
	 * Checks ROM versions in this order: 3.1 and above gets the standard MANAGE_OVERLAY_PERMISSION
	 * action, 2.1 and then 3.0 and above get vendor components, and any other device gets a legacy
	 * component.
	 */
	public static Intent getOverlayPermissionIntent(Context context,
			boolean newTask) {

		Intent intent = new Intent();
		if(PhoneModelUtils.isOppo3_1AndAbove()) {
			intent.setAction("android.settings.action.MANAGE_OVERLAY_PERMISSION");
		} else if (PhoneModelUtils.isOppo2_1()) {
			intent.setClassName("com.color.safecenter",
					"com.color.safecenter.permission.PermissionTopActivity");
		} else if (PhoneModelUtils.isOppo3_0AndAbove()) {
			// Three component names are tried in turn, and each replaces the previous one only
			// when that one fails to resolve; the last one is kept even if it also fails, and the
			// resolve check at the end then returns null.
			intent.setClassName("com.coloros.safecenter","com.coloros.safecenter.permission.floatwindow.FloatWindowListActivity");
			if(!canResolveIntent(context, intent)) {
				intent.setClassName("com.color.safecenter","com.coloros.safecenter.permission.floatwindow.FloatWindowListActivity");
			}

			if(!canResolveIntent(context, intent)) {
				intent.setClassName("com.coloros.safecenter","com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity");
			}
			
			// Models whose name contains "r11" or "R11" drop the component found above and return
			// the standard overlay action at once, with no NEW_TASK flag and no resolve check.
			if(Build.MODEL.contains("r11") || Build.MODEL.contains("R11")) {
				intent = new Intent();
				intent.setAction("android.settings.action.MANAGE_OVERLAY_PERMISSION");
				return intent ;
			}
		} else {
			intent.setClassName("com.oppo.safe",
					"com.oppo.safe.permission.PermissionTopActivity");
		}
		if (newTask) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		// On every other path the result is null unless some activity can handle the intent.
		if (!canResolveIntent(context, intent)) {
			intent = null;
		}
		return intent;

	}

	/**
	 * Returns true when at least one activity matches with MATCH_DEFAULT_ONLY; a null intent gives
	 * false.
	 */
	private static boolean canResolveIntent(Context context, Intent intent) {
		if (intent == null) {
			return false;
		}
		return context.getPackageManager()
				.queryIntentActivities(intent,
						PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
	}

	public static void openHuaweiSystemManager(Context context, String pkgName, boolean newTask){
		   Intent intent = new Intent();
		   if (newTask) {
			   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		   }
		   // Returns without launching when no candidate could be resolved.
		   if(PhoneModelUtils.isEMUI3_1() || PhoneModelUtils.isEMUI4x()) {
				intent.setClassName("com.huawei.systemmanager",  "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
				boolean isStart = canResolveIntent(context, intent);
				if(!isStart) {
					return;
				}
		   } else {
			   // On the other versions the main screen is tried first and the
			   // notification-management screen second.
			   intent.setClassName("com.huawei.systemmanager",  "com.huawei.systemmanager.SystemManagerMainActivity");
				boolean isStart = canResolveIntent(context, intent);
				if(!isStart) {
					intent.setClassName("com.huawei.systemmanager",  "com.huawei.notificationmanager.ui.NotificationManagmentActivity");
					isStart = canResolveIntent(context, intent);
					if(!isStart) {
						return;
					}
				}
		   }
		  // Only resolution failures are handled here; a failure in startActivity itself reaches
		  // the caller. The NEW_TASK flag set earlier stays on the intent, because setClassName
		  // does not change flags.
		  context.startActivity(intent); 
	}
	
	/**
	 * Returns -1 for a null name or API below 9. Returns 1 for the autostart page, 0 for the
	 * editor fallback and 2 for app details.
	 */
	public static int openAutoStartSettings(Context context, String pkgName, boolean newTask){
		  int ret = -1;
		  if (pkgName == null) {
			  return ret;
		  }
		  final int apiLevel = Build.VERSION.SDK_INT;
		  Intent intent = new Intent();
		  if (newTask) {
			  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		  }
		  if (apiLevel >= 9) { // above 2.3
			  // ret starts at 1, and each catch block lowers it. If starting the autostart screen
			  // throws, the same intent is retried as the APP_PERM_EDITOR action on the security
			  // center main screen, giving 0. If that also throws, the app details page opens,
			  // giving 2.
			  if (PhoneModelUtils.isSingleMiuiV6or7or8()) {
				  ret = 1;
				  intent.setClassName("com.miui.securitycenter","com.miui.permcenter.autostart.AutoStartManagementActivity");
			      try{
			            context.startActivity(intent);
			          } catch (Exception e) {
			          	intent.setAction("miui.intent.action.APP_PERM_EDITOR");
			          	intent.setClassName("com.miui.securitycenter", "com.miui.securitycenter.MainActivity");
						try {
							context.startActivity(intent);
							ret = 0;
						} catch (Exception ex) {
							openAppDetailsSettings(context, pkgName, newTask);
							ret = 2;
						}
			          }
					  
			  } else {
				  // Other devices target the settings-app permission editor. A null
				  // ApplicationInfo and a failed start both end in the catch block, which opens
				  // app details and returns 2.
				  ret = 0;
			      try {
				      intent.setAction("miui.intent.action.APP_PERM_EDITOR");
				      intent.setClassName("com.android.settings",
									"com.miui.securitycenter.permission.AppPermissionsEditor");
				      // The uid extra belongs to the calling context's package, not to pkgName;
				      // pkgName is used only for the app details fallback.
				      ApplicationInfo app = getApplicationInfo(context.getPackageName());
					  intent.putExtra("extra_package_uid", app.uid);
					  context.startActivity(intent);
			       }catch(Exception e){
				      openAppDetailsSettings(context, pkgName, newTask);
				      ret = 2;
					}
			  	}      
		  } 
		  return ret;
	}
	
	/**
	 * Returns -1 for a null name or for API below 9, 1 when the boot-start screen starts, and 2
	 * when starting it throws and app details opens instead.
	 */
	public static int openHuaweiBootStartSettings(Context context, String pkgName, boolean newTask){
		int ret = -1;
		if (pkgName == null) {
			return ret;
		}
		final int apiLevel = Build.VERSION.SDK_INT;
		Intent intent = new Intent();
		if (newTask) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		if (apiLevel >= 9) { // above 2.3
			try{
				 ret = 1;
				 intent.setAction("huwei.intent.action.HSM_BOOTAPP_MANAGER");
				 // The 4.x check picks the startup-manager list, and other versions get the older
				 // bootstart screen; both use the same action.
				 if (PhoneModelUtils.isEMUI4x()) {
					 intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
				 } else {
				     intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
				 }
				 context.startActivity(intent);
			}catch(Exception e){
				openAppDetailsSettings(context, pkgName, newTask);
				ret = 2;
			}
		}
		return ret;
	}
	
	/**
	 * Returns null when the package is unknown or its icon cannot be loaded, and prints the
	 * exception's stack trace.
	 */
	public static Drawable getAppIcon(String pkgName) {
		Drawable icon = null;
		try {
			Context app = LockerPlatformManager.getInstance()
					.getApplicationContext();
			PackageManager pm = app.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);
			if (ai != null) {
				icon = ai.loadIcon(pm);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return icon;
	}

	/**
	 * 获取指定包名的版本号
	 */
	public static int getPackageVersionCode(String pkgName) {

		// Stays 0 for a null or empty name or a missing package; getMiuiAppPermissionIntent relies
		// on this value in its version comparison.
		int versionCode = 0;
		if (!TextUtils.isEmpty(pkgName)) {

			Context app = LockerPlatformManager.getInstance()
					.getApplicationContext();

			try {
				PackageInfo pi = app.getPackageManager().getPackageInfo(
						pkgName, 0);
				if (pi != null) {
					versionCode = pi.versionCode;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return versionCode;
	}

	/**
	 * Builds an intent for a security or lock-screen settings page. On two branches it first
	 * passes candidates to DensityUtils.tryStartActivity and moves to the next candidate only when
	 * that call returns false. When every candidate fails, and on devices that match no check, the
	 * generic ACTION_SET_NEW_PASSWORD intent is returned.
	 */
	public static Intent getSecuritySettingsIntent(Context context) {
		Intent intent = null;
		if (PhoneModelUtils.isMiui() || PhoneModelUtils.isMiuiV5()) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));
            intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT_ARGUMENTS, 0);
            intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
            intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT_SHORT_TITLE, 0);
            intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, "com.android.settings.MiuiSecurityCommonSettings$MiuiSecurityCommonSettingsFragment");
            if (!DensityUtils.tryStartActivity(context, intent)) {
                intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
            }
        } else if (PhoneModelUtils.isFlyme4X() || PhoneModelUtils.isFlyme5X()) {
            // The second ROM check returns the standard ACTION_SECURITY_SETTINGS intent without
            // trying to launch it.
            intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        } else if (PhoneModelUtils.isFuntouchOS3()){
			intent = new Intent();
			intent.setComponent(new ComponentName("com.vivo.fingerprint", "com.vivo.fingerprint.FingerprintActivity"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Two fingerprint screens are offered in turn, each with NEW_TASK; the intent returned
			// is the last candidate, or the password intent if both were rejected.
			if (!DensityUtils.tryStartActivity(context, intent)) {
				intent = new Intent();
				intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$FingerpintAndFaceSettingsActivity"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (!DensityUtils.tryStartActivity(context, intent)) {
					intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
				}
			}
		} else {
			intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
		}
		return intent;
	}

	/**
	 * Reports whether startActivity returned without throwing; any exception, including a missing
	 * activity, gives false.
	 */
	public static boolean tryStartActivity(Context context,Intent intent){
		boolean isStart = true;
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			isStart = false;
		}
		return isStart;
	}

	/**
	 * Result codes returned by getAppType.
	 */
	public static int APP_TYPE_NONE = 0;

	public static int APP_TYPE_SYSTEM = 1;

	public static int APP_TYPE_USER = 2;

	/**
	 * NONE when the package or its ApplicationInfo is missing. SYSTEM when FLAG_SYSTEM is set
	 * in flags, USER otherwise.
	 */
	public static int getAppType(Context context, String pkgName) {
		int type = APP_TYPE_NONE;

		// getPackageInfoSafe returns null for a null context or name, which makes the result NONE.
		PackageInfo pkgInfo = getPackageInfoSafe(context, pkgName);

		if (pkgInfo == null) {
			type = APP_TYPE_NONE;
		} else {
			ApplicationInfo appInfo = pkgInfo.applicationInfo;

			if (appInfo == null) {
				type = APP_TYPE_NONE;
			} else if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				type = APP_TYPE_SYSTEM;
			} else {
				type = APP_TYPE_USER;
			}
		}

		return type;
	}

	/**
	 * Returns null for a null context or name, and for any exception from the GET_GIDS lookup,
	 * including a missing package.
	 */
	public static PackageInfo getPackageInfoSafe(Context context, String pkgName) {

        if (context == null || pkgName == null) {
            return null;
        }

        PackageManager pkgMgr = null;
        PackageInfo pkgInfo = null;
        try {
            pkgMgr = context.getPackageManager();
            pkgInfo = pkgMgr.getPackageInfo(pkgName,
                    PackageManager.GET_GIDS);
        } catch (Exception e) {

        }

	    return pkgInfo;
	}

	/**
	 * With newTask, the launch is handed to CoverStateManager as a StartIntentTask to run later;
	 * otherwise it starts at once. The method always returns true, whether or not a launch intent
	 * was found.
	 */
	public static boolean openLockerApp(Context context, boolean newTask) {
		Intent intent = LaunchIntentHelper.getInstance().getLaunchIntent("com.cmcm.locker");
		if(newTask) {
			CoverStateManager.getInstance().postTask(39, 
					new StartIntentTask(context, intent), true, true);
		}else {
			DensityUtils.startActivitySafely(context, intent);
		}
		return true;
	}
}
