/*
 * Collects up to four digits and shows each slot as a digit that turns into a dot. Slot i pairs
 * dots[i] with digitViews[i], and the number of digits in password marks the next free slot.
 * addDigit shows the digit and queues a message that clears it and reveals the dot 100 ms later;
 * deleteLast and clear reset slots to the empty image.
 */
package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cms.plugin.locker.R;

public class KNumberPasswordTextView extends LinearLayout {

    

    /**
     * Digits entered so far; its length is the index of the next free slot.
     */
    private StringBuilder password;
    ImageView[] dots;
    TextView[] digitViews;

    public KNumberPasswordTextView(Context context) {
        this(context, null);
    }

    public KNumberPasswordTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KNumberPasswordTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.HORIZONTAL);

        inflate(context, R.layout.fb, this);
        dots = new ImageView[4];
        dots[0] = (ImageView) findViewById(R.id.x7);
        dots[1] = (ImageView) findViewById(R.id.x9);
        dots[2] = (ImageView) findViewById(R.id.xa);
        dots[3] = (ImageView) findViewById(R.id.xc);
        digitViews = new TextView[4];
        digitViews[0] = (TextView) findViewById(R.id.x6);
        digitViews[1] = (TextView) findViewById(R.id.x8);
        digitViews[2] = (TextView) findViewById(R.id.x_);
        digitViews[3] = (TextView) findViewById(R.id.xb);

        password = new StringBuilder();
    }

    /**
     * Clear the last digit of the password
     */
    public void deleteLast() {
        int index = password.length();
        if (index > 0) {
            password.deleteCharAt(index - 1);
            dots[index - 1].setImageResource(R.drawable.om);
            digitViews[index - 1].setText("");
        }
    }

    /**
     * clear the password
     */
    public void clear() {
        password.delete(0, password.length());
        for (int i = 0; i < dots.length; i++) {
            dots[i].setImageResource(R.drawable.om);
            digitViews[i].setText("");
        }
    }

    /**
     * add a digit to current password.
     */
    public void addDigit(int digit) {
        int index = password.length();
        // Digits beyond the fourth are ignored.
        if (index < 4) {
            password.append(digit);
            digitViews[index].setText(String.valueOf(digit) );
            digitViews[index].setVisibility(VISIBLE);
            dots[index].setVisibility(INVISIBLE);
            dots[index].setImageResource(R.drawable.ok);
            // The message's what is the slot index, so the handler knows which slot to mask.
            // Example: a first digit 7 fills slot 0 and shows "7", and 100 ms later slot 0 shows
            // the dot instead.
            handler.sendEmptyMessageDelayed(index, 100);
        }
    }
    
    /**
     * Bound to the looper of the thread that constructs the view, so its messages run on that
     * thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            digitViews[msg.what].setText("");
            dots[msg.what].setVisibility(VISIBLE);
        }
    };

    @Override
    public String toString() {
        // Returns the entered digits as text, or an empty string when there are none.
        return password == null ? "" : password.toString();
    }
}
