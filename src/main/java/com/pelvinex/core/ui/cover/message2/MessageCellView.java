package com.pelvinex.core.ui.cover.message2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root view of a row of the message widget list.
 */
public class MessageCellView extends FrameLayout {

    public MessageCellView(Context context) {
        super(context);
    }

    public MessageCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
