/*
 * Wraps a CMPlayerControl built by CMPlayerBuilder in a FrameLayout and exposes it through
 * IPlayerController. setDataSource only stores the URI and headers and resets any existing player;
 * the player object is created by the first start() that finds a URI, and later starts reuse it.
 * Duration, position, seeking, pausing and buffering are guarded by the player's numeric getState
 * value and fall back to fixed results when there is no player or it is in another state. Player
 * callbacks go to nested listener classes that each receive this view.
 */
package com.cm.gags.video.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cm.gags.common.VideoSourceInfo.VIDEO_SOURCE_TYPE;
import com.cm.gags.common.network.UserAgent;
import com.drarivik.browser_fast.player_sdk.builder.CMPlayerBuilder;
import com.drarivik.browser_fast.player_sdk.player.PlayerConfig;
import com.drarivik.browser_fast.player_sdk.view.CMPlayerControl;

import java.util.Map;

public class GGPlayerCore extends FrameLayout implements IPlayerController {
    private VIDEO_SOURCE_TYPE sourceType = VIDEO_SOURCE_TYPE.VIDEO_M3U8;
    private Map<String, String> headers;
    private Uri videoUri;

    private CMPlayerControl playerControl;

    /**
     * Both are set to -1 by resetState.
     */
    int savedPosition;
    int savedDuration;

    private PlayerConfig playerListener = new CorePlayerConfig(this);

    public GGPlayerCore(Context context) {
        super(context);
    }

    final String getUserAgent() {
        return UserAgent.get();
    }

    /**
     * Uses the ANDROID builder type, attaches the event listeners, then adds the player's view so
     * it fills this layout, centered over a black background.
     */
    private CMPlayerControl createPlayer(Uri videoUri) {
        CMPlayerBuilder.Type IJKSW = CMPlayerBuilder.Type.IJKSW;
        CMPlayerBuilder.Type player = CMPlayerBuilder.Type.ANDROID;
        CMPlayerControl playerControl = CMPlayerBuilder.getInstance().build(getContext(), player, playerListener);

        bindListeners(playerControl, false);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        setBackgroundColor(Color.BLACK);

        SurfaceView surfaceView = (SurfaceView) playerControl.getView();
        surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        surfaceView.setBackgroundColor(Color.TRANSPARENT);
        addView((SurfaceView) playerControl, params);

        return playerControl;
    }

    @Override
    public void start() {
        // An existing player gets the stored source again only when it reports state 0, and is
        // then started.
        if (null != playerControl) {
            if (playerControl.getState() == 0) {
                playerControl.setDataSource(videoUri, headers);
            }
            playerControl.start();
        } else {
            // With neither a player nor a URI, start does nothing.
            if (null != videoUri) {
                playerControl = createPlayer(videoUri);
                playerControl.setMode(1);
                playerControl.setDataSource(videoUri, headers);
                playerControl.start();
            }
        }
    }

    @Override
    public void release() {
    }

    @Override
    public boolean canShare() {
        return false;
    }


    @Override
    public String getVideoUrl() {
        return (null != videoUri ? videoUri.toString() : "");
    }

    @Override
    public void pause() {
        if (null != playerControl && playerControl.isPlaying()) {
            playerControl.pause();
        }
    }

    @Override
    public int getDuration() {
        // Returns -1 unless the player exists and reports state 2, 3 or 4; position and seeking
        // accept only states 3 and 4.
        if (null != playerControl && (playerControl.getState() == 3
                || playerControl.getState() == 4
                || playerControl.getState() == 2)) {
            return playerControl.getDuration();
        } else {
            return -1;
        }
    }

    @Override
    public int getCurrentPosition() {
        if (null != playerControl && (playerControl.getState() == 3
                || playerControl.getState() == 4)) {
            return playerControl.getCurrentPosition();
        } else {
            return -1;
        }
    }

    @Override
    public void seekTo(int position) {
        if (null != playerControl && (playerControl.getState() == 3
                || playerControl.getState() == 4)) {
            playerControl.seekTo(position);
        }
    }

    @Override
    public boolean isPlaying() {
        return (null != playerControl && playerControl.isPlaying());
    }

    @Override
    public int getBufferPercentage() {
        // With no player or outside state 3 the buffer is reported as 100.
        if (null != playerControl && playerControl.getState() == 3) {
            return playerControl.getBufferPercentage();
        } else {
            return 100;
        }
    }

    @Override
    public boolean canPause() {
        return (null != playerControl && playerControl.getState() == 3);
    }

    @Override
    public boolean canSeekBackward() {
        return (null != playerControl && playerControl.canSeekBackward());
    }

    @Override
    public boolean canSeekForward() {
        return (null != playerControl && playerControl.canSeekForward());
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    public void reset() {
        resetState();
    }

    /**
     * Nothing is loaded here; the next start() uses these values, creating the player if none
     * exists yet.
     */
    public void setDataSource(Uri uri, Map<String, String> headers) {
        resetState();
        videoUri = uri;
        this.headers = headers;
    }

    public void setSourceType(VIDEO_SOURCE_TYPE type) {
        sourceType = type;
    }

    /**
     * Clears the saved values and resets an existing player but keeps the instance, so start()
     * reuses it.
     */
    private void resetState() {
        savedPosition = -1;
        savedDuration = -1;

        if (null != playerControl) {
            playerControl.reset();
        }
    }

    /**
     * With unbind true every listener except the video-size one is cleared; otherwise each gets a
     * new listener object holding this view.
     */
    private void bindListeners(CMPlayerControl playerControl, boolean unbind) {
        if (unbind) {
            playerControl.setOnPreparedListener(null);
            playerControl.setOnCompletionListener(null);
            playerControl.setOnErrorListener(null);
            playerControl.setOnInfoListener(null);
            playerControl.setOnSeekCompleteListener(null);
            playerControl.setOnBufferingUpdateListener(null);
        } else {
            playerControl.setOnPreparedListener(new PlayerPreparedListener(this));
            playerControl.setOnCompletionListener(new PlayerCompletionListener(this));
            playerControl.setOnErrorListener(new PlayerErrorListener(this));
            playerControl.setOnInfoListener(new PlayerInfoListener(this));
            playerControl.setOnSeekCompleteListener(new PlayerSeekListener(this));
            playerControl.setOnBufferingUpdateListener(new PlayerBufferingListener(this));
            playerControl.setOnVideoSizeChangedListener(new PlayerVideoSizeListener(this));
        }
    }

    /**
     * Package-visible event listener, set through setListener and not read anywhere in this class.
     */
    OnPlayerEventListener listener;

    public void setListener(OnPlayerEventListener listener) {
        this.listener = listener;
    }
}
