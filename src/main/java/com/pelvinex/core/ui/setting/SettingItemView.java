/*
 * Wraps one inflated setting row and sets its title, subtitle, visibility, enabled state, alpha
 * and click listener. Header children are looked up once at construction. Each setter checks its
 * view for null, so a row layout without a header or subtitle is tolerated, and calls on absent
 * views do nothing.
 */
package com.pelvinex.core.ui.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cms.plugin.locker.R;

public class SettingItemView {
    protected View itemView;
    protected View headerView;
    protected ImageView iconView;
    protected TextView titleView;
    protected TextView subtitleView;
    // 小红点视图
    protected View redPointView;

    public SettingItemView(View itemView) {
        this.itemView = itemView;
        headerView = this.itemView.findViewById(R.id.setting_header);
        bindViews();
    }

    private void bindViews() {
        if (headerView != null) {
            iconView = (ImageView) headerView.findViewById(R.id.img_setting_icon);
            titleView = (TextView) headerView.findViewById(R.id.tv_setting_title);
            subtitleView = (TextView) headerView.findViewById(R.id.tv_setting_subtitle);
            // The red point is searched in the whole row, not the header, but only when a header
            // exists.
            redPointView = itemView.findViewById(R.id.v_setting_red_point);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setSubtitle(String subtitle) {
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
            // A null or empty subtitle hides the view; any other text shows it.
            setSubtitleVisible(!TextUtils.isEmpty(subtitle));
        }
    }

    public void setSubtitleVisible(boolean visible) {
        if (subtitleView != null) {
            // GONE rather than INVISIBLE, so a hidden subtitle takes no space in the row.
            subtitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setItemClickListener(View.OnClickListener listener) {
        if (itemView != null) {
            itemView.setOnClickListener(listener);
        }
    }

    public boolean isItemVisible() {
        if (itemView != null) {
            return itemView.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    public void setItemVisible(boolean visible) {
        if (itemView != null) {
            itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setItemEnabled(boolean enabled) {
        if (itemView != null) {
            itemView.setEnabled(enabled);
        }
    }

    public void setItemAlpha(float alpha) {
        if (itemView != null) {
            itemView.setAlpha(alpha);
        }
    }
}
