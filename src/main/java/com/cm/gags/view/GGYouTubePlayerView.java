/*
 * Shows a video's cover (image, duration, view count) and overlays it on a GGPlayer taken from
 * PlayerPool, with a loading view between them whose progress is driven by a timed animation.
 * bindVideo stores the ChannelVideoInfo that startPlayer later needs. startPlayback decides from
 * the network type whether to call startPlayer, which either reuses a cached pool player or
 * creates and starts a new one. The player field is shared with the pool through the PlayerHost
 * methods. releasePlayer hands the player back (released or cached) and restores the cover, the
 * play icon and the hidden loading view, while player events and UI go through
 * DefaultPlayerListener and DefaultUiDelegate, both built with this view.
 */
package com.cm.gags.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cm.gags.common.ContextProvider;
import com.cm.gags.common.DurationFormatter;
import com.cm.gags.common.ThreadUtils;
import com.cm.gags.common.log.LogConfig;
import com.cm.gags.common.log.LogManager;
import com.cm.gags.util.NetWorkReceiver;
import com.cm.gags.util.CountFormatter;
import com.cm.gags.video.player.GGPlayer;
import com.cm.gags.video.player.GGPlayerUIDelegate;
import com.cm.gags.video.player.OnPlayerEventListener;
import com.cm.gags.video.player.VideoDataSource;
import com.cmcm.onews.bitmapcache.AsyncImageView;
import com.cmcm.onews.sdk.LayoutIds;
import com.cmcm.onews.sdk.StringIds;
import com.cmcm.onews.sdk.ViewIds;
import com.cmcm.toupai.protocol.model.ChannelVideoInfo;
import com.cmcm.toupai.report.PlayerReportHelper;

/**
 * 播放器集成了Loading和播放控制
 */
public class GGYouTubePlayerView extends FrameLayout implements View.OnClickListener, PlayerHost {
    // 视频图片宽高比
    private final double aspectRatio = 16.0 / 9.0;

    // 封面
    View coverView;
    private AsyncImageView coverImage;
    private TextView durationText;
    private TextView viewsText;
    private View loadingView;
    private ImageView playIcon;
    private TextView retryText;
    private Animation fadeOutAnimation;
    private ValueAnimator progressAnimator;
    private ChannelVideoInfo videoInfo;
    /**
     * Optional listener; every use is null-checked, and it receives onPlayerReady and the
     * full-screen request from the back key.
     */
    PlayerViewListener callback;

    // 播放器
    GGPlayer player;

    // 是否开始播放
    private boolean started = false;

    public GGYouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void setReportHelper(PlayerReportHelper helper) {
        this.reportHelper = helper;
    }

    /**
     * Optional; each reporting call in this class is skipped while it is null.
     */
    PlayerReportHelper reportHelper;

