package com.pelvinex.core.ui.cover.message;

import android.view.View;

import com.pelvinex.core.util.LockerSettings;

/**
 * One instance per slot, rebound on every getView. It handles both click and long click.
 */
public class AppDrawerAdapter$AppDrawerOnClickListener implements View.OnClickListener, View.OnLongClickListener {
    private char action;
    private AppDrawerItem item;
    final AppDrawerAdapter adapter;

    public AppDrawerAdapter$AppDrawerOnClickListener(AppDrawerAdapter adapter) {
        this.adapter = adapter;
    }

    public void bind(char ch, AppDrawerItem appDrawerItem) {
        this.action = ch;
        this.item = appDrawerItem;
    }

    /**
     * Without a listener, a click does nothing and saves nothing. The listener runs before the
     * save, so the saved filtered flag reflects any change it made to the item.
     */
    public void onClick(View view) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemSelected(this.action, this.item);
            adapter.refresh();
            adapter.saveFilter(this.item);
            LockerSettings.getInstance().setCoverChanged(true);
        }
    }

    /**
     * The long click is consumed only when the listener returns true.
     */
    public boolean onLongClick(View view) {
        if (adapter.clickListener != null) {
            return adapter.clickListener.onItemLongClick(this.item);
        }
        return false;
    }
}
