package com.pelvinex.core.battery.rank;

/**
 * One app of the battery drain ranking: its share of the measured use in percent.
 */
public class BatteryRankEntry {
    public String packageName;
    public double percent;
    public long usageTime;
    public boolean highlighted;

    public BatteryRankEntry() {
    }

    public BatteryRankEntry(String packageName, double percent, long usageTime) {
        this.packageName = packageName;
        this.percent = percent;
        this.usageTime = usageTime;
    }
}
