package com.pelvinex.core.ui.cover.message2;

import com.pelvinex.core.ui.cover.widget.WidgetRecord;

/**
 * Lets the news list card follow the upward drag on the head of the message list: it opens with
 * the drag, opens fully when released past half way and falls back otherwise.
 */
class WidgetRecordListener implements WidgetRecord {
    private final NewsListHolder holder;

    WidgetRecordListener(NewsListHolder holder) {
        this.holder = holder;
    }

    private static float clamp(float ratio) {
        return Math.max(0f, Math.min(1f, ratio));
    }

    @Override
    public void reset() {
        holder.applyAnimationProgress(0f, false);
    }

    @Override
    public void onDrag(float distance, float ratio) {
        holder.applyAnimationProgress(clamp(ratio), false);
    }

    @Override
    public void onRelease(float distance, float ratio) {
        float progress = clamp(ratio);
        if (progress >= 0.5f) {
            holder.animateOut(progress);
        } else {
            holder.animateIn(progress);
        }
    }

    @Override
    public void onCancel(float distance, float ratio) {
        holder.animateIn(clamp(ratio));
    }
}
