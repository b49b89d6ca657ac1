/*
 * Shows a grid of the photos stored under the configured intruder photo directory and lets the
 * user open them or select and delete them. A support loader queries the media store,
 * onLoadFinished copies the cursor into the photos list, and the nested adapter binds that list to
 * the GridView. Title bar buttons, taps and long presses move between a normal mode, where a tap
 * opens a photo, and a selection mode, where the chosen adapter positions gather in selectedIds.
 * Deleting runs on DeleteTask, which removes the files and their media rows and then forces the
 * loader to reload; reloadAfterDelete and deletedCount make onLoadFinished drop loads that arrive
 * before the task reports back. The host activity must call initView before initGridView, and
 * forward onStop and onKeyDown to this class.
 */
package com.pelvinex.intruder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.pelvinex.core.device.ActivityLauncher;
import com.pelvinex.core.func.process.ProcessMemoryInfo;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.util.StatusBarUtils;
import com.pelvinex.core.util.ViewUtils;
import com.pelvinex.intruder.util.IntruderPhotoOpener;
import com.pelvinex.intruder.util.IntruderSettingsUtil;
import com.common.controls.dialog.CommonDialog;
import com.common.utils.ThemeColors;
import com.cms.plugin.locker.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.pelvinex.intruder.util.IntruderFileSizer;
import com.pelvinex.wallpaper.ui.IconFontTextView;
import java.io.File;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 照片列表Acitvity代理类, 负责所有具体的交互逻辑
 */
public class IntruderPhotoGridProxy implements LoaderManager.LoaderCallbacks<Cursor> {
	private static final boolean isLegacyApi = Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1;
	private static final String[] PROJECTION = {
		MediaStore.Images.Media._ID,
		MediaStore.Images.Media.DATA
	};

