/*
 * Drives a music control card through one shared holder: a static instance, guarded by the class
 * lock, is created by the first getInstance call and dropped by clearInstance. Building the holder
 * finds the views, measures a panel width, sets play or pause visibility, hands the views to
 * MusicFilter, registers it, wires three click targets and reports a stat. bind fills the title,
 * artist and cover from MusicFilter's current message, or from the given one if there is none.
 * Clicks report an action code and start either a slide animation or a pulse animation. Both
 * animations reset MusicFilter's timer and reschedule hideRunnable on pauseView.
 */
package com.pelvinex.core.ui.cover.message2;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.notificationlib.model.NotificationAction;
import com.cmcm.notificationlib.model.NotificationInfo;
import com.pelvinex.core.cover.data.kmessage.model.MessageItem;
import com.pelvinex.core.cover.data.kmessage.music.MusicFilter;
import com.pelvinex.core.cover.data.kmessage.music.MusicPlayerChecker;
import com.pelvinex.core.cover.data.kmessage.music.MusicPlayerSource;
import com.pelvinex.core.cover.data.kmessage.music.MusicStatReporter;
import com.cms.plugin.locker.R;

public class MusicInfoHolder extends CoverInfoHolder implements View.OnClickListener {

    /**
     * The one shared holder; every access goes through the class lock.
     */
    private static MusicInfoHolder instance = null;

    private TextView titleView;
    private TextView artistView;
    private ImageView coverView;
    ImageView pauseView;
    ImageView artView;
    ImageView measureView;
    ImageView playView;
    FrameLayout leftPanel, rightPanel;
    private FrameLayout controlPanel;
    private Runnable hideRunnable = new HideRunnable(this);
    private NotificationAction actionListener;
    int panelWidth;
    boolean animating;

    public static boolean isActive() {
        synchronized (MusicInfoHolder.class) {
            return instance != null;
        }
    }

    /**
     * Only the first call's rootView is used. Later calls return the existing holder and ignore
     * their argument.
     */
    public static MusicInfoHolder getInstance(View rootView) {
        synchronized (MusicInfoHolder.class) {
            if (instance == null) {
                instance = new MusicInfoHolder(rootView);
            }
        }
        return instance;
    }

    /**
     * After this, isActive is false and the next getInstance builds and registers a new holder.
     */
    public static void clearInstance() {
        synchronized (MusicInfoHolder.class) {
            instance = null;
        }
    }

    private MusicInfoHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    private void initViews(View view) {
        coverView = (ImageView) view.findViewById(R.id.w5);
        measureView = (ImageView) view.findViewById(R.id.wb);
        playView = (ImageView) view.findViewById(R.id.wd);
        pauseView = (ImageView) view.findViewById(R.id.we);
        controlPanel = (FrameLayout) view.findViewById(R.id.v4);
        artView = (ImageView) view.findViewById(R.id.wh);
        titleView = (TextView) view.findViewById(R.id.w7);
        artistView = (TextView) view.findViewById(R.id.w8);
        leftPanel = (FrameLayout) view.findViewById(R.id.wa);
        rightPanel = (FrameLayout) view.findViewById(R.id.wg);

        // The measured width must be ready before any slide animation reads panelWidth.
        measurePanelWidth();
        updatePlayState();

        // MusicFilter receives the views before register is called.
        MusicFilter.getInstance().init(context, coverView, titleView, artistView, controlPanel, playView, pauseView);
        MusicFilter.getInstance().register();
        view.findViewById(R.id.w9).setOnClickListener(this);
        view.findViewById(R.id.wc).setOnClickListener(this);
        view.findViewById(R.id.wf).setOnClickListener(this);

        new MusicStatReporter().report(1);
    }

    private void updatePlayState() {
        if (MusicPlayerChecker.isPlaying(context, MusicPlayerSource.getInstance().getSource())) {
            pauseView.setVisibility(View.VISIBLE);
            playView.setVisibility(View.GONE);
        } else {
            pauseView.setVisibility(View.GONE);
            playView.setVisibility(View.VISIBLE);
        }
    }

    private void measurePanelWidth() {
        // UNSPECIFIED specs give the view its natural size, whatever its parent, so the width is
        // known before layout.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measureView.measure(widthSpec, heightSpec);
        panelWidth = measureView.getMeasuredWidth();
    }

