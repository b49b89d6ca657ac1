/*
 * Card for the battery-charging message: on each bind it picks a title by the current battery
 * level and builds a subtitle with a minute count shown in green.
 */
package com.pelvinex.core.ui.cover.message;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.cmcm.notificationlib.message.NotificationMessage;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.SwipeItemLayout;
import com.pelvinex.screensaver.base.BatteryStatusUtil;
import com.cms.plugin.locker.R;

public class BatteryChargeHolder extends BaseMessageHolder {

    private TextView mTitle;
    private TextView mSubTitle;

    public BatteryChargeHolder(View view) {
        super(view);
        mTitle = (TextView) view.findViewById(R.id.card_battery_title);
        mSubTitle = (TextView) view.findViewById(R.id.card_battery_subtitle);
    }

    @Override
    public void bindHolder(NotificationMessage message) {
        super.bindHolder(message);

        // Assumes the item view is a SwipeItemLayout; resetting clears any swipe state left from
        // the card's previous use.
        final SwipeItemLayout swipeItemLayout = (SwipeItemLayout) itemView;
        swipeItemLayout.resetSwipe();

        mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shake(v);
            }
        });

        int curLevel = BatteryStatusUtil.getBatteryLevel();

        // A level above 50 picks low3, 21 to 50 picks low2, and 1 to 20 picks low1; a level of 0
        // or less leaves the title unchanged.
        if (curLevel > 50) {
            mTitle.setText(mContent.getContext().getString(R.string.charging_battery_disconnect_low3));
        } else if (curLevel > 20) {
            mTitle.setText(mContent.getContext().getString(R.string.charging_battery_disconnect_low2));
        } else if (curLevel > 0) {
            mTitle.setText(mContent.getContext().getString(R.string.charging_battery_disconnect_low1));
        }

        // One minute per missing percent plus one, capped at 10: level 95 gives min(6, 10) = 6,
        // and any level of 91 or lower gives 10.
        int minute = Math.min(100 - curLevel + 1, 10);
        String message = this.mContent.getResources().getString(R.string.locker_tag_battery_reduce_charging_time_r1, minute);
        // The last match of the number is colored; if the formatted string lacks it, pos is -1 and
        // the subtitle is not updated.
        int pos = message.lastIndexOf(String.valueOf(minute));
        int poslen = String.valueOf(minute).length();
        int end = poslen + pos;
        if (pos >= 0 && end >= 0) {
            try {
                Spannable sp = new SpannableString(message);
                sp.setSpan(new ForegroundColorSpan(0xFF8AD90E), pos, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mSubTitle.setText(sp);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