    /**
     * Built once in the static block and shared by every grid cell and by the recycler listener.
     */
    final static DisplayImageOptions thumbnailOptions;
    static {
        // In-memory caching of thumbnails is enabled only when the reported total memory, divided
        // by 1024, is above 768.
        boolean isLargeScreen = (int) ProcessMemoryInfo.getTotalMemory() / 1024 > 768;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The field is set by reflection, so platforms without it still run; if the lookup or the
        // write fails, options are left unchanged.
        enableNativeAlloc(options);
        // inMutable only exists from API 11, so older platforms skip it.
        if (Build.VERSION.SDK_INT >= 11) {
            options.inMutable = true;
        }
        // No placeholder is shown while loading, EXIF orientation is honoured, nothing is cached
        // on disk, images are scaled to the view exactly, and each image fades in over 250 ms.
        thumbnailOptions = new DisplayImageOptions.Builder()
                .decodingOptions(options)
                .showImageOnLoading((Drawable) null)
                .cacheInMemory(isLargeScreen)
                .considerExifParams(true)
                .cacheOnDisk(false)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(250))
                .build();
    }

    Activity activity; // 持有的Activity
    GridView gridView;
    CommonDialog deleteDialog;
    PhotoGridListAdapter photoAdapter;
    /**
     * Written only by setMode, which does nothing while photoAdapter is still null.
     */
    int mode = 0; // 0 正常模式 1 选择模式
    /**
     * -1 means DeleteTask has not reported yet; otherwise it holds the task's result, which is the
     * sum of the deleted files' sizes rather than a file count.
     */
    int deletedCount = -1; // 删除任务的返回结果
    /**
     * Set by the delete button before the confirm dialog opens and cleared when the dialog is
     * dismissed; while it is true, item taps are ignored.
     */
    boolean deleteDialogShowing = false; // 删除对话框是否在显示中
    private boolean reloadAfterDelete = false; // 是否在等待删除后的重新加载
    private ProgressDialog progressDialog; // 删除时的进度对话框
    boolean allSelected = false; // 当前是否全选了
    /**
     * Holds adapter item ids, which equal list positions, so each entry is an index into photos
     * and goes stale whenever the list is rebuilt.
     */
    HashSet<Long> selectedIds = new HashSet<Long>(); // 已选的id
    private DeleteTask deleteTask;

    ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();
    PhotoTitleLayout titleLayout;
    /**
     * Keeps initGridView from starting the loader or attaching listeners more than once.
     */
    private boolean gridInitialized = false; // GridView是否已初始化
    
    public IntruderPhotoGridProxy(Activity activity) {
    	this.activity = activity;
    }
    
    private static void enableNativeAlloc(BitmapFactory.Options options) {
    	try {
			// getField only finds public fields, so any lookup failure throws and is swallowed
			// below.
			Field field = BitmapFactory.Options.class.getField("inNativeAlloc");
			field.setBoolean(options, true);
		} catch (Exception e) {
			
		}
    }
    
    /**
     * Must run before any load completes, because bindViews assigns titleLayout, which
     * onLoadFinished and the selection methods use.
     */
    public void initView() {
    	
		activity.setContentView(R.layout.bz);
		
		// 设置状态栏颜色
        setStatusBarColor(activity, ThemeColors.getPrimaryColor());
        
        // 横向扫描线
        setupScanView();
        
        bindViews();
	}
    
    public void setStatusBarColor(final Activity activity, int color) {
        StatusBarUtils.setStatusBarColor(activity, activity.getResources().getColor(color));
    }

    
    /**
     * Dialogs close first and the selection is cleared; then the task is cancelled so it cannot
     * force a reload, and reloadAfterDelete is reset so the next load is not dropped.
     */
    public void onStop() {
    	dismissProgress();
    	dismissDeleteDialog();
    	setMode(0);
    	cancelDelete(); // 取消异步删除任务
    }
    
    public void initGridView() {
    	if (!gridInitialized) {
    		// Loader id 0 is the same id DeleteTask later fetches with getLoader(0) to force a
    		// reload.
    		initLoader2();
    		gridInitialized = true;
    		gridView = (GridView) activity.findViewById(R.id.kv);
	    	// When a cell is recycled, its stored path is set to an empty string, so the next
	    	// getView sees a different path and starts a fresh thumbnail load.
	    	gridView.setRecyclerListener(new AbsListView.RecyclerListener() {
				@Override
				public void onMovedToScrapHeap(View view) {
					if (view != null) {
						ImageView imageView = (ImageView) view.findViewById(R.id.ky);
						if (imageView != null) {
							String imagePath = getImagePath(imageView);
							if (!TextUtils.isEmpty(imagePath)) {
								ImageLoader.getInstance().displayImage(imagePath, imageView, thumbnailOptions);
								setImagePath(imageView, "");
							}
						}
					}
				}
			});
	    	
	        if (gridView != null) {
                gridView.setOnItemClickListener(itemClickListener);
                gridView.setOnItemLongClickListener(itemLongClickListener);
	        }
	    }
    }

    /**
     * Returns true only when it consumed back in selection mode; for any other key the caller
     * should use its default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// 对于返回键, 在选择模式下, 还原为正常模式
    	if (keyCode == KeyEvent.KEYCODE_BACK && mode == 1) {
			setMode(0);
			return true;
        } 
    	
    	return false;
    }
    
    // 初始化标题栏
   	private void bindViews() {
   		titleLayout = (PhotoTitleLayout) activity.findViewById(R.id.ay);
   		activity.findViewById(R.id.az).setOnClickListener(buttonClickListener); // 返回
   		View btnTitleSelect = activity.findViewById(R.id.b0);	
   		btnTitleSelect.setOnClickListener(buttonClickListener);
   		// The select button starts non-clickable.
   		btnTitleSelect.setClickable(false); // 默认不能点击
   		activity.findViewById(R.id.kr).setOnClickListener(buttonClickListener); // 设置按钮
   		activity.findViewById(R.id.ku).setOnClickListener(buttonClickListener); // 删除按钮
   		activity.findViewById(R.id.kq).setOnClickListener(buttonClickListener); // 进入选择模式
   		activity.findViewById(R.id.ks).setOnClickListener(buttonClickListener); // 是否全选
   		
   		// 隐藏设置入口
   		if (activity.getIntent() != null && activity.getIntent().getBooleanExtra("hide_settings_entry", false)) {
   			activity.findViewById(R.id.kr).setVisibility(View.GONE);
   			titleLayout.alignNormalPanelRight();
   		}
   	}

    /**
     * The path is kept as a view tag under the thumbnail's id; a missing or non-string tag yields
     * an empty string, so callers can compare with equals without a null check.
     */
    String getImagePath(ImageView imageView) {
		if (imageView != null) {
			Object path = imageView.getTag(R.id.ky);
			if (path instanceof String) {
				return (String) path;
			}
		}
		return "";
	}

    void setImagePath(ImageView imageView, String path) {
		if (imageView != null) {
			imageView.setTag(R.id.ky, path);
		}
	}
	
	/**
	 * The activity must be a FragmentActivity; otherwise the cast fails, the exception is
	 * swallowed and no data is ever loaded.
	 */
	private void initLoader2() {
	    try {
			((FragmentActivity)activity).getSupportLoaderManager().initLoader(0, null, this);
		} catch (Exception e) {
		}
	}

	// 设置横向扫描线
    private void setupScanView() {
        ScanScreenView scanView = (ScanScreenView) activity.findViewById(R.id.ko);
        scanView.startScan();
        scanView.setBackgroundColor(activity.getResources().getColor(
                R.color.dm));
    }

    
	// 点击设置
    final void openSettings() {
        IntruderPhotoOpener.openSettings(activity);
    }

    
    @Override
	public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
    	CursorLoader cursorLoader;
		// LIKE with a trailing % matches any path that starts with the photo directory, including
		// files in subfolders.
		String where = MediaStore.Images.Media.DATA
		        + " like '" + IntruderSettingsUtil.getPhotoDir() + "%'";
        try {
			cursorLoader = new CursorLoader(activity,
			        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
			        where, null, "case ifnull(" + MediaStore.Images.Media.DATE_TAKEN + ",0) when 0 then "
			                + MediaStore.Images.Media.DATE_MODIFIED + "*1000 else " + MediaStore.Images.Media.DATE_TAKEN + " end DESC, "
			                + MediaStore.Images.Media._ID + " DESC");
		} catch (Exception e) {
			// If the query loader cannot be built, a loader with no query is returned instead.
			cursorLoader = new CursorLoader(activity);
		}
        
        return cursorLoader;
	}
    
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// 删除任务未返回结果前忽略加载结果
        if (reloadAfterDelete) {
            if (deletedCount == -1) {
            	return;
            }
            reloadAfterDelete = false;
        }
        // The list is rebuilt in cursor order, so adapter positions follow the query's sort.
        photos.clear();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String photoPath = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));
                photos.add(new PhotoItem(this, photoPath));
            } while (cursor.moveToNext());
        }
        // With no photos the empty view is shown and the normal title panel is hidden.
        if (photos.size() == 0) {
            activity.findViewById(R.id.kw).setVisibility(View.VISIBLE);
            titleLayout.setNormalPanelVisible(false);
        } else {
            activity.findViewById(R.id.kw).setVisibility(View.GONE);
            titleLayout.setNormalPanelVisible(true);
            // The adapter is created lazily on the first non-empty result; after that, even an
            // empty result only notifies the existing adapter.
            if (photoAdapter == null) {
            	photoAdapter = new PhotoGridListAdapter(this);
            	if (gridView != null) {
            		gridView.setAdapter(photoAdapter);
            	}
            }
        }
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
        // Any reload leaves selection mode, because positions may have shifted and selectedIds
        // stores positions.
        if (mode == 1) { // 清空已选则的，并还原为Normal模式
            setMode(0);
        }
        dismissProgress();
	}
	
	
    @Override
    public void onLoaderReset(Loader<Cursor> arg0) {

    }
   
    
    /**
     * Until the first non-empty load creates the adapter, both modes are ignored.
     */
    private void setMode(int newMode) {
    	if (photoAdapter == null) {
    		return;
    	}
    	
        this.mode = newMode;
        // Any value other than 1 is treated as normal mode.
        switch (newMode) {
        case 1:
            // setSelectable clears every item's selected flag before the title bar switches to
            // edit mode.
            photoAdapter.setSelectable(true);
            // 进入选择模式
            setSelectMode(true);
            break;
        default:
            selectedIds.clear();
            photoAdapter.setSelectable(false);
            setSelectMode(false);
            allSelected = false; // 清空状态
            break;
        }
    }
    
    
    private void setSelectMode(boolean isEdit) {
        if (isEdit) {
        	titleLayout.setEditMode(true);
        	refreshSelectionUi();
        	
        	// In selection mode a tap toggles the item and long press is disabled.
        	gridView.setOnItemClickListener(null);
        	gridView.setOnItemClickListener(selectModeItemClickListener);
        	gridView.setOnItemLongClickListener(null);
        }
        // 退出编辑模型
        else {
        	titleLayout.setEditMode(false);
        	// The normal panel stays hidden when there are no photos to act on.
        	if (photos.size() == 0) {
        		titleLayout.setNormalPanelVisible(false);
        	}
        	
        	gridView.setOnItemClickListener(null);
        	gridView.setOnItemLongClickListener(itemLongClickListener);
        	gridView.setOnItemClickListener(itemClickListener);
        	// refreshSelectionUi sets the count title first; the setTitle call below then replaces
        	// it with the normal title string.
        	refreshSelectionUi();
        	if (titleLayout != null) {
                titleLayout.setTitle(activity.getString(R.string.ic));
            }
        }
    }
    

    // ------- 图片项选择与取消逻辑 --------
    private void toggleSelection(View view, int position) {
	     // Flips the item's flag and mirrors the change in selectedIds and in the cell; the view's
	     // tag must be the PhotoViewHolder set in getView.
	     PhotoGridListAdapter adapter = photoAdapter;
	     PhotoItem photo = adapter.getPhoto(position);
	     if (photo != null) {
	         photo.setSelected(!photo.isSelected());  // 选中photo
	         PhotoViewHolder holder = (PhotoViewHolder) view.getTag(); // holder更新状态
	         if (photo.isSelected()) {
	             selectedIds.add(adapter.getItemId(position));
	             adapter.updateItemState(holder, true);
	         } else {
	             selectedIds.remove(adapter.getItemId(position));
	             adapter.updateItemState(holder, false);
	         }
	         
	         // 刷新UI
	         refreshSelectionUi();
	     }
	 }

    // 单击图片时, 打开预览Activity
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Taps are ignored while the delete confirmation is pending.
			if (!deleteDialogShowing) {
				IntruderPhotoOpener.openPhoto(activity, position);
			}
		}
    };

    private AdapterView.OnItemClickListener selectModeItemClickListener = new AdapterView.OnItemClickListener() {
       @Override
       public void onItemClick(AdapterView<?> parent, View view, int position,
               long id) {
           if (!deleteDialogShowing) {
               toggleSelection(view, position);
           }
       }
    };
    
    
 // 长按进入选择模式并选中当前项
	private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// setMode clears every selection first, so the pressed item always ends up selected.
			setMode(1);
			toggleSelection(view, position);
			return true;
		}
    };
    
    
    // 全选或取消全选
    private void selectAll(boolean selectOrUnselect) {
        // Only works in selection mode; a request matching the current state is skipped.
        if (mode != 1) {
            return;
        }
        if (allSelected == selectOrUnselect) {
            return;
        }
        allSelected = selectOrUnselect;
        
        // 设置adapter和item model的选中状态
        for (int i = 0; i < photoAdapter.getCount(); i++) {
            PhotoItem photo = photoAdapter.getPhoto(i);
            if (photo != null) {
                photo.setSelected(selectOrUnselect);
                if (selectOrUnselect) {
                    selectedIds.add(photoAdapter.getItemId(i));
                } else {
                    selectedIds.remove(photoAdapter.getItemId(i));// 未选择,则去除选中状态
                }
            }
        }
       
        
        // 设置viewHolder中item的选中状态
        for (int i = 0; i < gridView.getChildCount(); i++) {
        	View view = gridView.getChildAt(i);
        	PhotoViewHolder holder = (PhotoViewHolder) view.getTag();
        	photoAdapter.updateItemState(holder, selectOrUnselect);
        }
        
        refreshSelectionUi();
    }

    // 刷新标题栏上的已选数目以及全选状态
    private void refreshSelectionUi() {
		if (titleLayout != null) {
			// The action button is enabled only while something is selected.
			if (selectedIds.size() <= 0) {
				titleLayout.setActionEnabled(false);
			} else {
				titleLayout.setActionEnabled(true);
			}

			// 刷新图片张数
			String titleCountStr = "";
			int photoCount = selectedIds.size();
			// The title shows the selected count, or is empty with none; with 3 of 3 selected the
			// title is "3" and allSelected becomes true, while 0 selected always gives false.
			if (photoCount > 0) {
			    titleCountStr = "" + photoCount;
			}
			titleLayout.setTitle(titleCountStr);
			allSelected = (photoAdapter != null) ? (selectedIds.size() > 0 && selectedIds.size() == photoAdapter.getCount()) : false;
			titleLayout.setModeLabel(allSelected);
		}
	}
    
    // 点击删除按钮. 在编辑模式下点击删除会弹出删除确定窗口
    final void showDeleteConfirm() {
    	// With nothing selected no dialog opens, and the flag is reset so the delete button works
    	// again.
    	if (selectedIds.size() <= 0) {
            deleteDialogShowing = false;
            return;
        }
        dismissDeleteDialog();
        // Any earlier dialog is dismissed first so only one stays open.
        deleteDialog = new CommonDialog(activity, 13);
        deleteDialog.setTitle(R.string.il);
        deleteDialog.setMessage(R.string.ik);
        deleteDialog.setPositiveText(R.string.i1);
        
        deleteDialog.setPositiveListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The selection is checked again when the user confirms.
                if (selectedIds.size() <= 0) {
                    deleteDialogShowing = false;
                    deleteDialog.dismiss();
                } else { // 进行删除时, 隐藏菜单
                    if (titleLayout != null) {
                        boolean isEdit = selectedIds.size() >= 0;
                        titleLayout.setNormalPanelVisible(!isEdit);
                    }
                    // deleteSelected must run before setMode(0), because it reads the paths from
                    // selectedIds and setMode clears that set.
                    showProgress(); // 弹出进度条
                    deleteSelected(); // 异步删除(IO)
                    setMode(0); // 还原默认模式
                    deleteDialog.dismiss();
                }
            }
        });
        deleteDialog.setNegativeText(R.string.ig);
        deleteDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        
        // Every way of closing the dialog resets the flag, including the positive and negative
        // buttons.
        deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                deleteDialogShowing = false;
            }
        });
        deleteDialog.show();
    }
    
    
    /**
     * The reference is only cleared when the dialog was showing.
     */
    private void dismissDeleteDialog() {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }
    
    /**
     * No dialog is created for a finishing activity; the custom layout is applied after show.
     */
    final void showProgress() {
        if (activity.isFinishing()) {
            return;
        }
        dismissProgress();// 以避免重复刷新
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.c_);
    }
    
    /**
     * The reference is kept after dismissal; the next showProgress replaces it.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    
    // 删除所选文件
    final void deleteSelected() {
        if (selectedIds == null || selectedIds.size() < 0) {
            return;
        }
        // Each id is turned back into a position to read the path; for example, ids {0, 2} give
        // the paths of photos[0] and photos[2].
        String[] paths = new String[selectedIds.size()];
        int i = 0;
        Iterator<?> iter = selectedIds.iterator();
        while (iter.hasNext()) {
            long index = (Long) iter.next();
            paths[i++] = photoAdapter.getPhoto(Long.valueOf(index).intValue()).getFilePath();
        }
        
        // deletedCount is reset together with reloadAfterDelete, so loads triggered by media
        // changes are held back until onPostExecute stores the result.
        deletedCount = -1;
        reloadAfterDelete = true; // 加载图片的onLoadFinished中判断, 如果是删除之后的刷新,就不会更新图片Adapter
        deleteTask = new DeleteTask(this);
        deleteTask.execute(paths);
    }
    
    /**
     * cancel(false) lets doInBackground finish, but a cancelled AsyncTask does not run
     * onPostExecute, so no reload is forced.
     */
    private void cancelDelete() {
        deletedCount = -1;
        reloadAfterDelete = false;
        // 停止删除异步任务, 避免回调
        if ((deleteTask != null && deleteTask.getStatus() != AsyncTask.Status.FINISHED)) {
            deleteTask.cancel(false);
            deleteTask = null;
        }
    }
    
    
    /**
     * Screen width minus eight 2dp gaps, divided by four columns; at 1080 px wide and density 3,
     * the result is (1080 - 8*6) / 4 = 258 px.
     */
    final int getThumbnailWidth() {
        return (ViewUtils.getScreenWidth(activity) - DensityUtil
                .dpToPx(2.0f) * 8) / 4; // 行间隔为2dp
    }
    
    /**
     * Keeps the screen's aspect ratio; a width of 258 on a 1080x1920 screen gives a height of 458.
     */
    int getThumbnailHeight(int thumbnailWidth) {
        return (int) ((thumbnailWidth) * ((float) ActivityLauncher
                .getScreenHeight(activity) / ViewUtils.getScreenWidth(activity)));
    }
	
	
	/**
	 * The back button and the title select button share the same logic.
	 */
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.az:
				case R.id.b0: // 取消选择模式, 回到正常模式
					if (mode == 1) {
						setMode(0);
					} else { // 返回key
						activity.finish();
					}
					break;
				case R.id.kr: // 设置
					openSettings();
					break;
				case R.id.ks: // 全选 or 取消全选
					selectAll(!allSelected);
					break;
				case R.id.ku: // 删除所选图片
					// The flag is set before the dialog opens, so a second tap cannot open another
					// one; showDeleteConfirm resets it when nothing is selected.
					if (!deleteDialogShowing) {
						deleteDialogShowing = true;
						showDeleteConfirm();
					}
					break;
				case R.id.kq: // 进入选择模式
					deleteDialogShowing = false;
					setMode(1);
					break;
			}
			
		}
	};

	/**
	 * 删除任务
	 */
	static class DeleteTask extends AsyncTask<String[], Void, Integer> {

		/**
		 * The task reads the activity and writes deletedCount through this reference.
		 */
		final IntruderPhotoGridProxy proxy;

		DeleteTask(IntruderPhotoGridProxy intruderPhotoGridProxy) {
			proxy = intruderPhotoGridProxy;
		}

		@Override
		protected Integer doInBackground(String[]... params) {
		    // Returns the total bytes deleted, not a file count; empty paths are skipped, and a
		    // missing file or a failed delete adds 0 and leaves its media row in place.
		    int deletedSize = 0;
		    if (params[0] != null) {
		    	ArrayList<String> deletedPaths = new ArrayList<String>();
		    	String[] singlePath = new String[1];
		    	for (String path : params[0]) {
		    	    if (TextUtils.isEmpty(path)) {
		    	        continue;
		    	    }
		    	    File file = new File(path);
		    	    // The size is read before the delete, because the file is gone afterwards.
		    	    long fileSize = file.exists() ? IntruderFileSizer.getFileSize(path) : 0;
		    		if (file.exists() && file.delete()) {
		    		    deletedPaths.add(path);
		    		    singlePath[0] = path;
		    		    // The media row is removed by exact path, so the forced reload no longer
		    		    // lists the photo; singlePath is reused as the one-element selection
		    		    // argument.
		    		    proxy.activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
		    		            MediaStore.Images.Media.DATA + "=?", singlePath);
		    		    deletedSize += fileSize;
		    		}
		    	}
		    }
		    return deletedSize;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Nothing happens if the activity is finishing; otherwise deletedCount is set before
			// forceLoad so the held-back onLoadFinished accepts the new cursor.
			if (!proxy.activity.isFinishing()) {
				proxy.deletedCount = result;
				// 加载数据库中照片, 是Cursor类型. 需要转为ArrayList供自定义列表使用
				((FragmentActivity) proxy.activity).getSupportLoaderManager().getLoader(0).forceLoad();

			}
		}
	}

	/**
	 * Grid列表适配器
	 */
	static class PhotoGridListAdapter extends BaseAdapter {

		final IntruderPhotoGridProxy proxy;
		private boolean selectable = false; // 是否可选择

		PhotoGridListAdapter(IntruderPhotoGridProxy intruderPhotoGridProxy) {
			proxy = intruderPhotoGridProxy;
		}

		@Override
		public Object getItem(int position) {
			return getPhoto(position);
		}

		@Override
		public int getCount() {
			// Reads proxy.photos directly, so notifyDataSetChanged must follow each rebuild of the
			// list.
			return proxy.photos == null ? 0 : proxy.photos.size();
		}

		public PhotoItem getPhoto(int position) {
			// A negative position gives null, while a position past the end throws from
			// ArrayList.get.
			return proxy.photos != null && position >= 0 ? proxy.photos.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// The id is the position; selectedIds and deleteSelected depend on this.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// A new cell is inflated, its thumbnail bounds are set from the computed size, and the
			// holder is stored in its tag; reused cells keep their holder.
			if (view == null) {
				view = LayoutInflater.from(proxy.activity).inflate(R.layout.c0, parent, false);
				PhotoViewHolder holder = new PhotoViewHolder();
				holder.thumbnail = (ImageView) view.findViewById(R.id.ky);
				int width = proxy.getThumbnailWidth();
				holder.thumbnail.setMaxWidth(width);
				holder.thumbnail.setMaxHeight(proxy.getThumbnailHeight(width));
				holder.selectMask = view.findViewById(R.id.l1);
				holder.checkIcon = (IconFontTextView) view.findViewById(R.id.l2);
				holder.checkBadge = view.findViewById(R.id.l0);
				view.setTag(holder);
			}
			PhotoViewHolder holder = (PhotoViewHolder) view.getTag();
			PhotoItem photo = proxy.photos.get(position);
			String thumbnailPath = photo.getThumbnailPath();

			// Selection visuals are applied on every bind, so a recycled cell never shows the
			// previous item's state.
			updateItemState(holder, photo.isSelected());

			String holderPath = proxy.getImagePath(holder.thumbnail);
			// 路径变化时重新加载缩略图
			if (thumbnailPath == null || !holderPath.equals(thumbnailPath)) {
				proxy.setImagePath(holder.thumbnail, thumbnailPath);

				loadThumbnail(thumbnailPath, holder.thumbnail);
			}

			return view;
		}


		private void loadThumbnail(String path, final ImageView thumbnailView) {
	    	// Each load uses the shared static options and reports to a listener that holds this
	    	// adapter.
	    	ImageLoader.getInstance().displayImage(path, thumbnailView, proxy.thumbnailOptions, new ThumbnailLoadListener(this));
		}


		// 刷新状态
		public void updateItemState(PhotoViewHolder holder, boolean selected) {
		    if (holder != null) {
		        // When selectable, the mask is shown and the check icon is styled: unselected
		        // items get a shadow and one icon color, selected items get no shadow and the
		        // badge. When not selectable, the mask and badge are hidden.
		        if (selectable) {
		            holder.selectMask.setVisibility(View.VISIBLE);
	                holder.selectMask.setSelected(selected);
	                holder.checkIcon.setSelected(selected);
	                if (!selected) {
	                    holder.checkIcon.setShadowLayer(proxy.activity.getResources()
	                            .getDimension(R.dimen.g9), proxy.activity
	                            .getResources().getDimension(R.dimen.g_),
								proxy.activity.getResources().getDimension(
	                                    R.dimen.g8), proxy.activity.getResources().getColor(R.color.j3));
	                    holder.checkIcon.setIconColor(proxy.activity.getResources().getColor(R.color.j0));
	                } else {
	                    holder.checkIcon.setShadowLayer(0.0f, 0.0f, 0.0f,
								proxy.activity.getResources().getColor(R.color.ix));
	                    holder.checkIcon.setIconColor(proxy.activity.getResources().getColor(R.color.iz));
	                }
	                holder.checkBadge.setVisibility(selected ? View.VISIBLE : View.GONE);
	            } else {
	            	holder.selectMask.setVisibility(View.GONE);
	            	holder.checkBadge.setVisibility(View.GONE);
	            }
	        }
		}

		/**
		 * Clears every item's flag and resets the visible cells, so gridView must already be set
		 * when this runs.
		 */
		void setSelectable(boolean selectable) {
			this.selectable = selectable;
			for (PhotoItem photo : proxy.photos) {
				photo.setSelected(false);
			}
			for (int i = 0; i < proxy.gridView.getChildCount(); i++) {
				Object tag = proxy.gridView.getChildAt(i).getTag();
				if (tag != null) {
					PhotoViewHolder holder = (PhotoViewHolder) tag;
					proxy.photoAdapter.updateItemState(holder, false);
				}
			}
		}
	}
}
