package com.pelvinex.core.cover.data.kmessage.music;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.notificationlib.model.NotificationInfo;
import com.pelvinex.core.cover.data.kmessage.model.MessageItem;

/**
 * Keeps the music card of the lock screen in step with the player: while the screen is on
 * (start/stop) and a card is registered, the play and pause buttons follow the playback state
 * once a second.
 */
public class MusicFilter {
    private static final long REFRESH_INTERVAL_MS = 1000L;
    private static final MusicFilter INSTANCE = new MusicFilter();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshPlayState();
            if (started && registered) {
                handler.postDelayed(this, REFRESH_INTERVAL_MS);
            }
        }
    };

    private Context context;
    private ImageView coverView;
    private TextView titleView;
    private TextView artistView;
    private FrameLayout controlPanel;
    private ImageView playView;
    private ImageView pauseView;
    private Bitmap cover;
    private MessageItem current;
    private volatile boolean started;
    private volatile boolean registered;

    private MusicFilter() {
    }

    public static MusicFilter getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, ImageView coverView, TextView titleView, TextView artistView,
                                  FrameLayout controlPanel, ImageView playView, ImageView pauseView) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.coverView = coverView;
        this.titleView = titleView;
        this.artistView = artistView;
        this.controlPanel = controlPanel;
        this.playView = playView;
        this.pauseView = pauseView;
    }

    /**
     * Starts following the playback state for the card handed to init().
     */
    public void register() {
        registered = true;
        resetTimer();
    }

    /**
     * Screen on.
     */
    public void start() {
        started = true;
        resetTimer();
    }

    /**
     * Screen off.
     */
    public void stop() {
        started = false;
        handler.removeCallbacks(refreshTask);
    }

    /**
     * The card is gone: views and cover are let go.
     */
    public synchronized void reset() {
        registered = false;
        handler.removeCallbacks(refreshTask);
        coverView = null;
        titleView = null;
        artistView = null;
        controlPanel = null;
        playView = null;
        pauseView = null;
        cover = null;
        current = null;
    }

    public synchronized NotificationInfo getCurrentMessage() {
        return current;
    }

    /**
     * A new media notification while the music card is listed: a new track is taken over into the
     * card (true); the same track again is rejected (false).
     */
    public synchronized boolean accept(MessageItem item) {
        if (item == null) {
            return false;
        }
        if (current != null && equals(current.getTitle(), item.getTitle())
                && equals(current.getArtist(), item.getArtist())) {
            return false;
        }
        current = item;
        if (titleView != null) {
            titleView.setText(item.getTitle());
        }
        if (artistView != null) {
            artistView.setText(item.getArtist());
        }
        Bitmap art = item.getCover();
        if (coverView != null && art != null && !art.isRecycled()) {
            coverView.setImageBitmap(art);
            cover = art;
        }
        resetTimer();
        return true;
    }

    private static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public synchronized void setCover(Bitmap bitmap) {
        this.cover = bitmap;
    }

    public synchronized Bitmap getCover() {
        return cover;
    }

    /**
     * Refreshes the buttons now and restarts the once-a-second refresh.
     */
    public void resetTimer() {
        handler.removeCallbacks(refreshTask);
        if (started && registered) {
            handler.post(refreshTask);
        }
    }

    private synchronized void refreshPlayState() {
        if (context == null || playView == null || pauseView == null) {
            return;
        }
        boolean playing = MusicPlayerChecker.isPlaying(context, MusicPlayerSource.getInstance().getSource());
        pauseView.setVisibility(playing ? View.VISIBLE : View.GONE);
        playView.setVisibility(playing ? View.GONE : View.VISIBLE);
    }
}
