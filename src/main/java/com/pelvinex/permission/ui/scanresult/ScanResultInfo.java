package com.pelvinex.permission.ui.scanresult;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;

import java.util.ArrayList;

/**
 * One row of the repair scan: what was found (its apps), its state and texts. A selected row is
 * repaired by the one-key repair.
 */
public class ScanResultInfo {
    public static final int TYPE_PROCESS = 1;
    public static final int TYPE_CACHE = 2;

    static final int COLUMN_COUNT = 4;

    int type;
    boolean scanning;
    ScanResultState state = ScanResultState.NORMAL;
    CharSequence title;
    CharSequence description;
    CharSequence subtitle;
    Spanned message;
    int icon;
    private boolean selected = true;
    private final ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    private int appCount;
    private ScanResultMenuAppAdapter adapter;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    public void setState(ScanResultState state) {
        this.state = state;
    }

    public ScanResultState getState() {
        return state;
    }

    public int getIcon() {
        return icon;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getSummary() {
        return subtitle;
    }

    public void setSummary(CharSequence summary) {
        this.subtitle = summary;
    }

    public CharSequence getDescription() {
        return description;
    }

    public Spanned getMessage() {
        return message;
    }

    /**
     * The apps found, with how many there are in all (the list may hold fewer).
     */
    public synchronized void setApps(ArrayList<AppInfo> list, int count) {
        apps.clear();
        if (list != null) {
            apps.addAll(list);
        }
        appCount = count;
        adapter = null;
    }

    public synchronized int getAppCount() {
        return appCount;
    }

    public int getColumnCount() {
        return COLUMN_COUNT;
    }

    public synchronized RecyclerView.Adapter getAdapter() {
        if (adapter == null) {
            adapter = new ScanResultMenuAppAdapter(new ArrayList<AppInfo>(apps), appCount);
        }
        return adapter;
    }
}
