/*
 * A video player view that owns a GGPlayerCore surface, a GGPlayerControllerUI and a ProxyServer,
 * all created by initPlayer. initPlayer must run before most other calls, because they use the
 * controller UI without a null check. Playback is driven by the state field. setDataSource stops
 * any current playback and stores the new source. start either resolves the URL through the proxy
 * server (VIDEO_PARSING) or hands it straight to the core (PREPARING). pause, release, resume and
 * stop move the player between PLAYING, PAUSE and STOP, and report these transitions to the state
 * listener as enum ordinals.
 */
package com.cm.gags.video.player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cm.gags.common.ThreadUtils;
import com.cm.gags.common.log.LogConfig;
import com.cm.gags.common.log.LogManager;
import com.cm.gags.video.proxy.ProxyServer;

@SuppressWarnings("deprecation")
public class GGPlayer extends FrameLayout implements IPlayerController {

    /**
     * Listeners receive these ordinals (for example, PLAYING is 2 and PAUSE is 4), so reordering
     * the constants changes the reported values.
     */
    public enum STATE {
        STATE_VIDEO_PARSING,
        STATE_PREPARING,
        STATE_PLAYING,
        STATE_BUFFERING,
        STATE_PAUSE,
        STATE_COMPLETE,
        STATE_STOP,
    }

    private String url;
    GGPlayerControllerUI controllerUI;
    GGPlayerCore playerCore;
    private GGPlayerUIDelegate uiDelegate;
    /**
     * Built during field initialisation, before either constructor body runs, and handed to the
     * core in initPlayer.
     */
    private OnPlayerEventListener coreListener = new PlayerCoreListener(this);

    private ProxyServer cacheServer;

    /**
     * @param context Context
     */
    public GGPlayer(Context context) {
        super(context);
        setFocusable(false);
    }

