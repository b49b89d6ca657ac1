/*
 * Builds a TextView that reads a cover text type when constructed and animates itself shown or
 * hidden to match it. The type comes from the locker settings, or from the service config when the
 * stored setting is 0. Type 2, or any type while fadeEnabled is false, runs the show animation;
 * other types hide only when fading is enabled. animState (1 hiding, 2 showing) stops a repeated
 * request for the same direction from starting a second animator.
 */
package com.pelvinex.core.ui.cover;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.util.LockerSettings;

public class CoverTextView extends TextView {

    boolean useTextAlpha;

    protected boolean fadeEnabled = false;

    protected int textType = 2;

    private int animState = 0;

    public CoverTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextType();

    }

    public CoverTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTextType();
    }

    private void initTextType() {
        int textType = loadTextType();
        this.textType = textType;
        setTextType(textType);
    }

    public void setTextType(int nT) {
        this.textType = nT;

        // fadeEnabled is still false when the constructors call this, so construction always takes
        // the show path.
        if (nT == 2 || !fadeEnabled) {
            animateShow();
        } else {
            animateHide();
        }
    }

    private void animateShow() {

        if (animState == 2) {
            return;
        }

        animState = 2;

        ValueAnimator va = ValueAnimator.ofFloat(0, 1f);
        va.addUpdateListener(new PageChangeListener(this));
        va.addListener(new ScrollToItemTask(this));
        va.setDuration(300);
        va.start();
    }

    private void animateHide() {

        if (animState == 1) {
            return;
        }

        animState = 1;

        ValueAnimator va = ValueAnimator.ofFloat(0, 1f);
        va.addUpdateListener(new VideoListCallback(this));
        va.setDuration(300);
        va.start();
    }

    /**
     * Returns the alpha channel (0 to 255) of the current text colour when useTextAlpha is set;
     * otherwise fully opaque, 255.
     */
    int getTextAlpha() {
        if (useTextAlpha) {
            return Color.alpha(getCurrentTextColor());
        } else {
            return 255;
        }
    }

    private int loadTextType() {
        int nType_new = 2;
        // A stored type of 0 falls back to the service config key "cover_text_type", defaulting to
        // 2; any other stored value is used directly.
        if (LockerSettings.getInstance().getCoverTextType() == 0) {
            nType_new = ServiceConfigManager.getInstanse(getContext())
                    .getIntValue("cover_text_type", 2);
        } else {
            nType_new = LockerSettings.getInstance().getCoverTextType();
        }
        
        return nType_new;
    }

}
