/*
 * An ImageView that drops to half opacity while pressed and returns to full opacity when released,
 * giving touch feedback without separate pressed images.
 */
package com.cm.gags.video.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PressImageView extends ImageView {
    public PressImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @TargetApi(16)
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);

        if (pressed) {
            setAlpha(0.5f);
        } else {
            setAlpha(1f);
        }
    }
}
