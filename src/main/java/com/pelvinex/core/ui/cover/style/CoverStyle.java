package com.pelvinex.core.ui.cover.style;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvinex.core.sync.binder.BinderConnector;

import java.util.Date;

/**
 * The clock face of the cover: time and date in the card container, kept current by the minute
 * tick while the cover is shown. After each update the layout's update task runs.
 */
public class CoverStyle {
    private static final float TIME_TEXT_SP = 64f;
    private static final float DATE_TEXT_SP = 16f;

    private ViewGroup container;
    private LinearLayout face;
    private TextView timeView;
    private TextView dateView;
    private Runnable updateTask;
    private View.OnClickListener cardClickListener;
    private BinderConnector syncBinder;
    private Context receiverContext;
    private boolean shown;
    private final BroadcastReceiver tickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshTime();
        }
    };

    public void setSyncBinder(BinderConnector binder) {
        syncBinder = binder;
    }

    public BinderConnector getSyncBinder() {
        return syncBinder;
    }

    /**
     * Puts the face into container (once) and keeps the task to run after each update.
     */
    public void attach(ViewGroup container, Runnable updateTask) {
        this.updateTask = updateTask;
        if (container == null) {
            return;
        }
        if (this.container != container || face == null || face.getParent() != container) {
            this.container = container;
            face = buildFace(container.getContext());
            container.addView(face, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (cardClickListener != null) {
                face.setOnClickListener(cardClickListener);
            }
        }
    }

    private LinearLayout buildFace(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        timeView = new TextView(context);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TIME_TEXT_SP);
        timeView.setTextColor(0xffffffff);
        timeView.setGravity(Gravity.CENTER);
        dateView = new TextView(context);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DATE_TEXT_SP);
        dateView.setTextColor(0xffffffff);
        dateView.setGravity(Gravity.CENTER);
        layout.addView(timeView);
        layout.addView(dateView);
        return layout;
    }

    public void setOnCardClickListener(View.OnClickListener listener) {
        cardClickListener = listener;
        if (face != null) {
            face.setOnClickListener(listener);
        }
    }

    public void applyIntent(Intent intent) {
        refreshTime();
    }

    public void onShow() {
        shown = true;
        refreshTime();
        if (container != null && receiverContext == null) {
            receiverContext = container.getContext().getApplicationContext();
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            try {
                receiverContext.registerReceiver(tickReceiver, filter);
            } catch (Exception e) {
                receiverContext = null;
            }
        }
    }

    public void onHide() {
        shown = false;
        unregisterTick();
    }

    public void onDismiss(int mode) {
        onHide();
        setOffset(0);
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * The face fades as the pages slide away from it; px is the slide distance.
     */
    public void setOffset(int px) {
        if (face != null && face.getWidth() > 0) {
            float fraction = Math.min(1f, Math.abs(px) / (float) face.getWidth());
            face.setAlpha(1f - fraction);
        }
    }

    public CharSequence getTimeText() {
        return timeView != null ? timeView.getText() : null;
    }

    public CharSequence getDateText() {
        return dateView != null ? dateView.getText() : null;
    }

    void refreshTime() {
        if (timeView == null) {
            return;
        }
        Context context = timeView.getContext();
        Date now = new Date();
        timeView.setText(DateFormat.getTimeFormat(context).format(now));
        dateView.setText(DateFormat.format("EEEE, MMMM d", now));
        if (updateTask != null) {
            updateTask.run();
        }
    }

    private void unregisterTick() {
        if (receiverContext != null) {
            try {
                receiverContext.unregisterReceiver(tickReceiver);
            } catch (Exception ignored) {
            }
            receiverContext = null;
        }
    }
}
