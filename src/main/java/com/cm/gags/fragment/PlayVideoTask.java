package com.cm.gags.fragment;

import android.view.View;

import com.cm.gags.adapter.ItemViewHolder;
import com.cmcm.toupai.protocol.model.ChannelVideoInfo;

/**
 * Puts a video at the top of the list and plays it there.
 */
class PlayVideoTask implements Runnable {
    private final GagsVideoListFragment fragment;
    private final ChannelVideoInfo info;

    PlayVideoTask(GagsVideoListFragment fragment, ChannelVideoInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void run() {
        if (fragment.adapter == null || fragment.isDetached()) {
            return;
        }
        fragment.adapter.addVideoFirst(info);
        fragment.innerListView.setSelection(0);
        fragment.innerListView.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < fragment.innerListView.getChildCount(); i++) {
                    View row = fragment.innerListView.getChildAt(i);
                    if (row.getTag() instanceof ItemViewHolder && ((ItemViewHolder) row.getTag()).getVideoInfo() == info) {
                        ItemViewHolder holder = (ItemViewHolder) row.getTag();
                        fragment.adapter.setActiveHolder(holder);
                        holder.getPlayerView().startPlayback(true);
                        return;
                    }
                }
            }
        });
    }
}
