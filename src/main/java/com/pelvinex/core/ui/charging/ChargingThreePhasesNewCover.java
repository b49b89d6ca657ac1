package com.pelvinex.core.ui.charging;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cms.plugin.locker.R;
import com.pelvinex.core.provider.BatteryDataProvider;

/**
 * The three charging phases (fast, continuous, trickle): the phases the charge has reached are
 * lit, the current one blinks.
 */
public class ChargingThreePhasesNewCover extends LinearLayout {
    private static final int[] STAGES = {BatteryDataProvider.STAGE_FAST, BatteryDataProvider.STAGE_CONTINUOUS,
            BatteryDataProvider.STAGE_TRICKLE};
    private static final int[] LABELS = {R.string.powersave_phase_fast, R.string.powersave_phase_continuous,
            R.string.powersave_phase_trickle};
    boolean enabled = true;

    public ChargingThreePhasesNewCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int label : LABELS) {
            TextView phase = new TextView(context);
            phase.setText(label);
            phase.setTextColor(Color.WHITE);
            phase.setGravity(Gravity.CENTER);
            addView(phase, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        resetPhases();
    }

    public void updateStage(int stage) {
        stopAnimation();
        for (int i = 0; i < STAGES.length; i++) {
            getChildAt(i).setAlpha(stage >= STAGES[i] ? 1f : 0.4f);
            if (enabled && stage == STAGES[i]) {
                android.view.animation.AlphaAnimation blink = new android.view.animation.AlphaAnimation(1f, 0.4f);
                blink.setDuration(800);
                blink.setRepeatMode(android.view.animation.Animation.REVERSE);
                blink.setRepeatCount(android.view.animation.Animation.INFINITE);
                getChildAt(i).startAnimation(blink);
            }
        }
    }

    public void resetPhases() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(0.4f);
        }
    }

    public void stopAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
    }
}
