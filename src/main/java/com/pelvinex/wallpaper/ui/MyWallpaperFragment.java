/*
 * Hosts the grid of the user's own wallpapers inside a ChooseWallpaperActivity. It builds the item
 * list from two marker entries plus the paths in WallpaperDbManager's store and hands that list to
 * MyWallpaperAdapter. Taps open the picker or the wallpaper store. A long press enters edit mode,
 * which swaps the grid's click listener to selection toggling and keeps the title layout's count
 * updated; edit mode ends with deletion or exit, both of which reload the list. Activity results
 * pass a picked image to CustomWallPaperActivity and then add or apply the new wallpaper.
 */
package com.pelvinex.wallpaper.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.pelvinex.core.stats.report.CustomWallpaperReporter;
import com.pelvinex.core.ui.cover.ChooseWallpaperActivity;
import com.pelvinex.core.ui.cover.CustomWallPaperActivity;
import com.pelvinex.core.ui.cover.WallpaperStoreActivity;
import com.pelvinex.wallpaper.repository.WallpaperDbManager;
import com.cms.plugin.locker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的壁纸列表页
 */
public class MyWallpaperFragment extends BaseThemeListFragment {

	private MyScrollView scrollView;
	protected MyWallpaperAdapter adapter;

	private MyGridView gridView;
	Handler handler = new Handler();

	/**
	 * Installed only in edit mode; exitEditMode puts back the base class's mOnItemClickListener.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			onItemToggle(view, position);
		}
	};
	private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// In edit mode, false leaves the press unconsumed; otherwise the pressed item becomes
			// the first selection, and true consumes the long press so no click follows.
			if (adapter.initManager()) {
				return false;
			} else {
				enterEditMode();
				onItemToggle(view, position);
				return true;
			}
		}

	};

	private ChooseWallpaperActivity chooseActivity;

	public MyWallpaperFragment() {
	}

	public void setScrollView(MyScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	protected void initView(View layout) {
		gridView = (MyGridView) layout.findViewById(R.id.h9);

		adapter = new MyWallpaperAdapter(getActivity(), new ArrayList<String>(),
				gridView.getPaddingLeft());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(mOnItemClickListener);
		gridView.setLongClickable(true);
		gridView.setOnItemLongClickListener(itemLongClickListener);
		// setScrollView must have been called before the view is built, or no callback is
		// attached.
		if (scrollView != null)
			gridView.setScrollCallback(scrollView.createScrollCallback());
	}

	@Override
	public void loadData() {
		// Rebuilds the list in place: with a default path and three stored paths, it holds the
		// default marker, the special marker, then the three paths, five items in all.
		mLoadingView.getWallpapers().clear();
		mLoadingView.getWallpapers().add("0000");
		if (mLoadingView.getManager().getDefaultPath() != null) {
			mLoadingView.getWallpapers().add("d25g8s69e145d6d9e25dse589ss1r6f2");
		}
		List<String> paths = WallpaperDbManager.getInstance().getStore()
				.getPaths();
		if (paths != null) {
			mLoadingView.getWallpapers().addAll(paths);
		}
		refreshAdapter();
	}

	public void refreshAdapter() {
		// The adapter and the loading view share this one list, so changes to it appear at the
		// next notifyDataSetChanged.
		adapter.updateWallpapers(mLoadingView.getWallpapers());
		adapter.notifyDataSetChanged();
	}

	public void setTitleLayout(WallpaperTitleLayout mTitleLayout) {
		this.mTitleLayout = mTitleLayout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a ChooseWallpaperActivity, or this cast throws.
		this.chooseActivity = (ChooseWallpaperActivity) activity;

	}

	public void onItemToggle(View view, final int position) {
		if (adapter != null) {
			adapter.toggleSelection(view, position);
		}
		if (mTitleLayout != null && adapter != null)
			mTitleLayout.updateSelectedCount(adapter.getSelectedCount());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 2 returns a picked image; an unresolved path or a missing file shows the same
		// error toast, and otherwise CustomWallPaperActivity opens with request 102.
		if (requestCode == 2) {
			if (resultCode == getActivity().RESULT_OK && data != null) {
				Uri uri = data.getData();
				if (mLoadingView == null) {
					return;
				}
				String path = mLoadingView.getPathFromUri(getActivity(), uri);
				if (!TextUtils.isEmpty(path)) {
					boolean isFileExist = true;
					try {
						File file = new File(path);
						isFileExist = file != null && file.exists();
					} catch (Exception e) {

					}

					if (isFileExist) {
						CustomWallPaperActivity.start2(this, path,
								mLoadingView.getWidth(), mLoadingView.getHeight(),
								102);
					} else {

						Toast.makeText(getActivity(),
								R.string.q7, Toast.LENGTH_LONG).show();

					}
				} else {
					Toast.makeText(getActivity(), R.string.q7,
							Toast.LENGTH_LONG).show();
				}
			}
		}
		if (requestCode == 102) {

			// Results 100, 101 and 103 all add and mark the new path; 100 and 101 also apply it,
			// 101 applies it again through the activity, and only 103 refreshes the adapter here.
			if (resultCode == 100
					|| resultCode == 101
					|| resultCode == 103) {
				mLoadingView.getWallpapers().add(mLoadingView.getNewPath());
				mLoadingView.getManager().markSelected(mLoadingView.getNewPath());
				if (resultCode == 101
						|| resultCode == 100) {
					mLoadingView.getManager().apply(mLoadingView.getNewPath(),
							new LockWallpaperSetCallback(this));
					if (resultCode == 101) {

						mLoadingView.getManager().applyWithActivity(mLoadingView.getNewPath(),
								new SystemWallpaperSetCallback(this), getActivity());
					}
				}
				if (resultCode == 103) {
					refreshAdapter();
				}
				chooseActivity.selectFirstPage();

			}
		}
	}

	/**
	 * 进入编辑模式
	 */
	public void enterEditMode() {
		if (mTitleLayout != null && adapter != null
				&& !adapter.initManager()) {
			adapter.setEditMode(true);
			gridView.setOnItemClickListener(itemClickListener);
			mTitleLayout.setState(2);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 退出编辑模式
	 */
	public void exitEditMode() {
		if (mTitleLayout != null && adapter.initManager()) {
			adapter.setEditMode(false);
			gridView.setOnItemClickListener(mOnItemClickListener);
			mTitleLayout.setState(1);
			loadData();
		}
	}

	/**
	 * 删除选中的壁纸项并退出编辑模式
	 */
	public void deleteSelected() {
		// This is the adapter's live list, so the deletions must finish before exitEditMode, whose
		// setEditMode(false) clears it.
		List<String> selectedPaths = adapter.getSelectedPaths();
		for (String path : selectedPaths) {
	
			mLoadingView.getManager().delete(path);
		}
		exitEditMode();
	}

	@Override
	public void onResume() {
		super.onResume();
		CustomWallpaperReporter.report(1, 0, 0);
		loadData();
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		String item = (String) adapter.getItem(position);
		if (item.equals("0000")) {
			CustomWallpaperReporter.report(2, 0, 0);
			mLoadingView.launchPicker(this);
		} else {
			Intent intent = new Intent(getActivity(),
					WallpaperStoreActivity.class);
			intent.putExtra("key_wallpaper_current_index",
					position);
			intent.putExtra("key_wallpaper_data", item);
			intent.putExtra("kye_wallpaper_mode", 0);
			// Started from the activity, so the result goes to the activity's onActivityResult,
			// not to this fragment's handler above.
			getActivity().startActivityForResult(intent, 1);
		}

	}

	public void openPicker() {
		mLoadingView.launchPicker(this);
	}

}
