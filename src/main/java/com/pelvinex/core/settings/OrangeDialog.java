package com.pelvinex.core.settings;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain dialog with a title, a message and two buttons, as the settings dialog builders make it.
 */
class OrangeDialog extends Dialog {
    private static final int PADDING_DP = 20;

    OrangeDialog(Context context) {
        super(context);
    }

    /** Title and message on top, negative and positive button below; empty texts are left out. */
    static View buildContent(Context context, CharSequence title, CharSequence message,
                             CharSequence positiveText, View.OnClickListener positive,
                             CharSequence negativeText, View.OnClickListener negative) {
        int padding = (int) (PADDING_DP * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            root.addView(titleView);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setPadding(0, padding / 2, 0, padding / 2);
            root.addView(messageView);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        if (!TextUtils.isEmpty(negativeText)) {
            Button button = new Button(context);
            button.setText(negativeText);
            button.setOnClickListener(negative);
            buttons.addView(button);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            Button button = new Button(context);
            button.setText(positiveText);
            button.setOnClickListener(positive);
            buttons.addView(button);
        }
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