    private void initViews(Context context) {
        View.inflate(context, LayoutIds.youtube_player_view, this);
        coverView = findViewById(ViewIds.cover);
        coverView.setAlpha(0.99f);
        coverView.setOnClickListener(this);
        coverImage = (AsyncImageView) findViewById(ViewIds.cover_image);
        durationText = (TextView) findViewById(ViewIds.duration);
        viewsText = (TextView) findViewById(ViewIds.views);
        loadingView = findViewById(ViewIds.loading);
        errorText = (TextView) findViewById(ViewIds.error_text);
        playIcon = (ImageView) findViewById(ViewIds.play_icon);
        retryText = (TextView) findViewById(ViewIds.retry_text);

        // initialize loading view
        fadeOutAnimation = new AlphaAnimation(1, 0);
        // The cover fades from opaque to transparent over 1000 ms; FadeOutListener is given this
        // view for the end of the fade.
        fadeOutAnimation.setDuration(1000);
        fadeOutAnimation.setAnimationListener(new FadeOutListener(this));
        // Loading progress that is not tied to real loading: over 10 s the value passes keyframes
        // 0, 85, 95 and 99 at fractions 0, 1/3, 2/3 and 1, and the decelerating interpolator makes
        // the early climb fastest. The animation itself never reaches 100; hideLoading cancels it.
        progressAnimator = ValueAnimator.ofInt(0, 85, 95, 99);
        progressAnimator.setDuration(10000);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this));
    }

    /**
     * Has no effect until a player is attached; the flag is passed straight to setControlsEnabled.
     */
    public void setMuted(boolean mute) {
        if (player != null) {
            player.setControlsEnabled(mute);
        }
    }

    /**
     * False when no player is attached, otherwise the player's canShare result; this also gates
     * the back-key handling in dispatchKeyEventPreIme.
     */
    public boolean isPlayerPrepared() {
        return player != null ? player.canShare() : false;
    }

    /**
     * A null item is ignored and leaves the previous video bound. A non-positive duration hides
     * the duration label. Only the first image URL is loaded, and the cover is cleared first so
     * the previous picture is not shown while the new one loads.
     */
    public void bindVideo(ChannelVideoInfo item) {
        if (item == null) {
            return;
        }

        int duration = item.getDuration();
        if (duration <= 0) {
            durationText.setVisibility(GONE);
        } else {
            durationText.setVisibility(VISIBLE);
            String formatedDuration = DurationFormatter.formatDuration(duration);
            durationText.setText(formatedDuration);
        }

        if (item.getImages() != null && item.getImages().size() > 0) {
            coverImage.setImageDrawable(null);
            coverImage.setImageBitmap(null);
            if (getContext() != null) {
                ContextProvider.getContext();
                String url = item.getImages().get(0);
                item.getTitle();
                coverImage.loadImage(url);
            }
        }
        // Stored even when the item has no images; startPlayer does nothing while this is null.
        videoInfo = item;

        viewsText.setVisibility(VISIBLE);
        viewsText.setText(CountFormatter.formatCount(item.getViews()));
    }

    public void setCallback(PlayerViewListener callback) {
        this.callback = callback;
    }

    public boolean isPlayerPlaying() {
        return player != null ? player.isPreparing() : false;
    }

    public void stopAndShowCover() {
        releasePlayer(true);
    }

    public void stopPlayer(boolean byActivity) {
        releasePlayer(byActivity);
    }

    /**
     * Also works with no player attached, in which case it only resets the UI. byActivity true
     * releases the player in PlayerPool, while false caches it so a later startPlayer can pick it
     * up through findCachedPlayer. Clearing the field makes the next startPlayer fetch from the
     * pool again.
     */
    public void releasePlayer(boolean byActivity) {
        LogManager.getInstance().log(LogConfig.LOG_TYPE.LOG_TYPE_PLAYER,
                "GGYouTubePlayerView releasePlayerAndDispCover stop:%b", byActivity);
        // Stops a running cover fade so the cover stays visible; fadeOutAnimation.reset lets the
        // same animation run again on the next play.
        coverView.clearAnimation();
        coverView.setVisibility(VISIBLE);
        retryText.setVisibility(GONE);
        showPlayIcon();
        fadeOutAnimation.reset();
        if (player != null) {
            if (byActivity) {
                PlayerPool.getInstance().release(player);
            } else {
                PlayerPool.getInstance().cache(player);
            }
            player = null;
        }
        hideLoading();
    }

    private void showPlayIcon() {
        playIcon.setVisibility(VISIBLE);
    }

    public boolean isPlaying() {
        return player != null ? player.isPlaying() : false;
    }

    private void hidePlayerViews() {
        playIcon.setVisibility(GONE);
        retryText.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    void showErrorState(int errorCode) {
        // The retry text always becomes visible. For example, when online with errorCode -2 it
        // shows play_failed and removes the click listener. Being offline, or any other code,
        // shows play_failed_retry with a listener that does nothing.
        retryText.setVisibility(VISIBLE);
        if (NetWorkReceiver.netType == NetWorkReceiver.NetType.NET_TYPE_UNAVAILABLE || errorCode != -2) {
            retryText.setText(getResources().getString(StringIds.play_failed_retry));
            retryText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 点击不做处理
                }
            });
        } else {
            retryText.setText(getResources().getString(StringIds.play_failed));
            retryText.setOnClickListener(null);
        }
    }

    private void hideLoading() {
        loadingView.setVisibility(GONE);
        progressAnimator.cancel();
    }

    public void playWithNetworkCheck() {
        startPlayback(false);
    }

    public void startPlayback(boolean auto) {
        // With auto true, playback starts on any network; otherwise only Wi-Fi plays. Offline
        // shows a toast, and every other network type just resets to the cover. stopAndShowCover
        // passes true, so an attached player is released rather than cached.
        if (auto || NetWorkReceiver.netType == NetWorkReceiver.NetType.NET_TYPE_WIFI) {
            if (reportHelper != null) {
                reportHelper.setAutoPlay(auto);
            }
            startPlayer();
        } else if (NetWorkReceiver.netType == NetWorkReceiver.NetType.NET_TYPE_UNAVAILABLE) {
            Toast.makeText(getContext(), getContext().getText(StringIds.network_unavailable), Toast.LENGTH_SHORT).show();
            stopAndShowCover();
        } else {
            stopAndShowCover();
        }
    }

    final void startPlayer() {
        // Does nothing until bindVideo has stored a video. With no player attached, it asks
        // PlayerPool for a cached player and falls back to a new one; only a player obtained from
        // the cache takes the cached path. A player that was already attached on entry is treated
        // as uncached, so its data source is set again and start is called.
        if (videoInfo != null) {
            boolean bCached = false;
            if (player == null) {
                player = PlayerPool.getInstance().findCachedPlayer(getContext(), this);
                if (player == null) {
                    player = PlayerPool.getInstance().createPlayer(getContext(), this);
                } else {
                    bCached = true;
                }
                player.setStateListener(playerListener);
                player.setUiDelegate(uiDelegate);

                // A cached player is neither added to this view nor given a new data source here.
                // AttachPlayerTask runs on the main thread 50 ms later.
                if (bCached) {
                    ThreadUtils.postDelayedToMain(new AttachPlayerTask(this), 50);
                } else {
                    ViewGroup.LayoutParams layoutParams =
                            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                    // Index 0 puts the player under the cover and the other overlays, so the cover
                    // hides it until the fade.
                    addView(player, 0, layoutParams);
                }
            }
            if (reportHelper != null) {
                // A cached player is reported as already prepared with its known duration; a new
                // one reports a fresh start.
                if (bCached) {
                    reportHelper.setVideoDuration(player.getDuration());
                    reportHelper.onPrepared();
                } else {
                    reportHelper.reportStart();
                }
            }

            if (videoInfo != null && player != null) {
                if (videoInfo.getUrl() != null) {
                    boolean needLoadDuration = true;
                    // Starts as Uri.EMPTY, and any exception during parsing or conversion (for
                    // example getHost returning null for a URL without a host) resets it to
                    // Uri.EMPTY. A "toupai" scheme is converted by UrlHelper.toPlayableUrl;
                    // otherwise a match on the one host compared below turns off duration loading.
                    Uri uri = Uri.EMPTY;
                    try {
                        uri = Uri.parse(videoInfo.getUrl());
                        if (TextUtils.isEmpty(uri.getScheme()) == false && uri.getScheme().equals("toupai")) {
                            String url = com.cm.gags.video.source.resolver.UrlHelper.toPlayableUrl(videoInfo.getUrl());
                            uri = Uri.parse(url);
                        } else {
                            if (uri.getHost().equals("media.sample-portal.example")) {
                                needLoadDuration = false;
                            }
                        }
                    } catch (Exception e) {
                        uri = Uri.EMPTY;
                    }
                    if (bCached == false) {
                        player.setDataSource(new VideoDataSource(uri.toString(), needLoadDuration, videoInfo.getTitle()));
                    }

                    if (reportHelper != null) {
                        reportHelper.onStartLoading();
                    }
                }
            }
            // On the cached path the cover is set GONE before showCoverAfterPlay, so its isShown
            // check fails: no fade runs and onPlayerReady is not called from there. On the new
            // path, loading is shown, the play and retry views are hidden, and playback starts.
            if (bCached) {
                coverView.setVisibility(GONE);
                showCoverAfterPlay();
            } else {
                hidePlayerViews();

                // Avoids restarting the progress from 0 when the animator is already running.
                if (!progressAnimator.isStarted()) {
                    progressAnimator.start();
                }
                player.start();
            }
        }
    }

    public void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    // 隐藏Loading页
    final void showCoverAfterPlay() {
        // Loading is always hidden. The fade and onPlayerReady happen only while the cover is
        // actually on screen, which isShown checks across this view and its ancestors.
        hideLoading();
        if (coverView.isShown()) {
            coverView.startAnimation(fadeOutAnimation);
            if (callback != null) {
                callback.onPlayerReady();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!loadingView.isShown()) {
            if (coverView.getAnimation() == null) {
                // 点击封面暂不处理
            }
        }
    }

    TextView errorText;

    private OnClickListener playClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            startPlayer();
        }
    };

    private OnClickListener toggleClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            player.resume();
        }
    };

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Consumes Back only when the player reports canShare and a callback exists; returning
        // true stops further dispatch of the key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isPlayerPrepared() && callback != null) {
            // 返回键交给回调处理全屏
            callback.onUiTypeChanged(GGPlayerUIDelegate.UI_TYPE.UI_TYPE_FULLSCREEN);
            return true;
        }

        return super.dispatchKeyEventPreIme(event);
    }

    // 播放器的默认UI
    private GGPlayerUIDelegate uiDelegate = new DefaultUiDelegate(this);

    // 播放器的默认状态监听
    private OnPlayerEventListener playerListener = new DefaultPlayerListener(this);

    /**
     * PlayerHost hook that replaces the attached player without touching views, listeners or the
     * pool.
     */
    @Override
    public void setPlayer(GGPlayer player) {
        this.player = player;
    }

    @Override
    public void onPlayerReleased(GGPlayer player) {
        // Clearing the field first means stopPlayer finds no player and only resets the UI, so the
        // released player is not handed to PlayerPool again.
        this.player = null;
        stopPlayer(true);
    }
}
