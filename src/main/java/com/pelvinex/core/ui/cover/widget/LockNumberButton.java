package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvinex.core.ui.widget.NumberKeyAppearance;
import com.pelvinex.core.ui.widget.NumberKeyPressEffect;

/**
 * One key of the number pad: a frame around a TextView. The state tells the action key apart
 * (1 = back, 2 = delete); pressed keys show the press effect until resetState().
 */
public class LockNumberButton extends FrameLayout {
    private int state;
    private int buttonColor = -1;
    private Drawable touchBackground;
    private NumberKeyAppearance appearance;
    private NumberKeyPressEffect pressEffect;
    private boolean pressedState;

    public LockNumberButton(Context context) {
        super(context);
    }

    public LockNumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockNumberButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setTouchBackground(Drawable drawable) {
        this.touchBackground = drawable;
        if (pressedState) {
            setBackgroundDrawable(drawable);
        }
    }

    public void setNumberAppearance(NumberKeyAppearance appearance) {
        this.appearance = appearance;
        if (appearance != null) {
            appearance.apply(this);
        }
    }

    public NumberKeyAppearance getNumberAppearance() {
        return appearance;
    }

    public void setPressEffect(NumberKeyPressEffect effect) {
        this.pressEffect = effect;
    }

    public void setButtonColor(int color) {
        this.buttonColor = color;
        View child = getChildAt(0);
        if (child instanceof TextView) {
            ((TextView) child).setTextColor(color);
        }
    }

    public int getButtonColor() {
        return buttonColor;
    }

    public void showPressed() {
        pressedState = true;
        if (pressEffect != null) {
            setBackgroundDrawable(pressEffect.createDrawable());
        } else if (touchBackground != null) {
            setBackgroundDrawable(touchBackground);
        }
    }

    public void resetState() {
        pressedState = false;
        setBackgroundDrawable(null);
    }
}
