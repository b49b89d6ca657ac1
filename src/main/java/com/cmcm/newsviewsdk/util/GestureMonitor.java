package com.cmcm.newsviewsdk.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Feeds touches to a gesture detector that reports horizontal swipes to a SwipeListener.
 */
public class GestureMonitor {
    private final GestureDetector detector;

    public GestureMonitor(Context context, SwipeListener listener) {
        detector = new GestureDetector(context, new SwipeGestureListener(listener));
    }

    public boolean onTouchEvent(MotionEvent ev) {
        return detector.onTouchEvent(ev);
    }

    /**
     * Turns horizontal scrolls and flings into swipe callbacks on the wrapped listener. Downs and taps
     * are not consumed.
     */
    static class SwipeGestureListener implements GestureDetector.OnGestureListener {
        final SwipeListener monitor;

        SwipeGestureListener(SwipeListener swipeListener) {
            this.monitor = swipeListener;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Example: a scroll of 60 px across and 30 px down gives a ratio of 0.5, which is under
            // tan 30° ≈ 0.577, so it counts. At 40 px down the ratio is 0.67, so it does not.
            boolean handle = false;
            // a swipe is a scroll of more than 50 px within 30 degrees of the horizontal
            if (!(Math.abs(distanceX) > 50.0f && Math.tan(Math.toRadians(30.0d)) > ((double) (Math.abs(distanceY) / Math.abs(distanceX))))) {
                return false;
            }
            // Android's distanceX is the previous x minus the current x, so true means the finger
            // moved left.
            this.monitor.onSwipe(distanceX > 0.0f);
            handle = true;
            return handle;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling counts only past 50 px horizontally and 5 px/s. Leftward travel reports true and
            // rightward reports false.
            if (!(e1.getX() - e2.getX() > 50.0f && Math.abs(velocityX) > 5.0f)) {
                if (!(e2.getX() - e1.getX() > 50.0f && Math.abs(velocityX) > 5.0f)) {
                    return false;
                }
                this.monitor.onSwipe(false);
                return true;
            }
            this.monitor.onSwipe(true);
            return true;
        }
    }
}
