/*
 * Base grid adapter for wallpaper thumbnails that reports no items on its own; subclasses override
 * getCount, getItem, getItemId and getView and use the shared fields. The constructor fetches the
 * WallpaperLoader singleton and records its category name once. It also precomputes
 * mItemLayoutParams, so every cell in a three-column grid gets the same size.
 */
package com.pelvinex.wallpaper.ui;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.pelvinex.wallpaper.loader.WallpaperLoader;
import com.cms.plugin.locker.R;

import java.util.ArrayList;
import java.util.List;

public class BaseWallpaperAdapter extends BaseAdapter {
    protected Context mContext;
    protected WallpaperLoader mManager;
    protected LayoutInflater mInflater;
    protected String mCategoryName = null;
    protected boolean mLoading = false;
    protected List<String> mItems = new ArrayList<String>();
    protected Handler mHandler = new Handler();
    protected RelativeLayout.LayoutParams mItemLayoutParams;

    public BaseWallpaperAdapter(Context context, int offsetDp) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initManager();
        initLayoutParams(offsetDp);
    }

    private void initManager() {
        // mManager has no initializer, so on this call from the constructor it is null and the
        // singleton is always fetched.
        if (mManager == null) {
            mManager = WallpaperLoader.getInstance(mContext);
        }
        // Captured once, so later changes in the loader are not reflected here.
        mCategoryName = mManager.getCategoryName();
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns the recycled view unchanged, which may be null.
        return convertView;
    }

    private void initLayoutParams(int offsetDp) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        // Uses the shorter screen side, so the cell size does not change with orientation.
        int gCellWidth = (int) (dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels);
        // Used directly as a pixel count for each side; no dp conversion is applied.
        int gridPadding = offsetDp;
        int gridHSpace = mContext.getResources().getDimensionPixelOffset(R.dimen.bs);
        // Three columns share the width left after padding on both sides and one spacing value:
        // 1080 px wide, offset 30 and spacing 12 give (1080 − 60 − 12) / 3 = 336.
        int gridCellWidth = (gCellWidth - gridPadding * 2 - gridHSpace) / 3;
        double ratio = 1.582;
        // Height is width × 1.582, truncated: a width of 336 gives 531.
        mItemLayoutParams = new RelativeLayout.LayoutParams(gridCellWidth, (int) (gridCellWidth * ratio));
    }
}
