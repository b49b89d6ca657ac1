package com.pelvinex.core.battery.rank;

import android.os.Message;

import com.pelvinex.core.battery.utils.MessageCallback;

/**
 * Messages of the battery rank pop-up: 100 the ranking is loaded, 110 the system-app filter
 * changed, 123 the page grew.
 */
class RankMessageCallback implements MessageCallback<BatteryRankPop> {
    static final int MSG_LOADED = 100;
    static final int MSG_FILTER_CHANGED = 110;
    static final int MSG_LOAD_MORE = 123;

    @Override
    public void handleMessage(BatteryRankPop pop, Message msg) {
        switch (msg.what) {
            case MSG_LOADED:
            case MSG_FILTER_CHANGED:
                pop.bindAdapter();
                break;
            case MSG_LOAD_MORE:
                if (pop.adapter != null) {
                    pop.adapter.reset();
                    pop.adapter.notifyDataSetChanged();
                    pop.refreshList();
                }
                break;
            default:
                break;
        }
    }
}
