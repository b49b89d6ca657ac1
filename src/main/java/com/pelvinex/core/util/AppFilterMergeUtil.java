/*
 * Builds letter-grouped sections of launchable apps and sends the user's chosen
 * notification-filter apps to a remote service. setContext stores the context and creates and
 * connects a BinderConnector. connectBinder asks that connector for a binder and, if one is
 * returned, sets up the collator and starts one background LoadAppTask. The task queries launcher
 * packages and builds sections off the main thread. In onPostExecute it may mark configured
 * packages as checked and save each through the IPC binder, then releases the binder. The shared
 * package set and section lists are read and written inside synchronized blocks on those objects.
 */
package com.pelvinex.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.pelvinex.core.common.pm.ActivityQuery;
import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.cover.data.AppFilterStore;
import com.pelvinex.core.cover.data.AppNotifyFilterModel;
import com.pelvinex.core.sync.binder.BinderConnector;
import com.pelvinex.core.sync.binder.impl.CoverIpcBinder;
import com.pelvinex.core.sync.binder.impl.CoverIpcBinderImpl;
import com.pelvinex.core.ui.cover.message.AppDrawerItem;
import com.pelvinex.core.ui.cover.message.AppDrawerSection;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.pelvinex.sdk.settings.IEnvSettingCaller;
import com.pelvinex.sdk.settings.SettingManager;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class AppFilterMergeUtil {

	/**
	 * Created once by startLoadTask and never reset here, so later calls to connectBinder do not
	 * start a second load.
	 */
	private LoadAppTask loadTask;

	private LockerPlatformManager platformManager = LockerPlatformManager
			.getInstance();

	Collator collator;

	/**
	 * Items checked by the latest markSelected call; that call clears the list first.
	 */
	private List<AppDrawerItem> selectedItems = new ArrayList<AppDrawerItem>();

	/**
	 * Alphabetic sections from the last load; the task puts extraSections ahead of these in its
	 * combined list.
	 */
	List<AppDrawerSection> appSections = new ArrayList<AppDrawerSection>();
	List<AppDrawerSection> extraSections = new ArrayList<AppDrawerSection>();

	HashSet<String> launcherPackages = new HashSet<String>();

	private Context appContext;
	/**
	 * Null until initBinder runs, and set back to null by releaseBinder so a later initBinder
	 * builds a new connector.
	 */
	protected BinderConnector binderManager = null;
	private CoverIpcBinder ipcBinder;

	public void setContext(Context context) {
		appContext = context;
		initBinder();
	}

	/**
	 * Requires binderManager to exist; calling this before initBinder or after releaseBinder
	 * throws NullPointerException.
	 */
	public IBinder getBinder(Class<?> binderAidlClass) {
		return binderManager.getBinder(binderAidlClass);
	}

	public void initBinder() {
		if (null == binderManager) {
			binderManager = new BinderConnector(
					new BinderCallback(this));
			// Without a context the connector is created but not connected. A later setContext
			// will not connect it either, because the null check above then skips creation.
			if (appContext != null) {
				binderManager.connect(appContext);
			}
		}
	}

	public void connectBinder() {
		IBinder b = getBinder(CoverIpcBinderImpl.class);
		// When no binder is returned nothing else happens: ipcBinder stays null, no load starts,
		// and saveFilterModel skips saving.
		if (b != null) {
			ipcBinder = CoverIpcBinderImpl.asInterface(b);
			initCollator();
			startLoadTask();
		}
	}

	private void initCollator() {
		ServiceConfigManager manager = ServiceConfigManager.getInstanse(appContext);
		// Only a selected language of "zh" uses Chinese collation; every other language uses
		// English.
		String lang = manager.getLanguageSelected(appContext).getLanguage();
		if (lang.equals("zh"))
			collator = Collator.getInstance(Locale.CHINA);
		else
			collator = Collator.getInstance(Locale.ENGLISH);
	}

	private void startLoadTask() {
		if (loadTask == null) {
			loadTask = new LoadAppTask();
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	protected void releaseBinder() {
		if (null != binderManager) {
			binderManager.disconnect();
			binderManager = null;
		}
	}

	/**
	 * Returns null rather than an empty list when either argument is empty or split throws. The
	 * separator is a regular expression; "a#b#c" with "#" gives [a, b, c], and split drops
	 * trailing empties, so "a##" gives [a].
	 */
	public List<String> splitToList(String src, String separator) {
		List<String> result = null;
		try {
			if (!TextUtils.isEmpty(src) && !TextUtils.isEmpty(separator)) {
				String[] s = src.split(separator);
				if (s != null && s.length > 0) {
					result = new ArrayList<String>();
					for (int i = 0; i < s.length; i++) {
						result.add(s[i]);
					}
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * For each configured package name, every item of every section is scanned. Matches are
	 * checked, recorded and saved one at a time, so a name listed twice is added and saved twice.
	 * Items that don't match are never unchecked here.
	 */
	public void markSelected(List<String> cfgList,
			List<AppDrawerSection> appDrawerSection) {
		selectedItems.clear();
		if (cfgList != null) {
			for (String pckName : cfgList) {
				for (AppDrawerSection section : appDrawerSection) {
					List<AppDrawerItem> items = section.getItems();
					for (AppDrawerItem i : items) {
						if (i != null && i.getPackageName() != null
								&& i.getPackageName().equals(pckName)) {
							i.setChecked(true);
							selectedItems.add(i);
							saveFilterModel(i);
						}
					}
				}
			}
		}

	}
	/**
	 * Copies the item's sort key, title, package and checked state into a model. Nothing is sent
	 * when the item is null or the IPC binder was never obtained, and remote failures are only
	 * logged.
	 */
	public void saveFilterModel(AppDrawerItem _selectedItem) {
		if (null == _selectedItem || null == ipcBinder)
			return;
		AppNotifyFilterModel model = new AppNotifyFilterModel();
		model.setSortKey(_selectedItem.getSortKey());
		model.setTitle(_selectedItem.getTitle());
		model.setPackageName(_selectedItem.getPackageName());
		model.setOpened(_selectedItem.isChecked());

		try {
			ipcBinder.saveNotifyFilter(model);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	class LoadAppTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Combined extra and app sections, built in the background and read by onPostExecute on
		 * the main thread.
		 */
		List<AppDrawerSection> sections = new ArrayList<AppDrawerSection>();
		String[] appNames;

		@Override
		protected Void doInBackground(Void... params) {
			HashSet<String> appPackages;
			synchronized (launcherPackages) {
				launcherPackages.clear();
				launcherPackages = queryLauncherPackages();
				// A copy is taken so that buildSections works on a snapshot outside the lock.
				appPackages = new HashSet<String>(
						launcherPackages);
			}
			synchronized (extraSections) {
				sections.addAll(extraSections);
			}

			synchronized (appSections) {
				appSections.clear();
				appSections = buildSections(appPackages);
				sections.addAll(appSections);
			}

			List<String> narr = new ArrayList<String>();
			for (AppDrawerSection section : sections) {
				// Sections with a hidden header contribute no key to appNames.
				if (!section.isHeaderVisible()) {
					continue;
				}
				narr.add("" + section.getKey());
			}

			appNames = narr.toArray(new String[narr.size()]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The configured names are applied only when the reload flag is set; clearing the flag
			// afterwards makes later loads skip this step.
			LockerSettings settings = LockerSettings.getInstance();
			boolean reloadNotify = settings.isAppNotifyReloadNeeded();
			if (reloadNotify) {
				IEnvSettingCaller iCaller = SettingManager.getInstance()
						.getEnvSettingCaller();
				// The default " " is not empty, so with no caller splitToList(" ", "#") gives ["
				// "], which matches no package.
				String str = " ";
				if (iCaller != null) {
					str = iCaller.getAppNotifyPkgNames();
				}
				if (!TextUtils.isEmpty(str)) {
					List<String> cfgList = splitToList(str, "#");
					markSelected(cfgList, sections);
				}
				settings.setAppNotifyReloadNeeded(false);
			}
			// The binder is released after every load, whether or not anything was saved.
			releaseBinder();
		}
	}

	/**
	 * Returns null only for a null set. Each package becomes an AppEntry tagged with its section
	 * letter, and one header entry is added per distinct letter. Sorting with AppEntry's ordering
	 * is relied on to put each header before its apps. The loop then turns that sorted list into
	 * sections.
	 */
	private List<AppDrawerSection> buildSections(HashSet<String> appPackages) {
		List<AppDrawerSection> sections = null;
		if (appPackages != null) {
			sections = new ArrayList<AppDrawerSection>();
			HashSet<String> letters = new HashSet<String>();
			List<AppEntry> narr = new ArrayList<AppEntry>();
			for (String pkgName : appPackages) {
				AppEntry appEntry = new AppEntry(this, pkgName);
				letters.add("" + appEntry.sectionLetter);
				narr.add(appEntry);
			}

			List<AppEntry> headItems = createItems(letters
					.toArray(new String[letters.size()]));
			narr.addAll(headItems);
			Collections.sort(narr);

			AppDrawerSection acs = null;
			List<AppDrawerItem> acis = null;
			AppDrawerItem aci = null;
			AppDrawerItem emptyItem = null;
			int index = 0;
			for (AppEntry entry : narr) {
				if (entry.firstInSection) {
					acs = new AppDrawerSection();
					acis = new ArrayList<AppDrawerItem>();
					acs.setItems(acis);
					acs.setLetter(entry.sectionLetter);
					acs.setPinned(true);
					sections.add(acs);

					aci = new AppDrawerItem();
					// The catch-all '{' group is labelled "#" in its header item.
					if (entry.sectionLetter == '{') {
						aci.setPackageName("#");
					} else {
						aci.setPackageName("" + entry.sectionLetter);
					}

					aci.setHeader(true);
					acis.add(aci);
					index = 1;
				} else {
					// Any app entry sorted before the first header is dropped, because no section
					// exists yet.
					if (acs != null && acis != null) {
						// Each row holds four items. A header sets index to 1, and apps 1 to 3 are
						// added as index climbs to 4. App 4 opens an unpinned continuation section
						// made of a blank item plus that app, with index reset to 1 and then
						// raised to 2. Apps 5 and 6 follow, and app 7 opens the next row.
						if (index < 4) {
							aci = new AppDrawerItem();
							aci.setPackageName(entry.packageName);
							aci.setTitle(entry.title);
							acis.add(aci);
						} else {
							acs = new AppDrawerSection();
							acis = new ArrayList<AppDrawerItem>();
							acs.setItems(acis);
							acs.setLetter(entry.sectionLetter);
							sections.add(acs);

							emptyItem = new AppDrawerItem();
							emptyItem.setTitle("");
							acis.add(emptyItem);

							aci = new AppDrawerItem();
							aci.setPackageName(entry.packageName);
							aci.setTitle(entry.title);
							acis.add(aci);
							index = 1;
						}
						index++;
					}
				}
			}
		}
		return sections;
	}

	/**
	 * Defaults to '{'. A first character above 128 takes the uppercased first letter of its
	 * pinyin, and an uppercase A–Z is used directly. For example "  maps" trims to "MAPS" and
	 * gives 'M', while "7zip" gives '{'. Non-breaking spaces become plain spaces first so trim
	 * removes them.
	 */
	public char getSectionLetter(String title) {
		char firstLetter = '{';
		if (!TextUtils.isEmpty(title)) {
			String trimmed = title.replace('\u00A0', ' ').trim().toUpperCase();
			if (!TextUtils.isEmpty(trimmed)) {
				char c = trimmed.charAt(0);
				if (c > 128) {
					try {
						String tmpPinyin = platformManager.getPinYin(trimmed);
						if (!TextUtils.isEmpty(tmpPinyin)) {
							firstLetter = Character.toUpperCase(tmpPinyin
									.charAt(0));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (((c <= '/') || (c >= ':')) && (c >= 'A') && (c <= 'Z')) {
					// digits and other characters fall into the '{' group
					firstLetter = c;
				}
			}
		}
		return firstLetter;
	}

	/**
	 * One header entry per letter; a null array gives an empty list.
	 */
	private List<AppEntry> createItems(String[] letters) {
		List<AppEntry> ret = new ArrayList<AppEntry>();
		if (null == letters) {
			return ret;
		}
		for (int i = 0; i < letters.length; i++) {
			ret.add(new AppEntry(this, letters[i], true));
		}
		return ret;
	}

	/**
	 * Collects packages that have a main launcher activity. A package is kept only if
	 * AppFilterStore has an entry for it, and this app's own package is excluded. Any exception is
	 * logged and the packages gathered so far are returned.
	 */
	final HashSet<String> queryLauncherPackages() {
		HashSet<String> result = new HashSet<String>();
		final Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		try {
			List<ResolveInfo> retriveResults = ActivityQuery
					.queryActivities(appContext, intent);
			if (null != retriveResults) {
				for (ResolveInfo info : retriveResults) {
					if (info != null && info.activityInfo != null
							&& !TextUtils.isEmpty(info.activityInfo.packageName)) {
						if (AppFilterStore.getInstance().query(
								info.activityInfo.packageName) == null) {
							continue;
						}
						if (!info.activityInfo.packageName.equals(appContext.getPackageName())) {
							result.add(info.activityInfo.packageName);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
