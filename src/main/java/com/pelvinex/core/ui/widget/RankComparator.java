package com.pelvinex.core.ui.widget;

import com.pelvinex.core.battery.rank.BatteryRankEntry;

import java.util.Comparator;

/**
 * Orders the battery drain ranking by share of use, highest first.
 */
class RankComparator implements Comparator<BatteryRankEntry> {
    private final BatteryDrainRankItem item;

    RankComparator(BatteryDrainRankItem item) {
        this.item = item;
    }

    @Override
    public int compare(BatteryRankEntry a, BatteryRankEntry b) {
        return Double.compare(b.percent, a.percent);
    }
}
