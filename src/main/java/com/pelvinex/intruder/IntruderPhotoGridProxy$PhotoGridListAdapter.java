package com.pelvinex.intruder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelvinex.wallpaper.ui.IconFontTextView;
import com.cms.plugin.locker.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Grid列表适配器
 */
class IntruderPhotoGridProxy$PhotoGridListAdapter extends BaseAdapter {

	final IntruderPhotoGridProxy proxy;
	private boolean selectable = false; // 是否可选择

	IntruderPhotoGridProxy$PhotoGridListAdapter(IntruderPhotoGridProxy intruderPhotoGridProxy) {
		proxy = intruderPhotoGridProxy;
	}

	@Override
	public Object getItem(int position) {
		return getPhoto(position);
	}

	@Override
	public int getCount() {
		return proxy.photos == null ? 0 : proxy.photos.size();
	}

	public PhotoItem getPhoto(int position) {
		// A negative position gives null. Callers check for null.
		return proxy.photos != null && position >= 0 ? proxy.photos.get(position) : null;
	}

	/**
	 * Ids equal positions, so selection ids are valid only until the list reloads.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Views are inflated once and reused. The holder lives in the view tag, and the thumbnail
		// size is capped at the computed grid cell size.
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
    	ImageLoader.getInstance().displayImage(path, thumbnailView, proxy.thumbnailOptions, new ThumbnailLoadListener(this));
	}
    

	// 刷新状态
	public void updateItemState(PhotoViewHolder holder, boolean selected) {
	    // A null holder is ignored. When not selectable, the mask and badge are hidden whatever
	    // the selected value.
	    if (holder != null) {
	        if (selectable) {
	            holder.selectMask.setVisibility(View.VISIBLE);
                holder.selectMask.setSelected(selected);
                holder.checkIcon.setSelected(selected);
                // The unselected check icon gets a shadow and a separate color. The selected one
                // has its shadow cleared to zero.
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
	 * Every item is deselected in both directions. Visible cells are reset here, and off-screen
	 * ones in getView.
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
