/*
 * Runs a short on-screen countdown with a Handler. The constructor queues the first tick one
 * second out. Each tick rewrites the text view and queues the next, and the last tick calls the
 * listener instead. The handler uses the looper of the thread that builds it, so the text view
 * must belong to that thread.
 */
package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.cms.plugin.locker.R;

/**
 * 倒计时
 */
public class KCountdownTimer extends Handler {

    private static final int TICKER = 1;

    /**
     * 剩余秒数
     */
    int secondsLeft = 5;

    /**
     * 总秒数
     */
    int totalSeconds = 3;

    private CountdownListener listener;
    private TextView timerText;
    private Context context;

    private boolean running;

    public KCountdownTimer(TextView timerText, Context context, CountdownListener listener, int totalSeconds) {
        this.timerText = timerText;
        this.context = context;
        this.listener = listener;
        // running only reads false after the listener has fired.
        running = true;
        this.totalSeconds = totalSeconds;
        sendEmptyMessageDelayed(TICKER, 1000);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case TICKER:
                if (secondsLeft > 1) {
                    // Post-decrement, so the test sees the old value and the text shows the new
                    // one. Trace from 5: ticks show 4, 3, 2, 1, then the fifth tick finds 1 and
                    // finishes, about five seconds after construction.
                    if (secondsLeft-- <= 5) { // 仅最后5秒显示计时
                        timerText.setText(formatCountdown(secondsLeft));
                    }
                    sendEmptyMessageDelayed(TICKER, 1000);
                } else {
                    listener.onCountdownFinish();
                    running = false;
                }
                break;
        }
    }

    private String formatCountdown(int seconds) {
        // The string resource gets the stored total as its first argument and the remaining
        // seconds as its second.
        return String.format(context.getResources().getString(R.string.nv),
                String.valueOf(totalSeconds), seconds);
    }
}
