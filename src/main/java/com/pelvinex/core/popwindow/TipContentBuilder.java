package com.pelvinex.core.popwindow;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the content of the simple tip pop windows: a dimmed screen with a card holding an
 * optional title, a message and one button.
 */
public class TipContentBuilder {

    public static View build(Context context, CharSequence title, CharSequence message,
                             CharSequence button, View.OnClickListener onButton) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0x99000000);
        root.setClickable(true);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xffffffff);
        bg.setCornerRadius(4 * density);
        card.setBackgroundDrawable(bg);

        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(0xff222222);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setPadding(0, 0, 0, pad / 2);
            card.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(0xff555555);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        card.addView(messageView);

        TextView buttonView = new TextView(context);
        buttonView.setText(button);
        buttonView.setTextColor(0xff1e88e5);
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setPadding(pad, pad / 2, pad, pad / 2);
        buttonView.setOnClickListener(onButton);
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        blp.gravity = Gravity.END;
        blp.topMargin = pad / 2;
        card.addView(buttonView, blp);

        FrameLayout.LayoutParams clp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        clp.gravity = Gravity.CENTER;
        clp.leftMargin = pad;
        clp.rightMargin = pad;
        root.addView(card, clp);
        return root;
    }
}
