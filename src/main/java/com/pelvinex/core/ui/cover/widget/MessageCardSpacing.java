package com.pelvinex.core.ui.cover.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvinex.core.util.DensityUtil;

/**
 * Spacing between the cards of the message list. With the multi-channel news card the single
 * sticky news card sits flush, without a gap.
 */
class MessageCardSpacing extends RecyclerView.ItemDecoration {
    private static final float CARD_SPACING_DP = 6.0f;

    private final MessageWidgetController controller;
    private final boolean multiChannel;
    private final int spacing;

    MessageCardSpacing(MessageWidgetController controller, boolean multiChannel) {
        this.controller = controller;
        this.multiChannel = multiChannel;
        this.spacing = DensityUtil.dp2px(CARD_SPACING_DP);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position <= 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (multiChannel && controller.isSingleNewsCard()) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, spacing, 0, 0);
        }
    }
}
