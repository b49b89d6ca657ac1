/*
 * A RelativeLayout that shows the battery percentage and a status view, and on screens at least
 * 480 wide also a three-phase charging view, which it moves between three layouts: BIG, MIDDLE and
 * SMALL. shrink, expand and showMiddle pick a transition from the current state and set the new
 * state at once. They then either run animators, whose end work is handed to listener classes that
 * receive this view, or apply the end layout directly and call finishAnimation. Transitions share
 * currentAnimator, which each one cancels first, and the animating flag, which finishAnimation
 * clears before notifying the transition callback. updateAll re-reads the battery level and
 * plugged state and pushes them into the text, the status view and the phases view.
 */
package com.pelvinex.core.ui.charging;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvinex.core.common.ActivityLauncher;
import com.pelvinex.core.provider.BatteryDataProvider;
import com.pelvinex.core.ui.cover.animationlist.DynamicListView;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.SwipeListener;
import com.pelvinex.core.ui.screennew.widget.ChargingNotifier;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.util.ResourceUtil;
import com.pelvinex.screensaver.base.BatteryStatusUtil;
import com.cms.plugin.locker.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class ChargingWidgetNewCover extends RelativeLayout {
    /**
     * Durations in milliseconds: the phases fade-in, the slide-down, and the slide-up.
     */
    private static final long ANIMATION_DURATION_FADE_BIG = 200;
    private static final long ANIMATION_DURATION_FADE_SMALL = 150;
    private static final long ANIMATION_DURATION_SHRINK_BIG = 300;
    /**
     * The chained animator of the current transition, or null; cancelAnimation stops it before a
     * new transition is built.
     */
    private AnimatorSet currentAnimator;
    private View contentView;
    private TextView percentText;
    private ChargingStatusNewCover statusView;
    /**
     * Points at threePhasesView, so it is null on narrow screens, and then shrink, expand and
     * showMiddle do nothing.
     */
    private View animatedView;
    private int animatedViewHeight;
    ChargingThreePhasesNewCover threePhasesView;
    private int touchSlop;
    /**
     * Slide distance in pixels; MIDDLE and SMALL hold animatedView at -offsetY, BIG at 0.
     */
    private int offsetY;
    /**
     * Starts as BIG, matching the layout set by showCharging during inflation.
     */
    private State state = State.BIG;
    private BatteryLevelListener levelListener;
    private ChargingTransitionCallback stateCallback;

    /**
     * Coordinates of the last ACTION_DOWN, used to measure a drag on later moves.
     */
    PointF downPoint = new PointF();
    /**
     * Not assigned in this class; the touch handler only uses it when it is non-null.
     */
    DynamicListView listView;
    SwipeListener swipeListener;
    /**
     * True from the start of any transition until finishAnimation runs.
     */
    boolean animating = false;
    private Context context;


    public ChargingWidgetNewCover(Context context) {
        this(context, null);
    }

    public ChargingWidgetNewCover(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChargingWidgetNewCover(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        // Distance in pixels a touch must travel before it counts as a drag.
        touchSlop = vc.getScaledTouchSlop();
        offsetY = ResourceUtil.getDimen(R.dimen.a2);
        inflateViews();
    }

    public View getPercentText() {
        return percentText;
    }

    public View getStatusView() {
        return statusView;
    }

    public View getContentView() {
        return contentView;
    }

    public void removeThreePhases() {
        if (threePhasesView != null)
            threePhasesView.setVisibility(GONE);
    }

    public void setLevelListener(BatteryLevelListener listener) {
        levelListener = listener;
    }

    private void inflateViews() {
        // The stub is inflated only on wider screens, so on narrow ones threePhasesView stays null
        // and every use of it checks for null first.
        inflate(getContext(), R.layout.hs, this);
        contentView = findViewById(R.id.a1q);
        if (!isNarrowScreen()) {
            ViewStub vs = (ViewStub) findViewById(R.id.a71);
            View view = vs.inflate();
            if (view != null) {
                threePhasesView = (ChargingThreePhasesNewCover) view;
                // Hidden until showCharging decides from the plugged state whether to show it.
                threePhasesView.setVisibility(GONE);
            }
        }
        animatedView = threePhasesView;
        percentText = (TextView) findViewById(R.id.a1r);
        statusView = (ChargingStatusNewCover) findViewById(R.id.a70);
        statusView.setVisibility(VISIBLE);
        statusView.setListener(new StatusClickListener(this));

        // Puts the view in the BIG layout: phases shown if plugged or reset if not, translation 0.
        showCharging();
    }

    private boolean isNarrowScreen() {
        // A width under 480, in the units getScreenWidth returns, counts as narrow.
        return ActivityLauncher.getScreenWidth(getContext()) < 480;
    }

    public void refreshOnShow() {
        updateAll();
    }
    public void refreshOnResume() {
        updateAll();
    }
    /**
     * Stops both the chained transition animator and the phases view's own animation.
     */
    public void onHidden() {
        cancelAnimation();
        if (threePhasesView != null) {
            threePhasesView.stopAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Records the touch-down point, and in MIDDLE turns a clear upward drag into a list swipe;
        // the event is always passed on to super, so children still receive it.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == State.MIDDLE) {
                    // The isDragging check means the swipe starts once per drag; setDragging(true)
                    // blocks the check on later moves.
                    if (listView != null && !listView.isDragging()) {
                        float dx = event.getX() - downPoint.x;
                        float dy = event.getY() - downPoint.y;

                        // The move must pass the touch slop and be more than twice as vertical as
                        // horizontal; with a slop of 16, dy = -30 and dx = 10 passes (30 > 20),
                        // while dx = 20 fails (30 < 40).
                        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)*2) {
                            // Only upward drags (negative dy) start the swipe.
                            if (dy < 0) {
                                listView.setDragging(true);
                                swipeListener.startSwipe(listView);
                            }
                        }
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }


     final void hideWithOffset(float scale, float offX, float offY) {
        // Applies the SMALL end layout without animation: phases view invisible and fully
        // transparent, animated view held at the slid-up offset.
        if (threePhasesView != null) {
            threePhasesView.setVisibility(INVISIBLE);
            ViewHelper.setAlpha(threePhasesView, 0f);
        }

        if (animatedView != null) {
            ViewHelper.setTranslationY(animatedView, -offsetY);
        }
    }

    /**
     * 缩小充电界面
     * */
    private void animateToSmall(boolean animate) {
        // The flag is set before cancelAnimation, so it stays true across the cancel of a previous
        // transition.
        animating = true;

        cancelAnimation();

        float chargingViewSize = ResourceUtil.getDimen(R.dimen.a0);
        float smallChargingViewSize = ResourceUtil.getDimen(R.dimen.cs);
        // Ratio of the small bubble size to the full size; with sizes 200 and 60 this is 0.3.
        float endScale = smallChargingViewSize / chargingViewSize;
        float endX = BubbleTargetPosition.getTargetX();
        float endY = BubbleTargetPosition.getTargetY();

        // Horizontal offset from half the screen height to the bubble centre; with height 1280,
        // endX 500 and small size 60: 640 - 530 = 110.
        float startX = DensityUtil.getScreenHeight() /2f - (endX + smallChargingViewSize /2f);
        // Vertical offset from the size difference, the base offset and the target Y; with 200,
        // 60, base 10 and endY 40: 70 + 10 - 40 = 40.
        float bubbleTranslationX = (chargingViewSize - smallChargingViewSize) / 2f + BubbleTargetPosition.getBaseOffset() - endY;

        if (animate) {
            AnimatorSet seSet = new AnimatorSet();
            seSet.playTogether(createSlideUpAnimator());
            currentAnimator = new AnimatorSet();
            // ShrinkEndListener is added first and receives the scale and both offsets; the
            // non-animated branch passes the same offsets negated.
            currentAnimator.addListener(new ShrinkEndListener(this, endScale, startX, bubbleTranslationX));
            currentAnimator.playSequentially(seSet);
            currentAnimator.addListener(new TransitionEndListener(this, State.SMALL));
            currentAnimator.start();
        } else {
            // Without animation the end layout is applied and the transition finishes at once.
            hideWithOffset(endScale, -startX, -bubbleTranslationX);
            finishAnimation();
        }
    }

    private ValueAnimator createSlideUpAnimator() {
        // With a single target value, ObjectAnimator starts from the property's current value, so
        // the slide begins wherever the view is now.
        ValueAnimator animator = ObjectAnimator.ofFloat(animatedView,
                "translationY", -offsetY);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(ANIMATION_DURATION_SHRINK_BIG);
        return animator;
    }

    private ValueAnimator createSlideDownAnimator() {
        // Slides back to translation 0, faster than the slide-up.
        ValueAnimator animator = ObjectAnimator.ofFloat(animatedView,
                "translationY", 0);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(ANIMATION_DURATION_FADE_SMALL);
        return animator;
    }


    /**
     * Same end values as animateToSmall, but the animator set holds no child animators, since
     * MIDDLE already holds the view at -offsetY; only its listeners carry the transition.
     */
    private void animateMiddleToSmall(boolean animate) {
        animating = true;

        cancelAnimation();

        float chargingViewSize = ResourceUtil.getDimen(R.dimen.a0);
        float smallChargingViewSize = ResourceUtil.getDimen(R.dimen.cs);
        float endScale = smallChargingViewSize / chargingViewSize;
        float endX = BubbleTargetPosition.getTargetX();
        float endY = BubbleTargetPosition.getTargetY();
        float startX = DensityUtil.getScreenHeight() /2f - (endX + smallChargingViewSize /2f);
        float bubbleTranslationX = (chargingViewSize - smallChargingViewSize) / 2f + BubbleTargetPosition.getBaseOffset() - endY;

        if (animate) {
            currentAnimator = new AnimatorSet();
            currentAnimator.addListener(new ShrinkEndListener(this, endScale, startX, bubbleTranslationX));
            currentAnimator.addListener(new TransitionEndListener(this, State.SMALL));
            currentAnimator.start();

        } else {
            hideWithOffset(endScale, -startX, -bubbleTranslationX);
            finishAnimation();
        }
    }

    private void animateSmallToBig(boolean animate) {
        animating = true;
        cancelAnimation();
        // Stops the phases animation before the fade-in restarts it from the current state.
        if (threePhasesView != null) {
            threePhasesView.stopAnimation();
        }
        if (animate) {
            AnimatorSet slideDownSet = new AnimatorSet();
            slideDownSet.playTogether(createSlideDownAnimator());
            currentAnimator = new AnimatorSet();
            // Slide down first, then fade the phases view in; the end listener marks BIG.
            currentAnimator.playSequentially(slideDownSet, createFadeInAnimator());
            currentAnimator.addListener(new TransitionEndListener(this, State.BIG));
            currentAnimator.start();
        } else {
            // showCharging resets translation to 0 and shows the phases view if plugged.
            showCharging();
            finishAnimation();
        }
    }


    private void animateBigToMiddle(boolean animate) {
        animating = true;
        cancelAnimation();
        // When plugged, the phases view is made fully visible before sliding.
        if (BatteryStatusUtil.isPlugged() && threePhasesView != null) {
            threePhasesView.setVisibility(View.VISIBLE);
            ViewHelper.setAlpha(threePhasesView, 1);
        }
        if (animate) {
            // This slide is a standalone animator with its own end listener; it is not stored in
            // currentAnimator.
            ValueAnimator translateAnimator = createSlideUpAnimator();
            translateAnimator.addListener(new SlideToMiddleEndListener(this));
            translateAnimator.start();
        } else {
            if (animatedView != null) {
                ViewHelper.setTranslationY(animatedView, -offsetY);
            }
            finishAnimation();
            // Schedules a phases refresh after the layout change.
            postUpdate();
        }
    }

    private void animateMiddleToBig(boolean animate) {
        animating = true;
        cancelAnimation();

        // Same visibility step as animateBigToMiddle, so both directions show the phases view only
        // while plugged.
        if (BatteryStatusUtil.isPlugged() && threePhasesView != null) {
            threePhasesView.setVisibility(View.VISIBLE);
            ViewHelper.setAlpha(threePhasesView, 1);
        }

        if (animate) {
            ValueAnimator translateAnimator = createSlideDownAnimator();
            translateAnimator.addListener(new SlideToBigEndListener(this));
            translateAnimator.start();
        } else {
            if (animatedView != null) {
                ViewHelper.setTranslationY(animatedView, 0);
            }
            finishAnimation();
        }
    }

    private void animateSmallToMiddle(boolean animate) {
        animating = true;
        cancelAnimation();
        if (threePhasesView != null) {
            threePhasesView.stopAnimation();
        }

        if (animate) {
            AnimatorSet slideUpSet = new AnimatorSet();
            slideUpSet.playTogether(createSlideUpAnimator());
            currentAnimator = new AnimatorSet();
            // Slide up then fade in; the end listener marks MIDDLE.
            currentAnimator.playSequentially(slideUpSet, createFadeInAnimator());
            currentAnimator.addListener(new TransitionEndListener(this, State.MIDDLE));
            currentAnimator.start();
        } else {
            // showOffset gives the same end layout as MIDDLE: phases refreshed, view at -offsetY.
            showOffset();
            finishAnimation();
        }
    }

     final void postUpdate() {
        if (threePhasesView != null) {
            // getHandler returns null while the view is not attached to a window; the update is
            // then skipped, not queued.
            Handler handler = getHandler();
            if (handler != null) {
                handler.post( new ThreePhasesUpdateTask(this));
            }
        }
    }

    private ValueAnimator createFadeInAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_DURATION_FADE_BIG);
        // The plugged state is read once when the animator is built, so every frame of the fade
        // uses that value.
        final boolean plugged = BatteryStatusUtil.isPlugged();
        animator.addUpdateListener(new ThreePhasesFadeInListener(this, plugged));
        return animator;
    }


    public void showCharging() {
        if (BatteryStatusUtil.isPlugged()) {
            showIfPlugged();
        } else {
            resetThreePhases();
        }

        if (animatedView != null) {
            ViewHelper.setTranslationY(animatedView, 0);
        }
    }

    public void showOffset() {
        // Runs the BIG layout first, then overrides only the translation.
        showCharging();
        if (animatedView != null) {
            ViewHelper.setTranslationY(animatedView, -offsetY);
        }
    }


    private void cancelAnimation() {
        // Listeners are removed after cancel returns, so they still receive the callbacks cancel
        // delivers for this run.
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.cancel();
            currentAnimator.removeAllListeners();
        }
        // Cleared even when the animator had already finished.
        currentAnimator = null;
    }

    final void finishAnimation() {
        animating = false;
        if (stateCallback != null) {
            stateCallback.onTransitionFinished();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (animatedView != null) {
            // Captured after every layout pass, since the height is known only once laid out.
            animatedViewHeight = animatedView.getHeight();
        }
    }

    public void shrink(boolean animate) {
        if (animatedView != null) {
            animatedView.setClickable(false);
            // The phases view is reset before any animation, whatever the current state.
            resetThreePhases();

            if (state == State.MIDDLE) {
                animateMiddleToSmall(animate);
            } else if (state == State.BIG) {
                animateToSmall(animate);
            }

            // The state changes immediately, before any animation ends, so a repeat call sees
            // SMALL and only repeats the reset.
            state = State.SMALL;
        }
    }

    public void expand(boolean animate) {
        if (animatedView != null) {
            animatedView.setClickable(false);

            if (state == State.MIDDLE) {
                animateMiddleToBig(animate);
            } else if (state == State.SMALL) {
                animateSmallToBig(animate);
            }
            // Calling this while already BIG only disables clicks and leaves the layout as it is.
            state = State.BIG;
        }
    }

    public void showMiddle(boolean animate) {
        if (animatedView != null) {
            // Only the MIDDLE layout leaves the animated view clickable.
            animatedView.setClickable(true);
            if (state == State.BIG) {
                animateBigToMiddle(animate);
            } else if (state == State.SMALL) {
                animateSmallToMiddle(animate);
            }
            state = State.MIDDLE;
        }
    }

    public void refreshBatteryInfo() {
       updateAll();

        int batteryLevel = BatteryStatusUtil.getBatteryLevel();
        int changingStage = BatteryDataProvider.getIns().getBatteryChangingStage();
        ChargingNotifier.getInstance(context).refresh();
        // The fully charged notice is sent only when the level is exactly 100 and the provider
        // reports stage 6.
        if (batteryLevel == 100 && changingStage == 6) {
            ChargingNotifier.getInstance(context).notifyFullyCharged();
        }
    }

    private SpannableString buildPercentText(CharSequence text) {
        SpannableString str = new SpannableString(text);
        // Shrinks the last character to 5/13 size; for "85%" the span covers index 2 to 3. An
        // empty text would give a negative start, but setPercentText always appends "%".
        str.setSpan(new RelativeSizeSpan((float) 5 / 13), text.length() - 1,
                text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return str;
    }

    private void updateAll() {
        // Level and plugged state are read once, so the text, status and listener all see the same
        // values.
        int percent = BatteryStatusUtil.getBatteryLevel();
        boolean plugged = BatteryStatusUtil.isPlugged();
        setPercentText(percent);
        updateStatus(plugged);
        updateThreePhases();

        if (levelListener != null) {
            levelListener.onLevelChanged(percent);
        }
    }

    private void setPercentText(int newPercentText) {
        percentText.setText(buildPercentText(newPercentText + "%"));
    }


    private void updateThreePhases() {
        if (threePhasesView != null) {
            int stage = BatteryDataProvider.getIns().getBatteryChangingStage();
            threePhasesView.updateStage(stage);
        }
    }

    private void showIfPlugged() {
        // Checks the plugged state again, so the call is harmless when unplugged.
        if (threePhasesView != null && BatteryStatusUtil.isPlugged()) {
            threePhasesView.setVisibility(VISIBLE);
            ViewHelper.setAlpha(threePhasesView, 1f);
            updateThreePhases();
        }
    }

    public void resetThreePhases() {
        if (threePhasesView != null) {
            ViewHelper.setAlpha(threePhasesView, 0f);
            threePhasesView.enabled = false;
            threePhasesView.resetPhases();
            threePhasesView.stopAnimation();
            // INVISIBLE keeps the view's layout space, unlike the GONE set by removeThreePhases.
            threePhasesView.setVisibility(INVISIBLE);
        }
    }

    private void updateStatus(boolean plugged) {
        if (plugged) {
            statusView.showPluggedStatus();
        } else {
            statusView.showBatteryLevel(BatteryStatusUtil.getBatteryLevel());
        }
    }

    public void updateThreePhasesVisibility() {
        if (threePhasesView != null) {
            // Unlike resetThreePhases, this neither resets the phases nor stops their animation.
            if (!BatteryStatusUtil.isPlugged()) {
                ViewHelper.setAlpha(threePhasesView, 0f);
                threePhasesView.enabled = false;
                threePhasesView.setVisibility(INVISIBLE);
            } else {
                ViewHelper.setAlpha(threePhasesView, 1f);
                threePhasesView.enabled = true;
                threePhasesView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * BIG is translation 0 with phases shown if plugged; MIDDLE is slid up by offsetY; SMALL is
     * slid up with phases hidden.
     */
    public enum State {
        BIG, SMALL, MIDDLE
    }

}
