package com.cm.gags.view;

import com.cm.gags.video.player.GGPlayer;
import com.cm.gags.video.player.OnPlayerEventListener;

/**
 * The player's states on the view (the cover goes when it plays) and in the play reports.
 */
class DefaultPlayerListener implements OnPlayerEventListener {
    private final GGYouTubePlayerView view;

    DefaultPlayerListener(GGYouTubePlayerView view) {
        this.view = view;
    }

    @Override
    public void onStateChanged(int before, int after) {
        GGPlayer player = view.player;
        if (after == GGPlayer.STATE.STATE_PLAYING.ordinal() && before == GGPlayer.STATE.STATE_PREPARING.ordinal()) {
            view.showCoverAfterPlay();
            if (view.reportHelper != null && player != null) {
                view.reportHelper.setVideoDuration(player.getDuration());
                view.reportHelper.onPrepared();
            }
        } else if (view.reportHelper != null && player != null) {
            if (after == GGPlayer.STATE.STATE_PAUSE.ordinal()) {
                view.reportHelper.onPause(player.getCurrentPosition());
            } else if (after == GGPlayer.STATE.STATE_COMPLETE.ordinal()) {
                view.reportHelper.onComplete();
            } else if (after == GGPlayer.STATE.STATE_STOP.ordinal()) {
                view.reportHelper.onStop(player.getMaxPosition());
            }
        }
    }

    @Override
    public void onError(int what, int extra) {
        if (view.reportHelper != null) {
            view.reportHelper.onError(what, extra);
        }
        view.showErrorState(what);
    }
}
