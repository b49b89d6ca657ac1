/*
 * Feeds the wallpaper grid from a list of path strings in which two marker strings stand for a
 * default-image item and a special item placed before the custom paths. getView reuses rows
 * through ViewHolder and binds each by kind, with thumbnails delivered through the manager's load
 * callbacks, then bindItemState draws the overlays. An edit mode, switched by setEditMode and read
 * through initManager, lets rows be collected into selectedPaths; the two markers and the current
 * wallpaper are excluded and stay masked. The current wallpaper path is captured from the manager
 * in updateWallpapers.
 */
package com.pelvinex.wallpaper.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelvinex.wallpaper.callback.LoadCallback;
import com.pelvinex.wallpaper.loader.WallpaperLoader;
import com.cms.plugin.locker.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的壁纸适配器，Manager为空时自动创建
 */
public class MyWallpaperAdapter extends BaseWallpaperAdapter {
	/**
	 * Kept by reference, so the list the caller passed is what getCount and getView read.
	 */
	private List<String> wallpapers;
	
	/**
	 * Held softly so one Toast can be reused for successive messages; if the reference has been
	 * cleared, a new Toast is made.
	 */
	private SoftReference<Toast> toastRef = null;

	private boolean editMode = false;
	private List<String> selectedPaths = new ArrayList<String>();
	/**
	 * Empty until updateWallpapers reads it from the manager; while empty, no row shows the
	 * current-wallpaper icon.
	 */
	private String currentWallpaperPath = "";

	public MyWallpaperAdapter(Context context, List<String> wallpapers, int paddingLeft) {

		super(context, paddingLeft);
		this.wallpapers = wallpapers;
	}

	@Override
	public int getCount() {
		return wallpapers.size();
	}

	@Override
	public Object getItem(int position) {
		return wallpapers.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.i1, parent, false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.a7h);
			holder.currentIcon = (IconFontTextView) convertView.findViewById(R.id.a7i);
			holder.maskView = (View) convertView.findViewById(R.id.a81);
			holder.checkView = (View) convertView.findViewById(R.id.a82);
			holder.checkIcon = (IconFontTextView) convertView.findViewById(R.id.a83);

			// Image and mask share mItemLayoutParams, so every cell and its overlay have the same
			// size.
			holder.imageView.setLayoutParams(mItemLayoutParams);
			holder.maskView.setLayoutParams(mItemLayoutParams);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String path = wallpapers.get(position);
		if (path == "0000") { // "0000"项显示默认图片
			bindDefaultItem(holder);
		} else if (path == "d25g8s69e145d6d9e25dse589ss1r6f2") {
			bindAddItem(holder);
		} else { // 其他的为自定义壁纸路径
			bindWallpaperItem(holder, path);
		}

