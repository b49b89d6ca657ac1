package com.cm.gags.view;

import android.content.Context;
import android.view.ViewGroup;

import com.cm.gags.video.player.GGPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * The players of the video views. A cached player keeps playing, so the next view that asks for
 * one (the full screen, or the list again) takes it over as it is.
 */
public class PlayerPool {
    private static final PlayerPool INSTANCE = new PlayerPool();
    private final Map<GGPlayer, PlayerHost> hosts = new HashMap<>();
    private GGPlayer cached;

    public static PlayerPool getInstance() {
        return INSTANCE;
    }

    public GGPlayer findCachedPlayer(Context context, PlayerHost host) {
        GGPlayer player = cached;
        cached = null;
        if (player != null) {
            hosts.put(player, host);
            host.setPlayer(player);
        }
        return player;
    }

    public GGPlayer createPlayer(Context context, PlayerHost host) {
        GGPlayer player = new GGPlayer(context);
        player.initPlayer();
        hosts.put(player, host);
        return player;
    }

    public void cache(GGPlayer player) {
        if (cached != null && cached != player) {
            release(cached);
        }
        cached = player;
    }

    public void release(GGPlayer player) {
        if (cached == player) {
            cached = null;
        }
        player.stop();
        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        PlayerHost host = hosts.remove(player);
        if (host != null) {
            host.onPlayerReleased(player);
        }
    }
}
