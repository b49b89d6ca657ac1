/*
 * Drives the on-screen playback controls for an IPlayerController. bindViews inflates the
 * controller layout into a parent and wires the seek bar, the play, share and fullscreen buttons,
 * and tap gestures on the ViewAnimator. Child 1 of the animator is the full control panel and
 * child 0 is the bare view with a thin bottom progress bar; setPanelShown switches between them
 * and tells the GGPlayerUIDelegate. Progress is pulled from the player in whole seconds, and
 * progress refreshes and panel hides are scheduled on the main thread through ThreadUtils.
 */
package com.cm.gags.video.player;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.cm.gags.common.ThreadUtils;
import com.cm.gags.common.TimeUtils;
import com.cm.gags.video.R;

public class GGPlayerControllerUI implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private Context context;
    private IPlayerController player;

    private ViewAnimator viewAnimator;

    private ImageView playButton;
    private TextView titleText;

    private SeekBar seekBar;
    private TextView currentTimeText;
    private TextView durationText;

    private View infoView;
    private View shareButton;
    private ProgressBar progressBar;

    /**
     * Total length in whole seconds last applied to the seek and bottom bars; updateProgress
     * changes it only when the player reports a different positive value.
     */
    private int duration;

    /**
     * Keeps a parent view from intercepting touches while the seek bar is being dragged.
     */
    private View.OnTouchListener seekTouchListener = new SeekTouchListener(this);
    private Runnable hidePanelTask = new HidePanelTask(this);
    private Runnable progressTask = new ProgressTask(this);

    private boolean progressRunning;
    private boolean panelShown;
    private View controlBar;


    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureListener(this);

    private GGPlayerUIDelegate delegate;

    public GGPlayerControllerUI(Context context, IPlayerController player) {
        this.context = context;
        this.player = player;
    }

    public void setDelegate(GGPlayerUIDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Must run before any other method that touches views, since every view field is looked up
     * here from parent after the layout is inflated into it.
     */
    public void bindViews(ViewGroup parent) {
        View.inflate(context, R.layout.player_controller, parent);

        viewAnimator = (ViewAnimator) parent.findViewById(R.id.view_animator);
        // progress panel
        seekBar = (SeekBar) parent.findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setOnTouchListener(seekTouchListener);

        currentTimeText = (TextView) parent.findViewById(R.id.current_time);
        durationText = (TextView) parent.findViewById(R.id.total_time);

        playButton = (ImageView) parent.findViewById(R.id.play_button);
        playButton.setOnClickListener(this);

        infoView = parent.findViewById(R.id.info_view);
        shareButton = parent.findViewById(R.id.share_button);
        titleText = (TextView) parent.findViewById(R.id.title);

        View shareAction = parent.findViewById(R.id.share_action);
        shareAction.setOnClickListener(this);
        View fullscreenButton = parent.findViewById(R.id.fullscreen_button);
        fullscreenButton.setOnClickListener(this);

        progressBar = (ProgressBar) parent.findViewById(R.id.bottom_progress);
        controlBar = parent.findViewById(R.id.control_bar);
        //  touch view
        GestureDetector gestureDetector = new GestureDetector(context, gestureListener);
        // Taps anywhere on the animator go through the gesture detector, which decides whether to
        // show or hide the panel.
        viewAnimator.setOnTouchListener(new GestureTouchListener(this, gestureDetector));
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.play_button) {
            // Only buttonState changes here; the icon itself is redrawn by updateButtonImage the
            // next time setPanelShown runs.
            switch (buttonState) {
                case BUTTON_IMAGE_PAUSE:
                case BUTTON_IMAGE_PLAY:
                    if (null != delegate) {
                        delegate.onUiAction(GGPlayerUIDelegate.UI_TYPE.UI_TYPE_PLAY);
                    }

                    // A playing player is released and the state becomes PLAY; otherwise the state
                    // becomes PAUSE, playback starts and ShowPanelTask is posted to the main
                    // thread.
                    if (player.isPlaying()) {
                        player.release();
                        setButtonState(BUTTON_IMAGE.BUTTON_IMAGE_PLAY);
                    } else {
                        setButtonState(BUTTON_IMAGE.BUTTON_IMAGE_PAUSE);
                        player.start();
                        ThreadUtils.postToMain(new ShowPanelTask(this));
                    }
                    break;
                // ReplayTask is posted only when a delegate is set, so without one a tap on the
                // replay icon does nothing.
                case BUTTON_IMAGE_REPLAY:
                    if (null != delegate) {
                        delegate.onUiAction(GGPlayerUIDelegate.UI_TYPE.UI_TYPE_RESTART);
                        ThreadUtils.postToMain(new ReplayTask(this));
                    }

                    break;
            }
        } else if (view.getId() == R.id.fullscreen_button) {
            if (null != delegate) {
                delegate.onUiAction(GGPlayerUIDelegate.UI_TYPE.UI_TYPE_FULLSCREEN);
            }
        } else if (view.getId() == R.id.share_action) {
            if (null != delegate) {
                delegate.onUiAction(GGPlayerUIDelegate.UI_TYPE.UI_TYPE_SHARE);
            }
        }
    }

    public void setControlBarVisible(boolean show) {
        controlBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        showPanel();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The bar's progress is in whole seconds, as set by updateProgress, and is passed to
        // seekTo unchanged; the play icon is set directly without touching buttonState.
        player.seekTo(seekBar.getProgress());
        playButton.setImageResource(R.drawable.ic_play);
        showPanelTemporarily();
    }

    enum BUTTON_IMAGE {
        BUTTON_IMAGE_PLAY,
        BUTTON_IMAGE_PAUSE,
        BUTTON_IMAGE_REPLAY;
    }

    /**
     * Starts as PAUSE, so the first panel shown draws the pause icon.
     */
    BUTTON_IMAGE buttonState = BUTTON_IMAGE.BUTTON_IMAGE_PAUSE;

    final boolean isPanelShown() {
        // Child 1 of the animator is the control panel; child 0 is the view without it.
        return viewAnimator.getDisplayedChild() == 1;
    }

    private void setButtonState(BUTTON_IMAGE state) {
        buttonState = state;
    }

    private void updateShareButton() {
        if (!player.canShare()) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
        }
    }

    private void updateButtonImage() {
        switch (buttonState) {
            case BUTTON_IMAGE_PAUSE:
                playButton.setImageResource(R.drawable.ic_pause);
                break;
            case BUTTON_IMAGE_PLAY:
                playButton.setImageResource(R.drawable.ic_play);
                break;
            case BUTTON_IMAGE_REPLAY:
                playButton.setImageResource(R.drawable.ic_replay);
                break;
        }
    }

    /**
     * Refreshes the play icon and share button on every call, then switches the animator only when
     * the wanted child differs, hiding the bottom progress bar while the panel is up and showing
     * it otherwise; the delegate is told each time, even when nothing changed.
     */
    final void setPanelShown(boolean panel) {
        updateControls();
        if (panel) {
            if (viewAnimator.getDisplayedChild() != 1) {
                viewAnimator.setDisplayedChild(1);
                progressBar.setVisibility(View.GONE);
            }
            if (null != delegate) {
                delegate.onPanelShown();
            }
        } else {
            if (viewAnimator.getDisplayedChild() != 0) {
                viewAnimator.setDisplayedChild(0);
                progressBar.setVisibility(View.VISIBLE);
            }
            if (null != delegate) {
                delegate.onPanelHidden();
            }
        }
        panelShown = panel;
    }

    public void showPanel() {
        ThreadUtils.removeFromMain(hidePanelTask);
        setPanelShown(true);
    }

    public void hidePanel() {
        ThreadUtils.removeFromMain(hidePanelTask);
        setPanelShown(false);
    }

    /**
     * Cancelling first means repeated calls restart the 2000 ms window instead of letting an
     * earlier pending hide fire too soon.
     */
    public void showPanelTemporarily() {
        ThreadUtils.removeFromMain(hidePanelTask);
        setPanelShown(true);
        ThreadUtils.postDelayedToMain(hidePanelTask, 2000L);
    }

    /**
     * Replaces any pending delayed hide with one that runs on the next pass of the main thread.
     */
    private void postHidePanel() {
        ThreadUtils.removeFromMain(hidePanelTask);
        ThreadUtils.postToMain(hidePanelTask);
    }


    /**
     * Fills both bars to their current maximum and shows the total as the current time, so the
     * finished video reads as fully played next to the replay icon.
     */
    private void resetToReplay() {
        seekBar.setMax(seekBar.getMax());
        seekBar.setProgress(seekBar.getMax());
        seekBar.setSecondaryProgress(seekBar.getMax());

        progressBar.setMax(progressBar.getMax());
        progressBar.setProgress(progressBar.getMax());
        progressBar.setSecondaryProgress(progressBar.getMax());

        String durationString = TimeUtils.formatTime(duration);
        currentTimeText.setText(durationString);

        setButtonState(BUTTON_IMAGE.BUTTON_IMAGE_REPLAY);
    }

    public void onPlaybackReset() {
        stopProgressUpdates();
        resetToReplay();
        showPanel();
    }

    private void updateControls() {
        updateButtonImage();
        updateShareButton();
    }

    public void refreshShareVisibility() {
        updateShareButton();
    }

    private void updateProgress() {
        ((GGPlayer) player).setMaxPosition(player.getCurrentPosition());

        // Milliseconds are cut to whole seconds by integer division, so a position or duration of
        // -1 becomes 0.
        int position = player.getCurrentPosition() / 1000;
        int playPosition = position;
        int percent = player.getBufferPercentage();
        int totle = player.getDuration() / 1000;
        if (totle != duration && totle > 0) {
            seekBar.setMax(totle);
            progressBar.setMax(totle);
            String durationString = TimeUtils.formatTime(totle);
            durationText.setText(durationString);

            duration = totle;
        }

        // The buffered share is kept at least 5 points ahead of the play position: at 30 s of 120
        // s with 10 percent reported, the floor is 30*100/120+5 = 30, so 30 is used; anything
        // above 90 counts as 100.
        if (duration > 0) {
            if (percent < position * 100 / duration + 5) {
                percent = position * 100 / duration + 5;
            }
        }
        if (percent > 90) {
            percent = 100;
        }

        // With percent 30 and a total of 120 the secondary progress becomes 36 seconds; nothing is
        // set while the total is 0 or less.
        if (percent > 0 && percent <= 100 && totle > 0) {
            int buffered = (int)(((float)percent * (float)totle) / 100.0f);
            seekBar.setSecondaryProgress(buffered);
            progressBar.setSecondaryProgress(buffered);
        }

        // A position past the total leaves the bars and the time text as they were.
        if (playPosition >= 0 && playPosition <= totle) {
            seekBar.setProgress(playPosition);
            progressBar.setProgress(playPosition);
            String durationString = TimeUtils.formatTime(playPosition);
            currentTimeText.setText(durationString);
        }
    }

    public void resetProgress() {
        progressBar.setProgress(0);
        postHidePanel();
    }

    /**
     * Updates once now and schedules progressTask one second later; cancelling it is left to
     * stopProgressUpdates or hideBottomBar.
     */
    public void startProgressUpdates() {
        updateProgress();
        ThreadUtils.postDelayedToMain(progressTask, 1000L);
    }

    /**
     * Same as startProgressUpdates but also sets progressRunning.
     */
    public void startProgress() {
        startProgressUpdates();
        progressRunning = true;
    }

    public void stopProgressUpdates() {
        controlBar.setVisibility(View.GONE);
        ThreadUtils.removeFromMain(progressTask);
        progressRunning = false;
    }

    public void hideBottomBar() {
        controlBar.setVisibility(View.GONE);
        ThreadUtils.removeFromMain(progressTask);
        progressRunning = false;
    }

    /**
     * Only resets state and hides the control bar; pending progress updates and the panel are left
     * as they are.
     */
    public void onPlaybackResumed() {
        progressRunning = false;
        controlBar.setVisibility(View.GONE);
        setButtonState(BUTTON_IMAGE.BUTTON_IMAGE_PAUSE);
    }

    /**
     * Does not start or stop playback: it sets the icon state to match the player and shows the
     * panel, with no timeout while paused or at replay and for 2000 ms while playing.
     */
    public void togglePlayback() {
        if (BUTTON_IMAGE.BUTTON_IMAGE_REPLAY == buttonState) {
            showPanel();
        } else {
            if (!player.isPlaying()) {
                setButtonState(BUTTON_IMAGE.BUTTON_IMAGE_PLAY);
                showPanel();
            } else {
                setButtonState(BUTTON_IMAGE.BUTTON_IMAGE_PAUSE);
                showPanelTemporarily();
            }
        }
    }

    static class SeekTouchListener implements View.OnTouchListener {
        final GGPlayerControllerUI ui;

        SeekTouchListener(GGPlayerControllerUI ui) {
            this.ui = ui;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stops a scrolling parent from taking over the drag; any action other than
                    // down or move gives interception back, and returning false lets the SeekBar
                    // still handle the event.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                default:
                    view.getParent().requestDisallowInterceptTouchEvent(false);
            }

            return false;
        }
    }

    static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        final GGPlayerControllerUI ui;

        GestureListener(GGPlayerControllerUI ui) {
            this.ui = ui;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // While the replay panel is up a tap is ignored, so the panel stays on screen.
            if (ui.isPanelShown() && ui.buttonState == BUTTON_IMAGE.BUTTON_IMAGE_REPLAY) {
                return false;
            }

            // A hidden panel is brought up through togglePlayback; a shown one is hidden.
            if (!ui.isPanelShown()) {
                ui.togglePlayback();
            } else {
                ui.hidePanel();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }
    }

    static class GestureTouchListener implements View.OnTouchListener {
        final GGPlayerControllerUI ui;
        final GestureDetector detector;

        GestureTouchListener(GGPlayerControllerUI ui, GestureDetector detector) {
            this.ui = ui;
            this.detector = detector;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            detector.onTouchEvent(motionEvent);
            return true;
        }
    }
}
