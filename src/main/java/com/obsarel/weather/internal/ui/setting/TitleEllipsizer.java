/*
 * After each layout pass, shortens the assigned title view's text when its measured width exceeds
 * the view's width.
 */
package com.obsarel.weather.internal.ui.setting;

import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class TitleEllipsizer implements ViewTreeObserver.OnGlobalLayoutListener {

    TextView titleView;

    @Override
    public void onGlobalLayout() {
        CharSequence text = titleView.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            float titleLen = titleView.getPaint().measureText(text.toString());
            int containerLen = titleView.getWidth();
            String newText = "";
            // Cut the first line short by three characters and append an ellipsis when it overflows.
            if (titleLen > containerLen) {
                // lineEnd is the end of the first laid-out line. For example, if it ends at 20,
                // the first 17 characters plus "..." are kept. If lineEnd is 3 or less, or any
                // error occurs, the text stays as it is.
                int lineEnd = titleView.getLayout().getLineEnd(0);
                if (lineEnd > 3) {
                    try {
                        newText = text.toString().subSequence(0, lineEnd - 3) + "...";
                    } catch (Exception e) {
                    }
                }
            }
            // Setting text triggers another layout pass, so it is set only when it changes. Text
            // that still overflows is shortened again on the next pass.
            if (!TextUtils.isEmpty(newText) && !TextUtils.equals(text, newText)) {
                titleView.setText(newText);
            }
        }
    }
}