		return convertView;
	}

	public void updateWallpapers(List<String> wallpapers) {
		// Refreshing the list also refreshes which path counts as current, which drives masking
		// and the current icon.
		this.currentWallpaperPath = mManager.getCurrentPath();
		this.wallpapers = wallpapers;
	}

	private void bindDefaultItem(ViewHolder holder) {
		holder.imageView.setImageResource(R.drawable.s_);
		bindItemState(holder, "0000");
	}

	/**
	 * 绑定ViewHolder信息，为特殊项部分
	 * 
	 * @param holder
	 */
	private void bindAddItem(ViewHolder holder) {
		mManager.loadAddItem(new PresetThumbnailCallback(this,holder));
		bindItemState(holder, "d25g8s69e145d6d9e25dse589ss1r6f2");
	}

	/**
	 * 绑定ViewHolder信息，为壁纸部分
	 * 
	 * @param holder
	 */
	private void bindWallpaperItem(ViewHolder holder,String path) {
		// Obtains the shared WallpaperLoader when mManager is still null.
		if (mManager == null) {
			mManager = WallpaperLoader.getInstance(mContext);
		}
		mManager.load(path, createLoadCallback(holder, path));
		// Overlay state is bound right away, regardless of when the load callback fires.
		bindItemState(holder, path);
	}

	/**
	 * @param holder
	 * @param path
	 * @return
	 */
	private LoadCallback createLoadCallback(ViewHolder holder, String path) {
		return new MyThumbnailCallback(this, path, holder);
	}

	/**
	 * 创建图片加载回调
	 * 
	 * @param holder
	 * @return
	 */
	final com.android.volley.toolbox.ImageLoader.ImageListener createImageCallback(
			final ViewHolder holder) {
		return new ImageLoadListener(this,holder);
	}

	public boolean initManager() {
		return editMode;
	}

	public void setEditMode(boolean mode) {
		if (mode != editMode) {
			editMode = mode;
			// Changing mode in either direction drops every selection; setting the same mode keeps
			// it.
			selectedPaths.clear();
		}
	}

	/**
	 * 切换item的选中状态，在选中状态下，设置item的背景
	 * <p>
	 * <ul>
	 * <li>如果当前为"0000"默认项或特殊项，则不能被选中
	 * <li>如果当前为正在使用的壁纸，则不能被选中
	 * <li>如果当前选项为其他壁纸项，则能够被选中，关联一个路径
	 * </ul>
	 * </p>
	 */
	public void toggleSelection(View view, int position) {
		ViewHolder holder = (ViewHolder) view.getTag();
		String path = wallpapers.get(position);

		// Protected rows only show a toast, but they are still rebound below like any other row.
		if (path.equals("d25g8s69e145d6d9e25dse589ss1r6f2") || path.equals("0000")
				|| path.equals(currentWallpaperPath)) {
			showToast("该壁纸不能删除!");
		} else {
			// 已选中则取消选中，否则选中
			boolean isSelected = selectedPaths.contains(path);
			if (isSelected) {
				selectedPaths.remove(path);
			} else {
				selectedPaths.add(path);
			}
		}
		bindItemState(holder, path);
	}

	private void showToast(final String msg) {
		Toast toast = null;
		if (toastRef != null && toastRef.get() != null) {
			toast = toastRef.get();
			toast.setText(msg);
		} else {
			toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
			toastRef = new SoftReference<Toast>(toast);
		}
		toast.show();
	}

	public int getSelectedCount() {
		return selectedPaths.size();
	}

	public List<String> getSelectedPaths() {
		// This is the live list, not a copy; it changes with later toggles and is cleared by
		// setEditMode.
		return selectedPaths;
	}

	public void bindItemState(ViewHolder holder, String wallpaperPath) {
		// A null holder or path does nothing.
		if (holder == null || wallpaperPath == null) {
			return;
		}
		if (editMode) {
			// Protected rows get a translucent black mask and no checkbox; other rows show a
			// checkbox whose style and mask follow membership in selectedPaths.
			if (wallpaperPath.equals("d25g8s69e145d6d9e25dse589ss1r6f2")
					|| wallpaperPath.equals("0000")
					|| wallpaperPath.equals(currentWallpaperPath)) { // 默认项、特殊项和当前壁纸项灰色遮罩处理
				holder.maskView.setBackgroundColor(0x8f000000);
				holder.maskView.setVisibility(View.VISIBLE);
				holder.checkView.setVisibility(View.GONE);
			} else {
				boolean isSelected = selectedPaths.contains(wallpaperPath);
				holder.checkView.setVisibility(View.VISIBLE);
				holder.checkView.setSelected(isSelected);
				holder.checkIcon.setVisibility(View.VISIBLE);
				holder.checkIcon.setSelected(isSelected);
				if (!isSelected) {
					holder.checkIcon.setShadowLayer(
							mContext.getResources().getDimension(R.dimen.g9),
							mContext.getResources().getDimension(R.dimen.g_),
							mContext.getResources().getDimension(R.dimen.g8),
							mContext.getResources().getColor(R.color.j3));
					holder.checkIcon.setIconColor(mContext.getResources()
							.getColor(R.color.j0));
					holder.maskView.setVisibility(View.GONE);
				} else {
					holder.checkIcon.setShadowLayer(0, 0, 0, mContext
							.getResources().getColor(R.color.ix));
					holder.checkIcon.setIconColor(mContext.getResources()
							.getColor(R.color.iz));

					holder.maskView.setBackgroundColor(0x8f000000);
					holder.maskView.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// Outside edit mode, every selection overlay is hidden.
			holder.checkView.setVisibility(View.GONE);
			holder.maskView.setVisibility(View.GONE);
			holder.checkIcon.setVisibility(View.GONE);
		}
		if (currentWallpaperPath.equals(wallpaperPath) && !wallpaperPath.equals("")) {
			holder.currentIcon.setVisibility(View.VISIBLE);
		} else {
			holder.currentIcon.setVisibility(View.GONE);
		}
	}
}
