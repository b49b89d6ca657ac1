package com.cm.gags.video.player;

import android.net.Uri;

import com.cm.gags.video.proxy.ProxyServer;

/**
 * The parsed (or cached) address of a video: it is played if no later parse or stop came first.
 */
class ParseCallback implements ProxyServer.Callback {
    private final GGPlayer player;
    private final int requestId;

    ParseCallback(GGPlayer player, int requestId) {
        this.player = player;
        this.requestId = requestId;
    }

    @Override
    public void onParsed(String url) {
        if (requestId != player.requestId || player.state != GGPlayer.STATE.STATE_VIDEO_PARSING) {
            return;
        }
        player.state = GGPlayer.STATE.STATE_PREPARING;
        player.playerCore.setDataSource(Uri.parse(url), null);
        player.playerCore.start();
    }

    @Override
    public void onFailed(int code) {
        if (requestId == player.requestId) {
            player.stop();
            if (player.stateListener != null) {
                player.stateListener.onError(code, 0);
            }
        }
    }
}
