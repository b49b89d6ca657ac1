package com.pelvinex.core.ui.widget;

import android.content.Context;

import com.pelvinex.core.battery.rank.BatteryRankEntry;
import com.pelvinex.core.battery.rank.BatteryRankHelper;
import com.pelvinex.sdk.application.LockerApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the battery drain ranking and the running processes in the background, sorted by share of
 * use, and then shows them in BatteryDrainRankItem on the main thread.
 */
class RankLoadTask implements Runnable {
    private final BatteryDrainRankItem item;

    RankLoadTask(BatteryDrainRankItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        Context context = LockerApplication.getContext();
        BatteryRankHelper helper = BatteryRankHelper.getInstance(context);
        List<BatteryRankEntry> entries = helper.getEntries();
        List<BatteryRankEntry> list = entries != null ? new ArrayList<BatteryRankEntry>(entries)
                : new ArrayList<BatteryRankEntry>();
        if (list.size() > 1) {
            Collections.sort(list, new RankComparator(item));
        }
        item.runningProcesses = helper.loadProcesses(false);
        item.rankList = list;
        item.post(item.refreshTask);
    }
}
