package com.pelvinex.core.battery.rank;

import com.pelvinex.sdk.application.LockerApplication;

/**
 * Reads the battery ranking and the running processes off the main thread, then has the pop-up
 * bind its list.
 */
class RankLoadThread extends Thread {
    private final BatteryRankPop pop;

    RankLoadThread(BatteryRankPop pop) {
        super("BatteryRankLoad");
        this.pop = pop;
    }

    @Override
    public void run() {
        BatteryRankHelper helper = pop.rankData != null ? pop.rankData
                : BatteryRankHelper.getInstance(LockerApplication.getContext());
        helper.refresh();
        pop.runningProcesses = helper.loadProcesses(false);
        pop.handler.sendEmptyMessage(RankMessageCallback.MSG_LOADED);
    }
}
