package com.pelvinex.core.ui.cover.message2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root view of a card of the lock-screen message list.
 */
public class MessageCardView extends FrameLayout {

    public MessageCardView(Context context) {
        super(context);
    }

    public MessageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
