package com.cm.gags.view;

import com.cm.gags.video.player.GGPlayer;

/**
 * A view that a player of the pool is handed to.
 */
public interface PlayerHost {
    void setPlayer(GGPlayer player);

    void onPlayerReleased(GGPlayer player);
}