    @Override
    public final void bind(NotificationInfo message) {
        super.bind(message);
        // A holder built before clearInstance was called stops here, after the superclass bind.
        if (!isActive()) {
            return;
        }
        actionListener = message.getAction();
        // Prefer the message currently tracked by the music filter
        NotificationInfo pl = MusicFilter.getInstance().getCurrentMessage();
        if (pl == null) {
            pl = message;
        }
        // Only a MessageItem carries title, artist and cover, so anything else leaves the views
        // unchanged.
        if (pl == null || !(pl instanceof MessageItem)) {
            return;
        }
        titleView.setText(((MessageItem) pl).getTitle());
        // Selecting the text views lets them scroll as a marquee if their layout uses that
        // ellipsize mode.
        titleView.setSelected(true);
        artistView.setText(((MessageItem) pl).getArtist());
        artistView.setSelected(true);
        Bitmap coverBitmap = ((MessageItem) pl).getCover();
        // A recycled bitmap cannot be drawn, so the old cover stays in that case.
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            coverView.setImageBitmap(coverBitmap);
            MusicFilter.getInstance().setCover(coverBitmap);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wc:
                togglePanel();
                break;
            case R.id.w9:
                // Codes 4 and 5 mark the two slide directions, and 6 and 7 mark the two pulse
                // cases.
                actionListener.report(4);
                slideOut(true);
                break;
            case R.id.wf:
                actionListener.report(5);
                slideOut(false);
                break;
        }
    }

    private void slideOut(boolean isNext) {
        MusicFilter.getInstance().resetTimer();
        // offsetAnimator is not started here; it goes to the slide-back listener. With panelWidth
        // 120, slide-back runs from -120 to 0 over 500 ms.
        ValueAnimator offsetAnimator = ValueAnimator.ofFloat(panelWidth, 0.0f);
        offsetAnimator.setDuration(500);
        offsetAnimator.addUpdateListener(new SlideOffsetListener(this, isNext));
        ValueAnimator slideBackAnimator = ValueAnimator.ofFloat(-panelWidth, 0.0f);
        slideBackAnimator.setDuration(500);
        slideBackAnimator.addUpdateListener(new SlideBackListener(this, isNext, offsetAnimator));
        slideBackAnimator.start();
        
        // Removing before posting keeps at most one pending hideRunnable, now 800 ms after the
        // slide.
        pauseView.removeCallbacks(hideRunnable);
        pauseView.postDelayed(hideRunnable, 800);
    }

    private void pulse(boolean exposePic) {
        MusicFilter.getInstance().resetTimer();
        // pulseDown runs from 0 to 600 ms, going 1.0 to 1.2 to 0.6. pulseUp is delayed 600 ms and
        // runs to 1200 ms, going 0.6 to 1.2 to 1.0, when PulseEndRunnable is posted.
        ValueAnimator pulseUp = ValueAnimator.ofFloat(0.6f, 1.2f, 1.0f);
        pulseUp.setDuration(600);
        pulseUp.setStartDelay(600);
        pulseUp.addUpdateListener(new PulseUpListener(this, exposePic));
        
        ValueAnimator pulseDown = ValueAnimator.ofFloat(1.0f, 1.2f, 0.6f);
        pulseDown.setDuration(600);
        pulseDown.addUpdateListener(new PulseDownListener(this, exposePic));
        
        // animating is set before the animators start, so isAnimating is true as soon as the pulse
        // begins.
        animating = true;
        pulseDown.start();
        pulseUp.start();
        pauseView.postDelayed(new PulseEndRunnable(this), 1200);

        pauseView.removeCallbacks(hideRunnable);
        // After a pulse, hideRunnable is pushed back to 2000 ms, replacing any pending one.
        pauseView.postDelayed(hideRunnable, 2000);
    }

    public boolean isAnimating() {
        return animating;
    }

    private void togglePanel() {
        // updatePlayState shows playView only when the player is not playing, so this branch
        // reports 6 and pulses with true.
        if (playView.getVisibility() == View.VISIBLE) {
            actionListener.report(6);
            pulse(true);
        } else {
            actionListener.report(7);
            pulse(false);
        }
    }
}
