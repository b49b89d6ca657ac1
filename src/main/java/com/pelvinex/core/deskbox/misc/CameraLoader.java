/*
 * Chooses a camera app and builds the intent that opens it from the lock screen. getCameraPackage
 * picks a preferred package from a configured value, then the image-capture resolver, then
 * getCameraIntent. getDefaultCamera joins that choice with the image-capture and still-camera
 * activity lists to produce one AppItem, and caches it in a static field for later calls.
 * buildLaunchIntent turns an AppItem into a new-task intent: its action depends on
 * isCameraEnabled() and on how the camera was found, and image-capture apps get a new DCIM output
 * file whose path is kept in config. launchCamera can report stats before starting that intent.
 */
package com.pelvinex.core.deskbox.misc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.pelvinex.core.common.pm.ActivityQuery;
import com.pelvinex.core.common.helper.CameraAppInfo;
import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.helper.ActivityLauncher;
import com.pelvinex.core.settings.password.PasswordHelper.PasswordState;
import com.pelvinex.core.ui.cover.CoverTaskScheduler;
import com.pelvinex.core.ui.dialog.model.AppItem;
import com.pelvinex.core.util.CameraStats;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.common.device.RomUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CameraLoader {


    /**
     * Assigned only non-null values by getDefaultCamera, and nothing in this class clears it, so
     * after the first hit every call returns it without querying again, whatever context is
     * passed.
     */
    private static AppItem cachedCamera = null;

    /**
     * The name is the local time down to the second, then '-', the CameraAppInfo suffix and
     * '.jpg'. Two calls in the same second with the same suffix therefore give the same file. The
     * public DCIM folder is created if it is missing.
     */
    public static File createImageFile() {
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String fileName = sdf.format(new Date()) + "-" + CameraAppInfo.getFileNameSuffix();
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        return new File(storageDir, fileName + ".jpg");
    }

    /**
     * Tries three sources in order. First the configured package, if it is installed. Next the
     * package from findImageCapturePackage, if it is installed. Last the package set on
     * getCameraIntent's intent, which can be null when nothing pinned a package.
     */
    public static String getCameraPackage(Context contex) {
        ServiceConfigManager cfgMgr = ServiceConfigManager.getInstanse(contex);
        String override = cfgMgr.getCameraPackageName();

        String cameraPackage = null;

        if (!TextUtils.isEmpty(override) && ActivityLauncher.isPackageInstalled(contex, override))
            return override;

        cameraPackage = findImageCapturePackage(contex);
        if (!TextUtils.isEmpty(cameraPackage) && ActivityLauncher.isPackageInstalled(contex, cameraPackage)) {
            return cameraPackage;
        }
        Intent cameraIntent = getCameraIntent(contex);
        if (cameraIntent != null) {
            cameraPackage = cameraIntent.getPackage();
        } else {
            cameraPackage = null;
        }
        return cameraPackage;
    }

    /**
     * Falls back to the still-image camera action when nothing resolves for image capture. A
     * package of 'android' means the system chooser was resolved instead of a single app, so null
     * is returned in that case.
     */
    public static String findImageCapturePackage(final Context context) {
        String cameraPackage = null;

        PackageManager packageManager = context.getPackageManager();
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo resolveInfo = packageManager.resolveActivity(i, 0);
        if (resolveInfo == null)
            resolveInfo = packageManager.resolveActivity(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA), 0);

        if (resolveInfo != null) {
            String pkgName = resolveInfo.activityInfo.packageName;
            if (!TextUtils.equals(pkgName, "android"))
                cameraPackage = pkgName;
        }

        return cameraPackage;
    }

    /**
     * Some ROMs, flagged by RomUtils, get a plain still-camera intent with the
     * ShowCameraWhenLocked extra. On API 17 and later, the number of secure-camera activities
     * decides: with one or more, the result is a secure-camera intent (createCameraIntent(true)
     * also returns one); with none, a plain still-camera intent. Older versions always get the
     * plain still-camera intent.
     */
    public static Intent getCameraIntent(Context context) {
        Intent intent = null;
        if (RomUtils.needsShowWhenLockedExtra()) {
            intent = CameraLoader.createCameraIntent(false, context);
            intent.putExtra("ShowCameraWhenLocked", true);
        } else if (Build.VERSION.SDK_INT >= 17) {
            final int totalCameras = CameraLoader.countSecureCameras(context);
            if (totalCameras == 1) {
                intent = CameraLoader.createSecureCameraIntent(context);
            } else if (totalCameras > 1) {
                intent = CameraLoader.createCameraIntent(true, context);
            } else {
                intent = CameraLoader.createCameraIntent(false, context);
            }
        } else {
            intent = CameraLoader.createCameraIntent(false, context);
        }

        return intent;
    }

    /**
     * A null or empty query result counts as 0.
     */
    public static int countSecureCameras(Context context) {
        Intent intentQueryCamera = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE);
        List<ResolveInfo> cameras = ActivityQuery.queryActivities(context, intentQueryCamera);
        if (cameras == null || cameras.size() <= 0)
            return 0;
        return cameras.size();
    }

    /**
     * Pins the secure still-camera intent to a package. With one match that package is taken as it
     * is; with several, the first package that is not empty and not excluded is taken. If every
     * match is excluded, nothing matched or context is null, the intent is returned without a
     * package, leaving the choice to the system.
     */
    public static Intent createSecureCameraIntent(Context context) {
        Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE);
        if (context != null) {
            List<ResolveInfo> cameras = ActivityQuery.queryActivities(context, intent);
            if (cameras != null && cameras.size() > 0) {
                if (cameras.size() > 1) {
                    // select first usable one
                    Iterator it = cameras.iterator();
                    while (it.hasNext()) {
                        ResolveInfo camera = (ResolveInfo) it.next();
                        String pkg = camera.activityInfo.packageName;
                        if (!TextUtils.isEmpty(pkg) && !isExcludedPackage(pkg)) {
                            intent.setPackage(camera.activityInfo.packageName);
                            break;
                        }
                    }
                } else {
                    // only one
                    ResolveInfo camera = cameras.get(0);
                    intent.setPackage(camera.activityInfo.packageName);
                }
            }
        }
        return intent;
    }

    /**
     * With preferChooser set, this just returns createSecureCameraIntent. Otherwise it first tries
     * the system default for the still-camera action, and keeps it only if the pinned intent is
     * still available and its package is not excluded. Failing that, it picks from the full match
     * list by the same rules as the secure version.
     */
    public static Intent createCameraIntent(boolean preferChooser, Context context) {
        Intent cameraIntent = null;

        if (preferChooser) {
            cameraIntent = createSecureCameraIntent(context);
        } else {
            cameraIntent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            if (context != null) {
                // find default camera
                PackageManager pm = context.getPackageManager();
                ResolveInfo defaultCam = pm.resolveActivity(cameraIntent, 32);
                if (defaultCam != null) {
                    String pkg = defaultCam.activityInfo.packageName;
                    cameraIntent.setPackage(pkg);
                    if (ActivityLauncher.isIntentAvailable(context, cameraIntent) && !isExcludedPackage(pkg))
                        return cameraIntent;
                }

                // Clears the package pinned while testing the default, so that the query below
                // lists every matching activity and not only that package's.
                cameraIntent.setPackage(null);

                List<ResolveInfo> cameras = ActivityQuery.queryActivities(context, cameraIntent);
                if (cameras != null && cameras.size() > 0) {
                    if (cameras.size() > 1) {
                        // select first usable one
                        Iterator it = cameras.iterator();
                        while (it.hasNext()) {
                            ResolveInfo camera = (ResolveInfo) it.next();
                            String pkg = camera.activityInfo.packageName;
                            if (!TextUtils.isEmpty(pkg) && !isExcludedPackage(pkg)) {
                                cameraIntent.setPackage(pkg);
                                break;
                            }
                        }
                    } else {
                        // only one
                        ResolveInfo camera = cameras.get(0);
                        cameraIntent.setPackage(camera.activityInfo.packageName);
                    }
                }
            }

        }

        return cameraIntent;
    }

    /**
     * The check ignores case, so a name such as com.example.Gallery is excluded through 'gallery'.
     * One exact package name is excluded as well. An empty or null name is never excluded.
     */
    private static boolean isExcludedPackage(String pkg) {
        if (TextUtils.isEmpty(pkg))
            return false;
        pkg = pkg.toLowerCase();
        if (pkg.contains("gallery"))
            return true;

        if (pkg.equals("com.intsig.bizcardreader"))
            return true;

        return false;
    }

    /**
     * Uses the platform's application context, so callers need no Context. An empty or null path
     * removes the key instead of storing an empty value.
     */
    public static void saveLastOutputPath(String outPath) {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        if (TextUtils.isEmpty(outPath)) {
            ServiceConfigManager.getInstanse(context).removeKey("cameraloader.s_loader_last_out_path");
        } else {
            ServiceConfigManager.getInstanse(context).setStringValue("cameraloader.s_loader_last_out_path", outPath);
        }
    }

    /**
     * Returns null when context is null or the query throws, so callers must handle null as well
     * as an empty list.
     */
    public static List<ResolveInfo> queryImageCaptureActivities(final Context context) {
        List<ResolveInfo> buf = null;
        try {
            if (context != null) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                buf = ActivityQuery.queryActivities(context, intent);
            }
        } catch (Exception e) {
        }
        return buf;
    }

    /**
     * Same null contract as queryImageCaptureActivities, for the still-camera action.
     */
    public static List<ResolveInfo> queryStillCameraActivities(final Context context) {
        List<ResolveInfo> buf = null;
        try {
            if (context != null) {
                Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                buf = ActivityQuery.queryActivities(context, intent);
            }
        } catch (Exception e) {
        }
        return buf;
    }

    /**
     * Image-capture apps are collected first, and the preferred package wins right away if it is
     * among them (type SINGLE). Otherwise still-camera apps are added, skipping packages already
     * seen, and the preferred package is looked up again. For example, if the preferred package
     * offers only the still-camera action, the first pass misses it, the second adds it as STILL,
     * and it is returned. Any exception returns null without caching.
     */
    public static AppItem getDefaultCamera(Context context) {
        if (context == null)
            return null;

        if (cachedCamera != null)
            return cachedCamera;

        try {
            String cameraPackage = getCameraPackage(context);

            Map<String, AppItem> nameMap = new HashMap<String, AppItem>();
            List<AppItem> orderList = new ArrayList<AppItem>();

            List<ResolveInfo> cameraList = queryImageCaptureActivities(context);
            collectCameras(context, cameraList, orderList, nameMap, CameraType.SINGLE);

            if (nameMap.containsKey(cameraPackage)) {
                cachedCamera = nameMap.get(cameraPackage);
                return nameMap.get(cameraPackage);
            } else {
                cameraList = queryStillCameraActivities(context);
                collectCameras(context, cameraList, orderList, nameMap, CameraType.STILL);

                // Returning here leaves the cache empty, so the next call queries again.
                if (orderList.isEmpty())
                    return null;

                // find by package
                AppItem camera = nameMap.get(cameraPackage);
                if (camera == null)
                    camera = orderList.get(0); // just pick first camera
                cachedCamera = camera;
                return cachedCamera;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Appends to orderList and nameMap in list order and keeps the first entry per package, so an
     * app found in both passes keeps SINGLE from the earlier pass. A null argument makes the call
     * do nothing.
     */
    private static void collectCameras(Context context, List<ResolveInfo> cameraList, List<AppItem> orderList, Map<String, AppItem> nameMap, CameraType type) {
        if (cameraList == null || orderList == null || nameMap == null)
            return;

        for (ResolveInfo resolveInfo : cameraList) {
            final String pkgName = resolveInfo.activityInfo.packageName;
            final String className = resolveInfo.activityInfo.name;

            // Checked before the duplicate test, so a package rejected in the image-capture pass
            // can still be added in the still-camera pass.
            if (CameraLoader.isIncompatibleCamera(pkgName, type))
                continue;

            if (nameMap.containsKey(pkgName))
                continue;

            final String label = ActivityLauncher.getAppLabel(context, pkgName);

            CameraAppItem camera = new CameraAppItem(label, resolveInfo.activityInfo);
            camera.setCameraType(type);

            orderList.add(camera);
            nameMap.put(pkgName, camera);
        }
    }



    /**
     * Returns null for a null item. The target starts as the item's component, or just its package
     * when there is no class name. Then any package containing one fixed string is pointed at a
     * fixed class in that package, and every other item has its package set on the intent as well.
     */
    public static Intent buildLaunchIntent(final AppItem cameraApp) {
        Intent intent = null;
        if (cameraApp != null) {
            final String pkgName = cameraApp.getPackageName();
            final String className = cameraApp.getClassName();
            intent = new Intent();
            boolean isSingleCam =  ((cameraApp instanceof CameraAppItem) && ((CameraAppItem) cameraApp).cameraType == CameraType.SINGLE);
            if (!TextUtils.isEmpty(className))
                intent.setComponent(new ComponentName(pkgName, className));
            else
                intent.setPackage(pkgName);
            
            if(pkgName.contains("com.rongcai.show")) {   	
            	intent.setClassName("com.rongcai.show", "com.arcsoft.camera365.ArcCamera");
            } else {
            	intent.setPackage(pkgName);            	
            }
            
            // When camera access is not allowed no action is set, so the intent opens the target
            // without a camera action and no output file is created.
            if(isCameraEnabled()) {
            	// SINGLE items get ACTION_IMAGE_CAPTURE with a new DCIM file as the 'output'
            	// extra, and that path is saved. STILL items and plain AppItems get the
            	// still-camera action.
            	if (isSingleCam) {
            		File outFile = CameraLoader.createImageFile();
            		intent.putExtra("output", Uri.fromFile(outFile));
            		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            		CameraLoader.saveLastOutputPath(outFile.getAbsolutePath());
            	} else {
            		intent.setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            	}
            }

            // CLEAR_TASK takes effect only together with NEW_TASK; with both, the camera starts in
            // a fresh task instead of resuming an old one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

	/**
	 * True only when the cover scheduler and the password state both allow camera access.
	 */
	public static boolean isCameraEnabled() {
		boolean typeAccess  = CoverTaskScheduler.getInstance().isCameraAccessAllowed();
		boolean passAccess = PasswordState.isCameraAccessAllowed();
		if (typeAccess && passAccess) {

			return true;
		}
		return false;
	}

    /**
     * Only the image-capture pass rejects this one package, so it can still be listed under the
     * still-camera action.
     */
    private static boolean isIncompatibleCamera(String pkgName, CameraType type) {
        return type == CameraType.SINGLE && TextUtils.equals(pkgName, "com.nhn.android.ncamera");
    }

    /**
     * Stats are reported only when addLog is set and cameraApp is non-null. A null cameraApp
     * builds a null intent, so nothing is started.
     */
    public static void launchCamera(Context context, AppItem cameraApp, boolean addLog) {
        if (addLog && cameraApp != null) {
            String pkgName = cameraApp.getPackageName();
            if (TextUtils.isEmpty(pkgName)) {
            }
            CameraStats.getInstance().reportCameraEvent(1);
            CameraStats.getInstance().reportCameraUsage(1);
        }
        Intent cameraIntent = CameraLoader.buildLaunchIntent(cameraApp);

        if (cameraIntent != null) {
            ActivityLauncher.startActivitySafely(context, cameraIntent);
        }
    }

    /**
     * How a camera app was found: SINGLE answers the image-capture request, STILL the still-camera
     * one.
     */
    enum CameraType {
        SINGLE,
        STILL
    }
}
