/*
 * Supplies app icons for the draining-apps grid from a list of ActivityInfo. Positions in the
 * first two grid rows get the app's icon from BitmapLoader, and later positions show a fixed
 * drawable. With 5 columns, position 10 and onward show that drawable.
 */
package com.pelvinex.core.ui.cover.message;

import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelvinex.core.func.cache.BitmapLoader;
import com.cms.plugin.locker.R;

import java.util.List;

class DrainingAppTooMuchHolder$AppAdapter extends BaseAdapter {
    private List<ActivityInfo> apps;
    /**
     * When true, the count is capped at 15 entries; when false, every entry is counted.
     */
    public boolean expanded;
    final DrainingAppTooMuchHolder holder;

    DrainingAppTooMuchHolder$AppAdapter(DrainingAppTooMuchHolder holder, List<ActivityInfo> list) {
        super();
        this.holder = holder;
        this.apps = list;
    }

    public int getCount() {
        return this.expanded ? Math.min(15, this.apps.size()) : this.apps.size();
    }

    public Object getItem(int i) {
        return getAppInfo(i);
    }

    public ActivityInfo getAppInfo(int i) {
        // The index wraps with modulo: with 4 apps, position 5 returns the second entry. An empty
        // list makes the modulo divide by zero and throw.
        return (ActivityInfo) this.apps.get(i % this.apps.size());
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        AppIconHolder appIconHolder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.g9, viewGroup, false);
            appIconHolder = new AppIconHolder(this, view);
            view.setTag(appIconHolder);
        } else {
            appIconHolder = (AppIconHolder) view.getTag();
        }
        if (i >= this.holder.appGrid.getNumColumns() * 2) {
            appIconHolder.icon.setImageResource(R.drawable.m0);
        } else {
            BitmapLoader.getInstance().loadAppIcon(appIconHolder.icon, (ActivityInfo) this.apps.get(i));
        }
        return view;
    }
}
