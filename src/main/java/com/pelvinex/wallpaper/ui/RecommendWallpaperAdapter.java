/*
 * Binds a list of wallpapers to grid cells, each showing a preview image, an optional new or hot
 * badge and a selection icon. Preview loading has two modes. While previewMode is 0, each bound
 * view only stores its URL and is queued in previewViews. onResume or markFirstPageLoaded switches
 * the adapter to loading previews as soon as a cell is bound. The selection icon compares each
 * wallpaper id with the inherited mCategoryName. setWallpapers and initManager copy that name from
 * the inherited manager.
 */
package com.pelvinex.wallpaper.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelvinex.wallpaper.bean.CategoryBean;
import com.pelvinex.wallpaper.bean.WallpaperBean;
import com.cms.plugin.locker.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendWallpaperAdapter extends BaseWallpaperAdapter {
    /**
     * Backing list that getCount and getItem read directly; setWallpapers replaces the reference
     * rather than merging into it.
     */
    private List<WallpaperBean> wallpapers;
    private CategoryBean category;
    /**
     * Stays 0 until onResume or markFirstPageLoaded sets it to 1; no shown path sets it back to 0.
     */
    private int previewMode = 0;//0先记录预览地址稍后加载，1直接加载预览
    /**
     * Views bound in mode 0, waiting for onResume; onResume nulls it while switching to mode 1, so
     * bindView never adds to it afterwards.
     */
    private ArrayList<WallpaperPreviewImageView> previewViews;

    public RecommendWallpaperAdapter(Context context, List<WallpaperBean> wallpapers, int paddingLeft) {
        super(context, paddingLeft);
        this.wallpapers = wallpapers;
        previewViews = new ArrayList<>();
    }

    public void setCategory(CategoryBean categoryBean) {
        category = categoryBean;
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
        WallpaperViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hx, parent, false);
            holder = new WallpaperViewHolder();
            holder.preview = (WallpaperPreviewImageView) convertView.findViewById(R.id.a7h);
            holder.selectedIcon = (IconFontTextView) convertView.findViewById(R.id.a7i);
            holder.labelView = (ImageView) convertView.findViewById(R.id.a7j);
            holder.preview.setLayoutParams(mItemLayoutParams);
            convertView.setTag(holder);
        } else {
            // A recycled cell still carries the previous row's badge, selection icon and image, so
            // resetViewHolder clears them before the new row is bound.
            holder = (WallpaperViewHolder) convertView.getTag();
            resetViewHolder(holder);
        }
        WallpaperBean wallpaper = wallpapers.get(position);
        bindView(wallpaper, holder, position);
        return convertView;
    }

    private void bindView(WallpaperBean wallpaper, WallpaperViewHolder holder, int position) {
        WallpaperPreviewImageView preview = holder.preview;
        if (preview != null) {
            // In mode 0 the URL is only stored and the view queued; a recycled view is queued
            // again on each rebind, so it can be listed and reloaded more than once.
            if (previewMode == 0) {
                preview.setPreviewUrl(wallpaper.getPreviewUrl());
                previewViews.add(preview);
            } else {
                preview.loadPreview(wallpaper.getPreviewUrl());
            }
            String label = wallpaper.getLabel();
            if (label != null) {
                // Labels match case-insensitively; any label other than new or hot leaves
                // labelView as reset or as inflated.
                if ("new".equalsIgnoreCase(label)) {
                    holder.labelView.setImageResource(R.drawable.s9);
                    holder.labelView.setVisibility(View.VISIBLE);
                } else if ("hot".equalsIgnoreCase(label)) {
                    // The hot badge is suppressed inside the category named 热门; with no category
                    // set, the badge is shown.
                    if (category != null && "热门".equalsIgnoreCase(category.getName())) {
                        holder.labelView.setVisibility(View.GONE);
                    } else {

                        holder.labelView.setImageResource(R.drawable.s8);
                        holder.labelView.setVisibility(View.VISIBLE);
                    }
                }
            }
            String id = wallpaper.getId();
            updateSelectedState(holder, id);
        }
    }

    private void resetViewHolder(WallpaperViewHolder holder) {
        holder.labelView.setVisibility(View.GONE);
        holder.preview.setImageResource(R.drawable.ux);
        holder.selectedIcon.setVisibility(View.GONE);
    }

    public void setWallpapers(List<WallpaperBean> wallpapers) {
        this.mCategoryName = mManager.getCategoryName();
        this.wallpapers = wallpapers;
    }

    /**
     * Returns true only when the manager's category name differs from the cached one, and caches
     * the new name, so an immediate second call returns false.
     */
    public boolean initManager() {
        boolean hasNewHistory;
        if (!this.mCategoryName.equals(mManager.getCategoryName())) {
            this.mCategoryName = mManager.getCategoryName();
            hasNewHistory = true;

        } else {
            hasNewHistory = false;
        }
        return hasNewHistory;
    }

    /**
     * Shows the icon when the cached mCategoryName equals the wallpaper id, e.g. both "12"; an
     * empty id never shows it, and a null holder or id leaves the icon as it was.
     */
    public void updateSelectedState(WallpaperViewHolder holder, String currentId) {
        if (holder != null && currentId != null) {
            if (this.mCategoryName.equals(currentId) && !currentId.equals("")) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reloads every queued view from its stored URL, then switches to immediate loading and drops
     * the queue; an empty or null queue only switches the mode.
     */
    public void onResume() {
        if (previewViews == null || previewViews.size() == 0) {
            previewMode = 1;
            return;
        }
        for (WallpaperPreviewImageView imageView : previewViews) {
            if (imageView != null) {
                imageView.reloadPreview();
            }
        }
        previewMode = 1;
        clearPreviewViews();
    }

    private void clearPreviewViews() {
        if (previewViews != null) {
            previewViews.clear();
            previewViews = null;
        }
    }

    public void markFirstPageLoaded() {
        previewMode = 1;
    }
}
