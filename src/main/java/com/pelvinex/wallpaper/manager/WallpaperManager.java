package com.pelvinex.wallpaper.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.pelvinex.sdk.application.LockerApplication;
import com.pelvinex.wallpaper.bean.CategoryBean;
import com.pelvinex.wallpaper.bean.WallpaperBean;
import com.pelvinex.wallpaper.bean.WallpaperMsg;
import com.pelvinex.wallpaper.data.WallpaperHttp;
import com.pelvinex.wallpaper.data.WallpaperServer;
import com.pelvinex.wallpaper.repository.WallpaperDbManager;
import com.cms.plugin.locker.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import de.greenrobot.event.EventBus;

/**
 * The wallpaper categories (position 0 is the user's own tab) and the server wallpapers of each,
 * with which category tabs the user has already opened.
 */
public class WallpaperManager {
    private static final String PREFS = "locker_wallpaper_categories";
    private static final String KEY_VIEWED = "viewed_categories";
    private static final int VISIBLE_TABS = 4;

    /** Gets the wallpapers of a category, on the main thread. */
    public interface FetchCallback {
        void onWallpapersLoaded(List<WallpaperBean> wallpapers);

        void onFetchFailed();
    }

    private static WallpaperManager instance;

    /** Wallpapers asked for in one request; a category is read page by page. */
    static int pageSize = 30;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Handler workHandler;
    private final List<CategoryBean> categories = Collections.synchronizedList(new ArrayList<CategoryBean>());
    private final Map<Integer, List<WallpaperBean>> wallpapers = Collections.synchronizedMap(new HashMap<Integer, List<WallpaperBean>>());
    private volatile boolean loadingCategories;

    private WallpaperManager(Context context) {
        this.context = context;
        this.categories.add(new CategoryBean(CategoryBean.CATEGORY_ID_MY_TAB, context.getString(R.string.setwx_wallpaper_my_tab), false));
        HandlerThread thread = new HandlerThread("wallpaper-manager");
        thread.start();
        this.workHandler = new Handler(thread.getLooper());
    }

    public static synchronized WallpaperManager getInstance() {
        if (instance == null) {
            instance = new WallpaperManager(LockerApplication.getContext().getApplicationContext());
        }
        return instance;
    }

    /** Fetches the category list once; WallpaperMsg 3 tells when it has arrived. */
    public void init() {
        if (this.loadingCategories || this.categories.size() > 1) {
            return;
        }
        this.loadingCategories = true;
        this.workHandler.post(new Runnable() {
            @Override
            public void run() {
                final List<CategoryBean> result = readCategories();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingCategories = false;
                        applyCategories(result);
                    }
                });
            }
        });
    }

    private List<CategoryBean> readCategories() {
        List<CategoryBean> loaded = new ArrayList<CategoryBean>();
        try {
            JSONObject json = new JSONObject(WallpaperHttp.getString(WallpaperServer.getCategoriesUrl()));
            JSONArray array = json.optJSONArray("categories");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                loaded.add(new CategoryBean(item.getInt("id"), item.optString("name"), item.optBoolean("redot")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loaded;
    }

    private void applyCategories(List<CategoryBean> result) {
        if (result.isEmpty()) {
            return;
        }
        synchronized (this.categories) {
            CategoryBean mine = this.categories.get(0);
            this.categories.clear();
            this.categories.add(mine);
            this.categories.addAll(result);
        }
        EventBus.getDefault().post(new WallpaperMsg(WallpaperMsg.MSG_REFRESH_CATEGORY_FINISH));
    }

    public int getCategoryCount() {
        return this.categories.size();
    }

    public CategoryBean getCategory(int position) {
        synchronized (this.categories) {
            return position >= 0 && position < this.categories.size() ? this.categories.get(position) : null;
        }
    }

    public boolean isCategoryViewed(int position) {
        CategoryBean category = getCategory(position);
        return category != null && isRead(category.getId());
    }

    public boolean isRead(int categoryId) {
        return getViewed().contains(String.valueOf(categoryId));
    }

    public void setCurrentTab(int position) {
        CategoryBean category = getCategory(position);
        if (category != null) {
            Set<String> viewed = new HashSet<String>(getViewed());
            if (viewed.add(String.valueOf(category.getId()))) {
                getPrefs().edit().putStringSet(KEY_VIEWED, viewed).apply();
            }
        }
    }

    /** Width of one category tab: the screen shows four at a time. */
    public int getItemWidth() {
        int count = Math.max(1, Math.min(VISIBLE_TABS, getCategoryCount()));
        return this.context.getResources().getDisplayMetrics().widthPixels / count;
    }

    public List<WallpaperBean> getWallpapers(int position) {
        List<WallpaperBean> list = this.wallpapers.get(position);
        return list == null ? new ArrayList<WallpaperBean>() : new ArrayList<WallpaperBean>(list);
    }

    /** Loads the wallpapers of the category at this position from the server. */
    public void fetchWallpapers(final int position, final FetchCallback callback) {
        this.workHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getCategory(position) == null && getCategoryCount() < 2) {
                    applyCategories(readCategories());
                }
                CategoryBean category = getCategory(position);
                List<WallpaperBean> list = new ArrayList<WallpaperBean>();
                try {
                    if (category == null) {
                        throw new IOException("no category at " + position);
                    }
                    boolean more = true;
                    for (int page = 0; more; page++) {
                        JSONObject json = new JSONObject(WallpaperHttp.getString(WallpaperServer.getListUrl(category.getId(), page, pageSize)));
                        JSONArray array = json.optJSONArray("wallpapers");
                        more = json.optBoolean("hasMore") && array != null && array.length() > 0;
                        for (int i = 0; array != null && i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            JSONArray tagArray = item.optJSONArray("tags");
                            int[] tags = new int[tagArray == null ? 0 : tagArray.length()];
                            for (int t = 0; t < tags.length; t++) {
                                tags[t] = tagArray.getInt(t);
                            }
                            WallpaperBean bean = new WallpaperBean(item.getString("id"), tags,
                                    item.optString("label", null), item.optString("user", null));
                            list.add(bean);
                            WallpaperDbManager.getInstance().getCatalog().put(bean.getId(), category.getName());
                        }
                    }
                    wallpapers.put(position, list);
                } catch (Exception e) {
                    e.printStackTrace();
                    list = null;
                }
                final List<WallpaperBean> result = list;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (result == null) {
                            callback.onFetchFailed();
                        } else {
                            callback.onWallpapersLoaded(result);
                        }
                    }
                });
            }
        });
    }

    private Set<String> getViewed() {
        return getPrefs().getStringSet(KEY_VIEWED, new HashSet<String>());
    }

    private SharedPreferences getPrefs() {
        return this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
