/*
 * Card showing three charge counts, full, normal and overcharge, read from ChargeStatistics on
 * every bind; tapping the card only shakes it.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.View;
import android.widget.TextView;

import com.cmcm.notificationlib.message.NotificationMessage;
import com.pelvinex.core.util.ChargeStatistics;
import com.cms.plugin.locker.R;

public class FullChargeHolder extends BaseMessageHolder {

    public TextView full;
    public TextView normal;
    public TextView over;

    public FullChargeHolder(View view) {
        super(view);
        // The three count views are looked up inside the content view, not the whole item view.
        full = (TextView) mContent.findViewById(R.id.lk_charge_number_full);
        normal = (TextView) mContent.findViewById(R.id.lk_charge_number_normal);
        over = (TextView) mContent.findViewById(R.id.lk_charge_number_overcharge);
    }

    @Override
    public void bindHolder(NotificationMessage message) {
        super.bindHolder(message);
        // Counts are fetched fresh on each bind, so a reused card shows current numbers;
        // concatenating an empty string turns each int into text.
        full.setText(ChargeStatistics.getInstance().getFullChargeCount() + "");
        normal.setText(ChargeStatistics.getInstance().getNormalChargeCount() + "");
        over.setText(ChargeStatistics.getInstance().getOverChargeCount() + "");
        mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shake(v);
            }
        });
    }
}
