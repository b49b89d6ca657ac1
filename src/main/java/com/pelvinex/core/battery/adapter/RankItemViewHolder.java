package com.pelvinex.core.battery.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one battery rank row (layout g).
 */
class RankItemViewHolder {
    TextView titleView;
    TextView detailView;
    TextView summaryView;
    TextView labelView;
    TextView actionDoneView;
    TextView actionFailView;
    ImageView iconView;
    ImageView extraIconView;
    Button actionButton;
}
