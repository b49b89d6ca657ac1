/*
 * Implements CoverIpcBinder on the serving side by delegating to shared singletons:
 * notification-filter reads and checks go to CoverDataManager, saves go through
 * LockerAppNotfiyFilterDao, and installed-app queries and filter changes go to KAppManager.
 */
package com.pelvinex.core.sync.binder.impl;

import android.content.Context;

import com.pelvinex.core.cover.data.AppNotifyFilterModel;
import com.pelvinex.core.cover.data.CoverAppModel;
import com.pelvinex.core.cover.data.KAppItem;
import com.pelvinex.core.cover.data.CoverDataManager;
import com.pelvinex.core.cover.data.KAppManager;
import com.pelvinex.core.dao.LockerAppNotfiyFilterDao;
import com.pelvinex.sdk.env.LockerPlatformManager;

import java.util.List;

public class CoverIpcBinderImpl extends CoverIpcBinder.Stub {

	@Override
	public List<CoverAppModel> getCoverApps() {
		List<CoverAppModel> mLst = null;
		return mLst;
	}

	@Override
	public List<AppNotifyFilterModel> getNotifyFilters() {
		return CoverDataManager.getInstance().getNotifyFilters();
	}

	@Override
	public void saveNotifyFilter(AppNotifyFilterModel model) {
		try {
			Context context = LockerPlatformManager.getInstance().getApplicationContext();
			// reload runs only after the model is stored. Any exception from either step is
			// printed and swallowed, so the Stub still writes writeNoException and the remote
			// caller sees success.
			new LockerAppNotfiyFilterDao(context).saveModel(model);
			CoverDataManager.getInstance().reload();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean isAppFiltered(String pkg) {
		return CoverDataManager.getInstance().isAppFiltered(pkg);
	}

	@Override
	public List<KAppItem> getInstalledApps() {
		return KAppManager.getInstance().getApps();
	}

	@Override
	public void setAppFiltered(String pkg, boolean filtered) {
		KAppManager.getInstance().setAppFiltered(pkg,filtered);
	}
}
