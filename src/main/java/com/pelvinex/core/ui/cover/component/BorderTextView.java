/*
 * Text view that paints a border on top of its text; the BorderDrawer is created with this view as
 * its target and runs on every draw pass.
 */
package com.pelvinex.core.ui.cover.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.pelvinex.core.ui.border.BorderDrawer;
import com.pelvinex.core.ui.widget.KLightTextView;

public class BorderTextView extends KLightTextView {

    BorderDrawer borderHelper = new BorderDrawer(this);

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the same helper that onDraw uses, so settings changed through it apply on the next
     * draw.
     */
    public BorderDrawer getBorderHelper() {
        return borderHelper;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after super.onDraw so the border lies over the text instead of being painted under
        // it.
        borderHelper.draw(canvas);
    }
}
