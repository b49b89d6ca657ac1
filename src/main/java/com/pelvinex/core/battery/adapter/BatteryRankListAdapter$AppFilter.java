package com.pelvinex.core.battery.adapter;

import android.widget.Filter;

import com.pelvinex.core.battery.rank.AppRankHelper;
import com.pelvinex.core.battery.rank.BatteryRankEntry;

import java.util.ArrayList;

/**
 * Filters the rank list: "sys" leaves out system apps (when hideSystem is set), anything else
 * shows every entry. The adapter gets a new list, so the ranking it came from is not changed.
 */
class BatteryRankListAdapter$AppFilter extends Filter {
    private final BatteryRankListAdapter adapter;
    private final boolean hideSystem;

    BatteryRankListAdapter$AppFilter(BatteryRankListAdapter adapter, boolean hideSystem) {
        this.adapter = adapter;
        this.hideSystem = hideSystem;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        ArrayList<BatteryRankEntry> source;
        synchronized (adapter.lock) {
            if (adapter.allItems == null) {
                adapter.allItems = new ArrayList<BatteryRankEntry>(adapter.items);
            }
            source = new ArrayList<BatteryRankEntry>(adapter.allItems);
        }
        ArrayList<BatteryRankEntry> result = new ArrayList<BatteryRankEntry>();
        boolean dropSystem = hideSystem && constraint != null && "sys".contentEquals(constraint);
        for (BatteryRankEntry entry : source) {
            if (dropSystem && AppRankHelper.isIgnored(entry.packageName)) {
                continue;
            }
            result.add(entry);
        }
        FilterResults results = new FilterResults();
        results.values = result;
        results.count = result.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        synchronized (adapter.lock) {
            adapter.items = (ArrayList<BatteryRankEntry>) results.values;
        }
        adapter.reset();
        adapter.notifyDataSetChanged();
    }
}
