package com.cm.gags.adapter;

import com.cm.gags.video.player.GGPlayerUIDelegate;
import com.cm.gags.view.PlayerViewListener;

/**
 * A row's player: once it shows, the row is the one playing; its full-screen button opens the
 * detail screen.
 */
class RowPlayerListener implements PlayerViewListener {
    private final ItemViewHolder holder;

    RowPlayerListener(ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPlayerReady() {
        if (holder.listener != null) {
            holder.listener.setActiveHolder(holder);
        }
        holder.isPlayerActive = true;
    }

    @Override
    public void restoreImmersiveMode() {
    }

    @Override
    public void onUiTypeChanged(GGPlayerUIDelegate.UI_TYPE uiType) {
        if (uiType == GGPlayerUIDelegate.UI_TYPE.UI_TYPE_FULLSCREEN && holder.listener != null) {
            holder.listener.openDetail(holder);
        }
    }
}
