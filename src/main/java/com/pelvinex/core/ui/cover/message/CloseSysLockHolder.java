/*
 * Card whose whole view and its close button share one click handler, which runs the message's
 * action when the bound message supplied one.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.View;

import com.cmcm.notificationlib.message.MessageAction;
import com.cmcm.notificationlib.message.NotificationMessage;
import com.cms.plugin.locker.R;

public class CloseSysLockHolder extends BaseMessageHolder implements View.OnClickListener {
    private MessageAction mAction;

    public CloseSysLockHolder(View view) {
        super(view);
        view.setOnClickListener(this);
        view.findViewById(R.id.close_sys_lock_close).setOnClickListener(this);
    }

    @Override
    public void bindHolder(NotificationMessage message) {
        super.bindHolder(message);
        // Kept from each bind so the click handler acts on the message currently shown.
        mAction = message.getAction();
    }

    @Override
    public void onClick(View v) {

        if (mAction != null) {
            mAction.perform(3);
        }
    }
}
