package com.pelvinex.core.cover.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.pelvinex.core.dao.LockerAppNotfiyFilterDao;
import com.pelvinex.sdk.env.LockerPlatformManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The installed launcher apps with their lock-screen notification switch. The switch is stored in
 * the filter table, which CoverDataManager reads.
 */
public class KAppManager {
    private static final KAppManager INSTANCE = new KAppManager();

    private KAppManager() {
    }

    public static KAppManager getInstance() {
        return INSTANCE;
    }

    public List<KAppItem> getApps() {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        List<KAppItem> apps = new ArrayList<KAppItem>();
        Set<String> packages = new LinkedHashSet<String>();
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
            for (ResolveInfo info : infos) {
                if (info.activityInfo != null && info.activityInfo.packageName != null
                        && !info.activityInfo.packageName.equals(context.getPackageName())) {
                    packages.add(info.activityInfo.packageName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CoverDataManager data = CoverDataManager.getInstance();
        for (String pkg : packages) {
            apps.add(new KAppItem(pkg, data.isAppFiltered(pkg)));
        }
        Collections.sort(apps);
        return apps;
    }

    public void setAppFiltered(String pkg, boolean filtered) {
        if (pkg == null) {
            return;
        }
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        AppNotifyFilterModel model = new AppNotifyFilterModel();
        model.setPackageName(pkg);
        model.setOpened(filtered);
        try {
            PackageManager pm = context.getPackageManager();
            model.setTitle(String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0))));
        } catch (Exception e) {
            model.setTitle(pkg);
        }
        try {
            new LockerAppNotfiyFilterDao(context).saveModel(model);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        CoverDataManager.getInstance().reload();
    }
}
