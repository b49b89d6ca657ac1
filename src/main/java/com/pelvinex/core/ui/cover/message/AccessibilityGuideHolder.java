/*
 * Shows a guide card that previews up to six app icons from an IconMessage with a count summary,
 * and passes clicks to the notification's action. bind stores the message's action and fills the
 * icon views. It then records the time the guide was shown, adds one to the stored guide counter
 * and reports a stat event. onClick later uses the stored action.
 */
package com.pelvinex.core.ui.cover.message;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.notificationlib.model.NotificationAction;
import com.cmcm.notificationlib.model.NotificationInfo;
import com.pelvinex.core.cover.data.kmessage.model.IconMessage;
import com.pelvinex.core.stats.report.GuideClickStat;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.core.util.LockerSettings;
import com.cms.plugin.locker.R;

import java.util.List;

public class AccessibilityGuideHolder extends CoverInfoHolder implements View.OnClickListener {
    private static final String TAG = AccessibilityGuideHolder.class.getSimpleName();
    private ImageView icon1;
    private ImageView icon2;
    private ImageView icon3;
    private ImageView icon4;
    private ImageView icon5;
    private ImageView icon6;
    private TextView emptyView;
    private TextView summaryView;
    /**
     * Action taken from the bound message; it stays null until bind runs, and onClick does nothing
     * while it is null.
     */
    private NotificationAction listener;

    protected AccessibilityGuideHolder() {
        super(null);
    }

    public void bind(NotificationInfo messageData) {
        super.bind(messageData);
        this.listener = messageData.getAction();
        // Runs after super.bind because updateIcons casts this.data to IconMessage.
        updateIcons();
        ActivityTimeRecorder.getInstance().setGuideShownTime(System.currentTimeMillis());
        // Reads the persisted counter and writes it back plus one, so each bind adds exactly one
        // to it.
        LockerSettings.getInstance().setAccessibilityGuideCount(LockerSettings.getInstance().getAccessibilityGuideCount() + 1);
        new GuideClickStat(4, 1).report();
    }

    private void updateIcons() {
        List icons = ((IconMessage) this.data).getIcons();
        if (icons == null) {
            return;
        }
        // With an empty list and an empty-state view, only that view is shown. Otherwise the
        // summary and slots are filled, which also happens for an empty list when emptyView is
        // null.
        if (this.emptyView == null || icons.size() != 0) {
            String string = context.getResources().getString(R.string.tj, new Object[]{Integer.valueOf(icons.size())});
            if (this.summaryView != null) {
                this.summaryView.setText(string);
            }
            // Slots fill in order and unmatched slots keep what they had: with 4 icons, icon1 to
            // icon4 change and icon5 and icon6 keep their earlier images.
            if (icons.size() > 0 && this.icon1 != null) {
                this.icon1.setImageDrawable((Drawable) icons.get(0));
            }
            if (icons.size() > 1 && this.icon2 != null) {
                this.icon2.setImageDrawable((Drawable) icons.get(1));
            }
            if (icons.size() > 2 && this.icon3 != null) {
                this.icon3.setImageDrawable((Drawable) icons.get(2));
            }
            if (icons.size() > 3 && this.icon4 != null) {
                this.icon4.setImageDrawable((Drawable) icons.get(3));
            }
            if (icons.size() > 4 && this.icon5 != null) {
                this.icon5.setImageDrawable((Drawable) icons.get(4));
            }
            if (icons.size() > 5 && this.icon6 != null) {
                this.icon6.setImageDrawable((Drawable) icons.get(5));
                return;
            }
            return;
        }
        this.emptyView.setVisibility(0);
    }

    public void onClick(View view) {
        if (this.listener != null) {
            this.listener.performAction(3);
        }
    }
}
