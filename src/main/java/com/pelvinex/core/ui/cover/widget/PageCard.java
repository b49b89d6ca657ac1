package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The card on the card page of the plus-style cover: it fades in after a delay, fades out when
 * hidden and reports taps. Subclasses build the card's view.
 */
public abstract class PageCard {
    private static final long FADE_MS = 300L;

    protected final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private PageCardCallback listener;
    private View view;
    private boolean shown;
    private float downX;
    private float downY;
    private final Runnable showTask = new Runnable() {
        @Override
        public void run() {
            show();
        }
    };

    protected PageCard(Context context) {
        this.context = context;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected abstract View createView();

    public View getView() {
        if (view == null) {
            view = createView();
            view.setAlpha(0f);
            view.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    public void setListener(PageCardCallback listener) {
        this.listener = listener;
    }

    /**
     * Shows the card after delay ms (at once for 0).
     */
    public void setShowDelay(long delay) {
        handler.removeCallbacks(showTask);
        if (delay <= 0) {
            show();
        } else {
            handler.postDelayed(showTask, delay);
        }
    }

    public void show() {
        View v = getView();
        onRefresh();
        v.setVisibility(View.VISIBLE);
        v.animate().cancel();
        v.animate().alpha(1f).setDuration(FADE_MS).start();
        if (!shown) {
            shown = true;
            if (listener != null) {
                listener.onCardShown();
            }
        }
    }

    public void hide() {
        handler.removeCallbacks(showTask);
        final View v = getView();
        v.animate().cancel();
        v.animate().alpha(0f).setDuration(FADE_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                v.setVisibility(View.INVISIBLE);
            }
        }).start();
        if (shown) {
            shown = false;
            if (listener != null) {
                listener.onCardHidden();
            }
        }
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Touches of the cover over the card: a tap inside the card is reported as a click.
     */
    public void dispatchTouch(MotionEvent event) {
        if (!shown || view == null) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getRawX() - downX) < touchSlop
                        && Math.abs(event.getRawY() - downY) < touchSlop && isInside(downX, downY)) {
                    if (listener != null) {
                        listener.onCardClick();
                    }
                }
                break;
            default:
                break;
        }
    }

    private boolean isInside(float rawX, float rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return rawX >= location[0] && rawX <= location[0] + view.getWidth()
                && rawY >= location[1] && rawY <= location[1] + view.getHeight();
    }

    /**
     * Brings the card's content up to date before it is shown.
     */
    protected void onRefresh() {
    }
}
