/*
 * Shows the wallpapers of one category, whose index comes from the arguments, in a grid backed by
 * RecommendWallpaperAdapter. Loading goes through WallpaperManager.fetchWallpapers with a
 * WallpaperLoadCallback. MyHandler messages toggle between the grid and an empty view and deliver
 * the list. The fragment is subscribed to EventBus for its whole life and reacts to WallpaperMsg
 * codes. Code 1 retries a failed load, code 4 refreshes the selection icons, and code 5 starts the
 * deferred preview loading. A tap on a cell opens WallpaperStoreActivity with the tapped item and
 * the category index.
 */
package com.pelvinex.wallpaper.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvinex.core.ui.cover.WallpaperStoreActivity;
import com.pelvinex.core.util.ConnectivityUtils;
import com.pelvinex.wallpaper.manager.WallpaperManager;
import com.pelvinex.wallpaper.bean.WallpaperBean;
import com.pelvinex.wallpaper.bean.WallpaperMsg;
import com.cms.plugin.locker.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RecommendWallpaperFragment extends BaseThemeListFragment implements View.OnClickListener{

    /**
     * 1 while the grid is shown, 0 while the empty view is; the retry event only reloads in state
     * 0.
     */
    private int listState = 1;
    private TextView emptyView;
    private MyGridView gridView;
    private MyScrollView scrollView;
    private WallpaperManager wallpaperManager;
    private RecommendWallpaperAdapter adapter;
    private List<WallpaperBean> wallpaperList = null;
    /**
     * Category index from the arguments, passed to the manager and to the store activity; not the
     * item position used in onListItemClick.
     */
    private int position;
    private Dialog loadingDialog;
    /**
     * Set to false when visibility or event 5 arrives before the adapter exists, so that initView
     * switches the new adapter to immediate preview loading.
     */
    private boolean firstLoad=true;

    MyHandler handler = new MyHandler(this);

    public RecommendWallpaperFragment() {
        // Registered at construction and unregistered in onDestroy, so events can arrive before
        // the views exist; the handlers check for a null adapter.
        EventBus.getDefault().register(this);
    }


    public static RecommendWallpaperFragment newInstance(int position){
        Bundle args = new Bundle();
        args.putInt("position",position);
        RecommendWallpaperFragment fragment = new RecommendWallpaperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setScrollView(MyScrollView scrollView){
        this.scrollView = scrollView;

    }

    @Override
    protected void initData() {
        if(wallpaperManager == null){
            wallpaperManager = WallpaperManager.getInstance();
        }
        Bundle args = getArguments();
        if(args != null){
            position = args.getInt("position");
        }
        // The category is only handed over when initView has already built the adapter.
        if(adapter !=null){
            adapter.setCategory(wallpaperManager.getCategory(position));
        }
    }

    @Override
    protected void initView(View contentView) {
        gridView = (MyGridView) contentView.findViewById(R.id.h9);
        adapter = new RecommendWallpaperAdapter(getActivity(),new ArrayList<WallpaperBean>(),
                gridView.getPaddingLeft());
        if(!firstLoad){
            adapter.markFirstPageLoaded();
        }
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(mOnItemClickListener);
        emptyView = (TextView) contentView.findViewById(R.id.h8);
        emptyView.setOnClickListener(this);
        if(scrollView != null)
            gridView.setScrollCallback(scrollView.createScrollCallback());
       // Reset so that a later initView without a new visibility or resume signal uses deferred
       // loading again.
       firstLoad=true;
    }

    @Override
    public void loadData() {
        loadWallpapers(false);
    }

    private void loadWallpapers(boolean tryLocal){
        // tryLocal is false for the normal load and true for the retry from the empty view; it is
        // passed through to WallpaperLoadCallback with this fragment.
        wallpaperManager.fetchWallpapers(position,new WallpaperLoadCallback(this,tryLocal));
    }




    private void showWallpapers(List<WallpaperBean> wallpapers){
        // Kept even without an adapter, because onListItemClick reads the tapped item from this
        // list.
        wallpaperList = wallpapers;
        if(adapter != null){
            adapter.setWallpapers(wallpapers);
            adapter.notifyDataSetChanged();
        }
    }





    private void refreshAdapter(){
        if(adapter !=null){
            // Redraws only when the manager's category name changed since the last check, so the
            // selection icons follow it without needless redraws.
            boolean ifNewHistory = adapter.initManager();
            if(ifNewHistory)
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
            loadingDialog = null;
        }



    }

    /**
     * 显示错误提示
     */
    final void showEmptyView() {

        if (gridView != null && emptyView != null){
            gridView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            listState = 0;
        }
    }

    final void showGridView(){
        if(gridView != null && emptyView != null){
            gridView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            listState = 1;
        }
    }



    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position, long id){
        // Without a network connection only a toast appears and nothing opens.
        if (!ConnectivityUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext,R.string.rg,Toast.LENGTH_SHORT).show();
            return;
        }
        if(wallpaperList != null && wallpaperList.size() != 0){
            Intent intent = new Intent(getActivity(),WallpaperStoreActivity.class);
            // Here position is the tapped cell and this.position the category index; the result
            // goes to the hosting activity with request code 1.
            intent.putExtra("key_wallpaper_current_index",position);
            intent.putExtra("key_wallpaper_data",wallpaperList.get(position));
            intent.putExtra("kye_wallpaper_mode",1);
            intent.putExtra("key_category_pos",this.position);
            getActivity().startActivityForResult(intent,1);

        }


    }



    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.h8: {
                // The retry is posted on the bus rather than called directly, so every subscriber
                // gets message 1, this fragment's onEventMainThread included.
                EventBus.getDefault().post(new WallpaperMsg(1));
            }
            break;
        }
    }

    /**
     * EventBus calls this on the main thread. 1 retries with tryLocal only while the empty view is
     * up. 4 refreshes the selection state. 5 starts the deferred preview loading, or, with no
     * adapter yet, records that the first page should load at once.
     */
    public void onEventMainThread(WallpaperMsg msg){
        switch (msg.getMsg()){
            case 1:{
                if(listState == 0){
                    loadWallpapers(true);
                }
                break;
            }

            case 4:{
                refreshAdapter();
                break;
            }

            case 5:{
                if(adapter != null){
                    adapter.onResume();
                }else{
                    firstLoad = false;
                }
                break;
            }
        }
    }



    /**
     * Holds the fragment weakly so queued messages do not keep it alive, and drops messages once
     * it is gone. what 0 shows the empty view, 1 the grid, and 2 delivers a wallpaper list in obj;
     * a null list is ignored.
     */
    static class MyHandler extends Handler {
        private WeakReference<RecommendWallpaperFragment> fragmentRef;

        MyHandler(RecommendWallpaperFragment fragment) {
            fragmentRef = new WeakReference<RecommendWallpaperFragment>(fragment);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {


            RecommendWallpaperFragment f = fragmentRef.get();

            if (f != null) {
                switch (msg.what) {
                    case 0: {
                        f.showEmptyView();
                        break;
                    }

                    case 1:

                        f.showGridView();
                      break;

                    case 2:

                        List<WallpaperBean> wallpapers = (List<WallpaperBean>)msg.obj;

                        if(wallpapers != null)
                        f.showWallpapers(wallpapers);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible before initView has built the adapter means the first page should load
        // its previews immediately.
        if(isVisibleToUser && adapter == null){
            firstLoad =false;

        }
    }




}
