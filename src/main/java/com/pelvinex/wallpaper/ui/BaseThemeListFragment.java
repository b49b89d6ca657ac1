/*
 * Base fragment for list screens: it inflates a shared layout, creates a LoadingDialog, and runs
 * the subclass hooks in a fixed order once the view exists. onViewCreated sets mContext and the
 * WallpaperManager singleton first, then calls initView, the optional initData and finally
 * loadData. That order lets loadData rely on the views and fields set up by the earlier steps.
 * Item clicks reach subclasses through mOnItemClickListener, which forwards them to
 * onListItemClick.
 */
package com.pelvinex.wallpaper.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pelvinex.core.ui.LoadingDialog;
import com.pelvinex.wallpaper.manager.WallpaperManager;
import com.cms.plugin.locker.R;

public abstract class BaseThemeListFragment extends Fragment {
    public LoadingDialog mLoadingView;
    protected WallpaperManager mManager;
    protected Context mContext;
    protected WallpaperTitleLayout mTitleLayout;
    /**
     * Subclasses must attach this listener to their AdapterView themselves; this class never sets
     * it on any view.
     */
    protected AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onListItemClick(parent, view, position, id);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before the view, so it already exists when the hooks in onViewCreated run; it
        // needs the hosting activity.
        mLoadingView = new LoadingDialog(getActivity());
        return inflater.inflate(R.layout.af, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taken from the view and set only here, so mContext is null before onViewCreated.
        mContext = view.getContext();
        mManager = WallpaperManager.getInstance();
        initView(view);
        initData();
        loadData();
    }

    protected void initData() {
    }

    protected abstract void initView(View view);

    protected abstract void onListItemClick(AdapterView<?> parent, View view, int position, long id);

    /**
     * Called last in onViewCreated, and public, so it can also be called from outside to load
     * again.
     */
    public abstract void loadData();

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
