/*
 * Shows the owning CameraDialogContent's apps list in a grid, one cell per app. The constructor
 * flags each item whose package equals the camera package that CameraLoader reports. getView shows
 * a check mark only on flagged items. Every read goes through owner.apps at call time, so the
 * adapter holds no list of its own.
 */
package com.pelvinex.core.deskbox.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelvinex.core.deskbox.misc.CameraLoader;
import com.pelvinex.core.func.cache.BitmapLoader;
import com.pelvinex.core.ui.dialog.model.AppItem;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.cms.plugin.locker.R;

class AppAdapter extends BaseAdapter {
    /**
     * The only source of items; getCount, getAppAt and getView all read owner.apps when called.
     */
    final CameraDialogContent owner;
    
    public AppAdapter(CameraDialogContent dialogContent) {
        super();
        owner = dialogContent;
        String cameraPackage = CameraLoader.getCameraPackage(LockerPlatformManager.getInstance().getApplicationContext());
        // With a null list nothing is flagged and getCount returns 0.
        if (dialogContent.apps != null) {
            for (AppItem appItem : dialogContent.apps) {
                // TextUtils.equals treats two nulls as equal, so a null camera package flags any
                // item whose package name is also null.
                appItem.setCurrent(TextUtils.equals(cameraPackage, appItem.getPackageName()));
            }
        }
    }
    
    @Override
    public int getCount() {
        return owner.apps != null ? owner.apps.size() : 0;
    }
    
    @Override
    public Object getItem(int position) {
        return getAppAt(position);
    }
    
    public AppItem getAppAt(int position) {
        // Positions come from the grid, so they lie in 0..getCount()-1.
        return owner.apps.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        AppViewHolder viewHolder;
        // A recycled cell carries its AppViewHolder in the view tag, so inflation and view lookups
        // happen only for new cells.
        if (convertView == null) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bf, parent, false);
            viewHolder = new AppViewHolder(this, itemView);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (AppViewHolder) convertView.getTag();
            itemView = convertView;
        }
        AppItem appItem = owner.apps.get(position);
        BitmapLoader.getInstance().loadAppIcon(viewHolder.icon, appItem.getActivityInfo());
        // INVISIBLE rather than GONE keeps the check mark's space, so cell layout does not shift
        // between flagged and unflagged apps.
        if (appItem.isCurrent()) {
            viewHolder.check.setVisibility(View.VISIBLE);
        } else {
            viewHolder.check.setVisibility(View.INVISIBLE);
        }
        viewHolder.label.setText(appItem.getLabel());
        return itemView;
    }
}