    /**
     * @param context Context
     * @param attrs AttributeSet
     */
    public GGPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        // Only the attribute constructor paints the background black.
        setBackgroundColor(0xff000000);

    }

    public int getMaxPosition() {
        return maxPosition;
    }

    public void setMaxPosition(int maxPosition) {
        // Only ever raises the value: with maxPosition at 5000, a call with 3000 leaves it at
        // 5000. setDataSource and stop reset it to -1.
        if (maxPosition > this.maxPosition) {
            this.maxPosition = maxPosition;
        }
    }

    int maxPosition = -1;

    OnPlayerEventListener stateListener;

    public void setStateListener(OnPlayerEventListener listener) {
        this.stateListener = listener;

    }

    public void setUiDelegate(GGPlayerUIDelegate uiDelegate) {
        this.uiDelegate = uiDelegate;
        // The controller may not exist yet; in that case initPlayer passes the stored delegate on
        // when it creates the controller.
        if ( controllerUI != null ) {
            controllerUI.setDelegate(uiDelegate);
        }
    }

    public boolean isPreparing() {
        return state == STATE.STATE_PREPARING || state == STATE.STATE_VIDEO_PARSING;
    }

    /*
     * override
     */
    @Override
    public Object getTag() {
        // The tag lives in this class's own field, and View's own tag storage is never touched.
        return tag;
    }

    private Object tag;

    @Override
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /*
     * 事件
     */
    private void notifyStateChanged(STATE beforeState, STATE afteState) {
        if ( stateListener != null ) {
            stateListener.onStateChanged(beforeState.ordinal(), afteState.ordinal());
        }
    }

    private boolean controlsEnabled = false;

    @Override
    public boolean canShare() {
        // Sharing is allowed exactly when controls are enabled.
        return controlsEnabled;
    }

    public void setControlsEnabled(boolean controlsEnabled) {
        this.controlsEnabled = controlsEnabled;
        controllerUI.refreshShareVisibility();
    }

    @Override
    public String getVideoUrl() {
        // Returns an empty string, not null, when no source has been set.
        return dataSource != null ? dataSource.getUrl() : "";
    }

    private VideoDataSource dataSource;
    int cacheFlag;

    public void setDataSource(VideoDataSource source) {
        LogManager.getInstance().log(LogConfig.LOG_TYPE.LOG_TYPE_PLAYER, "GGPlayer setDataSource need_parse:%b url:%s", source.needParse(), source.getUrl());

        // stop bumps requestId and resets the core, so the old source stops before the new one is
        // stored.
        maxPosition = -1;

        stop();

        dataSource = source;

        // cacheFlag records whether the source needs parsing; start later turns it into the
        // useCache argument of parseUrl.
        if ( source.needParse() ) {
            cacheFlag = 1;
        } else {
            cacheFlag = 0;
        }

        url = source.getPlayUrl();
        controllerUI.setTitle(url);
    }

    public void resume() {
        // Has no effect after stop; a stopped player must go through start.
        if ( playerCore != null && state != STATE.STATE_STOP ) {
            controllerUI.onPlaybackResumed();
            start();
        }
    }

    int requestId = 1;
    STATE state = STATE.STATE_STOP;

    @Override
    public void start() {
        LogManager.getInstance().log(LogConfig.LOG_TYPE.LOG_TYPE_PLAYER, "GGPlayer start status:%s", state.toString());

        // A missing core or STOP state means a fresh start from the data source. PAUSE and
        // COMPLETE only resume the core. PREPARING, PARSING, PLAYING and BUFFERING leave
        // everything unchanged.
        if ( playerCore == null || state == STATE.STATE_STOP ) {
            controllerUI.onPlaybackResumed();
            controllerUI.resetProgress();

            if ( null != dataSource ) {
                // With no URL yet, the work is deferred to ParseStartTask on the main thread.
                if ( TextUtils.isEmpty(dataSource.getUrl()) ) {
                    ThreadUtils.postToMain(new ParseStartTask(this));
                } else {
                    if ( dataSource.needParse() ) {
                        boolean useCache = cacheFlag > 0;

                        LogManager.getInstance().log(LogConfig.LOG_TYPE.LOG_TYPE_PLAYER, "GGPlayer start parsing status:%s cache:%b", state.toString(), useCache);

                        // requestId is bumped before each parse and on every stop, and the new
                        // value goes to ParseCallback, so each parse request carries its own
                        // number.
                        state = STATE.STATE_VIDEO_PARSING;
                        requestId++;
                        cacheServer.parseUrl(dataSource.getUrl(), null, new ParseCallback(this, requestId), useCache);
                    } else {
                        state = STATE.STATE_PREPARING;
                        playerCore.setDataSource(Uri.parse(dataSource.getUrl()), null);
                        playerCore.start();
                    }

                    // The core stays hidden while parsing or preparing.
                    playerCore.setVisibility(INVISIBLE);
                }
            }
        } else if ( state == STATE.STATE_PAUSE || state == STATE.STATE_COMPLETE ) {
            // The listener runs before state is updated, so this.state still reads PAUSE or
            // COMPLETE during the callback.
            notifyStateChanged(state, STATE.STATE_PLAYING);

            if ( state == STATE.STATE_COMPLETE ) {
                controllerUI.onPlaybackResumed();
            }

            playerCore.start();
            controllerUI.startProgress();
            state = STATE.STATE_PLAYING;
        }
    }

    @Override
    public void pause() {
        LogManager.getInstance().log(LogConfig.LOG_TYPE.LOG_TYPE_PLAYER, "GGPlayer pause status:%s", state.toString());

        if ( playerCore != null ) {
            // Only PLAYING or BUFFERING can be paused; in any other state, only the controller is
            // refreshed.
            if ( state == STATE.STATE_PLAYING || state == STATE.STATE_BUFFERING ) {
                notifyStateChanged(state, STATE.STATE_PAUSE);

                playerCore.pause();
                state = STATE.STATE_PAUSE;
                controllerUI.stopProgressUpdates();
                ThreadUtils.postToMain(new PauseTask(this));

            }

            controllerUI.onPlaybackResumed();
        }
    }

    /**
     * Pauses like pause but does not post PauseTask, and refreshes the controller even when no
     * core exists.
     */
    public void pauseQuietly() {
        LogManager.getInstance().log(LogConfig.LOG_TYPE.LOG_TYPE_PLAYER, "GGPlayer pause status:%s", state.toString());

        if ( playerCore != null && (state == STATE.STATE_PLAYING || state == STATE.STATE_BUFFERING) ) {
            notifyStateChanged(state, STATE.STATE_PAUSE);

            playerCore.pause();
            state = STATE.STATE_PAUSE;
            controllerUI.stopProgressUpdates();

        }

        controllerUI.onPlaybackResumed();
    }

    @Override
    public void release() {
        LogManager.getInstance().log(LogConfig.LOG_TYPE.LOG_TYPE_PLAYER, "GGPlayer pause status:%s", state.toString());

        if ( playerCore != null ) {
            // A player that is not PLAYING or BUFFERING is left as it is. Otherwise it pauses,
            // hides the bottom bar and posts PauseUiTask, without stopping progress updates.
            if ( state == STATE.STATE_PLAYING || state == STATE.STATE_BUFFERING ) {
                notifyStateChanged(state, STATE.STATE_PAUSE);
                playerCore.pause();
                state = STATE.STATE_PAUSE;
                controllerUI.hideBottomBar();
                ThreadUtils.postToMain(new PauseUiTask(this));
            }
        }
    }

    @Override
    public int getDuration() {
        // -1 means no core exists yet.
        return playerCore != null ? playerCore.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return playerCore != null ? playerCore.getCurrentPosition() : -1;
    }

    @Override
    public void seekTo(int p) {
        if ( playerCore != null && (state == STATE.STATE_PLAYING || state == STATE.STATE_PAUSE) ) {
            // p is in seconds and the core takes milliseconds, so seekTo(30) asks for 30000. A
            // target equal to the current position is ignored, and seeks run only while PLAYING or
            // PAUSE.
            int pd = p * 1000;
            int c = getCurrentPosition();

            if ( pd > c && canSeekForward() ) {
                playerCore.seekTo(pd);
            } else if ( pd < c && canSeekBackward() ) {
                playerCore.seekTo(pd);
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return playerCore != null && playerCore.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return playerCore != null ? playerCore.getBufferPercentage() : -1;
    }

    @Override
    public boolean canPause() {
        return playerCore != null && playerCore.isPlaying();
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    public void stop() {
        LogManager.getInstance().log(LogConfig.LOG_TYPE.LOG_TYPE_PLAYER, "GGPlayer stop status:%s", state.toString());

        // Bumped even when no core exists, so any parse already in flight carries an older number
        // than the next one.
        requestId++;

        if ( playerCore != null ) {
            // Because state becomes STOP, the next start takes the fresh-start path and sets the
            // source again.
            playerCore.reset();
            playerCore.setVisibility(INVISIBLE);
            notifyStateChanged(state, STATE.STATE_STOP);

            state = STATE.STATE_STOP;
            controllerUI.stopProgressUpdates();
            maxPosition = -1;
        }
    }

    public void initPlayer() {
        // Creates the three collaborators. The core is added as a full-size child before the
        // controller binds its views to this player, and the delegate stored by setUiDelegate,
        // possibly null, is passed on.
        cacheServer = new ProxyServer(getContext());

        this.playerCore = new GGPlayerCore(getContext());
        addView(playerCore, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playerCore.setListener(coreListener);

        controllerUI = new GGPlayerControllerUI(getContext(), this);
        controllerUI.bindViews(this);
        controllerUI.setDelegate(uiDelegate);
    }
}
