package com.pelvinex.core.battery.ui;

import android.os.Message;

import com.pelvinex.core.battery.utils.MessageCallback;

/**
 * Message 0 of the system detail tip: put the tip on screen.
 */
class TipMessageCallback implements MessageCallback<SystemDetailTip> {
    @Override
    public void handleMessage(SystemDetailTip tip, Message msg) {
        if (msg.what == 0) {
            tip.addTipView();
        }
    }
}
