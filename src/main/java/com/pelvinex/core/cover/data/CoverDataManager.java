package com.pelvinex.core.cover.data;

import android.content.Context;

import com.pelvinex.core.dao.LockerAppNotfiyFilterDao;
import com.pelvinex.sdk.env.LockerPlatformManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cache of the per-app notification filters of the lock screen, read from the filter table on
 * first use and after reload().
 */
public class CoverDataManager {
    private static final CoverDataManager INSTANCE = new CoverDataManager();

    private Map<String, AppNotifyFilterModel> filters;

    private CoverDataManager() {
    }

    public static CoverDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<AppNotifyFilterModel> getNotifyFilters() {
        ensureLoaded();
        return new ArrayList<AppNotifyFilterModel>(filters.values());
    }

    /**
     * True when notifications of the package are to be shown on the lock screen.
     */
    public synchronized boolean isAppFiltered(String pkg) {
        if (pkg == null) {
            return false;
        }
        ensureLoaded();
        AppNotifyFilterModel model = filters.get(pkg);
        return model != null && model.isOpened();
    }

    public synchronized void reload() {
        filters = null;
        ensureLoaded();
    }

    public synchronized void clearCache() {
        filters = null;
    }

    private void ensureLoaded() {
        if (filters != null) {
            return;
        }
        filters = new HashMap<String, AppNotifyFilterModel>();
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        List<AppNotifyFilterModel> all = null;
        try {
            all = new LockerAppNotfiyFilterDao(context).getAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (all != null) {
            for (AppNotifyFilterModel model : all) {
                if (model != null && model.getPackageName() != null) {
                    filters.put(model.getPackageName(), model);
                }
            }
        }
    }
}
